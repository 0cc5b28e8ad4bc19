package app.interstitial

import admodel.InterstitialAd
import ads.AdListener
import ads.AdManager
import app.listeners.BaseActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * The first-open interstitial steps (used by InterstitialAds,
 * InterstitialLoadCallback and InterstitialListener): a load hands its result to the
 * waiting coroutine, a show goes through the ad library (which moves on with the flow when there is
 * no ad to show).
 */
object InterstitialHelper {
    /** Resumes the load that waits for [ad] (null: the load failed), once. */
    @JvmStatic
    fun completeLoad(continuation: CancellableContinuation<InterstitialAd?>, ad: InterstitialAd?) {
        if (continuation.isActive) continuation.resume(ad)
    }

    /** Shows [ad]; [listener] hears of the show, the close and the next action. */
    @JvmStatic
    fun displayAd(activity: BaseActivity, ad: InterstitialAd, listener: AdListener) {
        AdManager.getInstance().forceShowInterstitial(listener, ad, activity)
    }

    /** After a failed show: the step that goes on without the ad. */
    @JvmStatic
    fun awaitShow(activity: BaseActivity, runnable: ShowAdRunnable) {
        if (!activity.isFinishing) activity.runOnUiThread(runnable)
    }
}

/**
 * What runs when an interstitial could not be shown: the flow goes on with its next action.
 */
class ShowAdRunnable(
    private val activity: BaseActivity,
    private val interstitialAd: InterstitialAd?,
    private val onAdClicked: () -> Unit,
    private val onAdImpression: () -> Unit,
    private val onNextAction: () -> Unit,
) : Runnable {
    override fun run() {
        onNextAction()
    }
}

/** The default close action of a shown interstitial (kind 0): the flow goes on through its next action, so the close only logs. */
class DismissAction(private val kind: Int) : () -> Unit {
    override fun invoke() {
        android.util.Log.d("FO_showInterstitialAd", "onAdClose($kind)")
    }
}

/** An onboarding page's native controller is ready once it holds a loaded ad. */
fun ads.nativeloader.NativeAdController.isReady(): Boolean = loadedNativeAd != null
