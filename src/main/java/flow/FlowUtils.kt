/*
 * Static wrappers over coroutine-flow calls that Java code can call: building mutable state flows,
 * dropping repeated values, and collecting a flow in a scope.
 */
package flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged as distinct
import kotlinx.coroutines.flow.launchIn as launchInScope

/** The coroutine-flow calls of the language screens. */
object FlowUtils {
    @JvmStatic
    fun <T> stateOf(initial: T): MutableStateFlow<T> = MutableStateFlow(initial)

    /**
     * Consecutive equal values pass only once, so 1, 1, 2, 1 comes out as 1, 2, 1.
     */
    @JvmStatic
    fun <T> distinctUntilChanged(flow: Flow<T>): Flow<T> = flow.distinct()

    /**
     * The flow is collected until the returned job or the scope is cancelled.
     */
    @JvmStatic
    fun <T> launchIn(flow: Flow<T>, scope: CoroutineScope): Job = flow.launchInScope(scope)

    // The paywall view model's state flows.
    @JvmStatic
    fun <T> createStateFlow(initial: T): MutableStateFlow<T> = MutableStateFlow(initial)
}
