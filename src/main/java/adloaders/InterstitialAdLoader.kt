/*
 * Adapts a GAM interstitial to AdMob's mediated interstitial interface. InterstitialLoadListener
 * stores the loaded ad and the callback AdMob returns; showAd needs the ad and an Activity and
 * relays the ad's events through FullScreenForwarder.
 */
package adloaders

import adapterlog.AdapterLogger
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration

/** Mediated interstitial: holds the GAM interstitial loaded for the placement and shows it on AdMob's request. */
class InterstitialAdLoader(
    val adConfiguration: MediationInterstitialAdConfiguration,
    val loadCallback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>,
) : MediationInterstitialAd {
    /**
     * Used only to tag log lines; it stays empty unless something sets it.
     */
    var placementId: String = ""
    var interstitialAd: AdManagerInterstitialAd? = null
    var interstitialCallback: MediationInterstitialAdCallback? = null

    fun log(message: String) = AdapterLogger.log("Interstitial [$placementId]: $message")

    override fun showAd(context: Context) {
        val ad = interstitialAd
        // With no loaded ad, or a context that is not an Activity, error 101 goes to the callback
        // if there is one.
        if (ad == null || context !is Activity) {
            interstitialCallback?.onAdFailedToShow(
                AdError(101, "Interstitial not ready or context is not an Activity", "com.alvarel.admob_adapter")
            )
            return
        }
        // The field is read for each use here, so the forwarder and its failure lambda use
        // whatever callback is set at this moment.
        ad.fullScreenContentCallback = FullScreenForwarder(interstitialCallback, interstitialCallback?.let { c -> { e: AdError -> c.onAdFailedToShow(e) } })
        ad.show(context)
    }
}
