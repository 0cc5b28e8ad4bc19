package app.ads

import ads.AdListener
import ads.AdManager
import admodel.InterstitialAd
import android.app.Activity
import app.editor.tools.LoadingDialog
import app.touch.AdCallback
import com.google.firebase.messaging.AdErrorWrapper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * AdHelper.showAdWithFallback's listener: the first id ([ad1], when [adsEnabled1]) is tried; if it
 * loads nothing and [adsEnabled2] is on, [ad2] is tried next. A loaded ad is shown; when it is
 * closed, or nothing is left to try, the dialog closes and [callback] finishes.
 * (Its caller: AdHelper.showAdWithFallback.)
 */
class FallbackAdCallback(
    private val activity: Activity?,
    private val callback: AdCallback?,
    private val dialog: LoadingDialog?,
    private val adsEnabled1: Boolean,
    private val adsEnabled2: Boolean,
    private val ad1: String?,
    private val ad2: String?,
) : AdListener() {
    private val done = AtomicBoolean(false)

    private fun finish() {
        if (done.compareAndSet(false, true)) {
            dialog?.dismiss()
            callback?.onAdFinished()
        }
    }

    private fun fallback() {
        if (done.get()) return
        if (adsEnabled1 && adsEnabled2 && activity != null && ad2 != null && done.compareAndSet(false, true)) {
            AdManager.getInstance().loadInterstitial(
                activity, ad2, FallbackAdCallback(activity, callback, dialog, false, true, ad1, ad2)
            )
            return
        }
        finish()
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd?) {
        if (interstitialAd == null || activity == null) {
            fallback()
            return
        }
        AdManager.getInstance().forceShowInterstitial(this, interstitialAd, activity)
    }

    override fun onAdLoadFailed(error: AdErrorWrapper?) = fallback()

    override fun onAdShowFailed(error: AdErrorWrapper?) = finish()

    override fun onAdClosed() = finish()

    override fun onNextAction2() = finish()
}
