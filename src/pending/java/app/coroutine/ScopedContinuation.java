package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

/**
 * Wraps a completion continuation given together with a context. P always returns true.
 * getCallerFrame exposes the completion as a stack frame only when it implements
 * CoroutineStackFrame. State is delivered two ways: u resumes through the completion's
 * interceptor, and w resumes the completion directly.
 */
public class ScopedContinuation extends Mg.a_2 implements CoroutineStackFrame {
    public final Continuation completion;

    public ScopedContinuation(CoroutineContext context, Continuation completion) {
        super(context, true);
        this.completion = completion;
    }

    @Override
    public final boolean P() {
        return true;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation continuation = this.completion;
        // A completion that is not a stack frame yields null rather than a ClassCastException.
        if (!(continuation instanceof CoroutineStackFrame)) {
            continuation = null;
        }
        return (CoroutineStackFrame) continuation;
    }

    // Resumes the caller through its interceptor.
    @Override
    public void u(Object state) {
        Rg.a_2.i(Mg.v_2.a(state), IntrinsicsKt.intercepted(this.completion));
    }

    @Override
    public void w(Object state) {
        // The completion is not intercepted here, so it resumes on the calling thread.
        this.completion.resumeWith(Mg.v_2.a(state));
    }
}
