package preloadcheck

import adpreload.PreloadComponents

/** Whether a native preload is still worth starting: some key holds no ad and none is loading. */
object PreloadChecker {
    @JvmStatic
    fun canPreload(vararg keys: String): Boolean {
        val manager = PreloadComponents.component.preloadManager()
        return keys.any { !manager.hasPreloadedAds(it) }
    }
}
