/*
 * Robolectric checks of the login screen. Clicking the login button with the name field empty
 * shows a toast, starts nothing and leaves the screen open. After a name is typed, the same click
 * finishes the screen, starts MainActivity and stores the name under logged_in_user in the
 * user_prefs preferences. setUp resets the user manager before each test, and tearDown resets the
 * database after it.
 */
package app.draronex.chengjibang.grades

import android.content.Context
import android.widget.Button
import android.widget.EditText
import app.draronex.chengjibang.R
import app.draronex.chengjibang.lastToast
import app.draronex.chengjibang.resetDatabase
import app.draronex.chengjibang.resetUserManager
import app.draronex.chengjibang.ui.LoginActivity
import app.draronex.chengjibang.ui.MainActivity
import app.draronex.chengjibang.waitUntil
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 1: logging in from LoginActivity. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun setUp() = resetUserManager()

    @After
    fun tearDown() = resetDatabase()

    @Test
    fun emptyNameStaysThenNameIsRememberedAndMainOpens() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val button = login.findViewById<Button>(R.id.btnLogin)

        button.performClick()
        assertEquals("请输入用户名", lastToast())
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(login.isFinishing)

        login.findViewById<EditText>(R.id.tvUserPhone).setText("小明")
        button.performClick()
        // The second click's result is awaited rather than asserted at once, so the screen need
        // not finish inside performClick.
        waitUntil { login.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        val prefs = login.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        assertEquals("小明", prefs.getString("logged_in_user", null))
    }
}
