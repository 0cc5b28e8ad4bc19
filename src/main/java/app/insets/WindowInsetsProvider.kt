/*
 * Reads the insets of the current window from the WindowManager's current window metrics and wraps
 * them as WindowInsetsCompat without a view.
 */
package app.insets

import androidx.core.view.WindowInsetsCompat
import android.content.Context
import android.view.WindowManager

object WindowInsetsProvider {

    /** Returns the current window insets for the given [context]. */
    fun currentInsets(context: Context): WindowInsetsCompat {
        val windowManager = context.getSystemService(WindowManager::class.java)
        // The !! throws if the service lookup returns null.
        val windowMetrics = windowManager!!.currentWindowMetrics
        val windowInsets = windowMetrics.windowInsets
        return WindowInsetsCompat.toWindowInsetsCompat(windowInsets, null)
    }
}
