/*
 * Runs one of many small jobs chosen by an integer kind, casting the untyped target and payload
 * fields to whatever that kind needs. The file cases read JSON fields from a Transaction, act on
 * the file system, reply with a success flag and then finish the FileRequest handle. The other
 * cases build or tear down bridge layouts and web views, forward messages to scripts or listeners,
 * deliver rewards, close ads and produce an app set ID. State shared across tasks lives in the
 * C1_2 singleton, the static JsProbe.supported flag and the objects passed in. Each task is built
 * with its kind, target and payload and then run.
 */
package app.appset;

import actions.KeyedAction;

import ads.webview.ActionHandler;
import ads.webview.AdBridge;
import ads.webview.AdController;
import ads.webview.AdcModule;
import ads.webview.AppUtils;
import ads.webview.BridgeDispatcher;
import ads.webview.BridgeEvent;
import ads.webview.BridgeLayout;
import ads.webview.ControllerLoader;
import ads.webview.DisplayUtils;
import ads.webview.FileRequest;
import ads.webview.FilterSession;
import ads.webview.JsonMap;
import ads.webview.ModuleManager;
import ads.webview.ModuleView;
import ads.webview.MraidModule;
import ads.webview.OmidHolder;
import ads.webview.ReloadableContext;
import ads.webview.ReplyTask;
import ads.webview.SessionEntry;
import ads.webview.SessionInfo;
import ads.webview.SessionListener;
import ads.webview.TextHelpers;
import ads.webview.Transaction;
import ads.webview.VideoListener;
import ads.webview.VideoPlayerView;
import ads.webview.ViewCommandHandler;
import ads.webview.ViewContainer;

import app.editor.callbacks.JsProbe;
import app.editor.callbacks.Registrar;
import app.editor.callbacks.ScriptWebView;
import app.editor.callbacks.TaskCallback;

import categories.ViewCategory;

import consent.ConsentManager;
import consent.ConsentResult;

import fileio.FileUtils;

import handlers.KeyedHandler;

import callbacks.TaggedCallback;

import logging.Logger2;

import media.MediaScanListener;

import app.listeners.MultiCallbackHandler;

import params.Params;

import reporting.ErrorReporter;

import responses.ResponseHolder;

import rewarded.RewardAd;
import rewarded.RewardManager;

import rewards.RewardEvent;

import app.util.InflaterUtil;

import viewability.ViewabilityTask;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.internal.ads.bo;
import com.google.android.gms.internal.measurement.B1_2;
import com.google.android.gms.internal.measurement.C1_2;
import com.google.android.gms.internal.measurement.Z1_2;
import com.google.android.gms.internal.measurement.w1_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

public final class DispatchTask implements Runnable
{
    /**
     * Second object the chosen case works on; its type depends on kind, for example a FileRequest
     * in the file cases or a TaskCompletionSource for kind 0.
     */
    public final Object payload;
    /**
     * Primary object for the chosen case, often the Transaction whose JSON holds the request
     * fields; run() casts it to the type that kind expects.
     */
    public final Object target;
    /**
     * Selects the case in run(); any value without its own case, not only one specific number,
     * falls to the default file-existence check.
     */
    public final int kind;


    /**
     * Stores the three values as given; the fields are final, so a task cannot be retargeted after
     * construction.
     */
    public DispatchTask(final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Same result as the other constructor with the arguments in a different order; the boolean is
     * neither stored nor read.
     */
    public DispatchTask(final Object payload, boolean flag, final Object target, final int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * A target or payload whose type does not match the kind throws ClassCastException at its
     * cast, and in most cases before anything is sent.
     */
    @Override
    public final void run() {
        switch(this.kind) {
            // Reached by every kind not listed below: replies whether the file at "filepath"
            // exists, for example {"result": true, "success": true} for a present file.
            default: {
                FileRequest request = (FileRequest)this.payload;
                // Throws NullPointerException when the request has no handle, before any file work
                // starts; each file case repeats this check.
                request.handle.getClass();
                Transaction transaction = (Transaction)this.target;
                String path = transaction.json.getString("filepath");
                // Called before the path is touched, as in every file case here.
                C1_2.i().fileSystem().prepare();
                JsonMap result = new JsonMap();

                try {
                    Z1_2.n(result, "result", new File(path).exists());
                    Z1_2.n(result, "success", true);
                    transaction.reply(result).send();
                } catch (Exception e) {
                    Z1_2.n(result, "result", false);
                    TextHelpers.enqueueAndRun(result, "success", false, transaction, result);
                    e.printStackTrace();
                }

                // Reached on both paths because the try above catches every Exception, so the
                // handle is always finished here.
                FileUtils.finish(request.handle);
                break;
            }
            // Renames "filepath" to "new_filepath"; File.renameTo reports failure by returning
            // false rather than throwing, so success false usually comes from the else branch, not
            // the catch.
            case 28: {
                FileRequest request = (FileRequest)this.payload;
                request.handle.getClass();
                Transaction transaction = (Transaction)this.target;
                JsonMap json = transaction.json;
                String path = json.getString("filepath");
                String newPath = json.getString("new_filepath");
                C1_2.i().fileSystem().prepare();
                JsonMap result = new JsonMap();

                try {
                    if((new File(path)).renameTo(new File(newPath))) {
                        Z1_2.n(result, "success", true);
                        transaction.reply(result).send();
                    } else {
                        Z1_2.n(result, "success", false);
                        transaction.reply(result).send();
                    }
                } catch (Exception e) {
                    TextHelpers.enqueueAndRun(result, "success", false, transaction, result);
                }

                FileUtils.finish(request.handle);
                break;
            }
            // Reads a file and returns its text under "data"; utf8 is true only when "encoding" is
            // exactly "utf8", so a missing or different encoding passes false to FileUtils.read.
            case 27: {
                FileRequest request = (FileRequest)this.payload;
                request.handle.getClass();
                Transaction transaction = (Transaction)this.target;
                JsonMap json = transaction.json;
                String path = json.getString("filepath");
                String encoding = json.getString("encoding");
                boolean utf8 = encoding != null && encoding.equals("utf8");
                C1_2.i().fileSystem().prepare();
                JsonMap result = new JsonMap();

                try {
                    StringBuilder contents = FileUtils.read(path, utf8);
                    Z1_2.n(result, "success", true);
                    Z1_2.j(result, "data", contents.toString());
                    transaction.reply(result).send();
                } catch (IOException e) {
                    TextHelpers.enqueueAndRun(result, "success", false, transaction, result);
                }

                FileUtils.finish(request.handle);
                break;
            }
            // Lists a directory: each child becomes {"filename": name, "is_folder": bool} in the
            // array sent under "entries".
            case 26: {
                FileRequest request = (FileRequest)this.payload;
                request.handle.getClass();
                Transaction transaction = (Transaction)this.target;
                String path = transaction.json.getString("filepath");
                C1_2.i().fileSystem().prepare();
                JsonMap result = new JsonMap();
                // File.list returns null when the path is not a readable directory, which yields
                // the failure reply; an empty directory gives success with an empty "entries"
                // array.
                String[] names = (new File(path)).list();
                if(names != null) {
                    TaggedCallback entries = new TaggedCallback(3);

                    for(int index = 0; index < names.length; ++index) {
                        String name = names[index];
                        JsonMap entry = new JsonMap();
                        Z1_2.j(entry, "filename", name);
                        // The child path joins parent and name so that isDirectory tests the entry
                        // itself, not a name resolved against the working directory.
                        String childPath = InflaterUtil.joinPath(path, name);
                        if((new File(childPath)).isDirectory()) {
                            Z1_2.n(entry, "is_folder", true);
                        } else {
                            Z1_2.n(entry, "is_folder", false);
                        }

                        entries.addJsonItem(entry);
                    }

                    Z1_2.n(result, "success", true);
                    Z1_2.h(result, "entries", entries);
                    transaction.reply(result).send();
                } else {
                    TextHelpers.enqueueAndRun(result, "success", false, transaction, result);
                }

                FileUtils.finish(request.handle);
                break;
            }
            // Deletes whatever is at "filepath" through FileUtils.delete and sends its boolean
            // outcome as "success"; there is no try block in this case.
            case 25: {
                Transaction transaction = (Transaction)this.target;
                String path = transaction.json.getString("filepath");
                File file = new File(path);
                FileRequest request = (FileRequest)this.payload;
                request.handle.getClass();
                C1_2.i().fileSystem().prepare();
                JsonMap result = new JsonMap();
                if(FileUtils.delete(file)) {
                    TextHelpers.enqueueAndRun(result, "success", true, transaction, result);
                } else {
                    TextHelpers.enqueueAndRun(result, "success", false, transaction, result);
                }
                FileUtils.finish(request.handle);
                break;
            }
            // Writes "data" to "filepath", with utf8 chosen when "encoding" equals "utf8"; an
            // IOException from the write turns into a failure reply.
            case 24: {
                FileRequest request = (FileRequest)this.payload;
                request.handle.getClass();
                Transaction transaction = (Transaction)this.target;
                JsonMap json = transaction.json;
                String path = json.getString("filepath");
                String data = json.getString("data");
                boolean utf8 = json.getString("encoding").equals("utf8");
                C1_2.i().fileSystem().prepare();
                JsonMap result = new JsonMap();

                try {
                    FileUtils.write(path, data, utf8);
                    Z1_2.n(result, "success", true);
                    transaction.reply(result).send();
                } catch (IOException e) {
                    TextHelpers.enqueueAndRun(result, "success", false, transaction, result);
                }

                FileUtils.finish(request.handle);
                break;
            }
            // Releases the controller loader first, then flushes the controller's logger.
            case 23:
                ((ControllerLoader)this.target).release();
                ((AdController)this.payload).logger().flush();
                break;
            // Appends the session entry to the filter session's entry list, which is cast to
            // ArrayList.
            case 22:
                ((ArrayList)((FilterSession)this.payload).entries).add((SessionEntry)this.target);
                break;
            // Sets field a to true before showing the dialog and keeps the AlertDialog returned by
            // show() in field c.
            case 21: {
                B1_2 dialogHolder = (B1_2)this.payload;
                dialogHolder.a = true;
                dialogHolder.c = ((AlertDialog.Builder)this.target).show();
                break;
            }
            // Sends the JSON passed as target as the reply to the ReplyTask's transaction.
            case 20: {
                ReplyTask task = (ReplyTask)this.payload;
                Transaction transaction = task.transaction;
                JsonMap json = (JsonMap) this.target;
                transaction.reply(json).send();
                break;
            }
            // Wraps a session event as an "iab_hook" custom message: session_type, session_id and
            // the event name go into a JSON object that is serialized to a string under "message"
            // and sent as a new "CustomMessage.controller_send" transaction.
            case 19: {
                JsonMap message = new JsonMap();
                JsonMap event = new JsonMap();
                SessionInfo session = (SessionInfo) this.payload;
                Z1_2.m(session.type, event, "session_type");
                Z1_2.j(event, "session_id", session.id);
                Z1_2.j(event, "event", (String)this.target);
                Z1_2.j(message, "type", "iab_hook");
                Z1_2.j(message, "message", event.toString());
                (new Transaction(0, message, "CustomMessage.controller_send")).send();
                break;
            }
            // Looks up the action handler registered under the key; with no handler the task
            // returns without dispatching, and a RuntimeException from the lookup or from the
            // handler is swallowed.
            case 18: {
                String key = (String) this.target;

                try {
                    ActionHandler handler = (ActionHandler) C1_2.i().actionHandlers.get(key);
                    if (handler == null) {
                        return;
                    }
                    String value = (String)this.payload;
                    Params params = new Params(3);
                    if (AppUtils.isBlank(key) || AppUtils.isBlank(value)) {
                        params.value = value;
                    }
                    handler.dispatch(params);
                } catch (RuntimeException e) {
                    // Failures inside the handler are ignored.
                }

                break;
            }
            // Delivers video completion and, when "success" is true, a reward to the listener of
            // the ad whose id is "zone_id"; an unknown zone or a missing listener drops the
            // message without any reply.
            case 17: {
                RewardManager rewards = ((AdController)this.payload).rewards;
                JsonMap json = ((Transaction) this.target).json;
                int amount = json.getInt("reward_amount");
                String rewardName = json.getString("reward_name");
                boolean success = json.getBool("success");
                String zoneId = json.getString("zone_id");
                // Throws NullPointerException if the controller has no reward manager, although
                // the lookup below is a static call.
                rewards.getClass();
                RewardAd ad = RewardManager.findById(zoneId);
                if (ad != null) {
                    MediaScanListener listener = ad.listener;
                    if (listener != null) {
                        listener.onVideoComplete();
                        if (success) {
                            // The event copies the JSON values, for example reward_name "coins"
                            // and reward_amount 5 give eventName "coins" and amount 5.
                            RewardEvent event = new RewardEvent();
                            event.eventName = rewardName;
                            event.amount = amount;
                            ad.listener.onReward(event);
                        }
                    }
                }
                break;
            }
            // Builds a "Controller.create" message carrying device info and a file path under the
            // file system root, then starts a ControllerLoader with the target context and that
            // message.
            case 16: {
                ModuleManager manager = (ModuleManager)this.payload;
                JsonMap info = C1_2.i().deviceInfo().json;
                JsonMap message = new JsonMap();
                // Adds os_name to the device info map before that map is placed under "info".
                Z1_2.j(info, "os_name", "android");
                Z1_2.j(message, "filepath", (String) C1_2.i().fileSystem().root + "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5");
                Z1_2.i(message, "info", info);
                Z1_2.m(0, message, "m_origin");
                // Uses the manager's current message id and then increments it, so two creates in
                // a row get ids n and n+1.
                Z1_2.m(manager.nextId++, message, "m_id");
                Z1_2.j(message, "m_type", "Controller.create");
                Transaction transaction = new Transaction(message);

                try {
                    new ControllerLoader((Context) this.target, 1, transaction).start();
                } catch (RuntimeException e) {
                    String error = e.toString() + ": during WebView initialization.";
                    String fullError = error + " Disabling AdColony.";
                    C1_2.i().logger().log(fullError, 0, 0, false);
                    AdBridge.disable();
                }
                break;
            }
            // Removes the bridge layout registered under "ad_session_id"; an unknown id is
            // reported through reportMissing with the transaction's ad id and nothing is removed.
            case 15: {
                ErrorReporter reporter = ((ViewContainer)this.payload).reporter;
                reporter.getClass();
                Transaction transaction = (Transaction)this.target;
                String sessionId = transaction.json.getString("ad_session_id");
                BridgeLayout layout = (BridgeLayout)((HashMap)reporter.viewsById).get(sessionId);
                if(layout == null) {
                    ErrorReporter.reportMissing(transaction.adId, sessionId);
                } else {
                    reporter.removeView(layout);
                }
                break;
            }
            // Creates and registers a BridgeLayout for "ad_session_id"; the task ends without a
            // reply when C1_2.b_3 holds no context.
            case 14: {
                ErrorReporter reporter = ((ViewContainer)this.payload).reporter;
                reporter.getClass();
                Context context = C1_2.b_3;
                if(context == null) {
                    return;
                }
                Transaction transaction = (Transaction)this.target;
                JsonMap json = transaction.json;
                String sessionId = json.getString("ad_session_id");
                Context appContext = context.getApplicationContext();
                BridgeLayout layout = new BridgeLayout(appContext);
                // Resets scale, opacity and touch coordinates and gives the layout fresh maps and
                // lists before any setting is read.
                layout.scale = 0.0F;
                layout.opacity = 0.0D;
                layout.touchX = 0;
                layout.touchY = 0;
                layout.context = appContext;
                layout.adSessionId = sessionId;
                // Opaque background by default; a true "transparent" setting replaces it with
                // color 0, which is fully transparent in ARGB.
                layout.setBackgroundColor(-16777216);
                layout.listeners = new HashMap();
                layout.cache = new HashMap();
                layout.modules = new HashMap();
                layout.colors = new HashMap();
                layout.ids = new HashMap();
                layout.labels = new HashMap();
                layout.views = new HashMap();
                layout.createActions = new ArrayList();
                layout.createNames = new ArrayList();
                JsonMap settings = transaction.json;
                if(settings.getBool("transparent")) {
                    layout.setBackgroundColor(0);
                }

                layout.id = settings.getInt("id");
                layout.width = settings.getInt("width");
                layout.height = settings.getInt("height");
                layout.moduleId = settings.getInt("module_id");
                layout.viewabilityEnabled = settings.getBool("viewability_enabled");
                // Only layout id 1 is flagged as a video view, and the flag is cleared again
                // further down whenever the requested width is nonzero.
                if(layout.id == 1) {
                    layout.isVideoView = true;
                } else {
                    layout.isVideoView = false;
                }

                AdController controller = C1_2.i();
                // A 0 by 0 size means fill: the layout takes the screen or window bounds depending
                // on useScreen; any other size becomes fixed FrameLayout params, for example width
                // 320 and height 50 give a 320 by 50 layout.
                if(layout.width == 0 && layout.height == 0) {
                    Rect bounds;
                    if(layout.useScreen) {
                        controller.display().getClass();
                        bounds = DisplayUtils.screenRect();
                    } else {
                        controller.display().getClass();
                        bounds = DisplayUtils.windowRect();
                    }

                    layout.width = bounds.width();
                    layout.height = bounds.height();
                } else {
                    layout.setLayoutParams(new FrameLayout.LayoutParams(layout.width, layout.height));
                }

                // Registers eight command handlers, create and destroy for each of four view
                // types, under their message names; handler indices 0 to 7 follow the same order
                // as createNames below.
                ViewCommandHandler videoCreate = new ViewCommandHandler(layout, 0);
                C1_2.d("VideoView.create", videoCreate);
                layout.createActions.add(videoCreate);
                ViewCommandHandler videoDestroy = new ViewCommandHandler(layout, 1);
                C1_2.d("VideoView.destroy", videoDestroy);
                layout.createActions.add(videoDestroy);
                ViewCommandHandler webCreate = new ViewCommandHandler(layout, 2);
                C1_2.d("WebView.create", webCreate);
                layout.createActions.add(webCreate);
                ViewCommandHandler webDestroy = new ViewCommandHandler(layout, 3);
                C1_2.d("WebView.destroy", webDestroy);
                layout.createActions.add(webDestroy);
                ViewCommandHandler textCreate = new ViewCommandHandler(layout, 4);
                C1_2.d("TextView.create", textCreate);
                layout.createActions.add(textCreate);
                ViewCommandHandler textDestroy = new ViewCommandHandler(layout, 5);
                C1_2.d("TextView.destroy", textDestroy);
                layout.createActions.add(textDestroy);
                ViewCommandHandler imageCreate = new ViewCommandHandler(layout, 6);
                C1_2.d("ImageView.create", imageCreate);
                layout.createActions.add(imageCreate);
                ViewCommandHandler imageDestroy = new ViewCommandHandler(layout, 7);
                C1_2.d("ImageView.destroy", imageDestroy);
                layout.createActions.add(imageDestroy);
                layout.createNames.add("VideoView.create");
                layout.createNames.add("VideoView.destroy");
                layout.createNames.add("WebView.create");
                layout.createNames.add("WebView.destroy");
                layout.createNames.add("TextView.create");
                layout.createNames.add("TextView.destroy");
                layout.createNames.add("ImageView.create");
                layout.createNames.add("ImageView.destroy");
                // A VideoView with visibility 8 (View.GONE) is added as the layout's first child
                // whatever the settings say.
                Context viewContext = layout.context;
                VideoView videoView = new VideoView(viewContext);
                layout.videoView = videoView;
                layout.videoView.setVisibility(8);
                layout.addView(layout.videoView);
                layout.setClipToPadding(false);
                // Viewability tracking is posted to start 200 ms later and carries the
                // "advanced_viewability" flag.
                if(layout.viewabilityEnabled) {
                    boolean advanced = transaction.json.getBool("advanced_viewability");
                    AppUtils.postDelayed(new ViewabilityTask(2, layout, advanced), 200L);
                }

                ((HashMap) reporter.viewsById).put(sessionId, layout);
                // The layout is already in viewsById at this point, so it stays registered even
                // when a missing ad holder makes this case return without a reply; a zero width
                // attaches the layout to that holder.
                if(json.getInt("width") == 0) {
                    OmidHolder holder = (OmidHolder)((ConcurrentHashMap)reporter.ads).get(sessionId);
                    if(holder == null) {
                        ErrorReporter.reportMissing(transaction.adId, sessionId);
                        return;
                    }

                    holder.view = layout;
                } else {
                    layout.isVideoView = false;
                }

                JsonMap result = new JsonMap();
                Z1_2.n(result, "success", true);
                transaction.reply(result).send();
                break;
            }
            case 13: {
                OmidHolder holder = (OmidHolder)((ConcurrentHashMap)((ViewContainer)this.payload).reporter.ads).get(((Transaction) this.target).json.getString("id"));
                if(holder != null) {
                    w1_2 session = holder.session;
                    if (session != null)
                    {
                        session.getClass();
                    }
                }
                break;
            }
            case 12: {
                OmidHolder holder = (OmidHolder)((ConcurrentHashMap)((ViewContainer)this.payload).reporter.ads).get(((Transaction) this.target).json.getString("id"));
                if(holder != null) {
                    w1_2 session = holder.session;
                    if (session != null)
                    {
                        session.getClass();
                    }
                }
                break;
            }
            // Forwards a payload to the page only when messages are enabled; the payload is
            // inserted unquoted and the web view id quoted, so payload "[]" and id "5" evaluate
            // NativeLayer.dispatch_messages(ADC3_update([]), '5');.
            case 11: {
                ModuleView view = (ModuleView) this.target;
                if(view.getEnableMessages()) {
                    view.evaluate("NativeLayer.dispatch_messages(ADC3_update(" + (String) this.payload + "), '" + view.webViewId + "');");
                }
                break;
            }
            // Destroys the web view with JSON "id": removes it from both views and modules,
            // unregisters its module id from the module manager when it is an AdcModule, and
            // detaches it from the layout.
            case 10: {
                BridgeLayout host = ((ViewCommandHandler)this.payload).host;
                Transaction transaction = (Transaction)this.target;
                int id = transaction.json.getInt("id");
                AdController controller = C1_2.i();
                View view = (View)host.views.remove(Integer.valueOf(id));
                SessionListener module = (SessionListener)host.modules.remove(Integer.valueOf(id));
                // Both maps must have held the id; otherwise the id, turned into text, is reported
                // missing, after both removals have already run.
                if(module != null && view != null) {
                    if(module instanceof AdcModule) {
                        ModuleManager manager = controller.moduleManager();
                        AdcModule adcModule = (AdcModule)module;
                        manager.getClass();
                        manager.removeModule(((ModuleView)adcModule).getAdcModuleId());
                    }

                    host.removeView(module);
                } else {
                    ErrorReporter reporter = controller.errorReporter();
                    String idText = InflaterUtil.intToString(id, "");
                    String adId = transaction.adId;
                    reporter.getClass();
                    ErrorReporter.reportMissing(adId, idText);
                }
                break;
            }
            // Creates a web view with JSON "id": either reuses the registered module named by
            // "module_id" or builds a new SessionListener, then stores it in both modules and
            // views under that id.
            case 9: {
                BridgeLayout host = ((ViewCommandHandler)(this.payload)).host;
                Transaction transaction = (Transaction)this.target;
                JsonMap json = transaction.json;
                int id = json.getInt("id");
                boolean isModule = json.getBool("is_module");
                AdController controller = C1_2.i();
                SessionListener module;
                if(isModule) {
                    module = (SessionListener)controller.modules.get(json.getInt("module_id"));
                    // An unknown module id is logged and the host is notified with null; no reply
                    // is sent.
                    if(module == null) {
                        Logger2.log("Module WebView created with invalid id", 0, 0, false);
                        host.notifyReady(null, ViewCategory.OTHER);
                        return;
                    }

                    module.attach(transaction, id, host);
                    module.show();
                } else {
                    try {
                        module = SessionListener.create(host.context, transaction, id, host);
                    } catch (RuntimeException e) {
                        String error = e.toString() + ": during WebView initialization.";
                        String fullError = error + " Disabling AdColony.";
                        C1_2.i().logger().log(fullError, 0, 0, false);
                        AdBridge.disable();
                        host.notifyReady(null, ViewCategory.OTHER);
                        return;
                    }
                }

                host.modules.put(id, module);
                host.views.put(id, module);
                JsonMap result = new JsonMap();
                // The reply carries the web view module id, plus "mraid_module_id" when the module
                // is an MraidModule.
                Z1_2.m(module.getWebViewModuleId(), result, "module_id");
                if(module instanceof MraidModule) {
                    Z1_2.m(((MraidModule)module).getAdcModuleId(), result, "mraid_module_id");
                }

                transaction.reply(result).send();
                // The host is notified only after the reply has been sent.
                host.notifyReady(module, ViewCategory.OTHER);
                break;
            }
            // Adds a video listener view as a square of 4 density units, placed 4 units above the
            // container's top value.
            case 8: {
                VideoPlayerView player = (VideoPlayerView)this.payload;
                Context context = (Context)this.target;
                player.videoListener = new VideoListener(player, context);
                // For example density 2.5 gives a 10 px square with a top margin of container.top
                // minus 10.
                int size = (int)(player.density * 4.0F);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                params.setMargins(0, player.container.top - (int)(player.density * 4.0F), 0, 0);
                params.gravity = 0;
                player.container.addView(player.videoListener, params);
                break;
            }
            // Closes an ad: when the stored context is a ReloadableContext it only reports that
            // the controller was reloaded; otherwise it ends the session, releases the holder,
            // removes it from the ads map and clears the running flag. In both branches the ad's
            // layout is then removed.
            case 7: {
                Context context = C1_2.b_3;
                boolean reloaded;
                if(context instanceof ReloadableContext) {
                    reloaded = true;
                } else {
                    reloaded = false;
                }

                OmidHolder holder = (OmidHolder)this.payload;
                ErrorReporter reporter = (ErrorReporter)this.target;
                if(reloaded) {
                    JsonMap info = new JsonMap();
                    reporter.getClass();
                    ErrorReporter.reportError(context, info, "Controller was reloaded and current ad was closed");
                } else {
                    // The session field is cleared after B is called, so a later close of the same
                    // holder skips this call.
                    if(holder.session != null) {
                        w1_2 session = holder.session;
                        session.B(holder);
                        holder.session = null;
                    }

                    holder.release();
                    ((ConcurrentHashMap)C1_2.i().errorReporter().ads).remove(holder.adId);
                    C1_2.i().running = false;
                }

                BridgeLayout view = holder.view;
                if(view != null) {
                    reporter.removeView(view);
                    holder.view = null;
                }
                break;
            }
            // Parses the message string into a BridgeEvent and passes it to H on the target.
            case 6: {
                String message = (String)this.payload;
                BridgeEvent event = AdBridge.parse(message);
                ((w1_2)this.target).H(event);
                break;
            }
            // Same parse as kind 6, but the event goes to a BridgeDispatcher.
            case 5: {
                String message = (String)this.payload;
                BridgeEvent event = AdBridge.parse(message);
                ((BridgeDispatcher)this.target).handleEvent(event);
                break;
            }
            // A non-empty response is passed to q on the handler's target; an empty string calls
            // onEmptyResponse instead.
            case 4: {
                String response = (String)this.target;
                ResponseHolder holder = (ResponseHolder)this.payload;
                if(!response.isEmpty()) {
                    bo listener = (bo) ((MultiCallbackHandler) holder.handler).target;
                    listener.q(response);
                } else {
                    ((MultiCallbackHandler) holder.handler).onEmptyResponse();
                }
                break;
            }
            // Runs a script on a web view, using evaluateJavascript when a probe found it usable
            // and a javascript: URL otherwise.
            case 3: {
                ScriptWebView webView = (ScriptWebView)this.target;
                String script = (String)this.payload;
                boolean supported;
                // Holding the JsProbe class lock means only one task runs the probe and every
                // later task reads the stored result.
                synchronized(JsProbe.class) {
                    // Probe once whether evaluateJavascript is usable on this WebView.
                    if(JsProbe.supported == null) {
                        try {
                            webView.evaluateJavascript("(function(){})()", null);
                            JsProbe.supported = Boolean.TRUE;
                        } catch (IllegalStateException e) {
                            JsProbe.supported = Boolean.FALSE;
                        }
                    }

                    supported = JsProbe.supported.booleanValue();
                }

                if(supported) {
                    webView.evaluateJavascript(script, null);
                } else {
                    // For example the script "f()" is loaded as "javascript:f()".
                    webView.loadUrl("javascript:".concat(script));
                }
                break;
            }
            // Registers a KeyedAction built over the callback's AtomicReference, together with a
            // new KeyedHandler, on the registrar; requireNonNull stops the task first if the
            // reference is null.
            case 2: {
                AtomicReference reference = ((TaskCallback) this.target).ref;
                Objects.requireNonNull(reference);
                KeyedAction action = new KeyedAction(reference, 28);
                KeyedHandler handler = new KeyedHandler(29);
                ((Registrar) this.payload).register(action, handler);
                break;
            }
            // Passes the consent result to the manager with Unit.INSTANCE as the second argument.
            case 1: {
                Unit unit = Unit.INSTANCE;
                ((ConsentManager)this.target).dispatch((ConsentResult) this.payload, unit);
                break;
            }
            // Completes the task with an app set ID: a stored ID is reused while inside its
            // validity window, otherwise a new random UUID is generated and stored together with
            // its creation time.
            case 0: {
                TaskCompletionSource taskCompletionSource;
                ImageGenerateCallback client = (ImageGenerateCallback)this.target;
                String appSetId = ImageGenerateCallback.prefs((Context) client.target).getString("app_set_id", (String)null);
                long lastUsedTime = ImageGenerateCallback.prefs((Context)client.target).getLong("app_set_id_last_used_time", -1L);
                long expiryTime;
                // A stored ID stays valid for 33,696,000,000 ms (390 days) after its last-used
                // time, so last use at t=0 keeps it valid through t=33,696,000,000; without a
                // last-used time expiryTime is -1 and any stored ID is replaced.
                if(lastUsedTime != -1L) {
                    expiryTime = lastUsedTime + 33696000000L;
                } else {
                    expiryTime = -1L;
                }
                taskCompletionSource = (TaskCompletionSource)this.payload;
                // The check uses <=, so an ID read exactly at its expiry instant is still reused.
                if(appSetId != null && System.currentTimeMillis() <= expiryTime) {

                    try {
                        // On the reuse path, an AppSetException from verifyRecord fails the task
                        // instead of returning the stored ID.
                        ImageGenerateCallback.verifyRecord((Context)client.target);
                    } catch (AppSetException e) {
                        taskCompletionSource.setException(e);
                        return;
                    }

                } else {
                    appSetId = UUID.randomUUID().toString();

                    try {
                        // SharedPreferences.commit() writes synchronously and returns false on
                        // failure, which is logged and turned into an AppSetException that fails
                        // the task.
                        if(!((Context)client.target).getSharedPreferences("app_set_id_storage", 0).edit().putString("app_set_id", appSetId).commit()) {
                            String packageName = String.valueOf(((Context)client.target).getPackageName());
                            // The log message ends with the package name when that name is
                            // non-empty.
                            Log.e("AppSet", packageName.length() != 0?"Failed to store app set ID generated for App ".concat(packageName):new String("Failed to store app set ID generated for App "));
                            throw new AppSetException("Failed to store the app set ID.");
                        }

                        // Runs after the new ID is saved but before the creation time is written,
                        // so a failure here leaves the ID stored without a creation time.
                        ImageGenerateCallback.verifyRecord((Context) client.target);
                        SharedPreferences preferences = ((Context)client.target).getSharedPreferences("app_set_id_storage", 0);
                        long creationTime = System.currentTimeMillis();
                        if(!preferences.edit().putLong("app_set_id_creation_time", creationTime).commit()) {
                            String packageName = String.valueOf(((Context)client.target).getPackageName());
                            Log.e("AppSet", packageName.length() != 0?"Failed to store app set ID creation time for App ".concat(packageName):new String("Failed to store app set ID creation time for App "));
                            throw new AppSetException("Failed to store the app set ID creation time.");
                        }
                    } catch (AppSetException e) {
                        taskCompletionSource.setException(e);
                        return;
                    }
                }
                // Reused and new IDs both complete the task with the integer 1 as the scope
                // argument.
                taskCompletionSource.setResult(new AppSetIdInfo(appSetId, 1));
                break;
            }
        }
    }
}
