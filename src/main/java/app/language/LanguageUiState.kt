/*
 * Immutable snapshot of the language list and the current selection, which is null when nothing is
 * selected.
 */
package app.language

import app.language.LanguageItem as Language

data class LanguageUiState(
    val listLanguage: List<*>,
    val languageSelected: Language?
)
