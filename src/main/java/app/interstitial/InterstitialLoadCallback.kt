/*
 * Handles load results in one of two roles, chosen by kind. With 0, it resumes a coroutine waiting
 * for an interstitial and stores the ad in InterstitialAds.loadedAd. With 1, it treats adUnitId as
 * an onboarding page fragment and continuation as a native ad controller, and refreshes pages on
 * failure or click. The untyped fields are cast according to kind, so a mismatched pair fails with
 * a class cast error.
 */
package app.interstitial

import admodel.InterstitialAd as LoadedInterstitialAd
import ads.AdListener
import ads.nativeloader.NativeAdController
import android.util.Log
import app.onboarding5.OnboardingPageFragment
import com.google.firebase.messaging.AdErrorWrapper
import kotlinx.coroutines.CancellableContinuation

class InterstitialLoadCallback(
    private val kind: Int,
    private val adUnitId: Any,
    private val continuation: Any,
) : AdListener() {

    override fun onAdLoaded(ad: LoadedInterstitialAd) {
        // Only the interstitial role handles a successful load; with any other kind, success is
        // ignored.
        if (kind != 0) return
        Log.d("FO_loadInterstitial", adUnitId as String + " inters inters loaded")
        InterstitialAds.loadedAd = ad
        @Suppress("UNCHECKED_CAST")
        val cont = continuation as CancellableContinuation<LoadedInterstitialAd?>
        InterstitialHelper.completeLoad(cont, ad)
    }

    override fun onAdLoadFailed(error: AdErrorWrapper) {
        when (kind) {
            0 -> {
                Log.d("FO_loadInterstitial", adUnitId as String + " onAdFailedToLoad")
                @Suppress("UNCHECKED_CAST")
                val cont = continuation as CancellableContinuation<LoadedInterstitialAd?>
                InterstitialHelper.completeLoad(cont, null)
            }
            else -> {
                val controller = continuation as NativeAdController
                // Pages are refreshed only when the controller has no ad ready.
                if (!controller.isReady()) {
                    OnboardingPageFragment.refreshPages(adUnitId as OnboardingPageFragment, controller.preloadKey)
                }
            }
        }
    }

    override fun onAdClicked2() {
        if (kind != 1) return
        val controller = continuation as NativeAdController
        OnboardingPageFragment.refreshPages(adUnitId as OnboardingPageFragment, controller.preloadKey)
    }
}
