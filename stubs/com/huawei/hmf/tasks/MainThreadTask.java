// Part of the stand-in for the Huawei HMS tasks (not served here): a task whose outcome is set once and whose
// listeners are called on the main thread, after the caller has added them, as the SDK does.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class MainThreadTask<TResult> extends Task<TResult> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public synchronized void setResult(TResult value) {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        result = value;
        main.post(this::dispatch);
    }

    public synchronized void setException(Exception e) {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        exception = e;
        main.post(this::dispatch);
    }

    private void dispatch() {
        List<OnSuccessListener<? super TResult>> ok;
        List<OnFailureListener> failed;
        synchronized (this) {
            ok = new ArrayList<>(successListeners);
            failed = new ArrayList<>(failureListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        if (exception == null) {
            for (OnSuccessListener<? super TResult> l : ok) l.onSuccess(result);
        } else {
            for (OnFailureListener l : failed) l.onFailure(exception);
        }
    }

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public synchronized TResult getResult() {
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public synchronized Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        successListeners.add(listener);
        if (complete) main.post(this::dispatch);
        return this;
    }

    @Override
    public synchronized Task<TResult> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        if (complete) main.post(this::dispatch);
        return this;
    }
}
