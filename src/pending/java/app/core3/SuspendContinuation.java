/*
 * Continuation that, when resumed, stores the incoming result, sets the sign bit of label, and
 * calls owner.execute with itself so the owner can pick up these fields.
 */
package app.core3;

import continuations.Continuation2;

public final class SuspendContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final StringPairCompanion owner;
    public Object argument;

    public SuspendContinuation(StringPairCompanion owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // set the sign bit of the label
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
