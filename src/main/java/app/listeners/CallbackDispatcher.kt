package app.listeners

import app.adapters.OnPositionSelectedListener
import app.onboarding.BaseLanguageActivity
import app.language.LanguageUiState
import app.language.LanguageItem
import retrofit2.Call

/**
 * One object serves many unrelated callback interfaces. Each override casts target to the one type
 * it expects, so an instance must be built with the target that matches the callback it is
 * registered for. A mismatch fails with ClassCastException on the first call. kind picks the
 * branch in onComplete, onAdFinished, onAdClosed, both onFailure overloads, onResponse and
 * onApplyWindowInsets.
 */
class CallbackDispatcher : OnPositionSelectedListener {

    val kind: Int
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    private fun handleCallError(call: Call<*>, error: Throwable) {
    }

    // firstopen (kind 17): a row of the language list is picked; it becomes the selection (the
    // collectors redraw the rows and enable Next) and the screen hears of it (LFO1 goes on to LFO2).
    override fun onPositionSelected(position: Int) {
        val activity = target as BaseLanguageActivity
        val current = activity.state.value as LanguageUiState
        val language = current.listLanguage.getOrNull(position) as? LanguageItem ?: return
        activity.state.value = current.copy(languageSelected = language)
        activity.onLanguageSelected(language)
    }

}
