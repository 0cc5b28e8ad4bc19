package com.lorlerix.tutorial.core.data.model

/** The plain FOLanguage that FOLanguageTypeAdapter rebuilds when the stored class is not available. */
data class DefaultFOLanguage(
    override val languageName: String,
    override val languageCode: String,
    override val flag: Int?,
) : FOLanguage
