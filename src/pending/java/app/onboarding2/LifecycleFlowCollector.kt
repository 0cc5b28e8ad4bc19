/*
 * Passes the fragment, plus a block that builds and runs an OnboardingFlowCollector for the same
 * fragment and controller, to c0_2.l.
 */
package app.onboarding2

import ads.nativeloader.NativeAdController
import androidx.lifecycle.c0_2

internal class LifecycleFlowCollector(
    private val owner: Template1OnboardingFragment,
    private val viewModel: NativeAdController,
) {

    suspend fun collect() {
        c0_2.l(owner) { OnboardingFlowCollector(owner, viewModel).collect() }
    }
}
