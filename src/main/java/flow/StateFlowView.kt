package flow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A read-only view of a state flow (the screen keeps the mutable one to itself). */
class StateFlowView<T>(private val state: MutableStateFlow<T>) : StateFlow<T> by state {
    // The flow under the view, read-only.
    val flow: StateFlow<T> get() = state
}
