// Kinds of app.core.DispatchRunnable moved out unchanged: billing client, coroutine, StrictMode, GMA native ad view, measurement typeface (7), value consumer, GMS IID messenger, Volley request dispatcher (default) and other library internals; and app branches that nothing constructs (square/canvas/photo-editor sticker adds 6/9/10, FilterRenderer config and image 11/12, AI queue callbacks 15-17). See README, Merged classes.
package app.core;

import coroutines.ResumeDispatcher;
import billing.StoreAdapter;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;
import billing.BillingClient;
import billing.BillingResponse;
import app.listeners.MultiCallback;
import com.caltetix.photo.editor.Editor.PhotoEditorView;
import com.caltetix.photo.editor.square.SquareView;
import com.caltetix.photo.editor.sticker.StickerView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.measurement.w1_2;
import app.editor.tools.ApiEndpoints;
import config.BillingConfig;
import coroutines.CancellableContinuation;
import coroutines.CoroutineExceptionHandler;
import app.appset.ImageGenerateCallback;
import app.net.JsonRequest;
import render.FilterRenderer;
import requests.QueueResponseCallback;
import tasks.ContextHolder;
import app.listeners.BitmapSlotHolder;
import java.lang.reflect.Method;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import kotlin.Unit;
import org.json.JSONException;
import org.json.JSONObject;
import org.wysaid.nativePort.CGEImageHandler;

// Case bodies and members moved out of the class, unchanged:

    // from line 76: switch (this.kind) {
            case 0:
                ((RecreationCallbacks) this.payload).currentActivity = this.target;
                return;
            /**
             * The target is treated as the Application, and the payload callbacks are unregistered
             * from it so they stop receiving activity lifecycle events.
             */
            case 1:
                ((Application) this.target).unregisterActivityLifecycleCallbacks((RecreationCallbacks) this.payload);
                return;
            case 2:
                Object obj = this.target;
                Object obj2 = this.payload;
                try {
                    // The three-argument stop method, which also takes a reason string, is used
                    // when reflection found it; when it is null, the two-argument performStop is
                    // invoked with the same activity token and false.
                    Method method = InterstitialHelper.performStopWithReason;
                    if (method != null) {
                        method.invoke(obj, new Object[]{obj2, Boolean.FALSE, "AppCompat recreation"});
                        return;
                    }
                    InterstitialHelper.performStop.invoke(obj, new Object[]{obj2, Boolean.FALSE});
                    return;
                } catch (RuntimeException e) {
                    // Only an exception of exactly RuntimeException whose message starts with
                    // "Unable to stop" is rethrown; subclasses and other messages are dropped.
                    // Exceptions thrown inside the invoked method arrive wrapped in
                    // InvocationTargetException and reach the logging branch below.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                    return;
                } catch (Throwable th) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                    return;
                }
            case 3:
                executor.ExecutorThreadFactory threadFactory = (executor.ExecutorThreadFactory) this.target;
                /**
                 * When the factory was built to forbid network work, this worker thread gets a
                 * StrictMode policy with penaltyDeath before the task runs, so any network call on
                 * it ends the process.
                 */
                if (threadFactory.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.payload).run();
                } catch (Throwable th2) {
                    // Throwables from the task are caught so the pool thread survives; they are
                    // logged only when the GlideExecutor tag is loggable at ERROR, which is level
                    // 6.
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", th2);
                    }
                }
                return;
            case 4:
                platform.MessengerConnection connection = (platform.MessengerConnection)this.payload;
                IBinder iBinder = (IBinder)this.target;
                /**
                 * The connection is locked for the whole callback, so state, messenger and the
                 * disconnect path change together; a null binder disconnects with code 0 and a
                 * fixed message.
                 */
                synchronized (connection) {
                    if (iBinder == null) {
                        connection.disconnect(0, "Null service connection");
                    } else {
                        try {
                            connection.messenger = new app.editor.tools.MixedHolder(iBinder);
                        } catch (RemoteException e) {
                            connection.disconnect(0, e.getMessage());
                            return;
                        }
                        // State becomes 2 only after the binder was wrapped without a
                        // RemoteException. A ConnectionRunnable of kind 0 is then queued on the
                        // client's executor rather than run here.
                        connection.state = 2;
                        ((ScheduledExecutorService) connection.client.executor).execute(new platform.ConnectionRunnable(connection, 0));
                    }
                    return;
                }
            case 5:
                platform.MessengerConnection timedOutConnection = (platform.MessengerConnection) this.payload;
                int requestId = ((platform.PendingRequest) this.target).id;
                /**
                 * The pending request is looked up by id under the connection lock; a missing
                 * entry means it already finished or was cleared, and the timeout then does
                 * nothing.
                 */
                synchronized (timedOutConnection) {
                    platform.PendingRequest request = (platform.PendingRequest) timedOutConnection.requests.get(requestId);
                    if (request != null) {
                        Log.w("MessengerIpcClient", "Timing out request: " + requestId);
                        timedOutConnection.requests.remove(requestId);
                        request.fail(new platform.RequestException("Timed out waiting for response", null));
                        // Called after each removal, so the connection is checked for idleness
                        // once this request is gone.
                        timedOutConnection.unbindIfIdle();
                    }
                }
                return;
            case 6:
                stickers.SquareSticker squareSticker = (stickers.SquareSticker) this.payload;
                ((SquareView) this.target).addSticker(squareSticker);
                return;
            case 7:
                Object typefaceTarget = this.payload;
                ((w1_2) typefaceTarget).J((Typeface) this.target);
                return;
            case 8:
                /**
                 * Here the target is the value and the payload is the consumer, the reverse of the
                 * sticker cases where the target is the view.
                 */
                Object consumer = this.payload;
                ((functions.ValueConsumer) consumer).accept(this.target);
                return;
            case 9:
                stickers.CanvasSticker canvasSticker = (stickers.CanvasSticker) this.payload;
                ((StickerView) this.target).addSticker(canvasSticker);
                return;
            case 10:
                stickers.BaseSticker stickerLayer = (stickers.BaseSticker) this.payload;
                ((PhotoEditorView) this.target).addSticker(stickerLayer);
                return;
            case 11:
                final FilterRenderer configRenderer = (FilterRenderer) this.target;
                final CGEImageHandler handler = configRenderer.imageHandler;
                /**
                 * A null imageHandler means the renderer was released; the config string is then
                 * dropped with only an error log, and no render is requested.
                 */
                if (handler == null) {
                    Log.e("libCGE_java", "set config after release!!");
                    return;
                } else {
                    handler.setFilterWithConfig((String)this.payload);
                    configRenderer.requestRender();
                    return;
                }
            case 12:
                final FilterRenderer filterRenderer = (FilterRenderer) this.target;
                final CGEImageHandler bitmapHandler = filterRenderer.imageHandler;
                if (bitmapHandler == null) {
                    Log.e("libCGE_java", "set image after release!!");
                    return;
                } else {
                    // initWithBitmap reports success; only then are the image-change hook and a
                    // redraw run, otherwise an error is logged and the renderer is left as it was.
                    if (bitmapHandler.initWithBitmap((Bitmap)this.payload)) {
                        filterRenderer.onImageChanged();
                        filterRenderer.requestRender();
                        return;
                    }
                    Log.e("libCGE_java", "setImageBitmap: init handler failed!");
                    return;
                }
            case 15:
                final Object generateCallback = this.target;
                final Object generateResponse = this.payload;
                ((ProgressDialog)((ImageGenerateCallback)generateCallback).progressDialog).dismiss();
                try {
                    ((ApiEndpoints)((ImageGenerateCallback)generateCallback).api).trackQueue((Activity)((ImageGenerateCallback)generateCallback).activity, ((JSONObject)generateResponse).getLong("queue_id"));
                    return;
                } catch (JSONException ex) {
                    return;
                }
            case 16:
                final Object queueCallback = this.target;
                final Object queueResponse = this.payload;
                ((ProgressDialog)((QueueResponseCallback)queueCallback).progressDialog).dismiss();
                try {
                    // Unlike cases 15 and 17, which reuse the callback's api object, a new
                    // ApiEndpoints is created for each response.
                    new ApiEndpoints().trackQueue((Activity)((QueueResponseCallback)queueCallback).activity, ((JSONObject)queueResponse).getLong("queue_id"));
                    return;
                } catch (JSONException ex3) {
                    return;
                }
            case 17:
                final Object holderTarget = this.target;
                final Object holderResponse = this.payload;
                ((ProgressDialog)((ContextHolder)holderTarget).progressDialog).dismiss();
                try {
                    ((ApiEndpoints)((ContextHolder)holderTarget).api).trackQueue((Activity)((ContextHolder)holderTarget).activity, ((JSONObject)holderResponse).getLong("queue_id"));
                    return;
                }
                catch (JSONException x) {
                    // Same flow as case 15, but a missing or non-numeric queue_id prints a stack
                    // trace instead of being ignored.
                    x.printStackTrace();
                    return;
                }
            case 18:
                final Object drawTarget = this.target;
                final Object drawPayload = this.payload;
                final startup.AppStartState startState = startup.AppStartState.getInstance();
                /**
                 * The main-thread check runs before any state is changed.
                 */
                threads.ThreadChecks.checkMainThread();
                /**
                 * The first-draw flag is set, then the tracker is marked done and its callbacks
                 * cleared. The payload listener is removed from the view's tree observer so later
                 * frames no longer reach it.
                 */
                startState.firstDrawRecorded.set(true);
                ((drawing.FirstDrawListener)drawTarget).tracker.done = true;
                ((drawing.FirstDrawListener)drawTarget).view.getViewTreeObserver().removeOnDrawListener((drawing.FirstDrawListener)drawPayload);
                ((drawing.FirstDrawListener)drawTarget).tracker.callbacks.clear();
                return;
            case 19:
                final CancellableContinuation cancellableContinuation = (CancellableContinuation)this.target;
                Unit unit = Unit.INSTANCE;
                cancellableContinuation.resumeOn((ResumeDispatcher)this.payload, unit);
                return;
            case 20:
                /**
                 * Same resume as case 19, with the roles swapped: the continuation is in payload
                 * and the dispatcher in target.
                 */
                final CancellableContinuation cancellableContinuation2 = (CancellableContinuation)this.payload;
                Unit unit2 = Unit.INSTANCE;
                cancellableContinuation2.resumeOn((scheduling.SchedulerDispatcher)this.target, unit2);
                return;
            case 21:
                final Object billingPayload = this.payload;
                /**
                 * Cases 21, 23, 25 and 26 share this shape. Each records the shared timeoutResult
                 * through reportResult with first argument 24 and its own second argument (3, 13,
                 * 7 or 9), then hands the same result to the waiting listener.
                 */
                final BillingResponse timeoutResult = StoreAdapter.timeoutResult;
                ((BillingClient)billingPayload).reportResult(24, 3, timeoutResult);
                ((billing.ResultCallback) this.target).onResult(timeoutResult);
                return;
            case 22:
                final BillingClient client = (BillingClient)this.payload;
                BillingResponse billingResult = (BillingResponse) this.target;
                /**
                 * The listener is read from the broadcast manager when this runs. With none set,
                 * the result is not delivered and only t_2.h is called with the tag and message.
                 */
                if (client.broadcastManager.listener != null) {
                    ((billing.PurchaseListener)client.broadcastManager.listener).onPurchasesUpdated(billingResult, null);
                    return;
                }
                com.google.android.gms.internal.play_billing.t_2.h("BillingClient", "No valid listener is set in BroadcastManager");
                return;
            case 23:
                ((BillingClient)this.payload).reportResult(24, 13, StoreAdapter.timeoutResult);
                ((com.revenuecat.purchases.google.usecase.b) this.target).a(StoreAdapter.timeoutResult, null);
                return;
            case 24:
                /**
                 * A future that already finished or was cancelled is left alone. Otherwise it is
                 * cancelled with interruption, and the target runnable, which may be null, runs
                 * afterwards as the fallback.
                 */
                if (((Future) this.payload).isDone() || ((Future) this.payload).isCancelled()) {
                    return;
                }
                ((Future) this.payload).cancel(true);
                com.google.android.gms.internal.play_billing.t_2.h("BillingClient", "Async task is taking too long, cancel it!");
                Runnable runnable = (Runnable) this.target;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 25:
                ((BillingClient)this.payload).reportResult(24, 7, StoreAdapter.timeoutResult);
                ((billing.ProductDetailsListener)this.target).onProductDetailsResponse(StoreAdapter.timeoutResult, new billing.ProductQueryResult(com.google.android.gms.internal.play_billing.u_2.e, com.google.android.gms.internal.play_billing.u_2.e));
                return;
            case 26:
                ((BillingClient)this.payload).reportResult(24, 9, StoreAdapter.timeoutResult);
                ((billing.PurchasesQueryListener)this.target).onQueryPurchasesResponse(StoreAdapter.timeoutResult, com.google.android.gms.internal.play_billing.u_2.e);
                return;
            case 27:
                ads.NativeAdHelper adHelper = (ads.NativeAdHelper) this.target;
                Object adViewObject = this.payload;
                /**
                 * The size check runs only in debug builds with a context. Unit 1 is
                 * TypedValue.COMPLEX_UNIT_DIP, so the 120 dp minimum becomes pixels; at density
                 * 3.0 that is 360 px, and a short toast warns if the media view is narrower or
                 * shorter than that.
                 */
                if (adHelper.context != null && BillingConfig.debug) {
                    float sizeMinNative = TypedValue.applyDimension(1, 120.0f, adHelper.context.getResources().getDisplayMetrics());
                    Log.e("ElrinoAdmob", "Native sizeMin: " + sizeMinNative);
                    NativeAdView nativeAdView = (NativeAdView) adViewObject;
                    Log.e("ElrinoAdmob", "Native w/h media : " + nativeAdView.getMediaView().getWidth() + "/" + nativeAdView.getMediaView().getHeight());
                    if (nativeAdView.getMediaView().getWidth() < sizeMinNative || nativeAdView.getMediaView().getHeight() < sizeMinNative) {
                        Toast.makeText(adHelper.context, "Size media native not valid", 0).show();
                        return;
                    }
                    return;
                }
                return;
            case 28:
                // Runs queued tasks; after 16 of them the rest is handed back to the dispatcher when it asks for it.
                int iterations = 0;
                Runnable next;
                while (true) {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable th5) {
                        // A throwing task is passed to the coroutine exception handler, so the
                        // loop still goes on to fetch the next task.
                        CoroutineExceptionHandler.handleException(kotlin.coroutines.h_2.a, th5);
                    }
                    next = ((dispatch.QueuedDispatcher) this.target).nextTask();
                    if (next == null) {
                        return;
                    }
                    // The fetched task is stored in payload before the yield check. When the loop
                    // breaks, this same runnable is dispatched again carrying it, so the task is
                    // not lost.
                    this.payload = next;
                    // Runs 1 to 15 each raise the count. After the 16th run, when the count is 15,
                    // isDispatchNeeded is asked after every task: true breaks out to re-dispatch,
                    // and false keeps this thread draining without further counting.
                    if (iterations + 1 < 16) {
                        iterations++;
                    } else if (((dispatch.QueuedDispatcher) this.target).dispatcher.isDispatchNeeded((dispatch.QueuedDispatcher) this.target)) {
                        break;
                    }
                }
                ((dispatch.QueuedDispatcher) this.target).dispatcher.dispatch((dispatch.QueuedDispatcher) this.target, this);
                return;
            default:
                try {
                    // The request is put into the dispatcher's queue. If the thread is interrupted
                    // while waiting, the request is not queued, and the interrupt flag is restored
                    // so code further up the stack can still see it.
                    network.RequestDispatcher requestDispatcher = (network.RequestDispatcher)this.target;
                    requestDispatcher.queue.put((JsonRequest)this.payload);
                    return;
                } catch (InterruptedException x2) {
                    Thread.currentThread().interrupt();
                    return;
                }
