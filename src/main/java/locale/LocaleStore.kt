package locale

import android.app.Activity
import android.content.Context
import app.settings.AppSettings

/**
 * Where the chosen UI language is kept: the app-wide settings file, whose
 * ARG_KEY_SELECTED_LANGUAGE_CODE the language screens write. [attach] records the screen now
 * showing, so the store follows the current activity.
 */
class LocaleStore private constructor() {

    /** The preferences file holding the chosen language. */
    val preferences: Any
        get() = AppSettings.getInstance().getPreferences()

    var current: Context? = null

    companion object {
        private val instance = LocaleStore()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun attach(activity: Activity) {
            instance.current = activity
        }
    }
}
