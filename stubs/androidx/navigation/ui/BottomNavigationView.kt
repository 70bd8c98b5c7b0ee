// Stand-in for androidx.navigation.ui.setupWithNavController (navigation-ui is not served): selecting an item
// navigates to the destination with the item's id, and reaching a destination checks the item with its id.
@file:JvmName("BottomNavigationViewKt")

package androidx.navigation.ui

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.ref.WeakReference

public fun BottomNavigationView.setupWithNavController(navController: NavController) {
    setOnNavigationItemSelectedListener { item ->
        try {
            navController.navigate(item.itemId)
            navController.currentDestination?.id == item.itemId
        } catch (e: IllegalArgumentException) {
            false
        }
    }
    val viewRef = WeakReference(this)
    navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
            val view = viewRef.get()
            if (view == null) {
                controller.removeOnDestinationChangedListener(this)
                return
            }
            val item = view.menu.findItem(destination.id) ?: return
            for (i in 0 until view.menu.size()) view.menu.getItem(i).isChecked = false
            item.isChecked = true
            view.invalidate()
        }
    })
}
