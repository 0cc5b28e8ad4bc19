/*
 * Each call runs a new OnboardingDelayedCollector's collect inside the block given to c0_2.l with
 * the activity.
 */
package app.onboarding4

import ads.nativeloader.NativeAdController
import androidx.lifecycle.c0_2
import com.elrino.firstopen.vsltemplate4.onboarding.ob5.VslTemplate4Onboarding5Activity

class OnboardingDelayedLauncher(
    private val activity: VslTemplate4Onboarding5Activity,
    private val viewModel: NativeAdController
) {

    suspend fun launch() {
        c0_2.l(activity) { OnboardingDelayedCollector(activity, viewModel).collect() }
    }
}
