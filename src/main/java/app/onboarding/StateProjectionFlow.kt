package app.onboarding

import app.language.LanguageUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * What the language screen's Next button follows: whether a language is selected. [kind] is the
 * template's projection (1, 3, 5, 7 for templates 1 to 4); all of them project the selection.
 */
class StateProjectionFlow(
    state: StateFlow<LanguageUiState>,
    kind: Int,
) : Flow<Boolean> by state.map({ it.languageSelected != null })
