package tracker

import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Callbacks told when AdMob's full-screen AdActivity is destroyed (see ads.ActivityLifecycleTracker),
 * for ads whose own dismiss callback may not arrive.
 */
object DismissAdFullScreenManager {
    @JvmField
    val listeners: MutableList<FullScreenContentCallback> = ArrayList()
}
