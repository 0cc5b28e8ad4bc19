/*
 * Receives every activity lifecycle event of the app and branches on a mode fixed when the object
 * is built. Each override first runs a mode switch whose branches are empty. The create, start,
 * stop, save-state and destroy overrides then pass the event to a private handler. Only the
 * resume, pause and destroy paths do any work. The object gets events only after it is registered
 * through Application.registerActivityLifecycleCallbacks, and each instance acts in a single mode.
 */
package ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.adjust.sdk.Adjust
import com.google.android.gms.ads.AdActivity
import tracker.DismissAdFullScreenManager

/**
 * Mode 0 forwards resume/pause to Adjust; any other mode notifies listeners
 * when an AdMob full screen activity is destroyed.
 */
class ActivityLifecycleTracker(val mode: Int) :
    Application.ActivityLifecycleCallbacks {

    /**
     * Both branches are empty, as in the started, stopped and save-state handlers, so those events
     * change nothing in either mode.
     */
    private fun handleCreated(activity: Activity, savedInstanceState: Bundle?) {
        when(mode) {
            0 -> {}
            else -> {}
        }
    }

    private fun handleStarted(activity: Activity) {
        when(mode) {
            0 -> {}
            else -> {}
        }
    }

    private fun handleStopped(activity: Activity) {
        when(mode) {
            0 -> {}
            else -> {}
        }
    }

    private fun handleSaveState(activity: Activity, outState: Bundle) {
        when(mode) {
            0 -> {}
            else -> {}
        }
    }

    private fun handleDestroyed(activity: Activity) {
        when(mode) {
            0 -> {}
            else -> {
                // Only AdMob's own full-screen activity counts here, so closing any of the app's
                // screens never reaches the listeners; each registered listener is then called
                // once, in the collection's iteration order.
                if (activity is AdActivity) {
                    Log.d(
                        "AdmobTrackerDismissAdFullScreenManager",
                        "onActivityDestroyed:" + activity.javaClass.simpleName
                    )
                    for (listener in DismissAdFullScreenManager.listeners) {
                        listener.onAdDismissedFullScreenContent()
                    }
                }
            }
        }
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        when(mode) {
            0 -> {}
            else -> {}
        }
        handleCreated(activity, savedInstanceState)
    }

    override fun onActivityStarted(activity: Activity) {
        when(mode) {
            0 -> {}
            else -> {}
        }
        handleStarted(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        when(mode) {
            0 -> {
                // Adjust tracks sessions from these paired calls, so mode 0 must forward both
                // resume and pause for the session length to come out right.
                Adjust.onResume()
            }
            else -> {}
        }
    }

    override fun onActivityPaused(activity: Activity) {
        when(mode) {
            0 -> {
                Adjust.onPause()
            }
            else -> {}
        }
    }

    override fun onActivityStopped(activity: Activity) {
        when(mode) {
            0 -> {}
            else -> {}
        }
        handleStopped(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, out: Bundle) {
        when(mode) {
            0 -> {}
            else -> {}
        }
        handleSaveState(activity, out)
    }

    override fun onActivityDestroyed(activity: Activity) {
        when(mode) {
            0 -> {}
            else -> {}
        }
        // Runs after the empty switch, so for a destroyed AdActivity the listeners are notified on
        // the same callback.
        handleDestroyed(activity)
    }

}
