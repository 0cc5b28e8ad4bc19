package navbar

import com.google.android.material.bottomnavigation.BottomNavigationView
import nav.NavDestination
import nav.NavigationController
import java.lang.ref.WeakReference

/**
 * Keeps the bottom bar's checked item on the current destination. The bar is held weakly: once
 * it is gone the listener takes itself off the controller.
 */
class NavBarDestinationListener(
    @JvmField val barReference: WeakReference<BottomNavigationView>,
    @JvmField val controller: NavigationController,
) {
    fun onDestinationChanged(controller: NavigationController, destination: NavDestination) {
        val bar = barReference.get()
        if (bar == null) {
            controller.destinationListeners.remove(this)
            return
        }
        val item = bar.menu.findItem(destination.id)
        if (item != null) {
            item.isChecked = true
        }
    }
}
