/*
 * Answers whether there is an active network. The no-argument form uses the held application and
 * answers false when none is held.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Whether the device has a network connection now (the app's own context is used). */
object ConnectivityChecker {
    @JvmStatic
    fun isConnected(): Boolean {
        val app = appstate.AppHolder.application ?: return false
        return isConnected(app)
    }

    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network)
        // A network whose capabilities come back null counts as connected. Otherwise it must
        // declare internet capability, which does not mean the connection is validated.
        return capabilities == null || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
