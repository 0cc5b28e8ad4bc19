package language

/**
 * A language of the first-open config (the default language list of the language screen), kept
 * as its tag, e.g. "fr" or "en-US".
 */
data class Language(val code: String) {
    fun toLanguageCode(): String = code
}
