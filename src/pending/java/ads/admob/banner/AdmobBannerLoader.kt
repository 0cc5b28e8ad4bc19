/*
 * Loads an AdMob banner from an AdmobRequest: it builds the banner view, chooses its size,
 * attaches an AdmobBannerListener holding the caller's callbacks, logs the request and starts the
 * load. load returns nothing, so every result reaches the caller through that listener.
 */
package ads.admob.banner

import ads.callback.AdCallback
import ads.callback.AdCallbackList
import ads.load.LoadCallback
import ads.loader.AdLoader
import ads.model.AdLoadParams
import ads.model.AdmobLoadedAd
import ads.model.BannerSize
import ads.sdk.BannerAdSize
import ads.sdk.BannerAdView
import ads2.AdFormat
import analytics.AdEventLogger
import android.util.DisplayMetrics
import app.ads.banner.AdRequest2
import app.ads.banner.AdViewPopulateConfig
import app.ads2.AdRequestUtils
import com.google.android.gms.ads.AdRequest

object AdmobBannerLoader : AdLoader() {

  override fun load(request: AdRequest2, callback: LoadCallback, eventSink: AdCallback) {
    // Throws if the request is not an AdmobRequest; later lines rely on its activity, ad unit and
    // size.
    request as AdmobRequest
    val startTimeMillis = System.currentTimeMillis()

    // The caller's sink is placed in a list, and the listener dispatches to that list.
    val eventSinkList = AdCallbackList()
    eventSinkList.add(eventSink)

    val activity = request.activity
    val banner = BannerAdView(activity)
    banner.adUnitId = request.adUnit.adUnitId

    val adRequest = AdRequest.Builder(9)
      .apply { AdRequestUtils.applyParams(this, null, request.adUnit.adUnitId) }
      .build()

    val displayMetrics = DisplayMetrics()
    activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
    // Screen width in dp, truncated, e.g. 1080 px at density 2.75 gives 392.
    val adWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()

    // The adaptive size falls back to the anchored adaptive size for the screen width
    val adSize = when (request.bannerSize) {
      BannerSize.ADAPTIVE -> null
      BannerSize.SMALL -> BannerAdSize.SMALL
      BannerSize.MEDIUM -> BannerAdSize.MEDIUM
      BannerSize.A16_9 -> BannerAdSize.RATIO_16_9
      BannerSize.LARGE -> BannerAdSize.LARGE
    } ?: BannerAdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    // The size is set before the listener is attached and the load begins.
    banner.adSize = adSize

    banner.adListener = AdmobBannerListener(
      eventSink = eventSinkList,
      loadCallback = callback,
      request = request,
      banner = banner,
      startTimeMillis = startTimeMillis,
    )
    // The request is logged just before loadAd.
    AdEventLogger.logAdRequest(activity, AdFormat.BANNER, request.adUnit.adUnitId)
    banner.loadAd(adRequest)
  }

  /**
   * Every result, whatever its ad type, is populated by the base loader.
   */
  override fun populate(populateConfig: AdViewPopulateConfig, result: AdLoadParams) {
    when (val ads = result.loadedAd) {
      is AdmobLoadedAd -> {
        val admobAds = ads
      }
    }
    super.populate(populateConfig, result)
  }
}
