// Kinds of app.measurement.core.DispatchTask moved out unchanged: Firebase measurement, GMA, Glide, Meta MediaView and Rx internals (0-17, 19), and app branches that nothing constructs (18 BodyActivity refine through an obfuscated gms relay, 25 CollageRenderer of the missing CollageActivity). See README, Merged classes.
package app.measurement.core;

import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import reactive.CompletionHolder;
import reactive.DisposableHolder;
import com.caltetix.photo.editor.activities.AiProcessingActivity;
import com.caltetix.photo.editor.activities.BgBlurActivity;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.BodyActivity;
import com.caltetix.photo.editor.activities.BorderActivity;
import com.caltetix.photo.editor.activities.CollageActivity;
import com.caltetix.photo.editor.activities.CutOutActivity;
import com.caltetix.photo.editor.activities.DoubleActivity;
import com.caltetix.photo.editor.activities.DripActivity;
import com.caltetix.photo.editor.utils.ScaleImage;
import com.caltetix.photo.editor.utils.StartPointSeekBar;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.android.gms.common.ConnectionResult;
import app.listeners.ImageLoadTask;
import app.listeners.BgBlurDelayedRunnable;
import app.listeners.BorderImageTask;
import app.listeners.CutOutPostTask;
import app.listeners.DoubleActivityRunnable;
import app.listeners.DripRunnable;
import app.listeners.EraserBgRunnable;
import app.listeners.CollageRenderer;
import app.task.TaskRunner;
import ads.webview.MeasurementTask;
import app.dispatch2.ActionDispatcher;
import app.editor.tools.AppUtils;
import app.editor.tools.MixedHolder;
import app.editor.tools.ResponseListener;
import app.editor.tools.JsonBodyRequest;
import app.adapter.Adapter;
import app.net.JsonRequest;
import app.net.RequestQueue;
import app.wrapper.RetryPolicy;
import app.premium.PremiumManager;
import app.sticker.DrawingView;
import app.sticker.EraserIconListener;
import app.bridge3.DelegatingCallback;
import analytics.AnalyticsEventUtil;
import api.ApiLogger;
import collage.CollagePage;
import components.ResultCallback;
import components.UploadComponentC;
import loader.LoaderListener;
import pending.PendingHolder;
import queue.LanguageSelectListener;
import refine.RefineHolder;
import requests.PendingRequest;
import requests.PendingRequestImpl;
import settings.AiSettings;
import tasks.TaskExtra;
import timing.TimerHolder;
import callbacks.TouchListener;
import java.util.ArrayDeque;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

// Case bodies and members moved out of the class, unchanged:

    // from line 124: switch (this.taskType) {
            case 0:
                {
                    // Case 0 takes a BindingConnection as payload. Its binding is told that the
                    // measurement service component disconnected; the component is built from the
                    // core's context and the fixed service class name.
                    ServiceBinding binding = ((BindingConnection) payload).binding;
                    Context context = ((AppMeasurementCore) binding.core).context;
                    ServiceBinding.handleServiceDisconnected(binding, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                    return;
                }
            case 1:
                {
                    // Case 1 submits a kind-2 ProcessorTask for the binding to the core's
                    // processor, after checkState on that processor.
                    ServiceBinding binding = ((BindingConnection) ((MeasurementTask) payload).target).binding;
                    ServiceProcessor serviceProcessor = ((AppMeasurementCore) binding.core).processor;
                    AppMeasurementCore.checkState(serviceProcessor);
                    serviceProcessor.submit(new ProcessorTask(binding, 2));
                    return;
                }
            case 2:
                {
                    // Case 2 handles the app moving to the background. It logs the move, sets the
                    // session lifecycle active and marks the controller backgrounded, then queues
                    // delayed work and, when the flag allows it, a batch upload.
                    BackgroundEvent event = (BackgroundEvent) payload;
                    ForegroundController controller = (ForegroundController) event.owner.controller;
                    controller.checkMainThread();
                    AppMeasurementCore core = (AppMeasurementCore) controller.core;
                    AppLogger logger = core.logger;
                    AppMeasurementCore.checkState(logger);
                    logger.infoLog.log("Application going to the background");
                    SessionTracker sessionTracker = core.sessionTracker;
                    AppMeasurementCore.checkReady(sessionTracker);
                    sessionTracker.lifecycle.setActive(true);
                    controller.checkMainThread();
                    controller.backgrounded = true;
                    AppConfig config = core.config;
                    // When the device-enabled setting is off, the timer is scheduled from the
                    // event's elapsed value and its callback is refreshed at once.
                    if (!config.isDeviceEnabled()) {
                        long elapsedRealtime = event.elapsed;
                        TimerHolder countDownTimer = controller.timer;
                        countDownTimer.schedule(elapsedRealtime, false, false);
                        ((ViewRefresher) countDownTimer.callback).refresh();
                    }
                    AppLogger debugLogger = core.logger;
                    AppMeasurementCore.checkState(debugLogger);
                    Long timestamp = event.timestamp;
                    debugLogger.debugLog.logWithValue(timestamp, "Application backgrounded at: timestamp_millis");
                    TriggerManager triggerManager = core.triggerManager;
                    AppMeasurementCore.checkAttached(triggerManager);
                    triggerManager.checkMainThread();
                    triggerManager.checkWorkerThread();
                    AppMeasurementCore core2 = (AppMeasurementCore) triggerManager.core;
                    ServiceBinding binding = core2.getBinding();
                    binding.checkMainThread();
                    binding.checkWorkerThread();
                    // Inside this labelled block, break skips the DelayedAction and falls through
                    // to the upload check below.
                    versionCheck:
                    {
                        // A ready binding on an older sink version skips the delayed action
                        if (binding.isReady()) {
                            BundleSink bundlePublisher = ((AppMeasurementCore) binding.core).sink;
                            AppMeasurementCore.checkReady(bundlePublisher);
                            if (bundlePublisher.getVersion() < 242600) {
                                break versionCheck;
                            }
                        }
                        // An unready binding, or a ready one whose sink version is at least
                        // 242600, gets a context created with true and a kind-2 DelayedAction
                        // queued through runLater.
                        ServiceBinding binding2 = core2.getBinding();
                        binding2.checkMainThread();
                        binding2.checkWorkerThread();
                        ServiceCallContext serviceCallContext = binding2.createContext(true);
                        binding2.runLater(new DelayedAction(binding2, serviceCallContext, 2));
                    }
                    // The batch upload is scheduled only when the sgtm flag is on. The delay is
                    // 1000 ms if the sink allows the trigger for this package, and otherwise the
                    // package's minLatency flag value.
                    if (config.isFlagEnabled(null, Flags.sgtmEnabled)) {
                        BundleSink bundlePublisher = core.sink;
                        AppMeasurementCore.checkReady(bundlePublisher);
                        Context context = core.context;
                        long delayMillis;
                        if (bundlePublisher.isTriggerAllowed(context.getPackageName(), config.packageSetting)) {
                            delayMillis = 1000L;
                        } else {
                            delayMillis = config.getLongFlag(context.getPackageName(), Flags.minLatency);
                        }
                        AppMeasurementCore.checkState(debugLogger);
                        Long delay = delayMillis;
                        debugLogger.scheduleLog.logWithValue(delay, "[sgtm] Scheduling batch upload with minimum latency in millis");
                        AppMeasurementCore.checkAvailable(core.scheduler);
                        // Example: an allowed trigger puts the upload 1000 ms out, while a
                        // minLatency value of 5000 gives a 5000 ms delay.
                        core.scheduler.scheduleUpload(delayMillis);
                    }
                    return;
                }
            case 3:
                {
                    // Case 3 is built by the MeasurementService constructor below. It initializes
                    // the service in a fixed order: dispatcher, event database, then each upload
                    // component, with each component's init called before it is assigned to the
                    // service.
                    MeasurementService measurementService = (MeasurementService) payload;
                    measurementService.getCore().checkMainThread();
                    measurementService.dispatcher = new ActionDispatcher(measurementService);
                    EventDatabaseHelper eventStore2 = new EventDatabaseHelper(measurementService);
                    eventStore2.init();
                    measurementService.eventDb = eventStore2;
                    AppConfig appConfig = measurementService.getConfig();
                    AppContextHolder appContext = measurementService.appContext;
                    AnalyticsEventUtil.init(appContext);
                    appConfig.contextHolder = appContext;
                    UploadComponentA uploadA = new UploadComponentA(measurementService);
                    uploadA.init();
                    measurementService.uploadA = uploadA;
                    UploadComponentB uploadB = new UploadComponentB(measurementService);
                    uploadB.init();
                    measurementService.uploadB = uploadB;
                    BundleSerializer serializer = new BundleSerializer(measurementService, 1);
                    serializer.init();
                    measurementService.serializer = serializer;
                    UploadComponentD uploadD = new UploadComponentD(measurementService);
                    uploadD.init();
                    measurementService.uploadD = uploadD;
                    measurementService.uploadC = new UploadComponentC(measurementService);
                    // A mismatch between expectedCount and readyCount is only logged as an error;
                    // the service is still marked initialized.
                    if (measurementService.expectedCount != measurementService.readyCount) {
                        AppLogger logger2 = measurementService.getLogger();
                        Integer valueOf = measurementService.expectedCount;
                        Integer valueOf2 = measurementService.readyCount;
                        logger2.errorLog.logWithValues(valueOf, valueOf2, "Not all upload components initialized");
                    }
                    // The initialized flag is set once the components exist, before the database
                    // housekeeping below.
                    measurementService.initialized.set(true);
                    measurementService.getLogger().scheduleLog.log("UploadController is now fully initialized");
                    measurementService.getCore().checkMainThread();
                    EventDatabaseHelper eventStore = measurementService.eventDb;
                    MeasurementService.requireInitialized(eventStore);
                    eventStore.openDatabase();
                    EventDatabaseHelper store = measurementService.eventDb;
                    MeasurementService.requireInitialized(store);
                    store.checkMainThread();
                    store.checkRunning();
                    // Stale trigger URIs are purged only when the store is enabled and the TTL
                    // flag is non-zero; a TTL of 0 leaves them all in place.
                    if (store.isEnabled()) {
                        FlagValue ttlFlag = Flags.triggerUriTtl;
                        if (((Long) ttlFlag.get(null)).longValue() != 0L) {
                            SQLiteDatabase database = store.getWritableDb();
                            AppMeasurementCore core3 = (AppMeasurementCore) store.core;
                            core3.deviceInfo.getClass();
                            // abs() makes the test two-sided: rows stamped too far in the past or
                            // in the future are both deleted. Example: with a TTL of 86400000 ms,
                            // a row stamped 25 hours ago or 25 hours ahead (90000000 ms away) is
                            // removed.
                            int rowsDeleted = database.delete("trigger_uris",
                                    "abs(timestamp_millis - ?) > cast(? as integer)",
                                    new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(ttlFlag.get(null))});
                            // The purge is logged only when it removed rows.
                            if (rowsDeleted > 0) {
                                AppLogger logger4 = core3.logger;
                                AppMeasurementCore.checkState(logger4);
                                Integer deleted = rowsDeleted;
                                logger4.scheduleLog.logWithValue(deleted, "Deleted stale trigger uris. rowsDeleted");
                            }
                        }
                    }
                    // A stored last timestamp of 0 is replaced by the current time before uploads
                    // are scheduled.
                    if (measurementService.uploadA.store.getLastTimestamp() == 0L) {
                        TriggerUriStore store3 = measurementService.uploadA.store;
                        measurementService.getTimeSource().getClass();
                        store3.setTimestamp(System.currentTimeMillis());
                    }
                    measurementService.scheduleUploads();
                    return;
                }
            case 4:
                {
                    // Case 4 registers a trigger. Status 1 starts a fresh kind-3
                    // TriggerUriExtractor on a new plain Thread; any other status only logs a
                    // warning.
                    AppMeasurementCore core4 = (AppMeasurementCore) payload;
                    BundleSink bundlePublisher2 = core4.sink;
                    AppMeasurementCore.checkReady(bundlePublisher2);
                    bundlePublisher2.checkMainThread();
                    if (bundlePublisher2.getStatus() == 1L) {
                        TriggerManager later = core4.triggerManager;
                        AppMeasurementCore.checkAttached(later);
                        later.checkMainThread();
                        TriggerHandle handle = later.handle;
                        // Any earlier handle is cancelled before the new extractor is started.
                        if (handle != null) {
                            handle.cancel();
                        }
                        AppMeasurementCore.checkAttached(later);
                        TriggerUriExtractor extractor = new TriggerUriExtractor(later, 3);
                        new Thread(extractor).start();
                    } else {
                        AppLogger logger5 = core4.logger;
                        AppMeasurementCore.checkState(logger5);
                        logger5.warnLog.log("registerTrigger called but app not eligible");
                    }
                    return;
                }
            case 5:
                {
                    // Case 5 schedules an upload with the uploadDelay flag's value as the delay.
                    AppMeasurementCore core5 = (AppMeasurementCore) ((com.facebook.internal.c_2) payload).b_3;
                    AppMeasurementCore.checkAvailable(core5.scheduler);
                    core5.scheduler.scheduleUpload((Long) Flags.uploadDelay.get(null));
                    return;
                }
            case 6:
                {
                    // Case 6 appends a new request for the host to its listener's queue. The
                    // request starts at once only when no request is current; otherwise it waits
                    // behind the earlier ones.
                    PendingHost host = ((PendingHolder) payload).host;
                    host.getClass();
                    PendingRequest item = new PendingRequestImpl(host);
                    LanguageSelectListener registrar = (LanguageSelectListener) host.listener;
                    item.listener = registrar;
                    ((ArrayDeque) registrar.queue).add(item);
                    if ((PendingRequest) registrar.current == null) {
                        registrar.startNext();
                    }
                    return;
                }
            case 7:
                ((LoaderListener) payload).onLoaderReleased();
                return;
            case 8:
                {
                    // Case 8 completes the observer and disposes the holder's disposable in
                    // finally, so the disposal happens even if onComplete throws.
                    CompletionHolder observer = (CompletionHolder) payload;
                    try {
                        observer.observer.onComplete();
                    } finally {
                        observer.disposable.dispose();
                    }
                    return;
                }
            /**
             * Case 9 only disposes the held disposable.
             */
            case 9:
                ((DisposableHolder) payload).disposable.dispose();
                return;
            case 10:
                {
                    com.bumptech.glide.l_2 manager = (com.bumptech.glide.l_2) payload;
                    manager.c.f(manager);
                    return;
                }
            case 11:
                {
                    // Case 11 rebuilds the MediaView. It drops its children and the old component
                    // API, loads a fresh media view API from the view's context, attaches it, and
                    // then initializes it with the original constructor parameters. Attaching
                    // comes before initialize.
                    MediaView view = (MediaView) payload;
                    view.removeAllViews();
                    view.mAdComponentViewApi = null;
                    view.mMediaViewApi = DynamicLoaderFactory.makeLoader(view.mConstructorParams.getContext())
                            .createMediaViewApi();
                    view.attachAdComponentViewApi(view.mMediaViewApi);
                    view.mMediaViewApi.initialize(view.mConstructorParams, view);
                    return;
                }
            case 12:
                ((com.google.android.gms.common.api.internal.m_2) payload).e();
                return;
            case 13:
                {
                    // Case 13 only logs that the logger's class is disconnecting after sign-out;
                    // it changes no state.
                    ApiLogger logger6 = ((com.google.android.gms.common.api.internal.m_2) ((ActionDispatcher) payload).delegate).b;
                    logger6.log(logger6.getClass().getName().concat(" disconnecting because it was signed out."));
                    return;
                }
            case 14:
                ((com.google.android.gms.common.api.internal.v_2) payload).h.e(new ConnectionResult(4));
                return;
            case 15:
                throw null;
            /**
             * Cases 16, 17 and 19 each recycle the bitmap held in the runner's first argument.
             * After that the bitmap cannot be drawn or read.
             */
            case 16:
                ((Bitmap) ((TaskRunner) payload).arg1).recycle();
                return;
            case 17:
                ((Bitmap) ((TaskRunner) payload).arg1).recycle();
                return;
            case 18:
                {
                    // Case 18 prepares the refine screen of a BodyActivity. It hides the loading
                    // layout, looks up the views, builds two white anti-aliased 3-pixel stroke
                    // paints, and gives the holder a mutable copy of the source bitmap to draw on.
                    com.google.android.gms.common.api.internal.o relay = (com.google.android.gms.common.api.internal.o) payload;
                    ((RefineHolder) relay.c).activity.loadingLayout.setVisibility(8);
                    RefineHolder tVar2 = (RefineHolder) relay.c;
                    BodyActivity activity = tVar2.activity;
                    activity.refining = false;
                    tVar2.beforeView = (ImageView) activity.findViewById(2131362628);
                    tVar2.afterView = (ImageView) activity.findViewById(2131362678);
                    tVar2.eraseButton = (ImageView) activity.findViewById(2131362696);
                    tVar2.strokeSlider = (StartPointSeekBar) activity.findViewById(2131363409);
                    tVar2.hintLayout = (LinearLayout) activity.findViewById(2131363876);
                    (tVar2.strokePaint = new Paint()).setStrokeWidth(3f);
                    Paint paint6 = tVar2.strokePaint;
                    Paint.Style style = Paint.Style.STROKE;
                    paint6.setStyle(style);
                    tVar2.strokePaint.setFlags(1);
                    tVar2.strokePaint.setColor(-1);
                    (tVar2.outlinePaint = new Paint()).setStrokeWidth(3f);
                    tVar2.outlinePaint.setStyle(style);
                    tVar2.outlinePaint.setFlags(1);
                    tVar2.outlinePaint.setColor(-1);
                    Paint paint = tVar2.outlinePaint;
                    // The second paint is dashed: 15 px drawn, then a 10 px gap, starting at phase
                    // 0.
                    paint.setPathEffect(new DashPathEffect(new float[]{15f, 10f}, 0f));
                    Bitmap.Config argb8888 = Bitmap.Config.ARGB_8888;
                    // The copy is made mutable (true) so the Canvas below can draw into it; the
                    // source bitmap itself is not drawn on.
                    tVar2.workBitmap = tVar2.sourceBitmap.copy(argb8888, true);
                    (tVar2.dummyBitmap = Bitmap.createBitmap(1, 1, argb8888)).recycle();
                    Bitmap workBitmap = tVar2.workBitmap;
                    tVar2.canvas = new Canvas(workBitmap);
                    ((TextView) activity.findViewById(2131363460)).setText(activity.getResources().getString(2132018169));
                    ScaleImage scaleImage = tVar2.scaleImage;
                    // The holder itself handles touches on the image and clicks on the back, done,
                    // after and erase controls, so most refine input reaches one object.
                    scaleImage.setOnTouchInterface(tVar2);
                    activity.backButton.setOnClickListener(tVar2);
                    activity.doneButton.setOnClickListener(tVar2);
                    tVar2.afterView.setOnClickListener(tVar2);
                    tVar2.eraseButton.setOnClickListener(tVar2);
                    activity.touchSurface.setOnTouchListener(new TouchListener(tVar2, 3));
                    // The slider is set to 50 before its listener is attached, so that starting
                    // value is not reported to the listener.
                    tVar2.strokeSlider.setProgress(50.0);
                    tVar2.strokeSlider.setOnSeekBarChangeListener(new DelegatingCallback(tVar2, 13));
                    tVar2.hintLayout.setVisibility(0);
                    scaleImage.setImageBitmap(tVar2.workBitmap);
                    // Undo and redo lose their click listeners during refining, and the hint view
                    // and one other view are hidden while another is shown.
                    activity.undoButton.setOnClickListener(null);
                    activity.redoButton.setOnClickListener(null);
                    activity.hintView.setVisibility(8);
                    activity.findViewById(2131363408).setVisibility(8);
                    activity.findViewById(2131362245).setVisibility(0);
                    activity.logScreen("Refine - open");
                    return;
                }
            case 19:
                ((Bitmap) ((TaskRunner) payload).arg1).recycle();
                return;
            case 25:
                {
                    // Case 25 advances one animation frame of the collage renderer and reposts
                    // itself until the last step.
                    long currentTime = System.nanoTime();
                    CollageRenderer collageRenderer = (CollageRenderer) payload;
                    // Counts the elapsed frames in units of frameDivisor milliseconds, with a
                    // minimum of 1. Example: 50 ms since the last frame with a frameDivisor of 16
                    // gives 50 / 16 = 3, and 10 ms gives 0, which is raised to 1.
                    int frames = (int) ((currentTime - collageRenderer.lastFrameTime) / 1E06F) / collageRenderer.frameDivisor;
                    if (frames <= 0) {
                        frames = 1;
                    }
                    int step = collageRenderer.step;
                    CollageActivity collageActivity = (CollageActivity) collageRenderer.host;
                    // Step 0 adds exactly one to the stats count; later steps add the elapsed
                    // frame count instead.
                    if (step == 0) {
                        collageActivity.stats.count++;
                    } else {
                        collageActivity.stats.count += frames;
                    }
                    Matrix matrix = collageRenderer.matrix;
                    int currentStep = collageRenderer.step;
                    // The offset rises up to the midpoint and then mirrors back down. Example:
                    // with 10 steps and a midpoint of 5, step 3 gives 3 and step 7 gives 10 - 7 =
                    // 3.
                    int offset = currentStep >= collageRenderer.midpoint ? collageRenderer.steps - currentStep : currentStep;
                    int baseOffset = collageRenderer.baseOffset;
                    // The matrix is applied with baseOffset plus twice the offset; rounding an int
                    // product changes nothing.
                    collageRenderer.applyMatrix(matrix, Math.round(offset * 2) + baseOffset);
                    // While step is below steps, this same task is reposted after frameDelay. At
                    // the end, the final matrix replaces the animated one.
                    if (collageRenderer.step < collageRenderer.steps) {
                        collageRenderer.postDelayed(this, collageRenderer.frameDelay);
                    } else {
                        collageRenderer.matrix.set(collageRenderer.finalMatrix);
                    }
                    ((CollagePage) collageRenderer.cells.get(collageRenderer.selectedIndex)).slots[0].bounds.roundOut(collageRenderer.dirtyRect);
                    collageRenderer.invalidate(collageRenderer.dirtyRect);
                    // The frame time is stamped after the invalidate, so the next frame count is
                    // measured from here.
                    collageRenderer.lastFrameTime = System.nanoTime();
                    return;
                }
    // from lines 92-108
    public DispatchTask(MeasurementService service, TaskExtra extra) {
        // Builds the case-3 task, which initializes the given MeasurementService when run.
        this.taskType = 3;
        this.payload = service;
    }

    public DispatchTask(com.google.android.gms.common.api.internal.k_2 client, ResultCallback callback) {
        // Builds a kind-15 task whose payload is the callback alone.
        this.taskType = 15;
        this.payload = callback;
    }

