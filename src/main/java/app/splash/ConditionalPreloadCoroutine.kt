/*
 * Preloads the first onboarding screen's native ads during splash, but only while onboarding is
 * still due, the preload checker accepts both OB1 floor keys and the onboarding-screen flag is on.
 */
package app.splash

import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import app.preload.PreloadKeyChecker
import app.ads3.AdHelper
import app.config.flags.EnableOnb1ScreenFlag
import app.config.flags.FlagDefaults
import onboarding.OnboardingPrefs

internal suspend fun preloadOnboardingIfEligible(activity: ElrinoSplashActivity) {
    if (OnboardingPrefs.instance.shouldShowOnboarding()) {
        // Both checks must pass, and the keys checked here differ from the two configs preloaded
        // below.
        if (PreloadKeyChecker.shouldPreload("PRELOAD_KEY_NATIVE_OB1_2FLOOR", "PRELOAD_KEY_NATIVE_OB1_2FLOOR_1") &&
            FlagDefaults.defaultType.isEnabled(EnableOnb1ScreenFlag.INSTANCE)
        ) {
            PreloadKeyChecker.preload(activity, AdHelper.createPreloadConfigForKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2"), AdHelper.createPreloadConfigForKey("PRELOAD_KEY_NATIVE_OB1_ALL_PRICE"))
        }
    }
}
