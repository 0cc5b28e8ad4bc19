package firstopen

import android.app.Activity
import ads.AdManager
import app.content.ContentPreloader

/** Helpers of the template-4 onboarding pages. */
object FirstOpenHelper {
    /**
     * True while the ad test mode is on (five taps on the splash): the full-screen page then
     * counts as online and waits for its ad.
     */
    @JvmStatic
    fun isNetworkCheckSkipped(): Boolean = AdManager.getInstance().initialized

    /** Preloads the native ad of the onboarding page at [index]. */
    @JvmStatic
    fun preloadContent(activity: Activity, index: Int) {
        ContentPreloader.preload(activity, index)
    }
}
