package app.draronex.chengjibang

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.draronex.chengjibang.database.GradeDatabase
import app.draronex.chengjibang.utils.UserManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Runs the main looper, letting background (Dispatchers.IO) work land, until [done] holds. */
fun waitUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
    // Wall-clock timing, because background threads run in real time while the main looper is
    // idled by hand.
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        // done() is tested before the deadline, so a condition met at the last moment still
        // passes.
        check(System.currentTimeMillis() < end) { "condition not reached in $timeoutMs ms" }
        // The pause gives background threads time to post their results.
        Thread.sleep(10)
    }
}

/** Lets pending background and main-thread work settle for a moment. */
fun settle(ms: Long = 300) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    // A final idle runs whatever arrived during the last sleep.
    shadowOf(Looper.getMainLooper()).idle()
}

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

/** The database instance is process-wide; each test starts from a fresh copy of the asset. */
fun resetDatabase() {
    GradeDatabase.closeDatabase()
}

/** UserManager is one per process as well; a test that reads what it stores starts it afresh. */
fun resetUserManager() {
    // Clears the private static instance, so the next getInstance builds a new UserManager.
    UserManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

/** The page that the pager under [root] shows: it keeps its other pages, hidden, whose views share ids with it. */
fun shownPage(root: View): View = (root.findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as ViewGroup).let { pages ->
    (0 until pages.childCount).map { pages.getChildAt(it) }.single { it.visibility == View.VISIBLE }
}
