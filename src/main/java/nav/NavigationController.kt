package nav

import android.os.Bundle
import android.view.View
import com.caltetix.photo.editor.R

/** A destination of the older home's bottom bar: the id of its menu item. */
class NavDestination(@JvmField val id: Int)

/** An entry of the back stack: its destination and the arguments it was opened with. */
class NavEntry(@JvmField val destination: NavDestination, @JvmField val arguments: Bundle?)

/**
 * The older home's (MainActivity) navigation state: the back stack of destinations and the
 * listeners told of each change. A nav host view holds it as the tag nav_controller_view_tag.
 */
class NavigationController {
    @JvmField val destinationListeners = ArrayList<navbar.NavBarDestinationListener>()
    @JvmField val backQueue = ArrayDeque<NavEntry>()
    /** Shows each opened destination: set by the nav host (NavHostFragment). */
    @JvmField var navigator: ((NavEntry) -> Unit)? = null

    /** Opens a destination: it goes on top of the back stack and every listener is told. */
    fun navigate(destinationId: Int, arguments: Bundle?) {
        val entry = NavEntry(NavDestination(destinationId), arguments)
        backQueue.addLast(entry)
        navigator?.invoke(entry)
        for (listener in ArrayList(destinationListeners)) {
            listener.onDestinationChanged(this, entry.destination)
        }
    }

    /** Puts this controller on a nav host view, where NavLookups.navControllerOf finds it. */
    fun attachTo(view: View) {
        view.setTag(R.id.nav_controller_view_tag, this)
    }
}

/** Lookups used to find the controller from a view: a view's parent view, a view's controller. */
object NavLookups {
    @JvmField
    val parentOf: (View) -> View? = { view -> view.parent as? View }

    @JvmField
    val navControllerOf: (View) -> NavigationController? = { view -> view.getTag(R.id.nav_controller_view_tag) as? NavigationController }
}
