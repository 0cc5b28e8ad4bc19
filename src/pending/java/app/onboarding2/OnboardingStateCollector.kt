/*
 * Turns each NativeAdState coming from the controller into updates on the first template's
 * onboarding screen. It works through the fragment's adUnavailableState and, while loading, sets
 * views directly.
 */
package app.onboarding2

import ads.nativeloader.NativeAdController
import ads.nativestate.NativeAdClosed
import ads.nativestate.NativeAdFailed
import ads.nativestate.NativeAdIdle
import ads.nativestate.NativeAdLoaded
import ads.nativestate.NativeAdLoading
import ads.nativestate.NativeAdState
import android.view.View
import com.elrino.firstopen.vsltemplate1.onboarding.VslFOOnboardingActivity

internal class OnboardingStateCollector(
    private val owner: Template1OnboardingFragment,
    private val viewModel: NativeAdController,
) : suspend (NativeAdState) -> Unit {
    override suspend fun invoke(state: NativeAdState) {
        // Loaded passes false and failed passes true to f on adUnavailableState(). Any
        // NativeAdState not listed here throws NoWhenBranchMatchedException.
        when (state) {
            is NativeAdLoaded -> owner.adUnavailableState().f(false)
            NativeAdFailed -> owner.adUnavailableState().f(true)
            NativeAdLoading -> {
                // A loading state that arrives while an ad is already held leaves the views
                // untouched. Otherwise the dots show and the offline notice hides.
                if (viewModel.loadedNativeAd == null) {
                    val activity = owner.activity as VslFOOnboardingActivity
                    activity.dotsIndicator.visibility = View.VISIBLE
                    val backendOfflineInfo =
                        owner.requireView().findViewById<View>(R.id.backendOfflineInfo)
                    backendOfflineInfo.visibility = View.GONE
                }
            }
            NativeAdIdle, NativeAdClosed -> {
                // Nothing to update
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
