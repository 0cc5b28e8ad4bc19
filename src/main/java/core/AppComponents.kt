package core

import onboarding.OnboardingPrefs
import prefs.SignatureHelper

/** The start flow's shared components: the first-open preference manager, made once. */
class AppComponents {

    fun prefsManager(): OnboardingPrefs = SignatureHelper.current()

    companion object {
        @JvmStatic
        val component = AppComponents()
    }
}
