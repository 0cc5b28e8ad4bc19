/*
 * Holds a coroutine context together with two arrays of equal length, values and thread-context
 * elements, both allocated empty by the constructor. A negative size makes the allocation throw
 * NegativeArraySizeException.
 */
package app.coroutine;

import kotlinx.coroutines.ThreadContextElement;
import kotlin.coroutines.CoroutineContext;

public final class ContinuationBuffer {
    public final ThreadContextElement[] continuations;
    public final CoroutineContext context;
    public final Object[] values;

    public ContinuationBuffer(int size, CoroutineContext context) {
        this.context = context;
        this.values = new Object[size];
        this.continuations = new ThreadContextElement[size];
    }
}
