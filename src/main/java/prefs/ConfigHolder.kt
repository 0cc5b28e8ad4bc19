package prefs

import android.content.Context
import android.content.SharedPreferences
import appstate.AppHolder

/** The paywall's own preferences (its view count, ...), reached through [provider]. */
class ConfigHolder(val prefs: SharedPreferences) {

    fun interface Provider {
        fun getConfigHolder(): ConfigHolder
    }

    companion object {
        const val PREFS_NAME = "vsl_billing_pref"

        private var holder: ConfigHolder? = null

        /** The app's holder: the preferences file of the running application. */
        @JvmStatic
        var provider: Provider = Provider {
            holder ?: ConfigHolder(
                (AppHolder.application ?: throw IllegalStateException("No application is running"))
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            ).also { holder = it }
        }
    }
}
