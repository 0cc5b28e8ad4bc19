/*
 * Ties a continuation to a Lifecycle: start registers this observer, onDestroy cancels the
 * continuation, and release unregisters it. With GlobalLifecycle, registration runs onCreate
 * through onResume at once and no destroy ever arrives, while removal does nothing.
 */
package app.coil.request;

import async.Scope;

import concurrent.Continuation2;

import delegate.RequestHandle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LifecycleCancelObserver implements DefaultLifecycleObserver, RequestHandle {

    public final int kind;

    public final Lifecycle lifecycle;

    public final Continuation2 continuation;

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        continuation.cancel(null);
    }

    public LifecycleCancelObserver(Lifecycle lifecycle, Continuation2 continuation, int kind) {
        this.kind = kind;
        this.lifecycle = lifecycle;
        this.continuation = continuation;
    }

    @Override
    public void release() {
        lifecycle.removeObserver(this);
    }

    @Override  // RequestHandle
    public Object awaitStarted(Scope scope) {
        // Returns COROUTINE_SUSPENDED when the helper call suspends; any other result completes as
        // Unit.
        Object e = com.bumptech.glide.c_2.e(lifecycle, scope);
        if (e == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return e;
        }
        return Unit.INSTANCE;
    }

    @Override
    public void start() {
        lifecycle.addObserver(this);
    }
}
