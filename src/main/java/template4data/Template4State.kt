package template4data

import ads.AdsConfig
import ads.AdsHolder
import language.Language

/**
 * Template 4's state: the first-open config the splash builds ([Holder.instance], null until then)
 * and its default language list, the one the language screen offers when Remote Config gives none.
 */
object Template4State {
    /** True once the splash has built the config. */
    @JvmStatic
    val initialized: Boolean
        get() = AdsHolder.manager.config != null

    @JvmStatic
    val holder: Holder = Holder()

    class Holder {
        val instance: AdsConfig?
            get() = AdsHolder.manager.config

        fun get(): Template4Config = Template4Config(AdsHolder.manager.requireConfig())
    }

    class Template4Config(val config: AdsConfig) {
        val languageConfig: LanguageList
            get() = LanguageList(
                config.language.languages.mapNotNull { item ->
                    // A config read back from its stored JSON holds each language as a map.
                    (item as? Language) ?: ((item as? Map<*, *>)?.get("code") as? String)?.let { Language(it) }
                },
            )
    }

    class LanguageList(val languages: List<Language>)
}
