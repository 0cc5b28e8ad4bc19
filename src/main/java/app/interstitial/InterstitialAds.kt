/*
 * Loads an interstitial ad from one, two or three ad unit ids, trying them in order until one
 * yields an ad, and later either shows that ad or goes straight to the next action. Each attempt
 * wraps the manager's callback-based load in a suspending call bounded by a timeout, so a callback
 * that never arrives ends as null rather than hanging. The result is kept in the shared loadedAd
 * field, which the load callback and the show listener also write.
 */
package app.interstitial

import admodel.InterstitialAd as LoadedInterstitialAd
import ads.AdManager
import android.content.Context
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.listeners.BaseActivity
import app.onboarding.DeferredProvider
import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.min

object InterstitialAds {

    /**
     * Holds the last ad set by loadInterstitial or a load callback; it is null when nothing is
     * held or after the show listener clears it.
     */
    var loadedAd: LoadedInterstitialAd? = null

    // Suspends until the load callback reports a loaded ad or a failure.
    private suspend fun loadOnce(context: Context, adUnitId: String): LoadedInterstitialAd? =
        suspendCancellableCoroutine { continuation ->
            AdManager.getInstance().loadInterstitial(context, adUnitId, InterstitialLoadCallback(0, adUnitId, continuation))
        }

    /**
     * Returns null if no callback arrives within 30 seconds, because the timeout cancels the
     * pending suspension. A reported load failure also gives null.
     */
    suspend fun loadWithTimeout(context: Context, adUnitId: String): LoadedInterstitialAd? {
        return withTimeoutOrNull(30_000) { loadOnce(context, adUnitId) }
    }

    // Tries each id in turn within an overall budget of 60 seconds, at most 30 seconds per id.
    suspend fun loadTripleIds(activity: BaseActivity, firstId: String, secondId: String, thirdId: String): LoadedInterstitialAd? {
        Log.d("FO_loadInterstitial", "loadInterstitialAdTripleIds")
        val startTime = System.currentTimeMillis()
        val first = loadWithTimeout(activity, firstId)
        if (first != null) return first
        // Example: if the first id fails after 12 s, elapsedA is 12000, the remaining budget is
        // 48000, and the second try gets min(48000, 30000) = 30000 ms.
        val elapsedA = System.currentTimeMillis() - startTime
        val remainingToleranceA = 60_000 - elapsedA
        val maxTimeoutA = min(remainingToleranceA, 30_000L)
        val second = withTimeoutOrNull(maxTimeoutA) { loadOnce(activity, secondId) }
        if (second != null) return second
        val elapsedB = System.currentTimeMillis() - startTime
        // If the first two tries used up nearly all 60 s, this can be zero or negative.
        // withTimeoutOrNull then returns null at once and never starts the third load.
        val remainingToleranceB = 60_000 - elapsedB
        val maxTimeoutB = min(remainingToleranceB, 30_000L)

        return withTimeoutOrNull(maxTimeoutB) { loadOnce(activity, thirdId) }
    }

    suspend fun loadDoubleIds(activity: BaseActivity, firstId: String, secondId: String): LoadedInterstitialAd? {
        Log.d("FO_loadInterstitial", "loadInterstitialAdDoubleIds")
        // Unlike the triple variant, each id here gets a full 30 s.
        return loadWithTimeout(activity, firstId) ?: loadWithTimeout(activity, secondId)
    }

    suspend fun loadInterstitial(
        activity: ElrinoSplashActivity,
        type: AdRequest2
    ): LoadedInterstitialAd? {
        // Whatever this yields, null included, overwrites loadedAd, so a failed load clears any
        // earlier ad.
        return when (type) {
            is SingleIdRequest -> {
                Log.d("TAG", "loadInterstitialAd: ${type.adUnitId}")
                loadWithTimeout(activity, type.adUnitId)
            }
            is DoubleIdRequest -> {
                Log.d("TAG", "loadInterstitialAd: ${type.firstId} - ${type.secondId}")
                loadDoubleIds(activity, type.firstId, type.secondId)
            }
            is TripleIdRequest -> {
                Log.d("TAG", "loadInterstitialAd: ${type.firstId} - ${type.secondId} ${type.thirdId}")
                loadTripleIds(activity, type.firstId, type.secondId, type.thirdId)
            }
        }.also {
            loadedAd = it
        }
    }

    // ================= Show =================

    fun showInterstitial(
        activity: BaseActivity,
        interstitialAd: LoadedInterstitialAd?,
        onAdClicked: () -> Unit = { DeferredProvider(27)() },
        onAdImpression: () -> Unit = { DeferredProvider(28)() },
        onNextAction: () -> Unit = { DeferredProvider(29)() },
        onAdClose: () -> Unit = DismissAction(0),
    ) {
        // The listener gets the same ad so it can retry the show if displaying fails.
        val listener = InterstitialListener(
            onNextAction = onNextAction,
            onAdImpression = onAdImpression,
            onAdClicked = onAdClicked,
            activity = activity,
            interstitialAd = interstitialAd,
            onAdClose = onAdClose
        )

        // With no ad, the caller's flow continues at once. With an ad, display runs in the
        // activity's lifecycleScope and is cancelled when that scope ends.
        if (interstitialAd != null) {
            activity.lifecycleScope.launch {
                InterstitialHelper.displayAd(activity, interstitialAd, listener)
            }
        } else {
            onNextAction()
        }
    }

}
