// Stand-in for androidx.navigation.ui.setupWithNavController (navigation-ui is not served): reaching a destination
// checks the item with its id. (Item selection is the app's own listener, set right after.)
@file:JvmName("BottomNavigationViewKt")

package androidx.navigation.ui

import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView

public fun BottomNavigationView.setupWithNavController(navController: NavController) {
    navController.addOnDestinationChangedListener { destination ->
        val item = menu.findItem(destination.id) ?: return@addOnDestinationChangedListener
        for (i in 0 until menu.size()) menu.getItem(i).isChecked = false
        item.isChecked = true
        invalidate()
    }
}
