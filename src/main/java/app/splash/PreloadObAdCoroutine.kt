/*
 * Preloads the OB1 onboarding native ad under its first two floor keys.
 */
package app.splash

import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import onboardingads.OnboardingAdPreloader

internal suspend fun preloadObAd(activity: ElrinoSplashActivity) {
    OnboardingAdPreloader.preloadNative(activity, "PRELOAD_KEY_NATIVE_OB1_2FLOOR", "PRELOAD_KEY_NATIVE_OB1_2FLOOR_1")
}
