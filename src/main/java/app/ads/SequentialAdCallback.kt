package app.ads

import ads.AdListener
import ads.AdManager
import admodel.InterstitialAd
import android.app.Activity
import app.ads3.AdHelper
import app.editor.tools.LoadingDialog
import app.touch.AdCallback
import java.util.concurrent.atomic.AtomicBoolean

/**
 * AdHelper.showAdsSequentially's listener for the ad at [index]: a loaded ad is shown, and once
 * it is closed (or when it fails, loads nothing or cannot show) the next id in [adIds] is tried.
 * (Its caller: AdHelper.showNextAd.)
 */
class SequentialAdCallback(
    private val index: Int,
    private val callback: AdCallback?,
    private val dialog: LoadingDialog?,
    private val activity: Activity?,
    private val adIds: ArrayList<String?>?,
) : AdListener() {
    private val done = AtomicBoolean(false)

    private fun next() {
        if (done.compareAndSet(false, true)) {
            AdHelper.showNextAd(index + 1, callback, dialog, activity, adIds)
        }
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd?) {
        if (interstitialAd == null || activity == null) {
            next()
            return
        }
        AdManager.getInstance().forceShowInterstitial(this, interstitialAd, activity)
    }

    override fun onAdLoadFailed(error: com.google.firebase.messaging.AdErrorWrapper?) = next()

    override fun onAdShowFailed(error: com.google.firebase.messaging.AdErrorWrapper?) = next()

    override fun onAdClosed() = next()

    override fun onNextAction2() = next()
}
