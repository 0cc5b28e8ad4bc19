/*
 * Relays show events for one interstitial to the callbacks supplied by
 * InterstitialAds.showInterstitial, logging each one.
 */
package app.interstitial

import admodel.InterstitialAd as LoadedInterstitialAd
import ads.AdListener
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.listeners.BaseActivity
import com.google.firebase.messaging.AdErrorWrapper
import kotlinx.coroutines.launch

class InterstitialListener(
    private val onNextAction: () -> Unit,
    private val onAdImpression: () -> Unit,
    private val onAdClicked: () -> Unit,
    private val activity: BaseActivity,
    private val interstitialAd: LoadedInterstitialAd?,
    private val onAdClose: () -> Unit,
) : AdListener() {

    override fun onAdClosed() {
        onAdClose()
    }

    override fun onAdShown() {
        onAdClicked()
        Log.d("FO_showInterstitialAd", "onAdClicked()")
    }

    override fun onAdClicked2() {
        onAdImpression()
        Log.d("FO_showInterstitialAd", "onAdImpression()")
        // Clears the shared ad, so later reads of loadedAd see no ad.
        InterstitialAds.loadedAd = null
    }

    /**
     * On a failed show, it retries through InterstitialHelper.awaitShow with a runnable built from
     * the same ad and callbacks. onAdClose is not passed to that runnable.
     */
    override fun onAdShowFailed(error: AdErrorWrapper) {
        activity.lifecycleScope.launch {
            val runnable = ShowAdRunnable(activity, interstitialAd, onAdClicked, onAdImpression, onNextAction)
            InterstitialHelper.awaitShow(activity, runnable)
        }
    }

    override fun onNextAction2() {
        onNextAction()
        Log.d("FO_showInterstitialAd", "onNextAction()")
    }
}
