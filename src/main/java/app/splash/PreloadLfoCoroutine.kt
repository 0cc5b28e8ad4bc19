/*
 * Preloads the LFO1 native ad under its first two floor keys.
 */
package app.splash

import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import nativepreload.NativeAdPreloader

internal suspend fun preloadLfo(activity: ElrinoSplashActivity) {
    NativeAdPreloader.preloadNative(activity, "PRELOAD_KEY_NATIVE_LFO1_2FLOOR", "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1")
}
