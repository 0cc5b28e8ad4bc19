package app.coroutine;

import Mg.D0_2;
import kotlin.coroutines.CoroutineContext;

public final class ContinuationBuffer {
    public final D0_2[] continuations;
    public final CoroutineContext context;
    public final Object[] values;

    /**
     * Both arrays get the same length; a negative size throws NegativeArraySizeException.
     */
    public ContinuationBuffer(int size, CoroutineContext context) {
        this.context = context;
        this.values = new Object[size];
        this.continuations = new D0_2[size];
    }
}
