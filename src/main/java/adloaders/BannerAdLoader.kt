/*
 * Wraps a GAM banner view as an AdMob mediated banner and also acts as that view's AdListener. A
 * successful load hands this object to AdMob and keeps the callback it returns. Impressions,
 * clicks, opens and closes are then relayed to that callback and dropped before any load succeeds.
 */
package adloaders

import adapterlog.AdapterLogger
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration

/** Mediated banner: loads a GAM banner for the placement and reports its events to AdMob. */
class BannerAdLoader(
    val adConfiguration: MediationBannerAdConfiguration,
    val loadCallback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
) : AdListener(), MediationBannerAd {
    /**
     * lateinit, so getView throws if it is called before this is assigned.
     */
    lateinit var adManagerAdView: AdManagerAdView
    var placementId: String = ""
    var bannerCallback: MediationBannerAdCallback? = null

    fun log(message: String) = AdapterLogger.log("Banner [$placementId]: $message")

    override fun getView(): View = adManagerAdView

    override fun onAdLoaded() {
        log("loaded")
        // Later events go only through the callback set here, so any event that comes before this
        // line is lost.
        bannerCallback = loadCallback.onSuccess(this)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        log("failed: ${error.message}")
        // The GAM LoadAdError goes to AdMob unchanged, and bannerCallback stays null.
        loadCallback.onFailure(error)
    }

    override fun onAdImpression() {
        bannerCallback?.reportAdImpression()
    }

    override fun onAdClicked() {
        bannerCallback?.reportAdClicked()
    }

    override fun onAdOpened() {
        bannerCallback?.onAdOpened()
    }

    override fun onAdClosed() {
        bannerCallback?.onAdClosed()
    }
}
