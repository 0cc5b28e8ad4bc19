package setup

import android.app.Activity
import app.lfo.LanguagePreloads

/**
 * LFO2's own native ads (LfoActivity flow 1, run when the screen is created): the LFO2 floors that
 * hold no ad and have no load running are preloaded (LFO1 usually started them already).
 */
object LfoSetup {
    @JvmStatic
    suspend fun setup(activity: Activity) {
        LanguagePreloads.preloadMissing(activity, LanguagePreloads.LFO2_KEYS)
    }
}
