/*
 * Hosts the app's screens in a NavHostFragment and switches between them from a bottom navigation
 * bar, setting the action bar title to match each tab. setupWithNavController first links the bar
 * to the NavController. The item listener registered after it then takes over item selection, so
 * each tab both retitles the bar and navigates itself. If no destination is current, a fallback
 * opens the grade management screen.
 */
package app.draronex.chengjibang.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController

import app.draronex.chengjibang.R

import com.google.android.material.bottomnavigation.BottomNavigationView

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // 获取 NavController
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        // Set before any tab is picked, so the first screen shows the grade management title.
        supportActionBar?.title = "成绩管理"

        val navView: BottomNavigationView = findViewById(R.id.bottom_nav_view)
        navView.setupWithNavController(navController)

        navView.setOnNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                // This tab navigates to gradeManagementFragment rather than its own menu id; the
                // other tabs use their menu item id as the destination.
                R.id.navigation_grade_management -> {
                    supportActionBar?.title = "成绩管理"
                    navController.navigate(R.id.gradeManagementFragment)
                    true
                }
                R.id.navigation_grade_analysis -> {
                    supportActionBar?.title = "成绩趋势"
                    navController.navigate(R.id.navigation_grade_analysis)
                    true
                }
                R.id.fragment_check_in-> {
                    supportActionBar?.title = "打卡"
                    navController.navigate(R.id.fragment_check_in)
                    true
                }
                R.id.navigation_settings -> {
                    supportActionBar?.title = "设置"
                    navController.navigate(R.id.navigation_settings)
                    true
                }
                else -> false
            }
        }

        if (navController.currentDestination == null) {
            navController.navigate(R.id.gradeManagementFragment)
        }
    }

    private fun loadFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.nav_host_fragment, fragment)
            .commit()
    }
}
