/*
 * A continuation that stores the resumed result and re-enters the collector's emit with itself, so
 * a suspended emit can continue.
 */
package app.billing.state;

import app.onboarding.BaseFragment;

public final class EmitterContinuation extends ug.c_2 {
    public final BaseFragment collector;
    public Object result;
    public int label;

    public EmitterContinuation(BaseFragment collector, sg.b _origin) {
        super(_origin);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // The result is stored before emit is re-entered, so the resumed call can read it.
        this.result = $result;
        // high bit marks the call as a resumption
        label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
