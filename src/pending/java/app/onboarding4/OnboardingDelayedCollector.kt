/*
 * Wraps the controller's loadState with Y_2 and hands it to e0_2.i with a fresh
 * OnboardingStateCollector's emit as the callback.
 */
package app.onboarding4

import ads.nativeloader.NativeAdController
import com.elrino.firstopen.vsltemplate4.onboarding.ob5.VslTemplate4Onboarding5Activity
import Pg.Y_2
import Pg.e0_2

class OnboardingDelayedCollector(
    private val activity: VslTemplate4Onboarding5Activity,
    private val viewModel: NativeAdController
) {

    suspend fun collect() {
        val flow = Y_2(viewModel.loadState)
        val collector = OnboardingStateCollector(activity, viewModel)
        e0_2.i(flow, collector::emit)
    }
}
