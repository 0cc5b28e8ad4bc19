/*
 * Starts a preload through the preload checker with the native preloader's primary and fallback
 * configs, both built from null.
 */
package app.splash

import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import nativepreload.NativeAdPreloader
import preloadcheck.PreloadKeyChecker

internal suspend fun loadInterstitial(activity: ElrinoSplashActivity) {
    PreloadKeyChecker.preload(activity, NativeAdPreloader.primaryConfig(null), NativeAdPreloader.fallbackConfig(null))
}
