/*
 * Maps a loaded native ad's text assets onto this mapper for mediation. onNativeAdLoaded copies
 * the headline, body, call to action and advertiser, then reports success to the load callback.
 * onAdFailedToLoad passes the error on to that callback instead. Both outcomes are logged with
 * placementId.
 */
package nativeloader

import adapterlog.AdapterLogger
import adloaders.NativeAdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.nativead.NativeAd

/** Mediated native ad: maps the GAM native ad's assets for AdMob. */
class NativeAdLoader(
    val adConfiguration: MediationNativeAdConfiguration,
    val loadCallback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>,
) : UnifiedNativeAdMapper() {
    var placementId: String = ""
    lateinit var listener: NativeAdListener
    var nativeAd: NativeAd? = null
    var nativeCallback: MediationNativeAdCallback? = null

    fun log(message: String) = AdapterLogger.log("Native [$placementId]: $message")

    fun onNativeAdLoaded(ad: NativeAd) {
        log("loaded")
        nativeAd = ad
        headline = ad.headline
        body = ad.body
        callToAction = ad.callToAction
        advertiser = ad.advertiser
        // The callback returned by onSuccess is kept for recordImpression. Until success it stays
        // null, so impressions recorded before then are dropped.
        nativeCallback = loadCallback.onSuccess(this)
    }

    fun onAdFailedToLoad(error: LoadAdError) {
        log("failed: ${error.message}")
        loadCallback.onFailure(error)
    }

    override fun recordImpression() {
        nativeCallback?.reportAdImpression()
    }
}
