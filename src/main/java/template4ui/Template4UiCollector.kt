package template4ui

import app.onboarding.BaseLanguageActivity
import kotlinx.coroutines.flow.FlowCollector

/** Template 4: the Next button follows whether a language is selected. */
class Template4UiCollector(private val activity: BaseLanguageActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.setNextEnabled(value)
    }
}
