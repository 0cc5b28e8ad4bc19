package onboarding.support

import androidx.fragment.app.Fragment
import app.config.onboarding.OnboardingConfig
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity

/**
 * Lazy initializer of an onboarding page's config. Kind 23: the template-4 pager's config, read
 * from the activity the page is attached to.
 */
class OnboardingConfigInitializer(
    private val page: Fragment,
    private val kind: Int,
) : () -> OnboardingConfig {
    override fun invoke(): OnboardingConfig =
        when (kind) {
            23 -> (page.requireActivity() as VslTemplate4OnboardingActivity).getOnboardingConfig()
            else -> throw IllegalArgumentException("No onboarding config of kind $kind")
        }
}
