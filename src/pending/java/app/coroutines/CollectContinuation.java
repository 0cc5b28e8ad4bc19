/*
 * A two-argument function bound to a MeasurementApi. create makes a fresh instance for the same
 * MeasurementApi and stores its first argument in value. invoke runs that instance's invokeSuspend
 * with Unit, which first rethrows any failure carried in its argument through
 * ResultKt.throwOnFailure and then reads value back as a C_2.
 */
package app.coroutines;

import Mg.C_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ug.i_2;

public final class CollectContinuation extends i_2 implements Function2 {

    public Object value;
    public final MeasurementApi this$0;

    public CollectContinuation(MeasurementApi measurementApi, sg.b completion) {
        super(2, completion);
        this.this$0 = measurementApi;
    }

    @Override
    public final sg.b create(Object obj, sg.b completion) {
        CollectContinuation collectContinuation = new CollectContinuation(this.this$0, completion);
        collectContinuation.value = obj;
        return collectContinuation;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((CollectContinuation) create((C_2) obj, (sg.b) obj2)).invokeSuspend(Unit.INSTANCE);
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        tg.a_2 coroutineSingletons = tg.a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        C_2 coroutineScope = (C_2) this.value;
        throw null;
    }
}
