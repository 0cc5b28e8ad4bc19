package app.content

import ads.AdsHolder
import android.app.Activity
import app.nativeads.preload.NativeAdPreloadManager
import nativepreload.NativeAdPreloader

/**
 * Preloads the native ad of an onboarding page by its index (the OB1 page preloads the next
 * page's), under the key PRELOAD_KEY_OB_CONTENT_BY_INDEX_<index + 1>: the page's ad units from the
 * first-open config the splash builds, tried in order, shown with the page's layout.
 */
object ContentPreloader {
    @JvmStatic
    fun preload(context: Activity, index: Int) {
        val screen = AdsHolder.manager.config?.onboarding?.screens?.getOrNull(index) ?: return
        val ids = screen.adUnits.adUnitIds
        if (ids.isEmpty()) return
        NativeAdPreloadManager.LOCK.getPreloadManager().preload(
            "PRELOAD_KEY_OB_CONTENT_BY_INDEX_${index + 1}",
            context,
            NativeAdPreloader.strategy(ids, screen.layoutId),
            1,
        )
    }
}
