package prefs

import app.settings.AppSettings
import com.google.gson.Gson

/**
 * Base of the first-open preference managers: the app-wide settings file (vsl_template4_prefs)
 * with the members the start flow reads from it, and the Gson the managers store their JSON with.
 */
open class SignatureHelper : AppSettings(AppSettings.getInstance().getPreferences()) {

    @JvmField
    val gson = Gson()

    fun preferences() = getPreferences()

    /** A returning user: the first-open flow (language and onboarding) has been completed. */
    fun isOldUser(): Boolean = !getPreferences().getBoolean("ARG_KEY_SHOW_ONBOARDING", true)
}
