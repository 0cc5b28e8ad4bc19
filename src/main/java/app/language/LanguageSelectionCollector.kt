/*
 * Applies the emitted language as the adapter's selection, redrawing the list only when it differs
 * from the current one.
 */
package app.language

import app.language.LanguageItem as Language
import app.onboarding.BaseLanguageActivity
import kotlinx.coroutines.flow.FlowCollector

class LanguageSelectionCollector(
    private val owner: BaseLanguageActivity
) : FlowCollector<Language?> {
    override suspend fun emit(value: Language?) {
        // Comparison uses equals, so repeated or equal emissions cause no redraw.
        if (owner.getLanguageAdapter().selectedLanguage != value) {
            owner.getLanguageAdapter().selectedLanguage = value
            owner.getLanguageAdapter().notifyDataSetChanged()
        }
    }
}
