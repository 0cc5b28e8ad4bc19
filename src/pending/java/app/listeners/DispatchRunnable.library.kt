// Kinds of app.listeners.DispatchRunnable moved out unchanged: wake lock (19), exception rethrow (20), app.task.TaskRunner (21), appcompat panel menu (23), GMA ad loader/request/query-info stubs (24-26), In-App Messaging (27), the rest of 28, Material bottom-sheet settling (else); and app branches that nothing constructs (0 PrismaItemListener eraser icons, 2 Neon, 9 TemplateBackground, 10 Delayed, 11 BgFrame, 14/15 TemplateCollage). See README, Merged classes.
package app.listeners

import android.net.Uri
import android.content.Intent
import android.os.RemoteException
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.ads.AdLoaderStub
import app.ads.AdRequestStub
import app.ads.QueryInfoStub
import app.bridge3.DelegatingCallback
import app.config.AppConfig
import app.editor.fragments.TemplateFragment2
import app.editor.tools.AppUtils
import app.gallery.MultiModeTask
import app.adapters.FragmentListAdapter
import app.layout.ViewLayoutListener
import app.logging.ErrorLogger
import app.menus.PanelMenuHost
import app.menus.UpdatableMenu
import app.popups.AnchoredPopup
import app.power.WakeLockHolder
import app.sheets.SettlingTracker
import app.tasks.TaskRunner
import app.tools.ToolType
import app.work.ConstraintsTracker
import app.work.FailureResult
import app.work.RetryResult
import app.work.WorkLogger
import app.work.WorkManagerHandle
import com.caltetix.photo.editor.activities.ImageResultActivity
import com.caltetix.photo.editor.activities.NeonActivity
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity
import com.caltetix.photo.editor.activities.PortraitActivity
import com.caltetix.photo.editor.activities.PrismaActivity
import com.caltetix.photo.editor.activities.ProDetailsActivity
import com.caltetix.photo.editor.activities.RemoveBgActivity
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity
import com.caltetix.photo.editor.activities.TemplateBgActivity
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity
import com.caltetix.photo.editor.activities.TemplateBorderActivity
import com.caltetix.photo.editor.activities.TemplateCollageActivity
import com.caltetix.photo.editor.activities.TemplatesActivity
import com.caltetix.photo.editor.activities.ThankYouActivity
import com.caltetix.photo.editor.activities.UninstallThankyouActivity
import com.google.android.gms.internal.ads.Rc_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.Collections
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import v2.MathUtils

// Case bodies and members moved out of the class, unchanged:

    // from line 68: when (kind) {
            0 -> {
                // Kind 0 moves a slider forward by one item. The animating flag is cleared first,
                // so the slider is never left marked as animating, even when no further item
                // exists. The loading view is hidden at the end on every path.
                val outer = target as PrismaItemListener
                val slider = outer.owner.slider
                slider.animating = false
                Log.i(
                    "testings",
                    (slider.currentIndex + 1 >= slider.items.size).toString() + " Curindx " +
                        slider.currentIndex + " " + slider.items.size,
                )
                // A step happens only while an item follows the current one. For example, with 3
                // items, index 0 and index 1 advance, but index 2 does not, since 2 + 1 < 3 is
                // false.
                if (slider.currentIndex + 1 < slider.items.size) {
                    slider.setImageBitmap(slider.pendingBitmap)
                    // The index is raised before the callbacks run, so both icon updates and the
                    // end-of-list check below read the new position.
                    slider.currentIndex++
                    slider.refresh()
                    val cb = slider.indexCallback
                    val list = slider.itemList
                    // Both icon updates go through the same indexCallback. Icon B receives the new
                    // index plus one. Icon A receives how many entries of itemList remain after
                    // that position.
                    if (cb != null) {
                        val idx = slider.currentIndex + 1
                        (cb as DelegatingCallback).updateEraserIconB(idx, true)
                        (slider.indexCallback as DelegatingCallback).updateEraserIconA(list.size - (slider.currentIndex + 1), true)
                    }
                    // This check runs again after the step. With 3 items, moving from index 1 to
                    // index 2 gives 2 + 1 >= 3, so icon A is turned off with the same remaining
                    // count.
                    if (slider.currentIndex + 1 >= slider.items.size) {
                        val c = slider.indexCallback
                        if (c != null) {
                            (c as DelegatingCallback).updateEraserIconA(
                                list.size - (slider.currentIndex + 1),
                                false,
                            )
                        }
                    }
                }
                // The view is hidden whether or not the slider advanced, so a dispatch at the last
                // item still clears the loading state.
                val pb = outer.owner.loadingView
                pb.visibility = View.GONE
            }
            2 -> {
                // The enabled flag acts as a one-shot latch. It is cleared before segmentation
                // starts, so a repeated dispatch does nothing. Nothing runs while previewBitmap is
                // still null.
                val activity = (target as NeonRunnable).activity
                if (activity.enabled && activity.previewBitmap != null) {
                    activity.enabled = false
                    com.caltetix.photo.editor.activities.NeonActivity.runSegmentation(activity)
                }
            }
            9 -> {
                // This uses the same latch as kind 2, but it tests sourceBitmap. Segmentation
                // starts only once per enabled cycle, and only after a source image exists.
                val activity = (target as TemplateBackgroundRunnable).activity
                if (activity.enabled && activity.sourceBitmap != null) {
                    activity.enabled = false
                    com.caltetix.photo.editor.activities.TemplateBackgroundActivity.runSegmentation(activity)
                }
            }
            10 -> {
                // The same latch pattern applies here. A cleared flag or a missing sourceBitmap
                // leaves the screen untouched, and the initial image is shown at most once per
                // enabled cycle.
                val activity = (target as DelayedRunnable).activity
                if (activity.enabled && activity.sourceBitmap != null) {
                    activity.enabled = false
                    com.caltetix.photo.editor.activities.TemplateBgActivity.showInitialImage(activity)
                }
            }
            11 -> {
                // The same latch pattern applies here. showSelectedImage runs only once per
                // enabled cycle, and only after sourceBitmap has been set.
                val activity = (target as BgFrameRunnable).activity
                if (activity.enabled && activity.sourceBitmap != null) {
                    activity.enabled = false
                    com.caltetix.photo.editor.activities.TemplateBgFrameActivity.showSelectedImage(activity)
                }
            }
            14 -> {
                val listener = (target as TemplateCollageToggleClickListener)
                val collage = listener.activity
                collage.applySelection(collage.selection)
                // The tab index comes from the position of the default category in categoryTitles.
                // The same index then picks both the pager page and the adapter fragment, so the
                // titles and the adapter pages must be in the same order.
                val tabIndex = collage.categoryTitles.indexOf(AppConfig.defaultCategory)
                collage.viewPager.setCurrentItem(tabIndex, false)
                val adapter = collage.viewPager.adapter as FragmentListAdapter
                val page = adapter.getFragmentAt(tabIndex) as TemplateFragment2
                page.selectCurrentTemplate()
            }
            15 -> {
                val now = System.nanoTime()
                val loop = target as CollageSeekController
                // Elapsed nanoseconds are converted to milliseconds and then integer-divided by
                // the interval, which counts the frames that have passed. For example, 50 ms with
                // interval 16 gives 3. A short frame gives 0, which is raised to 1 so progress
                // always moves forward.
                var dt = ((now - loop.startTime).toFloat() / 1000000.0f).toInt() / loop.interval
                if (dt <= 0) dt = 1
                // When loop.progress is 0, the progress state steps by exactly 1. After that it
                // jumps by the number of frames elapsed.
                if (loop.progress == 0) {
                    (loop.activity as TemplateCollageActivity).progressState.progress++
                } else {
                    (loop.activity as TemplateCollageActivity).progressState.progress += dt
                }
                val m = loop.matrix
                val current = loop.progress
                // steps rises up to the midpoint and then falls back. With total 20 and midpoint
                // 10, progress 4 gives 4 and progress 15 gives 5. The update then receives round(5
                // * 2) + base, which is 10 + base.
                val steps = if (current >= loop.midpoint) loop.total - current else current
                val base = loop.base
                loop.update(m, Math.round((steps * 2).toFloat()) + base)
                // The runnable posts itself again until progress reaches total. On the final frame
                // it restores startMatrix in place of rescheduling.
                if (loop.progress < loop.total) {
                    loop.postDelayed(this, loop.delay.toLong())
                } else {
                    loop.matrix.set(loop.startMatrix)
                }
                // Only the first region of the current item is redrawn. Its bounds are rounded
                // outward into dirtyRect, so fractional edges stay inside the invalidated area.
                val rect = (loop.items[loop.currentIndex] as app.ClipboardManager3).regions[0]
                val edge = rect.bounds
                edge.roundOut(loop.dirtyRect)
                loop.invalidate(loop.dirtyRect)
                // The timestamp is reset after the frame's work, so the next dt measures from the
                // end of this frame.
                loop.startTime = System.nanoTime()
            }
            19 -> {
                // Kind 19 does its check and release under the holder's lock, so it cannot
                // interleave with other code that locks the same object. It acts only if the lock
                // is still held when the timeout fires.
                val wl = target as WakeLockHolder
                synchronized(wl.lock) {
                    if (wl.isHeld()) {
                        Log.e("WakeLock", "${wl.tag}" + " ** IS FORCE-RELEASED ON TIMEOUT **")
                        wl.forceRelease()
                        // The holder is checked again after the forced release. If it still
                        // reports held, state is set to 1 and onReleased is called directly.
                        if (wl.isHeld()) {
                            wl.state = 1
                            wl.onReleased()
                        }
                    }
                }
            }
            20 -> {
                // Kind 20 wraps the exception and throws it on whatever thread runs this runnable.
                val cause = target as Exception
                throw RuntimeException(cause)
            }
            21 -> {
                // Kind 21 drains tasks until nextTask returns null. Each task is taken under the
                // runner's monitor, but it runs outside that monitor.
                val runner = target as TaskRunner
                while (true) {
                    val currentTask = synchronized(runner) { runner.nextTask() } ?: return
                    val lastQueue = currentTask.queue!!
                    // The log level is read once per task. start stays -1 when fine logging is
                    // off, and it is only read when that same flag is true.
                    val fine = TaskRunner.logger.isLoggable(Level.FINE)
                    var start = -1L
                    if (fine) {
                        start = System.nanoTime()
                        com.facebook.appevents.n.m(currentTask, lastQueue, "starting")
                    }
                    try {
                        try {
                            TaskRunner.runTask(runner, currentTask)
                        } catch (t: Throwable) {
                            // Keep the loop alive on another thread before rethrowing.
                            (runner.backend.executor as ThreadPoolExecutor).execute(this)
                            throw t
                        }
                    } catch (t: Throwable) {
                        // The outer catch sees the same throwable after the runnable has already
                        // been resubmitted. It logs the elapsed time and rethrows, so the failure
                        // still leaves this thread.
                        if (fine) {
                            com.facebook.appevents.n.m(currentTask, lastQueue, "failed a run in " + com.facebook.appevents.n.r(System.nanoTime() - start))
                        }
                        throw t
                    }
                    // Reaching this point means the task succeeded. The loop then takes the next
                    // task.
                    if (fine) {
                        com.facebook.appevents.n.m(currentTask, lastQueue, "finished run in " + com.facebook.appevents.n.r(System.nanoTime() - start))
                    }
                }
            }
            23 -> {
                // Kind 23 rebuilds the panel menu. When the menu is an UpdatableMenu, its updates
                // are suspended during the rebuild. The finally block resumes them even if a
                // window callback throws.
                val host = target as PanelMenuHost
                val callback = host.windowCallback
                val merged = host.getPanelMenu()
                val k = merged as? UpdatableMenu
                k?.suspendUpdates()
                try {
                    // The menu starts empty before creation. If onCreatePanelMenu returns false,
                    // onPreparePanel is skipped by short-circuit. If either call returns false,
                    // the menu is cleared again, so no partly built menu stays.
                    merged.clear()
                    if (!callback.onCreatePanelMenu(0, merged) ||
                        !callback.onPreparePanel(0, null, merged)
                    ) {
                        merged.clear()
                    }
                } finally {
                    k?.resumeUpdates()
                }
            }
            24 -> {
                // Kinds 24 and 25 report a load failure with code 1 to a non-null listener. A
                // RemoteException is logged as a warning and is not rethrown.
                val event = (target as AdLoaderStub).loader
                val listener = event.listener
                if (listener != null) {
                    try {
                        listener.onAdFailedToLoad(1)
                    } catch (ex: RemoteException) {
                        ErrorLogger.warn("Could not notify onAdFailedToLoad event.", ex)
                    }
                }
            }
            25 -> {
                val listener = (target as AdRequestStub).listener
                if (listener != null) {
                    try {
                        listener.onAdFailedToLoad(1)
                    } catch (ex: RemoteException) {
                        ErrorLogger.warn("Could not notify onAdFailedToLoad event.", ex)
                    }
                }
            }
            26 -> {
                // Kind 26 completes its callback with an empty list. A null callback is skipped,
                // and a RemoteException is only logged.
                val listener = (target as QueryInfoStub).callback
                if (listener != null) {
                    try {
                        listener.g1(Collections.emptyList())
                    } catch (ex: RemoteException) {
                        ErrorLogger.warn("Could not notify onComplete event.", ex)
                    }
                }
            }
            27 -> {
                // This is a nullable cast, so a null target skips the call instead of throwing.
                val listener = target as Rc_2?
                if (listener != null) {
                    try {
                        listener.h(1)
                    } catch (ex: RemoteException) {
                        ErrorLogger.error("#007 Could not call remote method.", ex)
                    }
                }
            }
            28 -> {
                // Kind 28 ends in one of three ways. It sets FailureResult, sets RetryResult, or
                // hands completion to the delegate's future. The steps run in order: read the
                // class name, create the delegate, load the work spec, check constraints, start
                // the delegate.
                val worker = target as androidx.work.impl.workers.ConstraintTrackingWorker
                val delegateName = worker.inputData
                    .getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                // TextUtils.isEmpty is true for both null and "", so either one fails the worker
                // here.
                if (TextUtils.isEmpty(delegateName)) {
                    WorkLogger.get().error(
                        androidx.work.impl.workers.ConstraintTrackingWorker.f,
                        "No worker to delegate to.",
                    )
                    val r = FailureResult()
                    worker.d.k(r)
                } else {
                    val delegate = worker.workerFactory.a(
                        worker.applicationContext,
                        delegateName,
                        worker.a,
                    )
                    // The delegate is stored on the worker before the null check, so worker.e is
                    // null whenever creation failed.
                    worker.e = delegate
                    if (delegate == null) {
                        WorkLogger.get().debug(
                            androidx.work.impl.workers.ConstraintTrackingWorker.f,
                            "No worker to delegate to.",
                        )
                        val r = FailureResult()
                        worker.d.k(r)
                    } else {
                        val wm = WorkManagerHandle.getInstance(worker.applicationContext)
                        // The work spec is looked up by this worker's own id. A missing row fails
                        // the work without logging.
                        val wr = wm.database.workSpecDao().getWorkSpec(worker.id.toString())
                        if (wr == null) {
                            val r = FailureResult()
                            worker.d.k(r)
                        } else {
                            val tracker =
                                ConstraintsTracker(worker.applicationContext, worker.taskExecutor, worker)
                            // The tracker receives only this single work spec. allConstraintsMet
                            // is then asked about the same id.
                            tracker.setWorkSpecs(Collections.singletonList(wr))
                            if (!tracker.allConstraintsMet(worker.id.toString())) {
                                WorkLogger.get().debug(
                                    ConstraintTrackingWorker.f,
                                    MathUtils.concat(
                                        "Constraints not met for delegate ",
                                        delegateName,
                                        ". Requesting retry.",
                                    ),
                                )
                                val r = RetryResult()
                                worker.d.k(r)
                            } else {
                                WorkLogger.get().debug(
                                    ConstraintTrackingWorker.f,
                                    sg.bigo.ads.a.d_2.c("Constraints met for delegate ", delegateName),
                                )
                                try {
                                    // When startWork returns, this branch sets no result itself.
                                    // Completion is passed to a KindSwitchRunnable built with kind
                                    // 20, the worker and the future, and that runnable runs on the
                                    // worker's background executor.
                                    val futureResult = delegate.startWork()
                                    futureResult.addListener(
                                        com.google.android.gms.common.api.internal.KindSwitchRunnable(
                                            20,
                                            worker,
                                            futureResult,
                                        ),
                                        worker.backgroundExecutor,
                                    )
                                } catch (ex: Throwable) {
                                    WorkLogger.get().debug(
                                        androidx.work.impl.workers.ConstraintTrackingWorker.f,
                                        MathUtils.concat("Delegated worker ", delegateName, " threw exception in startWork."),
                                        ex,
                                    )
                                    // The retry-or-fail choice is made under worker.b. When
                                    // worker.c is set, the log reports unmet constraints and a
                                    // retry is set. Otherwise the work fails.
                                    synchronized(worker.b) {
                                        if (worker.c) {
                                            WorkLogger.get().debug(
                                                ConstraintTrackingWorker.f,
                                                "Constraints were unmet, Retrying.",
                                            )
                                            val r2 = RetryResult()
                                            worker.d.k(r2)
                                        } else {
                                            val r = FailureResult()
                                            worker.d.k(r)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // The default kind clears pending first. If the drag helper is still settling,
                // settle runs again with the same payload. Otherwise J is called with the payload,
                // but only when L equals 2.
                val tracker = target as SettlingTracker
                tracker.pending = false
                val behavior = tracker.behavior as BottomSheetBehavior<*>
                val dragHelper = behavior.M
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.settle(tracker.payload)
                } else if (behavior.L == 2) {
                    behavior.J(tracker.payload)
                }
            }
