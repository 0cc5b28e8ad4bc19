/*
 * Each emitted list replaces the owner's language adapter data wholesale, followed by a full
 * redraw with no diffing.
 */
package app.language

import app.onboarding.BaseLanguageActivity
import kotlinx.coroutines.flow.FlowCollector

class LanguageListCollector(
    private val owner: BaseLanguageActivity
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        owner.getLanguageAdapter().languages = value
        owner.getLanguageAdapter().notifyDataSetChanged()
    }
}
