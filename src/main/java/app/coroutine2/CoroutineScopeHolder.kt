package app.coroutine2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * A holder for [CoroutineScope] that can be closed and release all acquired coroutines.
 * The [CoroutineScope] is held by this object, so it can be cancelled when the object is closed.
 */
class CoroutineScopeHolder(
    override val coroutineContext: CoroutineContext,
) : CoroutineScope, AutoCloseable {
    /**
     * Cancels only the Job in the context; a context without a Job makes close a no-op.
     */
    override fun close() {
        coroutineContext[Job]?.cancel()
    }
}
