package app.preload.index

import app.preload.PreloadRegistry

/** Native layout of a preload request by index, from the registry (used by AdHelper). */
object PreloadConfigIndex {
    @JvmStatic
    fun getLayoutIndex(index: Int): Int = PreloadRegistry.getInstance().config.layoutIds.getOrElse(index) { 0 }

    // Whether a preload key already holds a loaded native ad (AdHelper's full-screen
    // onboarding request picks the first floor that does).
    @JvmStatic
    fun hasPreloadKey(preloadKey: String): Boolean =
        app.nativeads.preload.NativeAdPreloadManager.LOCK.getPreloadManager().getPreloadedAds(preloadKey).isNotEmpty()
}
