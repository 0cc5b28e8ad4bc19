/*
 * Suspends while AdAvailabilityChecker checks the first template's onboarding activity given at
 * construction.
 */
package app.onboarding2

import ads.check.AdAvailabilityChecker
import com.elrino.firstopen.vsltemplate1.onboarding.VslFOOnboardingActivity

class OnboardingAdCheck(private val activity: VslFOOnboardingActivity) {

    suspend fun check() {
        AdAvailabilityChecker.check(activity)
    }

}
