package app.settings

import android.content.Context
import android.content.SharedPreferences
import java.util.Locale

/**
 * The app's saved settings that every screen reads: the chosen language and the window display
 * options. Backed by the first-open preferences file (vsl_template4_prefs), where the language
 * screens keep the chosen code under ARG_KEY_SELECTED_LANGUAGE_CODE; the first-open prefs
 * managers can extend this class.
 */
open class AppSettings(private val preferences: SharedPreferences) {

    constructor(context: Context) : this(
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    )

    fun getPreferences(): SharedPreferences = preferences

    /**
     * The saved language as a tag such as "en", "pt-BR" or "zh-Hant-TW". Before any choice it is
     * the language of the device.
     */
    open fun getLanguageCode(): String {
        val saved = preferences.getString(KEY_LANGUAGE, null)
        return if (saved.isNullOrEmpty()) Locale.getDefault().language else saved
    }

    open fun setLanguage(languageCode: String) {
        preferences.edit().putString(KEY_LANGUAGE, languageCode).apply()
    }

    /** Window display flags (DISPLAY_*) the user or remote config chose; 0 by default. */
    open fun getDisplayOptions(): Int = preferences.getInt(KEY_DISPLAY_OPTIONS, 0)

    open fun setDisplayOptions(options: Int) {
        preferences.edit().putInt(KEY_DISPLAY_OPTIONS, options).apply()
    }

    companion object {
        @Volatile
        private var instance: AppSettings? = null

        /** Makes the app-wide settings read from this application's preferences. */
        @JvmStatic
        fun init(context: Context): AppSettings {
            val settings = AppSettings(context.applicationContext ?: context)
            instance = settings
            return settings
        }

        /**
         * The app-wide settings. An activity asks for them in attachBaseContext, before it has a
         * context of its own, so without [init] they are read through the running application.
         */
        @JvmStatic
        fun getInstance(): AppSettings {
            instance?.let { return it }
            val application = appstate.AppHolder.application
                ?: throw IllegalStateException("AppSettings used before the application started")
            return init(application)
        }

        const val PREFS_NAME = "vsl_template4_prefs"
        const val KEY_LANGUAGE = "ARG_KEY_SELECTED_LANGUAGE_CODE"
        const val KEY_DISPLAY_OPTIONS = "KEY_DISPLAY_OPTIONS"
    }
}
