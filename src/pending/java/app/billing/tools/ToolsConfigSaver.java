/*
 * Coroutine body that publishes a ToolsConfig into a tools screen's state flow. create copies the
 * captured state and config into a fresh instance for each continuation. invoke builds that
 * instance and runs invokeSuspend at once with Unit. The body never suspends: it substitutes a
 * default config for null, writes it to the flow and returns Unit.
 */
package app.billing.tools;

import com.elrino.billing.model.ToolsConfig;

import continuation.Continuation;

import flow.MutableStateFlow;

import intrinsics.CoroutineSingletons;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import scope.CoroutineScope;

import suspending.SuspendLambda;

import toolsstate.ToolsScreenState;

public final class ToolsConfigSaver extends SuspendLambda implements Function2 {
    public final ToolsScreenState billingState;
    public final ToolsConfig config;

    public ToolsConfigSaver(ToolsScreenState state, ToolsConfig toolsConfig, Continuation continuation) {
        super(2, continuation);
        this.billingState = state;
        this.config = toolsConfig;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ToolsConfigSaver(this.billingState, this.config, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke goes through create, so a reused instance never carries state from an
        // earlier run.
        return ((ToolsConfigSaver) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before the flow is touched.
        ResultKt.throwOnFailure(obj);
        MutableStateFlow mutableStateFlow = this.billingState.stateFlow;
        ToolsConfig toolsConfig = this.config;
        // Fall back to a default config when none was supplied.
        if (toolsConfig == null) {
            toolsConfig = new ToolsConfig(null, null, 3, null);
        }
        // getClass acts as a null check, so a missing stateFlow throws NullPointerException before
        // any update.
        mutableStateFlow.getClass();
        mutableStateFlow.updateState(null, toolsConfig);
        return Unit.INSTANCE;
    }
}
