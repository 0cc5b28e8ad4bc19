package app.lifecycle.collect

import Pg.p0_2
import a0.M0_2
import a0.k0_2

/**
 * Used by RepeatOnLifecycleBlock when the context differs from h_2.a.
 */
class FlowSinkCollector(

    private val flow: p0_2<Any?>,

    private val state: k0_2

) {

    // Forwards every emitted value into the produced state
    suspend fun collect() {
        flow.collect(M0_2(state, 3))
    }
}
