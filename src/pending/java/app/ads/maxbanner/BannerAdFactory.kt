/*
 * Loads banner ads through the AppLovin MAX SDK as an AdLoader and sizes the banner container once
 * an ad is populated. populateAd lets the base class fill the container first, then overrides its
 * layout params.
 */
package app.ads.maxbanner

import adcallbacks.AdCallback
import adcallbacks.AdCallbackList
import adloader.AdLoader
import adresult.AdLoadParams
import android.content.Context
import android.view.ViewGroup
import app.ads.banner.AdRequest
import app.ads.banner.AdViewPopulateConfig
import com.applovin.mediation.ads.MaxAdView
import loadcallback.LoadResultCallback

internal object MaxBannerAdFactory : AdLoader() {

    override fun requestAd(
        request: AdRequest,
        callback: LoadResultCallback,
        adCallback: AdCallback?,
    ) {
        // The request must be a MaxBannerRequest; any other AdRequest throws ClassCastException.
        val maxRequest = request as MaxBannerRequest
        val loadStartMillis = System.currentTimeMillis()
        MaxAdView(null as String?, null as Context?)
        val callbacks = AdCallbackList().apply { addCallback(adCallback) }
        // No listener is attached and no load is started; this path always ends here.
        throw NullPointerException()
    }

    override fun populateAd(populateConfig: AdViewPopulateConfig, result: AdLoadParams) {
        super.populateAd(populateConfig, result)
        // Full width, fixed banner height plus 5px.
        val container = populateConfig.bannerViewGroup
        // For example, if max_collapsible_banner_height resolves to 50px, the container height
        // becomes 55px.
        val restoredHeightPx = container.resources.getDimensionPixelSize(R.dimen.max_collapsible_banner_height) + 5
        val layoutParams = container.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = restoredHeightPx
        }
        // Assigning layoutParams again makes the container request a new layout, so the changed
        // width and height take effect.
        container.layoutParams = layoutParams
    }
}
