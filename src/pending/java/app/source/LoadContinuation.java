/*
 * Per-call state for AppInfoFactory.fetch. Each resumption stores the incoming result, sets the
 * top bit of label and calls fetch again with this same object.
 */
package app.source;

/**
 * Continuation state of a suspended {@link AppInfoFactory#fetch} call.
 */
public final class LoadContinuation extends ug.c_2 {
    public Vg.i_2 source;
    public Object result;
    public int label;
    public Object first;
    public final AppInfoFactory owner;

    public LoadContinuation(AppInfoFactory appInfoFactory, ug.c_2 completion) {
        super(completion);
        this.owner = appInfoFactory;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(this);
    }
}
