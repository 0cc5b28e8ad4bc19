// Kinds of app.dispatch.SwitchRunnable moved out unchanged: Material TextInputLayout, GMS service requests, UMP consent, Compose animation, AdColony/GMA web views and measurement flush (else, 29) and the other library kinds; 19 (ImageGenerateCallback.execute) has no caller. The app's kind 2 (AppOpenManager load timeout) stays. See README, Merged classes.
package app.dispatch

import app.ads2.AppOpenManager
import animator.AnimationListener
import app.appset.ImageGenerateCallback
import callbacks.ConsentCallback
import callbacks.ConsentError
import callbacks.ConsentFormLoader
import callbacks.FormLoadListener
import app.listeners.MultiCallback
import display.DisplayHolder
import app.dispatch2.ImpressionLogger
import display.TouchListener
import display.WindowTouchListener
import editor.EditorActionListener
import events.EventConfig
import futures.Cancellation
import host.AnimationHost
import jobs.LaunchedJob
import layout.TouchableContainer
import logging.Logger2
import app.measurement.core.MeasurementService
import callbacks.ImpressionTimer
import callbacks.TaggedCallback
import service.ServiceHolder
import service.ServiceRequest
import service.ServiceResults
import state.StateController
import tasks.QueuedTask
import tasks.StateTask
import timing.Deadline
import webview.AdController
import webview.AdWebViewClient
import webview.AppUtils
import ads.webview.BridgeCommand
import ads.webview.BridgeLayout
import ads.webview.BridgeMessage
import ads.webview.FilterSession
import ads.webview.JsonMap
import ads.webview.MeasurementTask
import ads.webview.OmidHolder
import ads.webview.OmidManagerHolder
import ads.webview.QueryRegistry
import ads.webview.SessionListener
import ads.webview.VideoPlayerView
import webview.WebItem
import webview.WebKey
import webview.WebModule
import webview.WebRequest
import webview.ZoneInfo
import android.content.Context
import android.graphics.Point
import android.util.Log
import android.view.WindowManager
import android.webkit.WebChromeClient
import androidx.lifecycle.H_2
import androidx.viewpager.widget.ViewPager
import androidx.work.CoroutineWorker
import androidx.work.Worker
import com.adcolony.sdk.AdColonyAdViewActivity
import com.adcolony.sdk.AdColonyInterstitialActivity
import com.adjust.sdk.ILogger
import com.adjust.sdk.scheduler.TimerCycle
import com.adjust.sdk.scheduler.TimerOnce
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.gms.internal.measurement.Z1_2
import com.google.android.gms.internal.measurement.w1_2
import com.google.android.material.textfield.TextInputLayout
import com.google.android.ump.ConsentInformation
import java.io.IOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONException

// Case bodies and members moved out of the class, unchanged:

    // from line 101: when (kind) {
            0 -> {
                // Kind 0 clicks the view reached through the layout's c and g fields, then calls
                // jumpDrawablesToCurrentState so the drawables show their final state at once
                // instead of animating into it.
                val view = (target as TextInputLayout).c.g
                view.performClick()
                view.jumpDrawablesToCurrentState()
            }

            1 -> {
                // Kind 1 sets the client's status to 0 before it reports code 24 with the request
                // payload. The same default result object is passed to both report and complete,
                // so both calls see one value.
                val request = target as ServiceRequest
                val client = request.client
                client.setStatus(0)
                val callback = ServiceResults.DEFAULT_RESULT
                client.report(24, request.payload, callback)
                request.complete(callback)
            }

            3 -> {
                // Kind 3 wraps the animation state in a StateTask, makes the generator its owner
                // and adds it to the end of the generator's pending deque, so entries wait in
                // first-in, first-out order.
                val animationState = (target as AnimationHost).animationState
                animationState.javaClass
                val entry: QueuedTask = StateTask(animationState)
                val generator = animationState.generator as ImageGenerateCallback
                entry.owner = generator
                (generator.pending as ArrayDeque<Any>).add(entry)
                // startNext is called only when the generator has no active task. While a task is
                // active, the new entry stays in the deque.
                if (generator.active as QueuedTask? == null) {
                    generator.startNext()
                }
            }

            4 -> {
                val callback = target as ImageGenerateCallback
                // Kind 4 reads the last-used time of the app set ID. The stored default is -1,
                // which stands for "never recorded".
                val lastUsed =
                    ImageGenerateCallback.preferences(callback.context as Context).getLong("app_set_id_last_used_time", -1L)
                // The expiry is the last use plus 390 days: 390 * 24 * 3,600,000 = 33,696,000,000
                // ms. The Long literal makes the product a Long, because this value does not fit
                // in an Int. For example, lastUsed 1,000,000,000,000 gives an expiry of
                // 1,033,696,000,000.
                val expiry = if (lastUsed != -1L) lastUsed + 390 * 24 * 3600000L else -1L
                // The ID is cleared only when a last-used time exists and the current time is past
                // the expiry. A missing time, which gives -1, never clears anything.
                if (expiry != -1L && System.currentTimeMillis() > expiry) {
                    val context = callback.context as Context
                    // commit() writes synchronously and returns false on failure. A failure here
                    // is only logged, and the timestamp removal below still runs.
                    if (!ImageGenerateCallback.preferences(context).edit().remove("app_set_id").commit()) {
                        // The package name is added to the message only when it is not empty.
                        val s1 = context.packageName
                        Log.e("AppSet",
                            if (s1.length != 0) "Failed to clear app set ID generated for App ".plus(s1) else "Failed to clear app set ID generated for App ")
                    }
                    // The timestamp is removed from the "app_set_id_storage" file, opened in
                    // private mode 0, and a failure is only logged.
                    if (!context.getSharedPreferences("app_set_id_storage", 0).edit()
                            .remove("app_set_id_last_used_time").commit()
                    ) {
                        val s1 = context.packageName
                        Log.e("AppSet",
                            if (s1.length != 0) "Failed to clear app set ID last used time for App ".plus(s1) else "Failed to clear app set ID last used time for App ")
                    }
                }
            }

            /**
             * Kind 5 sets the controller's state to 0.
             */
            5 -> (target as StateController).setState(0)

            6 -> {
                // Kind 6 builds a form-load error with code 4 for the web view timeout.
                val error = ConsentError(4, "Web view timed out.")
                // getAndSet(null) reads and clears the listener in one atomic step. A second run
                // therefore finds null and reports nothing.
                val previous = (target as ConsentFormLoader).loadListener.getAndSet(null) as FormLoadListener?
                if (previous != null) {
                    previous.onConsentFormLoadFailure(error.toFormError())
                }
            }

            /**
             * Kinds 7 and 8 only forward completion or success to the target.
             */
            7 -> (target as ConsentCallback).complete()

            8 -> (target as ConsentInformation.OnConsentInfoUpdateSuccessListener).onConsentInfoUpdateSuccess()

            9 -> {
                // Kind 9 adds the message container as a window over the activity. It does not add
                // it when a container is already showing or when the activity is finishing or
                // destroyed.
                val timer = target as ImpressionTimer
                val holder = timer.state.displayHolder
                val current = holder.current
                // A stored container blocks a new one only if its root view is currently shown. A
                // null or hidden container lets the new one through.
                val shown = if (current == null) false else current.rootView().isShown()
                val container = timer.container
                if (shown) {
                    ImpressionLogger.log("Fiam already active. Cannot show new Fiam.")
                } else {
                    val activity = timer.activity
                    if (activity.isFinishing || activity.isDestroyed) {
                        ImpressionLogger.log("Activity is finishing or does not have valid window token. Cannot show FIAM.")
                    } else {
                        val settings = container.settings()
                        // Width, height, flags and gravity come from the container settings. The
                        // window type and pixel format are fixed constants, and the dim amount is
                        // 0.3.
                        val params = WindowManager.LayoutParams(settings.width, settings.height, 1003, settings.flags, -3)
                        val rect = DisplayHolder.insets(activity)
                        // When every bit of 48 is set in the gravity, the window is moved down by
                        // the top inset. For example, a top inset of 63 px gives y = 63.
                        if ((settings.gravity and 48) == 48) params.y = rect.top
                        params.dimAmount = 0.3f
                        params.gravity = settings.gravity
                        params.windowAnimations = 0
                        val windowManager = activity.getSystemService("window") as WindowManager
                        windowManager.addView(container.rootView(), params)
                        // The insets are read again after addView and only logged.
                        val insetRect = DisplayHolder.insets(activity)
                        ImpressionLogger.logInsets("Inset (top, bottom)", insetRect.top, insetRect.bottom)
                        ImpressionLogger.logInsets("Inset (left, right)", insetRect.left, insetRect.right)
                        // Only a TouchableContainer gets touch handling. A full-width window
                        // (width -1, MATCH_PARENT) gets a plain TouchListener on its content view.
                        // Any other width gets a WindowTouchListener, which also receives the
                        // layout params, the window manager and the container.
                        if (container is TouchableContainer) {
                            val tagged = TaggedCallback(container, 1)
                            val listener = if (settings.width == -1) TouchListener(container.contentView(), tagged)
                                else WindowTouchListener(container.contentView(), tagged, params, windowManager, container)
                            container.contentView().setOnTouchListener(listener)
                        }
                        // The container is recorded only after addView has succeeded, so the next
                        // run of this kind finds it shown and refuses a second window.
                        holder.current = container
                    }
                }
                // The entry animation depends only on settings().animated, not on which branch
                // above was taken.
                if (container.settings().animated) {
                    val state = timer.state
                    val tracker = state.tracker
                    val view = container.rootView()
                    tracker.javaClass
                    // The view starts fully transparent and is measured with -2 for both specs. It
                    // is then moved up by its own measured height over 1 ms, so a height of 200
                    // gives the point (0, -200). AnimationListener kind 3 receives the view and
                    // the state's listener when the animation ends.
                    view.setAlpha(0.0f)
                    view.measure(-2, -2)
                    val point = Point(0, view.getMeasuredHeight() * -1)
                    view.animate().translationX(point.x.toFloat()).translationY(point.y.toFloat()).setDuration(1L)
                        .setListener(AnimationListener(3, view, state.animationListener))
                }
            }

            10 -> {
                val settings = C1_2.i()
                // Kind 10 schedules the session timer for 15,000 ms. It then sends the WebKey
                // options to the controller as "Options.set_options", using a BridgeMessage with
                // first argument 1.
                settings.sessionTimer.schedule(15000L)
                val enabled = settings.sessionTimer.scheduled
                val json = JsonMap()
                Z1_2.i(json, "options", (target as WebKey).options)
                BridgeMessage(1, json, "Options.set_options").send()
            }

            11 -> {
                // Kind 11 tears down an ad view. It calls e() only when the current context is an
                // AdColonyAdViewActivity, removes the view's ID from the reporter's map while
                // holding the reporter's lock, releases the OMID manager and tells the controller
                // that the view was destroyed.
                val context = C1_2.b_3
                if (context is AdColonyAdViewActivity) (context as AdColonyAdViewActivity).e()
                val reporter = C1_2.i().errorReporter()
                val id = (target as OmidManagerHolder).adViewId
                synchronized(reporter.lock) { (reporter.adViews as MutableMap<Any?, Any?>).remove(id) }
                reporter.release((target as OmidManagerHolder).omidManager)
                val json = JsonMap()
                Z1_2.j(json, "id", (target as OmidManagerHolder).adViewId)
                BridgeMessage(1, json, "AdSession.on_ad_view_destroyed").send()
                val listener = (target as OmidManagerHolder).destroyListener
                if (listener != null) {
                    val settings = (listener as MultiCallback).target as AdController
                    // The pending count is decremented before it is compared, so onViewsReleased
                    // runs only on the step that reaches zero. A count of 2 becomes 1 with no
                    // call, and 1 becomes 0 with the call.
                    if (--settings.pendingViewCount == 0) settings.onViewsReleased()
                }
            }

            12 -> {
                // Kind 12 calls the holder listener's F only when the current context is not an
                // interstitial activity. A null listener is skipped.
                if (C1_2.b_3 !is AdColonyInterstitialActivity) {
                    val holder = target as OmidHolder
                    val listener: w1_2? = holder.listener
                    listener?.F(holder)
                }
            }

            /**
             * Kind 13 runs the function given to the single-argument Function0 constructor.
             */
            13 -> (target as Function0<*>).invoke()

            14 -> {
                // Kind 14 detaches the web view: it removes the chrome client, installs a new
                // AdWebViewClient, clears the cache and child views and loads about:blank. Kind 17
                // posts this kind for each session it marks destroyed.
                val session = target as SessionListener
                session.setWebChromeClient(null as WebChromeClient?)
                session.setWebViewClient(AdWebViewClient(session, 1))
                session.clearCache(true)
                session.removeAllViews()
                session.loadUrl("about:blank")
            }

            /**
             * Kind 15 removes the "NativeLayer" JavaScript interface from the module.
             */
            15 -> (target as WebModule).removeJavascriptInterface("NativeLayer")

            16 -> {
                val request = target as WebRequest
                // Kind 16 reports an unfilled request with the zone info for the request's zone
                // ID. A log line is written only when C1_2.j() returns false.
                request.notifyRequestNotFilled(ZoneInfo.forZone(request.zoneId))
                if (!C1_2.j()) {
                    Logger2.log("RequestNotFilled called for AdView due to a missing context. ", 0, 0, true)
                }
            }

            17 -> {
                // Kind 17 tears down a BridgeLayout. commandKeys and commands are parallel lists,
                // so the entry at each index removes that command from the registry list under the
                // key at the same index. Keys with no list are skipped.
                val layout = target as BridgeLayout
                var index = 0
                while (index < layout.commands.size) {
                    val key = layout.commandKeys.get(index) as String
                    val command = layout.commands.get(index) as BridgeCommand
                    val registry = C1_2.i().listenerRegistry()
                    val map = registry.listeners as HashMap<*, *>
                    // The registry map is locked for each removal, because other threads can use
                    // the same map. The index is advanced inside the lock.
                    synchronized(map) {
                        val list = (registry.listeners as HashMap<String, ArrayList<BridgeCommand>>)[key]
                        if (list != null) {
                            list.remove(command)
                        }
                        index++
                    }
                }
                // Both lists are cleared only after every command has been unregistered. Clearing
                // them earlier would stop the loop above from unregistering anything.
                layout.commandKeys.clear()
                layout.commands.clear()
                layout.removeAllViews()
                layout.boundAd = null
                layout.boundListener = null
                // WebItem children are skipped here. A WebModule is dropped from the controller's
                // modules by moduleId and from the module registry by adcModuleId. Any other
                // session is marked destroyed and gets a kind 14 teardown posted. The flag keeps
                // that teardown from being posted twice.
                for (child in (layout.webViews.values as Collection<SessionListener>)) {
                    if (child !is WebItem) {
                        if (child is WebModule) {
                            val settings: AdController = C1_2.i()
                            val module = child
                            settings.modules.remove(Integer.valueOf(module.moduleId))
                            val registry = settings.moduleRegistry
                            registry.javaClass
                            registry.removeModule(module.adcModuleId)
                        } else if (!child.destroyed) {
                            child.destroyed = true
                            AppUtils.post(SwitchRunnable(child, 14))
                        }
                    }
                }
                // Each video player is destroyed and flagged. Then every map and list is cleared,
                // and the layout is flagged destroyed as the last step.
                for (player in (layout.videoPlayers.values as Collection<VideoPlayerView>)) {
                    player.destroy()
                    player.destroyed = true
                }
                layout.videoPlayers.clear()
                layout.childViews.clear()
                layout.webViews.clear()
                layout.moduleViews.clear()
                layout.pendingViews.clear()
                layout.childViewIds.clear()
                layout.moduleIds.clear()
                layout.destroyed = true
            }

            /**
             * Kinds 18 and 19 pass the target directly to WebItem.destroy or to execute.
             */
            18 -> WebItem.destroy(target as WebItem)

            19 -> (target as ImageGenerateCallback).execute()

            20 -> {
                // Kind 20 flushes batched events while holding the filter's lock. The events are
                // serialized with the config, submitted to the sink, then cleared. An empty list
                // does nothing.
                val filter = target as FilterSession
                synchronized(filter) {
                    try {
                        if ((filter.pendingEvents as ArrayList<*>).size > 0) {
                            val json = filter.serialize(filter.config as EventConfig, filter.pendingEvents as ArrayList<*>)
                            (filter.sink as EditorActionListener).submit(json)
                            (filter.pendingEvents as ArrayList<*>).clear()
                        }
                    } catch (e: IOException) {
                        (filter.pendingEvents as ArrayList<*>).clear()
                    } catch (e: JSONException) {
                        (filter.pendingEvents as ArrayList<*>).clear()
                    }
                }
            }

            21 -> {
                // Kind 21 sends the target string as a custom controller message of type
                // "open_hook", using a BridgeMessage with first argument 0.
                val json = JsonMap()
                Z1_2.j(json, "type", "open_hook")
                Z1_2.j(json, "message", target as String)
                BridgeMessage(0, json, "CustomMessage.controller_send").send()
            }

            22 -> {
                // Kind 22 sends a heartbeat on every run. The next heartbeat is scheduled only
                // when C1_2.o() returns true. It goes through a MeasurementTask delayed by the
                // remaining time of a Deadline built from heartbeatInterval, and the task is
                // stored on the registry.
                BridgeMessage("AdColony.heartbeat", 1).send()
                val registry = target as QueryRegistry
                registry.javaClass
                if (C1_2.o()) {
                    val executor = Deadline(C1_2.i().heartbeatInterval)
                    val task = MeasurementTask(3, registry, executor)
                    registry.heartbeatTask = task
                    AppUtils.postDelayed(task, executor.remainingMillis())
                }
            }

            23 -> {
                // Kind 23 logs "%s fired" with the timer name, passed through the vararg array,
                // and then runs the repeating timer's command.
                val args = arrayOfNulls<Any>(1)
                val timer = target as TimerCycle
                val logger: ILogger = timer.logger
                args[0] = timer.name
                logger.verbose("%s fired", *args)
                timer.command.run()
            }

            24 -> {
                val args = arrayOfNulls<Any>(1)
                val timer = target as TimerOnce
                val logger: ILogger = timer.logger
                args[0] = timer.name
                logger.verbose("%s fired", *args)
                // Kind 24 does the same for a one-shot timer. waitingTask is cleared only after
                // the command returns, so if the command throws, the task stays set.
                timer.command.run()
                timer.waitingTask = null
            }

            25 -> {
                // Kind 25 reads field f and replaces it with H_2.k while holding lock a. It then
                // passes the old value to f outside the lock, so that call does not run while the
                // lock is held.
                val holder = target as H_2
                var previous: Any?
                synchronized(holder.a) {
                    previous = holder.f
                    holder.f = H_2.k
                }
                holder.f(previous)
            }

            26 -> {
                val pager = target as ViewPager
                // Kind 26 sets the pager's scroll state to 0 and then repopulates the pager.
                pager.setScrollState(0)
                pager.populate()
            }

            27 -> {
                // Kind 27 cancels the worker's job only when the future's field a holds a
                // Cancellation.
                if ((target as CoroutineWorker).future.a is Cancellation) {
                    ((target as CoroutineWorker).job as LaunchedJob).cancel(null)
                }
            }

            28 -> {
                val worker = target as Worker
                // Kind 28 runs doWork on the current thread. The result goes to a.k and any
                // Throwable goes to a.l, so a failure never escapes run.
                try {
                    val result = worker.doWork()
                    worker.a.k(result)
                } catch (e: Throwable) {
                    worker.a.l(e)
                }
            }

            else -> ((target as ServiceHolder).service as MeasurementService).flush()
    // from lines 90-95
    constructor(holder: ServiceHolder, flag: Boolean) : this(holder, 29)

    // from lines 96-97
    constructor(function: Function0<*>) : this(function, 13)

