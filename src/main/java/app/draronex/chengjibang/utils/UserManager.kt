package app.draronex.chengjibang.utils

import android.content.Context
import android.content.SharedPreferences
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Remembers the logged-in user on the device. One instance per process, held on the application
 * context so no activity is leaked.
 */
class UserManager private constructor(context: Context) {

    /**
     * MODE_PRIVATE keeps the file readable by this app only.
     */
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Stores the name as the current user. The write is committed synchronously on the IO
     * dispatcher, so a success means the name is on disk; a failed write comes back as a failure
     * Result carrying the exception instead of being thrown.
     */
    suspend fun loginUser(name: String): Result<String> = withContext(Dispatchers.IO) {
        try {
            // commit rather than apply: only commit returns whether the write reached disk, and
            // that Boolean decides the Result.
            val saved = prefs.edit()
                .putString(KEY_USER_NAME, name)
                .commit()
            if (saved) {
                Result.success(name)
            } else {
                Result.failure(IOException("保存登录信息失败"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    companion object {
        private const val PREFS_NAME = "user_prefs"
        private const val KEY_USER_NAME = "logged_in_user"

        /**
         * Volatile, so a thread that sees a non-null instance outside the lock sees it fully
         * built.
         */
        @Volatile
        private var instance: UserManager? = null

        fun getInstance(context: Context): UserManager {
            return instance ?: synchronized(this) {
                // Checked again inside the lock: two threads that both saw null still create a
                // single instance.
                instance ?: UserManager(context.applicationContext).also { instance = it }
            }
        }
    }
}
