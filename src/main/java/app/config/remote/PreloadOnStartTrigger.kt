package app.config.remote

import android.app.Activity
import app.lfo.LanguagePreloads

/**
 * LFO1 preloads the second language screen's native ads as it starts (when the flow goes on to
 * LFO2, enable_language_dup), so LFO2 opens with one: the LFO2 floors that hold nothing yet.
 */
@Suppress("FunctionName")
suspend fun PreloadOnStartTrigger(activity: Activity) {
    LanguagePreloads.preloadMissing(activity, LanguagePreloads.LFO2_KEYS)
}
