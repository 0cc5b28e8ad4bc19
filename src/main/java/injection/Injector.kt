package injection

import core.AppComponents
import onboarding.OnboardingPrefs

/** The service locator the remote-config routine asks for the first-open preference manager. */
class Injector {
    fun adManager(): OnboardingPrefs = AppComponents.component.prefsManager()

    companion object {
        @JvmStatic
        val locator = Injector()
    }
}
