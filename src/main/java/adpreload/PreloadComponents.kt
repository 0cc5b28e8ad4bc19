/*
 * Hands out the app's single NativeAdPreloadManager, which is created on the first call.
 */
package adpreload

import app.nativeads.preload.NativeAdPreloadManager

/** The native-ad preload components: one preload manager for the app. */
class PreloadComponents {

    fun preloadManager(): NativeAdPreloadManager {
        // The fast path skips the lock once the manager exists.
        NativeAdPreloadManager.INSTANCE?.let { return it }
        synchronized(NativeAdPreloadManager.LOCK) {
            // The check under LOCK keeps two racing callers from creating two managers.
            return NativeAdPreloadManager.INSTANCE ?: NativeAdPreloadManager().also { NativeAdPreloadManager.INSTANCE = it }
        }
    }

    companion object {
        @JvmStatic
        val component = PreloadComponents()
    }
}
