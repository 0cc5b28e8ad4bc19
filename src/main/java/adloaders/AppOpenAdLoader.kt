/*
 * Adapts a GAM app-open ad to AdMob's mediated app-open interface. AppOpenLoadListener stores the
 * loaded ad and the callback AdMob returns; showAd needs both and then relays the ad's full-screen
 * events through FullScreenForwarder.
 */
package adloaders

import adapterlog.AdapterLogger
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration

/** Mediated app-open ad: holds the GAM app-open ad and shows it on AdMob's request. */
class AppOpenAdLoader(
    val adConfiguration: MediationAppOpenAdConfiguration,
    val loadCallback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
) : MediationAppOpenAd {
    /**
     * Used only to tag log lines; it stays empty unless something sets it.
     */
    var placementId: String = ""
    var appOpenAd: AppOpenAd? = null
    var appOpenCallback: MediationAppOpenAdCallback? = null

    fun log(message: String) = AdapterLogger.log("AppOpen [$placementId]: $message")

    override fun showAd(context: Context) {
        val ad = appOpenAd
        val callback = appOpenCallback
        // Showing needs a loaded ad and an Activity context. Otherwise error 101 is reported, and
        // nothing at all is reported while the callback is still null.
        if (ad == null || context !is Activity) {
            callback?.onAdFailedToShow(AdError(101, "App open ad not ready or context is not an Activity", "com.alvarel.admob_adapter"))
            return
        }
        // The failure lambda exists only when a callback does, so with no callback show failures
        // are dropped too.
        ad.fullScreenContentCallback = FullScreenForwarder(callback, callback?.let { c -> { e: AdError -> c.onAdFailedToShow(e) } })
        ad.show(context)
    }
}
