package locale

import android.app.Activity
import android.content.Context
import app.settings.AppSettings
import java.lang.ref.WeakReference

/**
 * Where the chosen UI language is kept: the app-wide settings file, whose
 * ARG_KEY_SELECTED_LANGUAGE_CODE the language screens write. [attach] records the screen now
 * showing, so the store follows the current activity.
 */
class LocaleStore private constructor() {

    /** The preferences file holding the chosen language. */
    val preferences: Any
        get() = AppSettings.getInstance().getPreferences()

    private var currentRef: WeakReference<Context>? = null

    /** The screen now showing, if it is still alive. */
    val current: Context?
        get() = currentRef?.get()

    companion object {
        private val instance = LocaleStore()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun attach(activity: Activity) {
            instance.currentRef = WeakReference(activity)
        }
    }
}
