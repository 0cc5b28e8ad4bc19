/*
 * Runs one of many unrelated background jobs, chosen by an integer task id, on whatever thread
 * executes it as a Runnable. Each job reads its inputs from four untyped slots (arg0, arg1, arg2,
 * owner), so whoever builds a runner must store objects of exactly the types the matching branch
 * of run casts to. Otherwise a ClassCastException is thrown when the job runs. The jobs cover ad
 * loading, cache and bitmap writes, audio release, a local event-query database and measurement
 * service calls. Several create further TaskRunner or EventTask instances and hand them to a
 * service binding or handler, so one job can schedule the next. Jobs share state through locked
 * objects: an AtomicReference a caller can wait on, a CountDownLatch, a task queue and a static
 * release counter.
 */
package app.task;

import callbacks.AdLoadCallback;

import session.AdLoadListener;
import session.AdSessionContext;

import playservices.PlayServices;

import loader.AdLoadDispatcher;
import loader.AdLoader;
import loader.AdLoaderState;
import loader.AdRequestOptions;
import loader.EventTask;
import loader.LoaderHolder;
import loader.LoaderStatus;
import loader.PendingTask;
import loader.TaskQueue;

import analytics.AnalyticsEventUtil;

import logging.Logger2;

import observer.ObserverUtil;

import animation.AnimationState;

import views.ViewAnimator;
import views.ViewTransition;

import bridge.BridgeCallback;

import app.editor.callbacks.ConfigProvider;

import batch.BatchCallback;

import ads.webview.BridgeLayout;
import ads.webview.ColumnInfo;
import ads.webview.EventBatch;
import ads.webview.EventBatchList;
import ads.webview.EventBatchResult;
import ads.webview.EventDatabase;
import ads.webview.JsonMap;
import ads.webview.NamedCallback;
import ads.webview.OmidHolder;
import ads.webview.OmidManagerHolder;
import ads.webview.OmidSession;
import ads.webview.QueryRegistry;
import ads.webview.SessionListener;
import ads.webview.TextHelpers;

import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import app.core.MeasurementComponent;

import events.DefaultParamsEvent;

import app.measurement.core.AppLogger;
import app.measurement.core.AppMeasurementCore;
import app.measurement.core.BundleEvent;
import app.measurement.core.BundleSerializer;
import app.measurement.core.BundleSink;
import app.measurement.core.ClientInfo;
import app.measurement.core.DispatchTask;
import app.measurement.core.ErrorContext;
import app.measurement.core.EventDatabaseHelper;
import app.measurement.core.Flags;
import app.measurement.core.MeasurementService;
import measurement.QueuedBatch;
import app.measurement.core.RemoteUploader;
import app.measurement.core.ServiceBinding2;
import app.measurement.core.ServiceBridge;
import app.measurement.core.ServiceCallContext;
import app.measurement.core.ServiceProvider;
import app.measurement.core.TriggerManager;
import app.measurement.core.TriggerUriCallback;
import app.measurement.core.UploadBatch;
import app.measurement.core.UploadCallback;
import app.measurement.core.UploadRequest;
import app.measurement.core.UploadResult;

import com.adjust.sdk.InstallReferrer;
import com.adjust.sdk.InstallReferrerReadListener;
import com.adjust.sdk.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd$AppOpenAdLoadCallback;
import com.google.android.gms.internal.ads.CF;
import com.google.android.gms.internal.ads.Gq;
import com.google.android.gms.internal.ads.H5_2;
import com.google.android.gms.internal.ads.Rn;
import com.google.android.gms.internal.ads.Tc_2;
import com.google.android.gms.internal.ads.Um;
import com.google.android.gms.internal.ads.Zc_2;
import com.google.android.gms.internal.ads.bc_2;
import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.ec_2;
import com.google.android.gms.internal.ads.fa_2;
import com.google.android.gms.internal.ads.p2_2;
import com.google.android.gms.internal.ads.pF;
import com.google.android.gms.internal.ads.rr;
import com.google.android.gms.internal.ads.s6_2;
import com.google.android.gms.internal.ads.u6_2;
import com.google.android.gms.internal.ads.v6_2;
import com.google.android.gms.internal.ads.w6_2;
import com.google.android.gms.internal.ads.x6_2;
import com.google.android.gms.internal.ads.y6_2;
import com.google.android.gms.internal.ads.z6_2;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.measurement.C1_2;
import com.google.android.gms.internal.measurement.M_2;
import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.b2_2;
import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.l2_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import imagecache.AdCacheEntry;
import imagecache.AdCacheTarget;
import imagecache.ImageCache;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import adconfig.AdSlotConfig;

import org.json.JSONException;

import errors.ErrorLogger;

import state.ErrorReporter;

import results.ResultHolder;

import listeners.AdListener;

import actions.EditorActionListener;

/**
 * Instances never change after construction, and run dispatches on taskId. Ids 17, 19, 21, 22 and
 * 24 to 28 delegate to the private helpers below; the other ids are handled inline in the switch.
 */
public final class TaskRunner implements Runnable {

    /**
     * Selects the branch of run. The EventDatabase constructor always sets it to 11.
     */
    public final int taskId;

    /**
     * The slots are typed Object so one class can carry any job, and what they mean depends
     * entirely on taskId. For id 11, for example, arg0 is the Context, arg1 the JsonMap, arg2 the
     * BatchCallback and owner the EventDatabase.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    /**
     * owner usually holds the object the job acts on or reports to, such as a dispatcher,
     * database, latch or callback. For id 13 it carries a ServiceCallContext, and for id 16 a
     * Bundle.
     */
    public final Object owner;

    /**
     * Stores the slots in argument order, with owner last.
     */
    public TaskRunner(Object arg0, Object arg1, Object arg2, Object owner,
            int taskId) {
        this.taskId = taskId;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.owner = owner;
    }

    /**
     * Takes owner first but fills the same fields. The boolean is never read; it exists only so
     * this signature differs from the first constructor, which also takes four Objects and an int
     * and could not otherwise coexist. Case 14 uses this form: new TaskRunner(serviceBinding,
     * bundleEvent, origin, receiver, 19, false) puts the binding in owner and the receiver in
     * arg2, exactly what sendEventToBundle reads.
     */
    public TaskRunner(Object owner, Object arg0, Object arg1, Object arg2,
            int taskId, boolean flag) {
        this.taskId = taskId;
        this.owner = owner;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Builds the id 11 job, which loads the event-query database from a JSON description. The slot
     * mapping matches the reads in case 11 of run.
     */
    public TaskRunner(EventDatabase database, JsonMap json, BatchCallback callback,
            Context context) {
        this.taskId = 11;
        this.owner = database;
        this.arg1 = json;
        this.arg2 = callback;
        this.arg0 = context;
    }

    /**
     * Asks the remote uploader for queued upload batches (id 17). The whole call holds the monitor
     * of the AtomicReference in arg1, and UploadCallback receives that same reference so the reply
     * can be delivered through it.
     */
    private final void getUploadBatches() {
        ServiceBinding2 serviceBinding = (ServiceBinding2) this.arg0;
        AtomicReference atomicReference = (AtomicReference) this.arg1;
        ServiceCallContext serviceCallContext = (ServiceCallContext) this.arg2;
        UploadRequest uploadRequest = (UploadRequest) this.owner;

        // Holding this monitor is required for the notifyAll below; without it that call throws
        // IllegalMonitorStateException.
        synchronized (atomicReference) {
            try {
                RemoteUploader remoteUploader = serviceBinding.service;

                // A missing connection is only logged, and the request is dropped without
                // contacting the service.
                if (remoteUploader == null) {
                    AppLogger appLogger = ((AppMeasurementCore) serviceBinding.core).logger;
                    AppMeasurementCore.ensureInitialized(appLogger);
                    appLogger.error.logMessage("[sgtm] Failed to get upload batches; not connected to service");
                } else {
                    // markServiceUsed runs only after the remote call returns without throwing.
                    remoteUploader.getUploadBatches(serviceCallContext, uploadRequest, new UploadCallback(serviceBinding, atomicReference));
                    serviceBinding.markServiceUsed();
                }
            } catch (RemoteException remoteException) {
                AppLogger appLogger2 = ((AppMeasurementCore) serviceBinding.core).logger;
                AppMeasurementCore.ensureInitialized(appLogger2);
                appLogger2.error.logWithArg(remoteException, "[sgtm] Failed to get upload batches; remote exception");
                // After a remote failure no reply will be delivered, so threads waiting on the
                // reference are woken here. The reference value itself is left unchanged.
                atomicReference.notifyAll();
            }
        }
    }

    /**
     * Sends one event to the measurement service to be bundled (id 19) and forwards the outcome to
     * the receiver in arg2. bundleBytes stays null when no service is connected or the remote call
     * throws.
     */
    private final void sendEventToBundle() {
        M_2 receiver = (M_2) this.arg2;
        ServiceBinding2 serviceBinding = (ServiceBinding2) this.owner;
        AppMeasurementCore core = (AppMeasurementCore) serviceBinding.core;
        byte[] bundleBytes = null;

        try {
            try {
                RemoteUploader remoteUploader = serviceBinding.service;

                if (remoteUploader != null) {
                    bundleBytes = remoteUploader.requestBundle((BundleEvent) this.arg0, (String) this.arg1);
                    serviceBinding.markServiceUsed();
                } else {
                    AppLogger appLogger = core.logger;
                    AppMeasurementCore.ensureInitialized(appLogger);
                    appLogger.error.logMessage("Discarding data. Failed to send event to service to bundle");
                }
            } catch (RemoteException remoteException) {
                AppLogger appLogger3 = core.logger;
                AppMeasurementCore.ensureInitialized(appLogger3);
                appLogger3.error.logWithArg(remoteException, "Failed to send event to the service to bundle");
            }
        } finally {
            // Runs on success and on both failure paths, so once the try is entered the receiver
            // always gets a call. A null array marks failure.
            BundleSink bundleSink = core.bundleSink;
            AppMeasurementCore.ensureRegistered(bundleSink);
            bundleSink.sendBytes(receiver, bundleBytes);
        }
    }

    /**
     * Invokes arg1's Method reflectively on arg0 through the install-referrer object in owner (id
     * 21), with arg2 as the argument array. Anything thrown, including errors and a bad cast of
     * the slots, becomes one failure message built from the throwable's message and canonical
     * class name. That message goes to the referrer callback's onFail, so nothing escapes run.
     */
    private final void invokeReflective() {
        InstallReferrer installReferrer = (InstallReferrer) this.owner;
        try {
            installReferrer.invokeI(this.arg0, (Method) this.arg1, (Object[]) this.arg2);
        } catch (Throwable th) {
            InstallReferrerReadListener installReferrerReadListener = installReferrer.referrerCallback;
            installReferrerReadListener.onFail(
                Util.formatString("invoke error (%s) thrown by (%s)", th.getMessage(), th.getClass().getCanonicalName())
            );
        }
    }

    /**
     * Fetches a cache entry over a Parcel-based service call (id 22) and hands the callback in
     * owner either an exception through c or a z6_2 through b. Every failure path also releases
     * cacheClient.d: an entry without contents, an empty stream, an IOException or a
     * RemoteException.
     */
    private final void loadCacheEntry() {
        bc_2 cacheClient = (bc_2) this.arg0;
        u6_2 cacheConnection = (u6_2) this.arg1;
        x6_2 resultCallback = (x6_2) this.owner;
        try {
            w6_2 cacheService = (w6_2) cacheConnection.q();
            boolean useSecondaryCall = cacheConnection.w();
            v6_2 cacheRequest = (v6_2) this.arg2;
            s6_2 cacheEntry;
            // The transaction code is 2 when cacheConnection.w() is true and 1 otherwise. Both
            // branches build the request and read the reply the same way, and each reply Parcel is
            // recycled once the entry has been read from it.
            if (useSecondaryCall) {
                Parcel request = cacheService.Z0();
                H5_2.c(request, cacheRequest);
                Parcel reply = cacheService.t2(2, request);
                cacheEntry = (s6_2) H5_2.a(reply, s6_2.CREATOR);
                reply.recycle();
            } else {
                Parcel request2 = cacheService.Z0();
                H5_2.c(request2, cacheRequest);
                Parcel reply2 = cacheService.t2(1, request2);
                cacheEntry = (s6_2) H5_2.a(reply2, s6_2.CREATOR);
                reply2.recycle();
            }
            // An entry whose b() is false is passed on as a RuntimeException, and the method
            // returns before any stream is opened.
            if (!cacheEntry.b()) {
                resultCallback.c(new RuntimeException("No entry contents."));
                ObserverUtil.release((ObserverUtil) cacheClient.d);
                return;
            }
            y6_2 entryStream = new y6_2(cacheClient, cacheEntry.a());
            // Reading one byte confirms the stream is not empty before it is handed over. A value
            // of -1 means end of stream; it becomes an IOException, which the catch below handles
            // like a service failure.
            int firstByte = entryStream.read();
            if (firstByte == -1) {
                throw new IOException("Unable to read from cache.");
            }
            // The byte is pushed back so the consumer of the stream still reads the content from
            // its first byte.
            entryStream.unread(firstByte);
            boolean entryFlag;
            // Fields b and d are each read while holding the entry's own monitor, so these reads
            // synchronize with any code that writes them under the same lock.
            synchronized (cacheEntry) {
                entryFlag = cacheEntry.b;
            }
            boolean entryState = cacheEntry.e();
            long entryValue;
            synchronized (cacheEntry) {
                entryValue = cacheEntry.d;
            }
            resultCallback.b(new z6_2(entryStream, entryFlag, entryState, entryValue, cacheEntry.d()));
        } catch (IOException | RemoteException e) {
            ErrorLogger.logError("Unable to obtain a cache service instance.", e);
            resultCallback.c(e);
            ObserverUtil.release((ObserverUtil) cacheClient.d);
        }
    }

    /**
     * Flushes and releases an AudioTrack (id 24). The finally block runs even if flush or release
     * throws: it posts an Um job for the listener to its handler, then decrements the shared count
     * of pending releases.
     */
    private final void releaseAudioTrack() {
        AudioTrack audioTrack = (AudioTrack) this.arg0;
        rr listener = (rr) this.arg1;
        Handler handler = (Handler) this.arg2;
        pF config = (pF) this.owner;
        try {
            audioTrack.flush();
            audioTrack.release();
        } finally {
            if (listener != null) {
                // The job is posted only when a listener exists and the handler's looper thread is
                // still alive. The handler is dereferenced only when the listener is non-null.
                if (handler.getLooper().getThread().isAlive()) {
                    handler.post(new Um(25, listener, config));
                }
            }
            // The shared release executor is shut down once the last pending release is done
            synchronized (CF.c0) {
                // Example: with two releases pending, e0 goes from 2 to 1 here and d0 is left
                // running. The next release takes e0 to 0, shuts d0 down and sets it to null.
                if (--CF.e0 == 0) {
                    CF.d0.shutdown();
                    CF.d0 = null;
                }
            }
        }
    }

    /**
     * Writes arg1's Bitmap as a PNG to the app-private file named by arg0 (id 25), replacing any
     * earlier file of that name. It then posts DispatchTask 16 to the handler in arg2, whether or
     * not the write succeeded.
     */
    private final void saveBitmapToFile() {
        String fileName = (String) this.arg0;
        AdCacheEntry adCacheEntry = (AdCacheEntry) this.owner;

        try {
            // try-with-resources closes the stream before the status check, so the file is fully
            // written and closed before it may be deleted below.
            try (FileOutputStream stream = adCacheEntry.context.openFileOutput(fileName, 0)) {
                ((Bitmap) this.arg1).compress(Bitmap.CompressFormat.PNG, 100, stream);
            }

            // If the owner's status is -1 once the write finishes, the saved file is removed
            // again. The dispatch below still runs.
            if (adCacheEntry.status == -1) {
                adCacheEntry.context.deleteFile(fileName);
            }
        } catch (Exception e) {
            // Any failure is only logged under the tag "My", whether it comes from opening the
            // file, compressing or deleting.
            Log.d("My", "Error (save Bitmap): " + e.getMessage());
        }

        DispatchTask task = new DispatchTask(this, 16);
        Handler handler = (Handler) this.arg2;
        handler.post(task);
    }

    /**
     * Same flow as saveBitmapToFile, but for an AdCacheTarget owner (id 26), ending with
     * DispatchTask 17.
     */
    private final void saveBitmapForTarget() {
        String fileName = (String) this.arg0;
        AdCacheTarget adCacheTarget = (AdCacheTarget) this.owner;

        try {
            try (FileOutputStream stream = adCacheTarget.context.openFileOutput(fileName, 0)) {
                ((Bitmap) this.arg1).compress(Bitmap.CompressFormat.PNG, 100, stream);
            }

            if (adCacheTarget.status == -1) {
                adCacheTarget.context.deleteFile(fileName);
            }
        } catch (Exception e) {
            Log.d("My", "Error (save Bitmap): " + e.getMessage());
        }

        DispatchTask task = new DispatchTask(this, 17);
        Handler handler = (Handler) this.arg2;
        handler.post(task);
    }

    /**
     * Same flow again, for an ImageCache owner (id 27), ending with DispatchTask 19.
     */
    private final void saveBitmapForAd() {
        String fileName = (String) this.arg0;
        ImageCache imageCache = (ImageCache) this.owner;

        try {
            try (FileOutputStream stream = imageCache.context.openFileOutput(fileName, 0)) {
                ((Bitmap) this.arg1).compress(Bitmap.CompressFormat.PNG, 100, stream);
            }

            if (imageCache.status == -1) {
                imageCache.context.deleteFile(fileName);
            }
        } catch (Exception e) {
            Log.d("My", "Error (save Bitmap): " + e.getMessage());
        }

        DispatchTask task = new DispatchTask(this, 19);
        Handler handler = (Handler) this.arg2;
        handler.post(task);
    }

    /**
     * Id 28. arg2 is cast to AdManagerAdRequest before the try, so a plain AdRequest in that slot
     * throws ClassCastException out of run. Only an IllegalStateException from the load is caught;
     * it is passed with the label "AdManagerInterstitialAd.load" to ec_2.a(context).c.
     */
    private final void loadAdManagerInterstitial() {
        Context context = (Context) this.arg0;
        String adUnitId = (String) this.arg1;
        AdRequest adRequest = (AdManagerAdRequest) this.arg2;
        AdLoadCallback loadAdCallback = (AdLoadCallback) this.owner;

        try {
            new fa_2(context, adUnitId).f(adRequest.a, loadAdCallback);
        } catch (IllegalStateException e) {
            ec_2.a(context).c("AdManagerInterstitialAd.load", e);
        }
    }

    /**
     * Each case returns right after its work, so no case falls through into the next.
     */
    @Override
    public final void run() {
        switch (this.taskId) {
            // Builds a bc_2 from the context, listener and the request's a field, then calls D
            // with the callback in owner. Unlike the other load cases, nothing thrown here is
            // caught.
            case 0: {
                AdRequest adRequest = (AdRequest) this.arg2;
                AdListener adListener = (AdListener) this.arg1;
                Context context = (Context) this.arg0;
                AdSlotConfig adSlotConfig = adRequest.a;
                new bc_2(context, adListener, adSlotConfig, 0).D((AdRequestCallback) this.owner);
                return;
            }
            // Cases 1 and 2 make the same Tc_2 call. They differ only in the request type arg2
            // must hold (AdManagerAdRequest or AdRequest) and in the label passed on with an
            // IllegalStateException.
            case 1: {
                Context context = (Context) this.arg0;
                String adUnitId = (String) this.arg1;
                AdRequest adRequest = (AdManagerAdRequest) this.arg2;
                AdLoadCallback loadAdCallback = (AdLoadCallback) this.owner;
                try {
                    new Tc_2(context, adUnitId).e(adRequest.a, loadAdCallback);
                    return;
                } catch (IllegalStateException e) {
                    ec_2.a(context).c("RewardedAd.loadAdManager", e);
                    return;
                }
            }
            case 2: {
                Context context2 = (Context) this.arg0;
                String adUnitId2 = (String) this.arg1;
                AdRequest adRequest2 = (AdRequest) this.arg2;
                AdLoadCallback loadAdCallback2 = (AdLoadCallback) this.owner;
                try {
                    new Tc_2(context2, adUnitId2).e(adRequest2.a, loadAdCallback2);
                    return;
                } catch (IllegalStateException e) {
                    ec_2.a(context2).c("RewardedAd.load", e);
                    return;
                }
            }
            // Same pattern using Zc_2. An IllegalStateException is passed on with the label
            // "RewardedInterstitialAd.load" and never leaves run.
            case 3: {
                Context context3 = (Context) this.arg0;
                String adUnitId3 = (String) this.arg1;
                AdRequest adRequest3 = (AdRequest) this.arg2;
                AdLoadCallback loadAdCallback3 = (AdLoadCallback) this.owner;
                try {
                    new Zc_2(context3, adUnitId3).c(adRequest3.a, loadAdCallback3);
                    return;
                } catch (IllegalStateException e) {
                    ec_2.a(context3).c("RewardedInterstitialAd.load", e);
                    return;
                }
            }
            case 4:
                ((AdLoadDispatcher) this.owner).dispatch((AdSessionContext) this.arg0, (AdRequestOptions) this.arg1, (AdLoadListener) this.arg2);
                return;
            case 5:
                ((AdLoader) ((LoaderHolder) this.owner).loader).load((AdSessionContext) this.arg0, (AdRequestOptions) this.arg1, (AdLoadListener) this.arg2);
                return;
            // started is set before load, so it already reads true if load throws or calls back
            // synchronously.
            case 6:
                AdLoaderState adLoaderState = (AdLoaderState) this.owner;
                adLoaderState.started = true;
                adLoaderState.loader.load((AdSessionContext) this.arg0, (AdRequestOptions) this.arg1, (AdLoadListener) this.arg2);
                return;
            // Delivers a pending task's value and retires it, all under the queue's monitor, so
            // removal and executor shutdown cannot interleave with other code that locks the
            // queue. Nothing happens unless the status's state is 0; otherwise the task stays in
            // pending. The finally block removes the task even if deliver throws. When that
            // empties pending, the executor is shut down and cleared: with two tasks pending, the
            // first delivery leaves the executor running and the second stops it.
            case 7:
                synchronized ((TaskQueue) this.owner) {
                    if (((LoaderStatus) this.arg0).state == 0) {
                        try {
                            ((PendingTask) this.arg1).deliver(this.arg2);
                        } finally {
                            ((TaskQueue) this.owner).pending.remove((PendingTask) this.arg1);
                            if (((TaskQueue) this.owner).pending.isEmpty()) {
                                ((TaskQueue) this.owner).executor.shutdown();
                                ((TaskQueue) this.owner).executor = null;
                            }
                        }
                    }
                }
                return;
            // The transition is applied to the view on this thread before the ValueAnimator in
            // owner is started.
            case 8: {
                ViewTransition viewTransition = (ViewTransition) this.arg1;
                AnimationState animationState = (AnimationState) this.arg2;
                ViewAnimator.applyTransition((View) this.arg0, viewTransition, animationState);
                ((ValueAnimator) this.owner).start();
                return;
            }
            // Attaches a listener and view to the session for the ad id in arg0. The holder map is
            // checked first, and the manager map is used when the holder is missing or has no
            // session. Only a session whose state is 2 gets the listener and view; a missing
            // session gives -1 and is skipped. An IllegalArgumentException from any step is logged
            // and swallowed.
            case 9: {
                String adId = (String) this.arg0;
                ErrorReporter reporter = (ErrorReporter) this.owner;
                try {
                    OmidHolder omidHolder = (OmidHolder) ((ConcurrentHashMap) reporter.omidHolders).get(adId);
                    OmidManagerHolder omidManagerHolder = (OmidManagerHolder) ((Map) reporter.omidManagers).get(adId);
                    OmidSession omidSession = omidHolder == null ? null : omidHolder.omidSession;
                    if (omidSession == null && omidManagerHolder != null) {
                        omidSession = omidManagerHolder.getOmidManager();
                    }
                    int sessionState = omidSession == null
                        ? -1
                        : omidSession.state;
                    if (omidSession != null && sessionState == 2) {
                        omidSession.addListener((SessionListener) this.arg1);
                        omidSession.registerView((BridgeLayout) this.arg2);
                    }
                } catch (IllegalArgumentException ignored) {
                    Logger2.log("IllegalArgumentException when creating omid session", 0, 0, true);
                }
                return;
            }
            // Runs every named query in every batch against the database in arg1 and groups the
            // non-empty results by batch name in the EventBatchResult from arg2. It then publishes
            // that result to the QueryRegistry singleton and counts down the latch in owner,
            // releasing any thread waiting on it.
            case 10: {
                EventBatchList bundlePage = (EventBatchList) this.arg0;
                Iterator iterator = bundlePage.batches.iterator();
                EventBatchResult eventBatchResult = (EventBatchResult) this.arg2;

                while (iterator.hasNext()) {
                    EventBatch eventBatch = (EventBatch) iterator.next();
                    // Each map entry is one query. Its key becomes the result's name, and its
                    // value is the SQL text, run with no bind arguments.
                    for (Map.Entry entry : (Set<Map.Entry>) eventBatch.queries.entrySet()) {
                        String query = (String) entry.getValue();
                        SQLiteDatabase database = (SQLiteDatabase) this.arg1;
                        BridgeCallback result = null;
                        try {
                            Cursor cursor = database.rawQuery(query, null);
                            try {
                                // A null cursor, or one with no rows, leaves result null, so that
                                // query contributes nothing.
                                if (cursor != null && cursor.moveToFirst()) {
                                    result = new BridgeCallback();
                                    // Column metadata is captured once at the first row. addRow is
                                    // then called for every row from the first to the last.
                                    for (int column = 0; column < cursor.getColumnCount(); column++) {
                                        String columnName = cursor.getColumnName(column);
                                        int type = cursor.getType(column);
                                        result.columns.add(new ColumnInfo(column, columnName, type));
                                    }
                                    do {
                                        BridgeCallback.addRow(result, cursor);
                                    } while (cursor.moveToNext());
                                }
                            } catch (Throwable th) {
                                try {
                                    cursor.close();
                                } catch (Throwable closeError) {
                                    th.addSuppressed(closeError);
                                }
                                throw th;
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        } catch (SQLException e) {
                            Logger2.log("SQLException on execute query: " + e.toString(), 0, 0, true);
                        } catch (Throwable th) {
                            Logger2.log("Error on execute query: " + th.toString(), 0, 0, true);
                        }
                        BridgeCallback callback = result;
                        if (callback != null) {
                            String queryName = (String) entry.getKey();
                            NamedCallback namedCallback = new NamedCallback(queryName, callback);
                            ConcurrentHashMap resultMap = eventBatchResult.results;
                            String batchName = eventBatch.name;
                            // A batch's list is created as a mutable ArrayList on its first
                            // result, because the singletonList alone could not be appended to.
                            // Later results for the same batch name are added to it: two
                            // successful queries in batch "a" give one list of two NamedCallbacks
                            // under "a".
                            if (resultMap.containsKey(batchName)) {
                                ArrayList arrayList = (ArrayList) resultMap.get(batchName);
                                if (arrayList != null) {
                                    arrayList.add(namedCallback);
                                    continue;
                                }
                            }
                            List singletonList = Collections.singletonList(namedCallback);
                            resultMap.put(batchName, new ArrayList(singletonList));
                        }
                    }
                }
                // result is stored before ready is set, and the latch is counted down last. A
                // thread returning from await on the latch therefore sees both writes, since
                // countDown happens-before that return.
                QueryRegistry queryRegistry = QueryRegistry.getInstance();
                queryRegistry.result = eventBatchResult;
                queryRegistry.ready = true;
                CountDownLatch countDownLatch = (CountDownLatch) this.owner;
                countDownLatch.countDown();
                return;
            }
            // Parses arg1 into an EventBatchList and, if that succeeds, opens or upgrades the
            // event database and passes the batches to the callback. A JSONException leaves the
            // list null, and the job ends with no log and no callback.
            case 11: {
                JsonMap binaryList = (JsonMap) this.arg1;
                EventBatchList bundleBatchList = null;
                try {
                    bundleBatchList = new EventBatchList(binaryList);
                } catch (JSONException ignored) {
                }

                if (bundleBatchList != null) {
                    EventDatabase eventDatabase = (EventDatabase) this.owner;
                    BatchCallback batchCallback = (BatchCallback) this.arg2;
                    Context context4 = (Context) this.arg0;
                    // Locking the EventDatabase serializes the open, the upgrade and the ready
                    // update with any other code that locks the same object.
                    synchronized (eventDatabase) {
                        try {
                            SQLiteDatabase openDatabase = (SQLiteDatabase) eventDatabase.database;
                            // The database is reopened when it was never opened or has been
                            // closed. Mode 0 is Context.MODE_PRIVATE.
                            if (openDatabase == null || !openDatabase.isOpen()) {
                                eventDatabase.database = context4.openOrCreateDatabase("adc_events_db", 0, null);
                            }
                            // needUpgrade is true when the list's version is greater than the
                            // database's current version.
                            if (((SQLiteDatabase) eventDatabase.database).needUpgrade(bundleBatchList.version)) {
                                // ready becomes true only if upgrade returns true and a listener
                                // is set. In that case the registry's ready flag is cleared, so
                                // previously published query results are no longer marked ready.
                                boolean upgraded = eventDatabase.upgrade(bundleBatchList) && eventDatabase.listener != null;
                                eventDatabase.ready = upgraded;
                                if (upgraded) {
                                    ((ConfigProvider) eventDatabase.listener).getClass();
                                    QueryRegistry.getInstance().ready = false;
                                }
                            } else {
                                eventDatabase.ready = true;
                            }
                            // The callback runs only when ready is true, so a failed upgrade or a
                            // missing listener drops the batches without a callback.
                            if (eventDatabase.ready) {
                                batchCallback.onBatchesLoaded(bundleBatchList);
                            }
                        } catch (SQLiteException e) {
                            String message = "Database cannot be opened" + e.toString();
                            C1_2.i().n().r(message, 0, 1, true);
                        }
                    }
                }
                return;
            }
            // Answers a client's request for queued upload batches for the app id in arg1 through
            // the ServiceBridge in owner. When the upload flag is off, an empty list is sent.
            // Otherwise queued batches are read, filtered by destination backoff and retry timing,
            // re-stamped and collected. Both paths send exactly one UploadResult and log a
            // RemoteException instead of throwing.
            case 12: {
                ServiceBridge sgtmRequestServiceProvider = (ServiceBridge) this.owner;
                MeasurementService measurementService = ((ServiceProvider) this.arg0).service;
                measurementService.checkWorker();
                if (!measurementService.config().isFlagEnabled(null, Flags.SGTM_UPLOAD_ENABLED)) {
                    List queuedUploadManager = Collections.emptyList();
                    UploadResult result2 = new UploadResult(queuedUploadManager);
                    try {
                        sgtmRequestServiceProvider.onUploadBatches(result2);
                        measurementService.logger().verbose.logWithArgs((String) this.arg1, result2.batches.size(),
                            "[sgtm] Sending queued upload batches to client. appId, count");
                    } catch (RemoteException remoteException) {
                        measurementService.logger().error.logWithArgs((String) this.arg1, remoteException,
                            "[sgtm] Failed to return upload batches for app");
                    }
                } else {
                    TextHelpers.checkNotNull(measurementService);
                    EventDatabaseHelper eventDatabaseHelper = measurementService.database;
                    MeasurementService.ensureInitialized(eventDatabaseHelper);
                    String appId = (String) this.arg1;
                    // The limit flag is read once per request and bounds the rows fetched before
                    // filtering, so filtering can only shrink that count.
                    int batchLimit = (Integer) Flags.SGTM_BATCH_LIMIT.get(null);
                    List queuedValues = eventDatabaseHelper.getQueuedBatches(appId, (UploadRequest) this.arg2, batchLimit);
                    ArrayList queueItems = new ArrayList();
                    for (QueuedBatch queueItem : (List<QueuedBatch>) queuedValues) {
                        // A destination in backoff skips the batch without touching its retry
                        // count.
                        if (!measurementService.isDestinationAvailable(appId, queueItem.url)) {
                            measurementService.logger().verbose.logFormatted("[sgtm] batch skipped due to destination in backoff. appId, rowId, url",
                                appId, Long.valueOf(queueItem.rowId), queueItem.url);
                            continue;
                        }
                        int retryCount = queueItem.retryCount;
                        // A batch that has never been retried (retryCount 0) is always eligible.
                        // Once retryCount exceeds the max-retries flag, retryDue stays false, so
                        // the batch is skipped on every request.
                        if (retryCount > 0) {
                            int maxRetries = (Integer) Flags.SGTM_MAX_RETRIES.get(null);
                            long lastUploadMillis = queueItem.lastUploadMillis;
                            boolean retryDue = false;
                            if (retryCount <= maxRetries) {
                                // Exponential backoff, capped by the maximum retry delay
                                long baseDelay = (Long) Flags.SGTM_RETRY_BASE_MILLIS.get(null);
                                // The delay doubles with each retry and is capped at the maximum.
                                // With a base of 1000 ms and a cap of 5000 ms, retry 1 waits 1000,
                                // retry 3 waits 4000, and retry 4 would wait 8000 but is capped at
                                // 5000. The batch is due once the current time reaches
                                // lastUploadMillis plus that delay.
                                long delay = Math.min(baseDelay * (1L << (retryCount - 1)), ((Long) Flags.SGTM_RETRY_MAX_MILLIS.get(null)).longValue());
                                measurementService.clock().getClass();
                                retryDue = System.currentTimeMillis() >= delay + lastUploadMillis;
                            }
                            if (!retryDue) {
                                measurementService.logger().verbose.logFormatted("[sgtm] batch skipped waiting for next retry. appId, rowId, lastUploadMillis",
                                    appId, Long.valueOf(queueItem.rowId), Long.valueOf(lastUploadMillis));
                                continue;
                            }
                        }
                        // Each stored header is copied into the Bundle as a string key and value.
                        Bundle bundle = new Bundle();
                        for (Map.Entry header : (Set<Map.Entry>) queueItem.headers.entrySet()) {
                            bundle.putString((String) header.getKey(), (String) header.getValue());
                        }
                        byte[] payload = queueItem.payload.c();
                        ClientInfo clientInfo = queueItem.clientInfo;
                        String url = queueItem.url;
                        UploadBatch uploadBatch = new UploadBatch(queueItem.rowId, payload, url, bundle, clientInfo.code, queueItem.creationTime, "");
                        try {
                            // The payload is parsed as a c1_2 message. Every element from index 0
                            // to n()-1 is rebuilt with the current time passed to e1_2.B1 and
                            // written back at the same index. The re-serialized bytes then replace
                            // uploadBatch.data.
                            b2_2 batchBuilder = (b1_2) BundleSerializer.mergeFrom(com.google.android.gms.internal.measurement.c1_2.o(), uploadBatch.data);
                            for (int index = 0; index < ((com.google.android.gms.internal.measurement.c1_2) batchBuilder.b).n(); index++) {
                                b2_2 builder = (d1_2) ((com.google.android.gms.internal.measurement.c1_2) batchBuilder.b).q(index).f();
                                measurementService.clock().getClass();
                                long timestamp = System.currentTimeMillis();
                                builder.g();
                                com.google.android.gms.internal.measurement.e1_2.B1((com.google.android.gms.internal.measurement.e1_2) builder.b, timestamp);
                                batchBuilder.g();
                                com.google.android.gms.internal.measurement.c1_2.x((com.google.android.gms.internal.measurement.c1_2) batchBuilder.b, index, (com.google.android.gms.internal.measurement.e1_2) builder.e());
                            }
                            uploadBatch.data = ((com.google.android.gms.internal.measurement.c1_2) batchBuilder.e()).c();
                            String logTag = measurementService.logger().getLogTag();
                            // The readable debug string is built only when the log tag is loggable
                            // at level 2, which is Log.VERBOSE.
                            if (Log.isLoggable(logTag, 2)) {
                                BundleSerializer serializer = measurementService.serializer;
                                MeasurementService.ensureInitialized(serializer);
                                uploadBatch.debugString = serializer.toLogString((com.google.android.gms.internal.measurement.c1_2) batchBuilder.e());
                            }
                        } catch (l2_2 parseException) {
                            measurementService.logger().warn.logWithArg(appId, "Failed to parse queued batch. appId");
                            continue;
                        }
                        queueItems.add(uploadBatch);
                    }
                    // Only batches that passed every check are included, and an empty list is
                    // still sent.
                    UploadResult result3 = new UploadResult(queueItems);
                    try {
                        sgtmRequestServiceProvider.onUploadBatches(result3);
                        measurementService.logger().verbose.logWithArgs((String) this.arg1, result3.batches.size(),
                            "[sgtm] Sending queued upload batches to client. appId, count");
                    } catch (RemoteException remoteException2) {
                        measurementService.logger().error.logWithArgs((String) this.arg1, remoteException2,
                            "[sgtm] Failed to return upload batches for app");
                    }
                }
                return;
            }
            // Stores or clears the default event parameters in arg1 for the app id in arg2, then
            // may backfill them onto recent events. An empty bundle with the clear flag on deletes
            // the app's row and ends the job. Any other bundle is serialized and upserted, so an
            // empty bundle with the flag off is stored as an empty parameter set.
            case 13: {
                ServiceProvider storageProvider = (ServiceProvider) this.arg0;
                MeasurementService measurementService2 = storageProvider.service;
                boolean clearWhenEmpty = measurementService2.config().isFlagEnabled(null, Flags.CLEAR_EMPTY_DEFAULT_PARAMS);
                boolean backfillWithTimestamp = measurementService2.config().isFlagEnabled(null, Flags.DEFAULT_PARAMS_BACKFILL);
                Bundle cleanedBundle = (Bundle) this.arg1;
                boolean isEmpty = cleanedBundle.isEmpty();
                String appId = (String) this.arg2;
                MeasurementService measurementService3 = storageProvider.service;
                if (isEmpty && clearWhenEmpty) {
                    EventDatabaseHelper eventDatabaseHelper2 = measurementService3.database;
                    MeasurementService.ensureInitialized(eventDatabaseHelper2);
                    eventDatabaseHelper2.verifyThread();
                    eventDatabaseHelper2.verifyOpen();
                    try {
                        eventDatabaseHelper2.getDatabase().execSQL("delete from default_event_params where app_id=?", new String[]{appId});
                    } catch (SQLiteException e) {
                        AppLogger appLogger = ((AppMeasurementCore) eventDatabaseHelper2.core).logger;
                        AppMeasurementCore.ensureInitialized(appLogger);
                        appLogger.error.logWithArg(e, "Error clearing default event params");
                    }
                } else {
                    EventDatabaseHelper eventDatabaseHelper3 = measurementService2.database;
                    MeasurementService.ensureInitialized(eventDatabaseHelper3);
                    eventDatabaseHelper3.verifyThread();
                    eventDatabaseHelper3.verifyOpen();
                    AppMeasurementCore appMeasurementCore2 = (AppMeasurementCore) eventDatabaseHelper3.core;
                    // The bundle is wrapped in an event named "dep" with zero timestamps and an
                    // empty origin, then serialized. Only the resulting bytes are stored, in the
                    // parameters column.
                    DefaultParamsEvent defaultParamsEvent = new DefaultParamsEvent(appMeasurementCore2, "", appId, "dep", 0L, 0L, cleanedBundle);
                    BundleSerializer bundleSerializer2 = eventDatabaseHelper3.service.serializer;
                    MeasurementService.ensureInitialized(bundleSerializer2);
                    byte[] parameterBytes = bundleSerializer2.serializeDefaultParams(defaultParamsEvent).c();
                    AppLogger appLogger2 = ((AppMeasurementCore) eventDatabaseHelper3.core).logger;
                    AppMeasurementCore.ensureInitialized(appLogger2);
                    appLogger2.verbose.logWithArgs(appId, parameterBytes.length, "Saving default event parameters, appId, data size");
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("app_id", appId);
                    contentValues.put("parameters", parameterBytes);
                    try {
                        // Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE, so a conflicting row
                        // is replaced. A return of -1 means the insert failed without throwing.
                        if (eventDatabaseHelper3.getDatabase().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1) {
                            AppMeasurementCore.ensureInitialized(appLogger2);
                            appLogger2.error.logWithArg(AppLogger.safeAppId(appId),
                                "Failed to insert default event parameters (got -1). appId");
                        }
                    } catch (SQLiteException e) {
                        AppMeasurementCore.ensureInitialized(appLogger2);
                        ErrorContext errorContext = AppLogger.safeAppId(appId);
                        appLogger2.error.logWithArgs(errorContext, e, "Error storing default event parameters. appId");
                    }
                    // Backfill is attempted only on this store path, and each check below returns
                    // early when its condition does not hold.
                    EventDatabaseHelper defaultParamsAppId = measurementService3.database;
                    MeasurementService.ensureInitialized(defaultParamsAppId);
                    long sinceMillis = ((ServiceCallContext) this.owner).sinceMillis;
                    AppMeasurementCore appMeasurementCore = (AppMeasurementCore) defaultParamsAppId.core;
                    // Without the backfill flag, backfill proceeds only within 15000 ms of
                    // sinceMillis. A save at sinceMillis + 10000 continues; one at sinceMillis +
                    // 20000 returns here.
                    if (!appMeasurementCore.config.isFlagEnabled(null, Flags.DEFAULT_PARAMS_BACKFILL)) {
                        appMeasurementCore.clock.getClass();
                        if (System.currentTimeMillis() > sinceMillis + 15000) {
                            return;
                        }
                    }
                    try {
                        String since = String.valueOf(sinceMillis);
                        // The '!' escape makes '!_' match a literal underscore. The first count
                        // covers events since sinceMillis whose names do not start with '_', and
                        // the second those that do. Backfill needs none of the former and at least
                        // one of the latter. limit 1 applies to the single count row, not to the
                        // events counted.
                        long regularEventCount = defaultParamsAppId.queryLong("select count(*) from raw_events where app_id=? and timestamp >= ? and name not like '!_%' escape '!' limit 1;", new String[]{appId, since}, 0L);
                        if (regularEventCount > 0) {
                            return;
                        }
                        String since2 = String.valueOf(sinceMillis);
                        long internalEventCount = defaultParamsAppId.queryLong("select count(*) from raw_events where app_id=? and timestamp >= ? and name like '!_%' escape '!' limit 1;", new String[]{appId, since2}, 0L);
                        if (internalEventCount <= 0) {
                            return;
                        }
                    } catch (SQLiteException e) {
                        AppLogger appLogger3 = appMeasurementCore.logger;
                        AppMeasurementCore.ensureInitialized(appLogger3);
                        appLogger3.error.logWithArg(e, "Error checking backfill conditions");
                        return;
                    }
                    // sinceMillis is passed to the backfill when backfillWithTimestamp is set, and
                    // null otherwise.
                    if (backfillWithTimestamp) {
                        EventDatabaseHelper eventDatabaseHelper4 = measurementService3.database;
                        MeasurementService.ensureInitialized(eventDatabaseHelper4);
                        eventDatabaseHelper4.backfillDefaultParams(appId, Long.valueOf(sinceMillis), null, cleanedBundle);
                    } else {
                        EventDatabaseHelper eventDatabaseHelper5 = measurementService3.database;
                        MeasurementService.ensureInitialized(eventDatabaseHelper5);
                        eventDatabaseHelper5.backfillDefaultParams(appId, null, null, cleanedBundle);
                    }
                }
                return;
            }
            // Bundles an event only if checkAvailability on the core's context returns 0.
            // Otherwise it logs a warning and sends an empty byte array to the receiver in arg0 at
            // once, where sendEventToBundle's failure path sends null instead. On success it
            // queues id 19 on the binding with the binding as owner, the BundleEvent and origin as
            // arg0 and arg1, and the receiver as arg2.
            case 14: {
                AppMeasurementDynamiteService appMeasurementDynamiteService = (AppMeasurementDynamiteService) this.owner;
                ServiceBinding2 serviceBinding = appMeasurementDynamiteService.a.serviceBinding();
                serviceBinding.verifyThread();
                serviceBinding.verifyInitialized();
                AppMeasurementCore appMeasurementCore3 = (AppMeasurementCore) serviceBinding.core;
                MeasurementComponent trustedWorkerPool = appMeasurementCore3.bundleSink;
                AppMeasurementCore.ensureRegistered(trustedWorkerPool);
                int availability = PlayServices.availability
                    .checkAvailability(12451000, ((AppMeasurementCore) trustedWorkerPool.core).context);
                M_2 receiver = (M_2) this.arg0;
                if (availability != 0) {
                    AppLogger appLogger4 = appMeasurementCore3.logger;
                    AppMeasurementCore.ensureInitialized(appLogger4);
                    appLogger4.warn.logMessage("Not bundling data. Service unavailable or out of date");
                    BundleSink bundleSink = appMeasurementCore3.bundleSink;
                    AppMeasurementCore.ensureRegistered(bundleSink);
                    bundleSink.sendBytes(receiver, new byte[0]);
                } else {
                    BundleEvent bundleEvent2 = (BundleEvent) this.arg1;
                    String origin = (String) this.arg2;
                    serviceBinding.runOnService(new TaskRunner(serviceBinding, bundleEvent2, origin, receiver, 19, false));
                }
                return;
            }
            // Builds a call context on the binding and passes an EventTask of kind 5 to
            // runOnService. The task carries the AtomicReference from arg0, the two strings and
            // that context.
            case 15: {
                ServiceBinding2 serviceBinding5 = ((AppMeasurementCore) ((TriggerManager) this.owner).core).serviceBinding();
                serviceBinding5.verifyThread();
                serviceBinding5.verifyInitialized();
                ServiceCallContext localeAttributesObject = serviceBinding5.buildCallContext(false);
                AtomicReference atomicReference5 = (AtomicReference) this.arg0;
                String firstArgument = (String) this.arg1;
                String secondArgument = (String) this.arg2;
                serviceBinding5.runOnService(new EventTask(serviceBinding5, atomicReference5, firstArgument, secondArgument, localeAttributesObject, 5));
                return;
            }
            // Requests trigger URIs with the same locking as getUploadBatches. The call holds the
            // AtomicReference's monitor, success marks the service used, a missing service is only
            // logged, and a RemoteException wakes waiters with notifyAll.
            case 16: {
                ServiceBinding2 serviceBinding2 = (ServiceBinding2) this.arg0;
                AtomicReference atomicReference6 = (AtomicReference) this.arg1;
                ServiceCallContext localeAttributesObject2 = (ServiceCallContext) this.arg2;
                Bundle cleanedBundle2 = (Bundle) this.owner;
                synchronized (atomicReference6) {
                    try {
                        RemoteUploader remoteUploader = serviceBinding2.service;
                        if (remoteUploader == null) {
                            AppLogger appLogger5 = ((AppMeasurementCore) serviceBinding2.core).logger;
                            AppMeasurementCore.ensureInitialized(appLogger5);
                            appLogger5.error.logMessage("Failed to request trigger URIs; not connected to service");
                        } else {
                            remoteUploader.requestTriggerUris(localeAttributesObject2, cleanedBundle2, new TriggerUriCallback(atomicReference6));
                            serviceBinding2.markServiceUsed();
                        }
                    } catch (RemoteException remoteException3) {
                        AppLogger appLogger6 = ((AppMeasurementCore) serviceBinding2.core).logger;
                        AppMeasurementCore.ensureInitialized(appLogger6);
                        appLogger6.error.logWithArg(remoteException3, "Failed to request trigger URIs; remote exception");
                        atomicReference6.notifyAll();
                    }
                }
                return;
            }
            case 17:
                getUploadBatches();
                return;
            // Like case 15, but the EventTask is of kind 6 and carries the two strings, the call
            // context and the receiver from arg0.
            case 18: {
                AppMeasurementDynamiteService appMeasurementDynamiteService2 = (AppMeasurementDynamiteService) this.owner;
                ServiceBinding2 serviceBinding6 = appMeasurementDynamiteService2.a.serviceBinding();
                serviceBinding6.verifyThread();
                serviceBinding6.verifyInitialized();
                ServiceCallContext localeAttributesObject3 = serviceBinding6.buildCallContext(false);
                String secondArgument2 = (String) this.arg2;
                M_2 receiver2 = (M_2) this.arg0;
                String firstArgument2 = (String) this.arg1;
                serviceBinding6.runOnService(new EventTask(serviceBinding6, firstArgument2, secondArgument2, localeAttributesObject3, receiver2, 6));
                return;
            }
            case 19:
                sendEventToBundle();
                return;
            // Creates an event from the string in arg1 and the Bundle in arg2, with origin "auto"
            // and the current wall-clock time. It then logs that event through the measurement
            // service, passing arg0 as the second argument.
            case 20: {
                MeasurementService measurementService7 = (MeasurementService) ((EditorActionListener) this.owner).service;
                BundleSink bundleSink2 = measurementService7.bundleSink();
                measurementService7.clock().getClass();
                long currentTimeMillis = System.currentTimeMillis();
                BundleEvent bundleEvent3 = bundleSink2.createEvent(
                    (String) this.arg1,
                    (Bundle) this.arg2,
                    "auto",
                    currentTimeMillis,
                    false
                );
                AnalyticsEventUtil.requireNonNull(bundleEvent3);
                measurementService7.logEvent(bundleEvent3, (String) this.arg0);
                return;
            }
            case 21:
                invokeReflective();
                return;
            case 22:
                loadCacheEntry();
                return;
            case 23:
                Object heldValue = ((ResultHolder) this.arg0).value;
                Rn.c((Gq) this.arg1, (zq) this.arg2, (bn) this.owner);
                return;
            case 24:
                releaseAudioTrack();
                return;
            case 25:
                saveBitmapToFile();
                return;
            case 26:
                saveBitmapForTarget();
                return;
            case 27:
                saveBitmapForAd();
                return;
            case 28:
                loadAdManagerInterstitial();
                return;
            // Any id not listed, including values below 0 or above 28, is treated as an app-open
            // ad load. A p2_2 is built from the context, the ad unit id, the request's a field and
            // the callback in owner, and a() is called on it. Only an IllegalStateException is
            // caught; it is passed on with the label "AppOpenAd.load".
            default: {
                Context context5 = (Context) this.arg0;
                String adUnitId5 = (String) this.arg1;
                AdRequest adRequest6 = (AdRequest) this.arg2;
                AppOpenAd$AppOpenAdLoadCallback appOpenAdLoadCallback2 = (AppOpenAd$AppOpenAdLoadCallback) this.owner;
                try {
                    AdSlotConfig adSlotConfig2 = adRequest6.a;
                    new p2_2(context5, adUnitId5, adSlotConfig2, appOpenAdLoadCallback2).a();
                    return;
                } catch (IllegalStateException e) {
                    ec_2.a(context5).c("AppOpenAd.load", e);
                    return;
                }
            }
        }
    }
}
