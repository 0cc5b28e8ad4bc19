/*
 * Runs one of many unrelated deferred jobs, picked by the integer taskType, on whatever thread
 * executes this Runnable. The three untyped fields owner, extra and data are cast inside run() to
 * whatever the chosen branch expects. So each construction must pair a type with matching objects,
 * or run() fails with ClassCastException. Branches cover measurement service calls, androidx.work
 * style work startup and completion, lifecycle replay, broadcast-driven component toggling, bitmap
 * saving, app bar scroll animation, and signal or banner loading. Types 14 to 20 delegate to
 * private helpers, and every Throwable leaving run() is rethrown unchanged.
 */
package app.measurement.core;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.caltetix.photo.editor.activities.BodyActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.Pe_2;
import com.google.android.gms.internal.ads.U7_2;
import com.google.android.gms.internal.ads.ga_2;
import com.google.android.gms.internal.ads.ll;
import com.google.android.material.appbar.AppBarLayout;

import app.adapter.DashSource;
import adevents.AdEventBridge;
import adformats.AdKind;
import adservices.AppContext;
import app.dispatch2.ActionDispatcher;
import editor.EditorState;
import futures.ResultFuture;
import lifecycle.LifecycleSnapshot;
import app.listeners.CallbackDispatcher;
import app.listeners.MultiCallbackHandler;
import app.listeners.TargetDispatcher;
import app.listeners.ViewCallbacks;
import queue.TaskQueue;
import scheduling.TaskScheduler;
import scrolling.HeaderScrollBehavior;
import signals.BannerSignalRequest;
import signals.CachedSignal;
import signals.SignalCache;
import specs.WorkItem;
import tracking.WorkTracker;
import webhelpers.CookieHelper;
import workcore.RuntimeInfo;
import workcore.WorkLogger;
import workcore.WorkResult;
import workimpl.WorkCompletionHandler;
import workimpl.WorkLauncher;
import workimpl.WorkRunner;
import workutil.ComponentToggler;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch of run(): values 0 to 20 have their own cases, and any other value falls
     * to the default branch.
     */
    public final int taskType;
    /**
     * Meaning depends on taskType: for example a ServiceBinding2 for types 0 to 2, an Intent for
     * type 8, and the file name for types 9 and 10.
     */
    public Object owner;
    /**
     * Per-type payload, for example the ServiceCallContext sent to the service in types 0 to 2,
     * the Context in type 8, and the Bitmap in types 9 and 10.
     */
    public Object extra;
    /**
     * Per-type target or result holder, for example the AtomicReference in type 1, a future in
     * type 4, the WorkRunner in types 5 and 6, and the PendingResult in type 8.
     */
    public Object data;

    /**
     * Leaves owner, extra and data null, so the caller must assign whichever ones run() reads for
     * this type before it runs.
     */
    public BackgroundTask(int type) {
        this.taskType = type;
    }

    /**
     * Builds a type 1 task: run() fills ref with the app instance id, or null, and then notifies
     * one thread waiting on ref.
     */
    public BackgroundTask(ServiceBinding2 binding, AtomicReference ref, ServiceCallContext context) {
        this.taskType = 1;
        this.data = ref;
        this.extra = context;
        this.owner = binding;
    }

    /**
     * Assigns in order owner, extra (payload) and data; the type decides how run() casts each of
     * them.
     */
    public BackgroundTask(Object owner, Object payload, Object data, int type) {
        this.taskType = type;
        this.owner = owner;
        this.extra = payload;
        this.data = data;
    }

    /**
     * Takes data first and owner second, unlike the four-argument form, so callers must keep the
     * argument order straight.
     */
    public BackgroundTask(Object dataValue, Object ownerValue, boolean flag, Object extraValue, int type) {
        this.taskType = type;
        this.data = dataValue;
        this.owner = ownerValue;
        this.extra = extraValue;
    }

    /**
     * Wraps this task in a ViewCallbacks with code 13 and enqueues it; for type 14 the owner must
     * be a TaskQueue.
     */
    private void attachCallbackOne() {
        ViewCallbacks callbacks = new ViewCallbacks(this, 13);
        ((TaskQueue) this.owner).enqueue(callbacks);
    }

    /**
     * Wraps this task in a TargetDispatcher with code 10 and enqueues it on the owner TaskQueue
     * (type 15).
     */
    private void attachCallbackTwo() {
        TargetDispatcher dispatcher = new TargetDispatcher(this, 10);
        ((TaskQueue) this.owner).enqueue(dispatcher);
    }

    /**
     * Passes the event name in extra and the HashMap in data to the owner's listener through c;
     * when no listener is set, the event is dropped without error.
     */
    private void reportEvent() {
        Pe_2 adManager = (Pe_2) ((AdEventBridge) this.owner).listener;
        if (adManager != null) {
            ((ga_2) adManager).c((String) this.extra, (HashMap) this.data);
        }
    }

    /**
     * Submits a MultiCallbackHandler around this task to the owner TaskScheduler (type 17).
     */
    private void attachPendingListener() {
        MultiCallbackHandler handler = new MultiCallbackHandler(this);
        ((TaskScheduler) this.owner).submit(handler);
    }

    /**
     * Submits a CallbackDispatcher with code 19 around this task to the owner TaskScheduler (type
     * 18).
     */
    private void attachWorkListener() {
        CallbackDispatcher dispatcher = new CallbackDispatcher(this, 19);
        ((TaskScheduler) this.owner).submit(dispatcher);
    }

    /**
     * Records in the extras Bundle whether the request's WebView accepts third-party cookies, then
     * loads a banner with those extras, with data as the load callback.
     */
    private void loadBannerAd() {
        CookieHelper host = AppContext.instance.cookieHelper;
        BannerSignalRequest request = (BannerSignalRequest) this.owner;
        Context context = request.context;
        // Calling getClass() acts as a null check: it throws NullPointerException before any work
        // if cookieHelper is unset.
        host.getClass();
        CookieManager cookieManager = CookieHelper.getCookieManager();
        // A missing CookieManager counts as not accepting, so the flag becomes false instead of
        // causing an exception.
        boolean thirdPartyEnabled = cookieManager != null && cookieManager.acceptThirdPartyCookies(request.webView);
        Bundle extras = (Bundle) this.extra;
        // Changes the caller's Bundle in place; that same Bundle is then attached to the request
        // builder.
        extras.putBoolean("accept_3p_cookie", thirdPartyEnabled);
        AdKind slot = AdKind.BANNER;
        AdRequest built = new AdRequest((AdRequest.Builder) new AdRequest.Builder(9).t(extras));
        DashSource.load(context, slot, built, (U7_2) this.data);
    }

    /**
     * Serves the pending request in data from a cached signal for its cookie state while the
     * signal is still fresh; otherwise it appends the request to the pending list for that state.
     */
    private void queueCookieCheck() {
        boolean allowThirdParty = false;
        // Cookie acceptance is checked only when extra is a WebView; any other extra, null
        // included, uses key false.
        if (extra instanceof WebView) {
            Context context = ((SignalCache) this.owner).context;
            AppContext.instance.cookieHelper.getClass();
            CookieManager manager = CookieHelper.getCookieManager();
            if (manager != null) {
                allowThirdParty = manager.acceptThirdPartyCookies((WebView) extra);
            }
        }
        SignalCache request = (SignalCache) this.owner;
        // Boxed so it can key both maps; true and false each get their own cache entry and pending
        // list.
        Boolean condition = allowThirdParty;
        CachedSignal cached = (CachedSignal) request.cachedByCookieState.get(condition);
        Pair pending = (Pair) this.data;
        if (cached != null) {
            AppContext.instance.clock.getClass();
            long now = System.currentTimeMillis();
            // The entry is fresh only while expiresAt is strictly later than now; for example
            // expiresAt 1000 and now 1000 counts as expired, so the request is queued.
            if (cached.expiresAt > now) {
                // Only this cache-hit path delivers, passing true; the queued path below delivers
                // nothing itself.
                request.deliver(cached, pending, true);
                return;
            }
        }
        HashMap byCondition = request.pendingByCookieState;
        List list = (List) byCondition.get(condition);
        // Creates the list the first time a cookie state is seen, so later requests with the same
        // state share it.
        if (list == null) {
            list = new ArrayList();
            byCondition.put(condition, list);
        }
        list.add(pending);
    }

    @Override
    public final void run() {
        // The try wraps the whole switch so that checked exceptions thrown in any branch reach the
        // catch at the end.
        try {
        // Each task type selects one piece of deferred work.
        switch (taskType) {
            // Reports a batch upload status to the bound service; if the service is not connected,
            // the update is logged and dropped.
            case 0:
                ServiceBinding2 bindingA = (ServiceBinding2) this.owner;
                ServiceCallContext sgtmContextA = (ServiceCallContext) this.extra;
                CellDecor decor = (CellDecor) this.data;
                PickerAdapter pickerA = bindingA.service;
                MeasurementCore coreA = (MeasurementCore) bindingA.core;
                if (pickerA == null) {
                    StoreAdapter logB = coreA.logger;
                    MeasurementCore.requireStarted(logB);
                    logB.errors.log("[sgtm] Discarding data. Failed to update batch upload status.");
                    return;
                }
                try {
                    pickerA.updateBatchStatus(sgtmContextA, decor);
                    // Reached only after a successful remote call; the disconnected and
                    // RemoteException paths skip it.
                    bindingA.onCallCompleted();
                    return;
                } catch (RemoteException remoteAb) {
                    StoreAdapter logC = coreA.logger;
                    MeasurementCore.requireStarted(logC);
                    // rowId goes into the error log so the failed batch can be identified.
                    Long rowId = decor.rowId;
                    logC.errors.logValues(rowId, remoteAb, "[sgtm] Failed to update batch upload status, rowId, exception");
                    return;
                }
            // Fetches the app instance id for a thread blocked on ref. The whole body holds ref's
            // monitor, which Object.notify requires.
            case 1:
                AtomicReference ref = (AtomicReference) this.data;
                synchronized (ref) {
                    try {
                        ServiceBinding2 bindingB = (ServiceBinding2) this.owner;
                        MeasurementCore coreB = (MeasurementCore) bindingB.core;
                        SessionTracker prefsA = coreB.sessionTracker;
                        MeasurementCore.requireInitialized(prefsA);
                        // With analytics storage consent denied, the in-memory and stored ids are
                        // both cleared and ref gets null, without contacting the service.
                        if (!prefsA.getConsentState().allows(ConsentPurpose.ANALYTICS_STORAGE)) {
                            StoreAdapter logD = coreB.logger;
                            MeasurementCore.requireStarted(logD);
                            logD.notices.log("Analytics storage consent denied; will not get app instance id");
                            TriggerManager triggersA = coreB.triggers;
                            MeasurementCore.requireReady(triggersA);
                            triggersA.appInstanceId.set(null);
                            SessionTracker prefsB = coreB.sessionTracker;
                            MeasurementCore.requireInitialized(prefsB);
                            prefsB.storedInstanceId.save(null);
                            ref.set(null);
                        } else {
                            PickerAdapter pickerB = bindingB.service;
                            if (pickerB == null) {
                                StoreAdapter logF = coreB.logger;
                                MeasurementCore.requireStarted(logF);
                                logF.errors.log("Failed to get app instance id");
                            } else {
                                ServiceCallContext appCtx = (ServiceCallContext) this.extra;
                                // ref is set before the null check, so a waiter sees the service's
                                // answer even when it is null; only a non-null id is copied into
                                // triggers and storage.
                                ref.set(pickerB.fetchAppInstanceId(appCtx));
                                String instanceId = (String) ref.get();
                                if (instanceId != null) {
                                    TriggerManager triggersB = coreB.triggers;
                                    MeasurementCore.requireReady(triggersB);
                                    triggersB.appInstanceId.set(instanceId);
                                    SessionTracker prefsC = coreB.sessionTracker;
                                    MeasurementCore.requireInitialized(prefsC);
                                    prefsC.storedInstanceId.save(instanceId);
                                }
                                bindingB.onCallCompleted();
                            }
                        }
                    } catch (RemoteException remoteE) {
                        ServiceBinding2 bindingC = (ServiceBinding2) this.owner;
                        MeasurementCore coreC = (MeasurementCore) bindingC.core;
                        StoreAdapter logE = coreC.logger;
                        MeasurementCore.requireStarted(logE);
                        logE.errors.logValue(remoteE, "Failed to get app instance id");
                    } finally {
                        // Runs on every exit, consent denial and RemoteException included, so a
                        // waiting thread is woken; notify wakes only one waiter.
                        ref.notify();
                    }
                    return;
                }
            // Same id lookup as type 1, but with no shared reference: the result is pushed to the
            // bundle sink together with data.
            case 2:
                ServiceBinding2 bindingD = (ServiceBinding2) this.owner;
                com.google.android.gms.internal.measurement.M_2 msgObj = (com.google.android.gms.internal.measurement.M_2) this.data;
                // Stays null unless the service returns an id. So the sink gets null on consent
                // denial, a missing service, or a remote failure before assignment.
                String msgStr = null;
                MeasurementCore coreD = (MeasurementCore) bindingD.core;
                try {
                    SessionTracker prefsD = coreD.sessionTracker;
                    MeasurementCore.requireInitialized(prefsD);
                    boolean storageConsent = prefsD.getConsentState().allows(ConsentPurpose.ANALYTICS_STORAGE);
                    StoreAdapter logG = coreD.logger;
                    if (!storageConsent) {
                        MeasurementCore.requireStarted(logG);
                        logG.notices.log("Analytics storage consent denied; will not get app instance id");
                        TriggerManager triggersC = coreD.triggers;
                        MeasurementCore.requireReady(triggersC);
                        triggersC.appInstanceId.set(null);
                        SessionTracker prefsE = coreD.sessionTracker;
                        MeasurementCore.requireInitialized(prefsE);
                        prefsE.storedInstanceId.save(null);
                    } else {
                        PickerAdapter pickerC = bindingD.service;
                        if (pickerC != null) {
                            ServiceCallContext appCtxB = (ServiceCallContext) this.extra;
                            msgStr = pickerC.fetchAppInstanceId(appCtxB);
                            if (msgStr != null) {
                                TriggerManager triggersD = coreD.triggers;
                                MeasurementCore.requireReady(triggersD);
                                triggersD.appInstanceId.set(msgStr);
                                SessionTracker prefsF = coreD.sessionTracker;
                                MeasurementCore.requireInitialized(prefsF);
                                prefsF.storedInstanceId.save(msgStr);
                            }
                            bindingD.onCallCompleted();
                        } else {
                            MeasurementCore.requireStarted(logG);
                            logG.errors.log("Failed to get app instance id");
                        }
                    }
                } catch (RemoteException remoteErrC) {
                    StoreAdapter logH = coreD.logger;
                    MeasurementCore.requireStarted(logH);
                    logH.errors.logValue(remoteErrC, "Failed to get app instance id");
                } finally {
                    // The finally block sends msgStr on each exit path, so data is answered even
                    // after failures.
                    BundleSink sinkA = coreD.bundleSink;
                    MeasurementCore.requireInitialized(sinkA);
                    sinkA.sendAppInstanceId(msgStr, msgObj);
                }
                break;
            // Finishes a measurement upload job: it logs, then reports the JobParameters in data
            // as finished through the dispatcher's delegate, which must implement
            // JobFinishCallback.
            case 3:
                StoreAdapter logI = (StoreAdapter) this.extra;
                logI.details.log("AppMeasurementJobService processed last upload request.");
                ActionDispatcher dispatcher = (ActionDispatcher) this.owner;
                JobFinishCallback objA = (JobFinishCallback) ((Service) dispatcher.delegate);
                JobParameters params = (JobParameters) this.data;
                objA.onJobFinished(params);
                break;
            // Blocks until the future in data completes, then reports the work id in extra and the
            // boolean outcome to the completion handler in owner.
            case 4:
                boolean outcome = true;
                try {
                    ResultFuture futB = (ResultFuture) this.data;
                    outcome = (Boolean) futB.get();
                } catch (InterruptedException intEx) {
                } catch (ExecutionException execEx) {
                }
                WorkCompletionHandler completionHandler = (WorkCompletionHandler) this.owner;
                String workId = (String) this.extra;
                completionHandler.onWorkFinished(workId, outcome);
                break;
            // Starts the worker only after the prerequisite future in owner completes, and links
            // the outer future in extra to the worker's start future.
            case 5:
                ResultFuture future = (ResultFuture) this.extra;
                WorkRunner task = (WorkRunner) this.data;
                try {
                    ResultFuture prereqFuture = (ResultFuture) this.owner;
                    // Blocks until the prerequisite finishes; if it failed or was cancelled, get
                    // throws and the outer future fails without starting the worker.
                    prereqFuture.get();
                    String tag = WorkRunner.TAG;
                    WorkLogger logger = WorkLogger.get();
                    String msg = "Starting work for " + task.spec.workerClassName;
                    logger.debug(tag, msg);
                    // startFuture is kept on the runner as well as handed to the outer future.
                    task.startFuture = task.worker.startWork();
                    future.complete(task.startFuture);
                } catch (Throwable excB) {
                    future.fail(excB);
                }
                break;
            // Collects the worker's result from the future in owner; extra is the label used in
            // log messages.
            case 6:
                String callLabel = (String) this.extra;
                WorkRunner invoker = (WorkRunner) this.data;
                try {
                    ResultFuture resultFuture = (ResultFuture) this.owner;
                    WorkResult workerResult = (WorkResult) resultFuture.get();
                    // A null result leaves invoker.result unchanged and is only logged as an
                    // error.
                    if (workerResult == null) {
                        WorkLogger log = WorkLogger.get();
                        String tagName = WorkRunner.TAG;
                        String msgB = invoker.spec.workerClassName + " returned a null result. Treating it as a failure.";
                        log.error(tagName, msgB);
                    } else {
                        WorkLogger log = WorkLogger.get();
                        String tagName = WorkRunner.TAG;
                        String fmt = String.format("%s returned a %s result.", invoker.spec.workerClassName, workerResult);
                        log.debug(tagName, fmt);
                        invoker.result = workerResult;
                    }
                } catch (CancellationException cancelledEx) {
                    WorkLogger log = WorkLogger.get();
                    String tagName = WorkRunner.TAG;
                    log.warning(tagName, callLabel + " was cancelled", cancelledEx);
                } catch (InterruptedException | ExecutionException errEx) {
                    WorkLogger log2 = WorkLogger.get();
                    String tagName = WorkRunner.TAG;
                    log2.error(tagName, callLabel + " failed because it threw an exception/error", errEx);
                } finally {
                    // finishWork runs after every outcome: a result, null, cancellation or an
                    // exception.
                    invoker.finishWork();
                }
                break;
            // Replays lifecycle callbacks on the manager in owner up to the recorded state, in the
            // order create, start, resume, stop, destroy. For example state 1 gives only onCreate,
            // state 3 adds onStart and onResume, and state 5 gives all five; state 0 gives none.
            case 7:
                LifecycleSnapshot holder = (LifecycleSnapshot) this.data;
                int state = holder.state;
                com.google.android.gms.common.api.internal.f_2 manager = (com.google.android.gms.common.api.internal.f_2) this.owner;
                if (state > 0) {
                    Bundle bundle = (Bundle) holder.savedState;
                    Bundle initArgs = null;
                    if (bundle != null) {
                        // onCreate gets the nested Bundle stored under the key in extra, or null
                        // when there is no saved state.
                        initArgs = bundle.getBundle((String) this.extra);
                    }
                    manager.onCreate(initArgs);
                }
                // state is re-read before each step, so a change made during an earlier callback
                // affects the later checks.
                int state2 = holder.state;
                if (state2 >= 2) {
                    manager.onStart();
                }
                int state3 = holder.state;
                if (state3 >= 3) {
                    manager.onResume();
                }
                int state4 = holder.state;
                if (state4 >= 4) {
                    manager.onStop();
                }
                int state5 = holder.state;
                if (state5 >= 5) {
                    manager.onDestroy();
                    break;
                }
                break;
            // Applies a broadcast's proxy settings: each of four extras, false when absent,
            // enables or disables its matching constraint proxy component.
            case 8:
                BroadcastReceiver.PendingResult result = (BroadcastReceiver.PendingResult) this.data;
                Context context = (Context) this.extra;
                Intent incoming = (Intent) this.owner;
                try {
                    String extraKey = "KEY_BATTERY_NOT_LOW_PROXY_ENABLED";
                    boolean batteryFlag = incoming.getBooleanExtra(extraKey, false);
                    String extraKey2 = "KEY_BATTERY_CHARGING_PROXY_ENABLED";
                    boolean chargingFlag = incoming.getBooleanExtra(extraKey2, false);
                    String extraKey3 = "KEY_STORAGE_NOT_LOW_PROXY_ENABLED";
                    boolean storageFlag = incoming.getBooleanExtra(extraKey3, false);
                    String extraKey4 = "KEY_NETWORK_STATE_PROXY_ENABLED";
                    boolean networkFlag = incoming.getBooleanExtra(extraKey4, false);
                    WorkLogger generalLog = WorkLogger.get();
                    String tagA = ConstraintProxyUpdateReceiver.a;
                    String msgC = "Updating proxies: BatteryNotLowProxy enabled (" + batteryFlag
                            + "), BatteryChargingProxy enabled (" + chargingFlag
                            + "), StorageNotLowProxy (" + storageFlag
                            + "), NetworkStateProxy enabled (" + networkFlag + ")";
                    generalLog.debug(tagA, msgC);
                    Class batteryCls = ConstraintProxy$BatteryNotLowProxy.class;
                    ComponentToggler.setEnabled(context, batteryCls, batteryFlag);
                    Class chargingCls = ConstraintProxy$BatteryChargingProxy.class;
                    ComponentToggler.setEnabled(context, chargingCls, chargingFlag);
                    Class storageCls = ConstraintProxy$StorageNotLowProxy.class;
                    ComponentToggler.setEnabled(context, storageCls, storageFlag);
                    Class networkCls = ConstraintProxy$NetworkStateProxy.class;
                    ComponentToggler.setEnabled(context, networkCls, networkFlag);
                } finally {
                    // finish() sits in finally so the pending broadcast result is released even if
                    // logging or toggling throws.
                    result.finish();
                }
                break;
            // Saves the Bitmap in extra as PNG to the private app file named by owner, then
            // recycles the bitmap.
            case 9:
                String fileName = (String) this.owner;
                Bitmap bitmapBg = (Bitmap) this.extra;
                EditorState holder2 = (EditorState) this.data;
                try {
                    // Mode 0 is Context.MODE_PRIVATE, which overwrites an existing file of the
                    // same name.
                    int outPerms = 0;
                    try (FileOutputStream outputStream = holder2.context.openFileOutput(fileName, outPerms)) {
                        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                        // PNG is lossless, so this quality value does not change the output.
                        int quality = 100;
                        bitmapBg.compress(format, quality, outputStream);
                        // Recycled inside the try, so callers must not draw or reuse this bitmap
                        // afterwards.
                        bitmapBg.recycle();
                        outputStream.close();
                    }
                    int idx = holder2.selectedIndex;
                    int sentinel = -1;
                    // With index -1, the file just written is deleted again.
                    if (idx == sentinel) {
                        holder2.context.deleteFile(fileName);
                    }
                } catch (Exception exa) {
                    String tagError = "My";
                    StringBuilder sb = new StringBuilder("Error (save Bitmap): ");
                    sb.append(exa.getMessage());
                    Log.d(tagError, sb.toString());
                }
                break;
            // The same save as type 9 but for an activity: the bitmap is recycled only after the
            // stream closes, and no file is deleted.
            case 10:
                Bitmap bitmapSrc = (Bitmap) this.extra;
                BodyActivity activity = (BodyActivity) this.data;
                String path = (String) this.owner;
                try {
                    int openMode = 0;
                    try (FileOutputStream out = activity.openFileOutput(path, openMode)) {
                        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                        int quality = 100;
                        bitmapSrc.compress(format, quality, out);
                        out.close();
                    }
                    bitmapSrc.recycle();
                } catch (Exception exb) {
                    String tagErr = "My";
                    StringBuilder sb = new StringBuilder("Error (save Bitmap): ");
                    sb.append(exb.getMessage());
                    Log.d(tagErr, sb.toString());
                }
                break;
            // Starts tracking the work spec whose id is in extra, but only when it exists and has
            // constraints; missing or unconstrained specs are ignored.
            case 11:
                WorkItem workSpecA = ((WorkDatabase) this.owner).n().j((String) this.extra);
                if (workSpecA != null && workSpecA.isConstrained()) {
                    Object lock = ((WorkTracker) this.data).lock;
                    // The map, the list and the constraint update change together under the
                    // tracker's lock, so code that takes the same lock sees them change as one
                    // step.
                    synchronized (lock) {
                        String tag = (String) this.extra;
                        ((WorkTracker) this.data).specsById.put(tag, workSpecA);
                        ((WorkTracker) this.data).trackedSpecs.add(workSpecA);
                        WorkTracker tracker = (WorkTracker) this.data;
                        // Constraints are replaced with the whole tracked list, not only the newly
                        // added spec.
                        tracker.constraints.replace(tracker.trackedSpecs);
                    }
                }
                break;
            // Animates the header in extra one frame at a time from the scroller of the behavior
            // in data; does nothing if the header or scroller is null.
            case 12:
                View header = (View) this.extra;
                if (header != null) {
                    HeaderScrollBehavior offsetHelper = (HeaderScrollBehavior) this.data;
                    OverScroller scroller = offsetHelper.scroller;
                    if (scroller != null) {
                        // computeScrollOffset advances the scroller and returns false once the
                        // scroll or fling has finished.
                        boolean running = scroller.computeScrollOffset();
                        View parent = (View) this.owner;
                        if (running) {
                            int currentY = offsetHelper.scroller.getCurrY();
                            offsetHelper.applyTopOffset((CoordinatorLayout) parent, header, currentY);
                            // Reposts this same task for the next animation frame, so the loop
                            // keeps going until the scroller finishes.
                            header.postOnAnimation(this);
                        } else {
                            // Once scrolling ends, the header must be an AppBarLayout and the
                            // behavior an AppBarLayout.BaseBehavior, or these casts fail.
                            AppBarLayout appBarLayout = (AppBarLayout) header;
                            AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) offsetHelper;
                            CoordinatorLayout snapLayer = (CoordinatorLayout) parent;
                            behavior.G(snapLayer, appBarLayout);
                            if (appBarLayout.k) {
                                CoordinatorLayout coord = (CoordinatorLayout) parent;
                                int dragged = AppBarLayout.BaseBehavior.D(coord);
                                int snapPoint = appBarLayout.f(dragged);
                                appBarLayout.e(snapPoint);
                            }
                        }
                    }
                }
                break;
            // Launches the spec id in extra with the runtime info in data through the launcher's
            // processor.
            case 13:
                WorkLauncher controller = (WorkLauncher) this.owner;
                RuntimeInfo runtimeInfo = (RuntimeInfo) this.data;
                String specId = (String) this.extra;
                controller.processor.launch(specId, runtimeInfo);
                break;
            // Types 14 to 20 run the private helpers above, each reading owner, extra and data in
            // its own way.
            case 14:
                attachCallbackOne();
                break;
            case 15:
                attachCallbackTwo();
                break;
            case 16:
                reportEvent();
                break;
            case 17:
                attachPendingListener();
                break;
            case 18:
                attachWorkListener();
                break;
            case 19:
                loadBannerAd();
                break;
            case 20:
                queueCookieCheck();
                break;
            // Any other type, negative or above 20, merges an action name and key-value pairs into
            // a copy of the owner's map a, then passes the copy to b with false.
            default:
                ll dataLayer = (ll) this.owner;
                dataLayer.getClass();
                // Copying leaves a unchanged by the puts below; ConcurrentHashMap rejects null
                // keys and values, which the emptiness checks keep out.
                ConcurrentHashMap evaluator = new ConcurrentHashMap(dataLayer.a);
                String name = (String) this.extra;
                String actionKey = "action";
                if (!TextUtils.isEmpty(actionKey)) {
                    // action is set only for a non-empty name, replacing any action value copied
                    // from a.
                    if (!TextUtils.isEmpty(name)) {
                        evaluator.put(actionKey, name);
                    }
                }
                int loopIndex = 0;
                while (true) {
                    Pair[] properties = (Pair[]) this.data;
                    int count = properties.length;
                    if (loopIndex >= count) {
                        break;
                    }
                    String key = (String) properties[loopIndex].first;
                    String value = (String) properties[loopIndex].second;
                    // Pairs with an empty or null key or value are skipped. For example (k,v),
                    // (empty,x), (m,empty) adds only k=v, and a later pair replaces an earlier
                    // entry with the same key, action included.
                    if (TextUtils.isEmpty(key)) {
                        loopIndex = loopIndex + 1;
                        continue;
                    } else if (TextUtils.isEmpty(value)) {
                        loopIndex = loopIndex + 1;
                        continue;
                    } else {
                        evaluator.put(key, value);
                    }
                    loopIndex = loopIndex + 1;
                }
                dataLayer.b(evaluator, false);
                break;
        }
        } catch (Throwable throwable) {
            // The generic helper lets checked throwables leave run() unwrapped; the throw keyword
            // only tells the compiler this path ends, since rethrow never returns.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
