package adloader

import android.app.Activity
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withResumed
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** An interstitial placement: its ad unit ids, tried in order (high floor first). */
class InterstitialAdConfig(val adUnitIds: List<String>)

object InterstitialLoader {
    /** Loads the first ad unit that fills; null when none does. */
    suspend fun load(activity: Activity, config: InterstitialAdConfig): InterstitialAd? {
        for (adUnitId in config.adUnitIds) {
            val ad = loadOne(activity, adUnitId)
            if (ad != null) return ad
        }
        return null
    }

    private suspend fun loadOne(activity: Activity, adUnitId: String): InterstitialAd? =
        suspendCancellableCoroutine { cont ->
            InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    if (cont.isActive) cont.resume(ad)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d("FirstOpenSDK", "Interstitial $adUnitId failed: ${error.message}")
                    if (cont.isActive) cont.resume(null)
                }
            })
        }
}

/**
 * The splash interstitial's show callbacks: while it shows, [showInterstitial]; when it is
 * closed, [openNextScreen]; when it cannot show, [showContinueDialog] (the flow goes on without
 * it). [resumeCurrentScreen] runs when the ad has to wait for the screen to come back.
 */
class InterstitialShowCallback(
    val openNextScreen: () -> Unit,
    val showInterstitial: () -> Unit,
    val showContinueDialog: () -> Unit,
    val activity: Activity,
    val ad: InterstitialAd,
    val resumeCurrentScreen: () -> Unit,
) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() = showInterstitial()

    override fun onAdDismissedFullScreenContent() = openNextScreen()

    override fun onAdFailedToShowFullScreenContent(adError: AdError) = showContinueDialog()
}

/** Shows the splash interstitial once the screen is resumed. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ShowInterstitialTask(
    activity: ComponentActivity,
    ad: InterstitialAd,
    callback: InterstitialShowCallback,
    continuation: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    ad.fullScreenContentCallback = callback
    if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        callback.resumeCurrentScreen()
    }
    activity.lifecycle.withResumed { ad.show(activity) }
}

/** The splash app-open ad's show callbacks, like [InterstitialShowCallback]. */
class AppOpenShowTask(
    val ad: AppOpenAd?,
    val activity: Activity,
    val showContinueDialog: () -> Unit,
    val showInterstitial: () -> Unit,
    val openNextScreen: () -> Unit,
    val resumeCurrentScreen: () -> Unit,
) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() = showInterstitial()

    override fun onAdDismissedFullScreenContent() = openNextScreen()

    override fun onAdFailedToShowFullScreenContent(adError: AdError) = showContinueDialog()
}

/** Shows the splash app-open ad, if one is loaded; else the flow goes on at once. */
object AppOpenAdShower {
    @JvmStatic
    var splashAd: AppOpenAd? = null

    @JvmStatic
    fun show(activity: Activity, task: AppOpenShowTask) {
        val ad = task.ad ?: splashAd
        if (ad == null) {
            task.openNextScreen()
            return
        }
        splashAd = null
        ad.fullScreenContentCallback = task
        ad.show(activity)
    }
}
