package onboardingads

import android.app.Activity
import nativepreload.NativeAdPreloader

/**
 * Starts the onboarding pages' native preloads by preload key (used by the
 * splash's onboarding preload step); the keys map to ad units as NativeAdPreloader
 * maps them.
 */
object OnboardingAdPreloader {
    @JvmStatic
    fun preloadNative(activity: Activity, vararg preloadKeys: String) {
        NativeAdPreloader.preloadNative(activity, *preloadKeys)
    }
}
