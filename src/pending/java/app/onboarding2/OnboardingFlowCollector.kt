/*
 * Gives e0_2.i the controller's loadState wrapped in Y_2, together with an
 * OnboardingStateCollector built for the same fragment and controller.
 */
package app.onboarding2

import Pg.Y_2
import Pg.e0_2
import ads.nativeloader.NativeAdController

internal class OnboardingFlowCollector(
    private val owner: Template1OnboardingFragment,
    private val viewModel: NativeAdController,
) {

    suspend fun collect() {
        e0_2.i(
            Y_2(viewModel.loadState),
            OnboardingStateCollector(owner, viewModel),
        )
    }
}
