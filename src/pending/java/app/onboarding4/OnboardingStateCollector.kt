/*
 * Maps each native ad load state onto the onboarding screen. A loaded ad calls f(false) on the
 * activity's flag live data and hides the shimmer, and a failure calls f(true) and g(true).
 * Loading shows the shimmer and, depending on a remote flag, the skip button, while idle and
 * closed change nothing.
 */
package app.onboarding4

import android.view.View
import ads.nativead.NativeAdIdle
import ads.nativead.NativeAdLoaded
import ads.nativead.NativeAdLoading
import ads.nativead.NativeAdState
import ads.nativead.NativeAdStatus
import ads.nativeloader.NativeAdController
import app.config.flags.FlagDefaults
import app.remoteconfig.RemoteFlags
import com.elrino.firstopen.R
import com.elrino.firstopen.vsltemplate4.onboarding.ob5.VslTemplate4Onboarding5Activity

class OnboardingStateCollector(
    private val activity: VslTemplate4Onboarding5Activity,
    private val viewModel: NativeAdController
) {
    suspend fun emit(result: NativeAdState) {
        when (result) {
            is NativeAdLoaded -> {
                activity.getFlagLiveData().f(false)
                // 8 is View.GONE, so the placeholder disappears once an ad is ready.
                activity.shimmerContainer.setVisibility(8)
            }
            NativeAdStatus.FAILED -> {
                activity.getFlagLiveData().f(true)
                activity.getFlagLiveData().g(true)
            }
            NativeAdLoading -> {
                // With an ad already held, a later loading state leaves the shimmer and skip
                // button as they are.
                if (viewModel.nativeAd == null) {
                    activity.shimmerContainer.setVisibility(0)
                    val isShowBtnSkip = FlagDefaults.defaultType.isEnabled(RemoteFlags.Ob5ShowButtonSkipFlag)
                    // 0 is View.VISIBLE and 8 is View.GONE, so the skip button shows only when
                    // Ob5ShowButtonSkipFlag is enabled.
                    activity.findViewById<View>(R.id.buttonSkip)
                        .setVisibility(if (isShowBtnSkip) 0 else 8)
                }
            }
            NativeAdIdle,
            NativeAdStatus.CLOSED -> Unit
        }
    }
}
