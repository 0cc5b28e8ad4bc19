package app.language

import app.language.model.Language
import app.onboarding.BaseLanguageActivity

class LanguageSelectionCollector(
    private val owner: BaseLanguageActivity
) {
    suspend fun emit(value: Language?) {
        // Skips the redraw when the selection is unchanged, including repeated nulls.
        if (owner.adapter.selectedLanguage != value) {
            owner.adapter.selectedLanguage = value
            owner.adapter.notifyDataSetChanged()
        }
    }
}
