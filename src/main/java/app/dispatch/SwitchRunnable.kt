package app.dispatch

import app.ads2.AppOpenManager


import android.util.Log





/**
 * Runs one of several deferred actions on [target], chosen by [kind].
 */
class SwitchRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        // Each kind casts target to its own type, so a target that does not match its kind throws
        // ClassCastException. Any kind outside 0 to 28 falls to the else branch.
        when (kind) {
            2 -> {
                // Kind 2 only logs the timeout.
                Log.e("AppOpenManager", "timeout load ad ")
                (target as AppOpenManager).javaClass
            }
        }
    }
}
