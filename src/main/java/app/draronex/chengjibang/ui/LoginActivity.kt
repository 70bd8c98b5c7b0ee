/*
 * Reads a user name from the login screen and rejects an empty one with a toast. Otherwise it asks
 * the UserManager singleton to log in, inside lifecycleScope. On success it opens MainActivity and
 * finishes itself, so Back does not return to login. On failure it shows the exception's message.
 */
package app.draronex.chengjibang.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import app.draronex.chengjibang.R
import app.draronex.chengjibang.utils.UserManager

import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    private lateinit var userManager: UserManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        userManager = UserManager.getInstance(this)

        // 登录按钮点击
        findViewById<Button>(R.id.btnLogin).setOnClickListener {
            val userName = findViewById<EditText>(R.id.tvUserPhone).text.toString()
            if (userName.isEmpty()) {
                Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // 登录用户
            lifecycleScope.launch {
                val result = userManager.loginUser(userName)
                if (result.isSuccess) {
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                    finish()
                }
                // Runs after the success branch; a successful Result carries no exception, so only
                // failures reach this toast.
                result.exceptionOrNull()?.let { e ->
                    Toast.makeText(this@LoginActivity, "登录失败：${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
