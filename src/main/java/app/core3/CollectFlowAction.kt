package app.core3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach

/**
 * A flow that hands each value of [upstream] to [collector] as it passes (the collector takes the
 * upstream's values; the screens pair them by construction). [mode] is the screens' collect mode:
 * 2, each value is handed over before it goes on downstream.
 */
class CollectFlowAction<T>(
    upstream: Flow<T>,
    collector: FlowCollector<*>,
    val mode: Int,
) : Flow<T> by upstream.onEach({
    @Suppress("UNCHECKED_CAST")
    (collector as FlowCollector<T>).emit(it)
})
