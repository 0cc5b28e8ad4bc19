package app.language

import app.onboarding.BaseLanguageActivity

class LanguageListCollector(
    private val owner: BaseLanguageActivity
) {
    /**
     * Replaces the whole list, so every row is redrawn by notifyDataSetChanged.
     */
    suspend fun emit(value: List<*>) {
        owner.adapter.languages = value
        owner.adapter.notifyDataSetChanged()
    }
}
