package language

import app.language.LanguageUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * One field of the language screen's state as a flow: [field] 0 is the language list, 1 the
 * selected language.
 */
class StateFieldFlow(
    state: StateFlow<LanguageUiState>,
    field: Int,
) : Flow<Any?> by state.map({
    when (field) {
        0 -> it.listLanguage
        1 -> it.languageSelected
        else -> throw IllegalArgumentException("No state field $field")
    }
})
