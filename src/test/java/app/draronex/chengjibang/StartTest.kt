/*
 * Drives the login screen found through the launcher intent: it types a name, clicks login, waits
 * for that activity to finish and checks that the intent it started names MainActivity. That same
 * intent then starts MainActivity, whose bottom bar must hold four items. Each tab click is
 * checked against the action bar title and the one visible fragment in the nav host, ending back
 * on 成绩管理.
 */
package app.draronex.chengjibang

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.draronex.chengjibang.ui.CheckInFragment
import app.draronex.chengjibang.ui.GradeAnalysisFragment
import app.draronex.chengjibang.ui.GradeManagementFragment
import app.draronex.chengjibang.ui.MainActivity
import app.draronex.chengjibang.ui.SettingsFragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app starts at its launcher, logs in, and each bottom-bar item opens its screen and title. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Closes the process-wide database so the next test reopens it afresh.
     */
    @After
    fun tearDown() = resetDatabase()

    @Test
    fun loginThenEachTabOpensItsScreen() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val login = Robolectric.buildActivity(activityClass, launch).setup().get()

        login.findViewById<EditText>(R.id.tvUserPhone).setText("张三")
        login.findViewById<Button>(R.id.btnLogin).performClick()
        // waitUntil keeps idling the main looper until the login activity finishes, and fails
        // after 5000 ms.
        waitUntil { login.isFinishing }
        val started: Intent = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)

        // Built from the started intent itself, so any extras the login put on it reach
        // MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        val navView = main.findViewById<BottomNavigationView>(R.id.bottom_nav_view)
        assertEquals(4, navView.menu.size())
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        // single throws unless exactly one child fragment is visible, so a tab switch that left
        // two shown fails here.
        fun shown() = host.childFragmentManager.fragments.single { it.isVisible }
        assertEquals("成绩管理", main.actionBar!!.title)
        assertTrue(shown() is GradeManagementFragment)

        val tabs = listOf(
            Triple(R.id.navigation_grade_analysis, "成绩趋势", GradeAnalysisFragment::class.java),
            Triple(R.id.fragment_check_in, "打卡", CheckInFragment::class.java),
            Triple(R.id.navigation_settings, "设置", SettingsFragment::class.java),
            Triple(R.id.navigation_grade_management, "成绩管理", GradeManagementFragment::class.java)
        )
        // The last entry returns to the start tab, so going back is checked as well as leaving;
        // settle(200) gives each navigation time to land.
        for ((item, title, screen) in tabs) {
            main.findViewById<View>(item).performClick()
            settle(200)
            assertEquals(title, main.actionBar!!.title)
            assertEquals(screen, shown().javaClass)
        }
    }
}
