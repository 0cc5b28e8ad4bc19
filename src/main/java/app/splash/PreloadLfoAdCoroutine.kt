/*
 * Preloads the LFO1 native ad under its second-floor and all-price keys.
 */
package app.splash

import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import nativepreload.NativeAdPreloader

internal suspend fun preloadLfoAd(activity: ElrinoSplashActivity) {
    NativeAdPreloader.preloadNative(activity, "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2", "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE")
}
