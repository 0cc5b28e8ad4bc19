package core

import onboarding.OnboardingPrefs

/** The start flow's shared components: the first-open preference manager, made once. */
class AppComponents {

    fun prefsManager(): OnboardingPrefs {
        OnboardingPrefs.instance?.let { return it }
        synchronized(OnboardingPrefs.lock) {
            return OnboardingPrefs.instance ?: OnboardingPrefs().also { OnboardingPrefs.instance = it }
        }
    }

    companion object {
        @JvmStatic
        val component = AppComponents()
    }
}
