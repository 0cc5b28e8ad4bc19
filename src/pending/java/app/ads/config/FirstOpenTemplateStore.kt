/*
 * Reads the template modes for the first-open and splash screens from preferences. The keys and
 * defaults come from two flag configs, and the stored string is matched against TemplateMode
 * values.
 */
package app.ads.config

import app.remoteconfig.FeatureToggle
import app.template.TemplateMode

object FirstOpenTemplateStore : FeatureToggle() {

    @JvmField
    val listeners = ArrayList<() -> Unit>()

    override fun configKey(): String = "vsl_template3_remote_first_open"

    fun readFirstOpenTemplate(): TemplateMode {
        val flag = LayoutNativeAdsLanguage1Config.flag
        return viewModeDefault(flag.key, flag.defaultValue)
    }

    fun readSplashTemplate(): TemplateMode {
        val flag = SplashTemplateConfig.flag
        return viewModeDefault(flag.key, flag.defaultValue)
    }

    // Falls back to the default when the stored value is missing, blank, unknown or unreadable.
    private fun viewModeDefault(key: String, defaultMode: TemplateMode): TemplateMode {
        return try {
            val raw = prefs().getString(key, defaultMode.value)
                ?.takeIf { it.isNotBlank() }
                ?: defaultMode.value
            // The match is exact and case-sensitive on value, e.g. a stored value differing only
            // in case yields the default.
            TemplateMode.values().find { it.value == raw } ?: defaultMode
        } catch (e: Throwable) {
            defaultMode
        }
    }
}
