package app.lfo

import android.app.Activity
import app.preload.PreloadKeyChecker
import nativepreload.NativeAdPreloader

/**
 * LFO1's own native ads (LfoActivity flow 0, run when the screen is created): the LFO1 floors that
 * hold no ad and have no load running are preloaded, so the screen's native ad controller finds
 * one (the splash usually started them already).
 */
object CellDecor {
    @JvmStatic
    suspend fun setup(activity: Activity) {
        LanguagePreloads.preloadMissing(activity, LanguagePreloads.LFO1_KEYS)
    }
}

/** The language screens' native preload keys, and their preload of keys that hold nothing yet. */
object LanguagePreloads {
    val LFO1_KEYS = arrayOf(
        "PRELOAD_KEY_NATIVE_LFO1_2FLOOR",
        "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1",
        "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2",
        "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE",
    )

    val LFO2_KEYS = arrayOf(
        "PRELOAD_KEY_NATIVE_LFO2_2FLOOR",
        "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1",
        "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2",
        "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE",
    )

    @JvmStatic
    fun preloadMissing(activity: Activity, keys: Array<String>) {
        val missing = keys.filter { PreloadKeyChecker.isEnabled(it) }
        if (missing.isNotEmpty()) {
            NativeAdPreloader.preloadNative(activity, *missing.toTypedArray())
        }
    }
}
