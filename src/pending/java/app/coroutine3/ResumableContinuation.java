/*
 * Continuation that records the value it is resumed with and passes itself back to the body's
 * resume method.
 */
package app.coroutine3;

import Og.d_2;

import continuation.Continuation2;

public final class ResumableContinuation extends Continuation2 {
    public final Resumable body;
    public Resumable callback;
    public d_2 scope;
    public Object result;

    public int label;

    public ResumableContinuation(Resumable body, Continuation2 continuation) {
        super(continuation);
        this.body = body;
    }

    // Flags the call as a resumption before re-entering the suspending body.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit leaves the lower bits of label unchanged; result is stored first
        // so the body sees it on re-entry.
        this.label |= Integer.MIN_VALUE;
        return body.resume(this);
    }
}
