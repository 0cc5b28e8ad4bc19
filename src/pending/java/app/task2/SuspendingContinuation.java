/*
 * Continuation that keeps a task, a flow, the latest result and a label, so a suspending call can
 * hold its state across suspension. On each resume, invokeSuspend stores the result, sets the sign
 * bit of label, and re-enters C1_2.y with this continuation.
 */
package app.task2;

import core.Task;
import stream.Flow;
import com.google.android.gms.internal.measurement.C1_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {
    public Task task;

    public Flow flow;

    public Object result;

    public int label;

    public SuspendingContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return C1_2.y(null, this);
    }
}
