// Members and branches of app.listeners.CallbackDispatcher moved out unchanged: Crashlytics breadcrumbs (onEvent, registerAnalyticsReceiver, bundleToJson), the ExoPlayer ID3 reader (readId3Tag, its buffer constructor), Compose draw-transform (applyDragResize, rotateAround, translateCanvas), appcompat Toolbar menu and Material bottom-sheet insets internals, the regex-match kind 13, and app branches that nothing constructs (TemplateCollageActivity selectTemplate, ActionDialog insets; the StoreItemsFragment store list went back with the store page). See README, Merged classes.
package app.listeners

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import adconfig.AdFlags
import analytics.EventReceiver
import app.adapters.OnItemSelectedListener2
import app.adapters.OnPositionSelectedListener
import app.download.ApiCallTask
import app.editor.fragments.TextEditorListener
import app.editor.tools.AppUtils
import app.premium.PremiumManager
import app.sticker.StickerTextInfo
import app.touch.AdCallback
import breadcrumbs.BreadcrumbProvider
import bytes.ParsableBytes
import canvas.LanguageSelectListener
import com.caltetix.photo.editor.activities.HomeNewActivity
import com.caltetix.photo.editor.activities.ImageResultActivity
import com.caltetix.photo.editor.activities.LoadingAdsActivity
import com.caltetix.photo.editor.activities.NeonActivity
import com.caltetix.photo.editor.activities.OnBoardingActivity
import com.caltetix.photo.editor.activities.PrismaActivity
import com.caltetix.photo.editor.activities.RemoveBgObjectsActivity
import com.caltetix.photo.editor.activities.SplashScreenActivity
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity
import com.caltetix.photo.editor.activities.TemplateCollageActivity
import com.caltetix.photo.editor.activities.TextEditorActivity
import com.caltetix.photo.editor.model.PrismaModel
import com.caltetix.photo.editor.model.PrismaStylesModel
import com.google.android.gms.internal.measurement.Z1_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation
import app.config.AppConfig
import crashlog.BreadcrumbSink
import crashlog.BreadcrumbTask
import delegate.WindowDelegate
import extractor.PeekableInput
import geometry.OffsetMath
import geometry.SizeMath
import id3.FramePredicate
import id3.Id3TagDecoder
import java.io.EOFException
import java.io.IOException
import java.lang.reflect.Method
import menu.MenuCallback
import menu.OptionsMenu
import metadata.MetadataEntries
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.dialogs.ActionDialog
import sheet.InsetsEdgeCallback
import toolbox.ToolSelectionListener
import viewcompat.InsetsListener
import viewcompat.RootInsets
import viewcompat.SystemInsets
import viewcompat.ViewInsetsCompat
import widgetutil.FitWindowsCompat29
import widgetutil.FitWindowsHelper

// Case bodies and members moved out of the class, unchanged. The class head also named these interfaces, for
// the moved roles: InsetsListener, MenuCallback, EventReceiver, BreadcrumbProvider.

    // from lines 114-122
    constructor(kind: Int) {
        // Kind 12 keeps a LinkedHashSet in target. Every other kind gets a ten-byte ParsableBytes,
        // which matches the ten header bytes readId3Tag peeks into it.
        this.kind = kind
        this.target = when (kind) {
            12 -> LinkedHashSet<Any>()
            else -> ParsableBytes(10)
        }
    }
    // from lines 124-129
    constructor(kind: Int, flag: Boolean) {
        // Only kind is set here. target is filled in later, for example by
        // registerAnalyticsReceiver.
        this.kind = kind
    }
    // from lines 136-139
    constructor(match: kotlin.text.e_2) {
        // Kind 13 keeps the given match object in target.
        this.kind = 13
        this.target = match
    }
    // from lines 169-191
    override fun onEvent(name: String, params: Bundle) {
        // Until registerAnalyticsReceiver has stored a sink, events are dropped without any log.
        val sink = target as BreadcrumbSink?
        if (sink != null) {
            try {
                val serialized: String = bundleToJson(params, name)
                // The breadcrumb is the JSON text after the literal $A$: marker. For example, an
                // event named open becomes $A$:{"name":"open","parameters":{...}}.
                val breadcrumb = "\$A\$:$serialized"
                val reporter = sink.reporter
                // The timestamp is relative: milliseconds since the reporter's own start time, not
                // wall-clock time.
                val elapsed: Long = System.currentTimeMillis() - reporter.startTime
                val workers = reporter.workers
                // Recording is queued on the reporter's common worker, so onEvent returns without
                // waiting for it.
                workers.common.submit(BreadcrumbTask(reporter, elapsed, breadcrumb, 0))
            } catch (exception: JSONException) {
                // A serialization failure only logs a warning, and that event's breadcrumb is
                // lost.
                Log.w(
                    "FirebaseCrashlytics",
                    "Unable to serialize Firebase Analytics event to breadcrumb.",
                    null
                )
            }
        }
    }
    // from lines 368-381
    companion object {
        /**
         * The method copies every bundle key into a nested parameters object beside the event
         * name. For example, name open with screen=home gives
         * {"name":"open","parameters":{"screen":"home"}}. JSONObject.put throws JSONException for
         * non-finite numbers, and a null value leaves its key out.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun bundleToJson(bundle: Bundle, name: String): String {
            val json = JSONObject()
            val parameters = JSONObject()
            for (key in bundle.keySet()) {
                parameters.put(key, bundle.get(key))
            }
            json.put("name", name)
            json.put("parameters", parameters)
            return json.toString()
        }
    }
    // from lines 383-427
    @Throws(IOException::class)
    fun readId3Tag(input: PeekableInput, output: FramePredicate): MetadataEntries? {
        // The method walks back-to-back ID3 tags at the current position using only peeks. It
        // decodes the first tag and skips the rest, then leaves the peek position just past all of
        // them. It returns null when no tag starts there.
        var metadataEntries: MetadataEntries? = null
        val headerScratch = target as ParsableBytes
        var consumed = 0
        while (true) {
            try {
                // Fewer than ten remaining bytes end the scan; an EOF here is an ordinary stop,
                // not an error.
                input.peekFully(headerScratch.data, 0, 10, false)
            } catch (_: EOFException) {
                break
            }
            headerScratch.seek(0)
            // 4801587 is the "ID3" marker
            if (headerScratch.readUInt24() != 4801587) {
                break
            }
            // This skips the two version bytes and the flags byte, landing on the four-byte size
            // field at offset 6.
            headerScratch.skip(3)
            // The size is sync-safe, with seven bits per byte. For example, bytes 00 00 02 01 give
            // 2*128+1 = 257.
            val frameSize = headerScratch.readSyncSafeInt()
            // The tag length adds the ten-byte header to the body size, so a size of 257 gives
            // 267.
            val tagSize = frameSize + 10
            if (metadataEntries == null) {
                // The header already peeked is copied to the front and the body is peeked in after
                // it, so the decoder receives the whole tag.
                val id3Data = ByteArray(tagSize)
                System.arraycopy(headerScratch.data, 0, id3Data, 0, 10)
                input.peekFully(id3Data, 10, frameSize, false)
                metadataEntries = Id3TagDecoder(output).decode(tagSize, id3Data)
            } else {
                // Tags after the first are only stepped over in the peek buffer, never decoded.
                input.advancePeek(frameSize, false)
            }
            consumed += tagSize
        }
        // The peek is rewound and then advanced by the total length of every tag seen. Nothing is
        // consumed from the input, so the caller decides whether to skip them.
        input.peekPosition = 0
        input.advancePeek(consumed, false)
        return metadataEntries
    }
    // from lines 449-459
    override fun registerAnalyticsReceiver(sink: BreadcrumbSink?) {
        // This stores the sink that onEvent reads, replacing any earlier one.
        target = sink
        // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for that
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d(
                "FirebaseCrashlytics",
                "Registered Firebase Analytics event receiver for breadcrumbs",
                null
            )
        }
    }
    // from lines 470-492
    fun applyDragResize(f: Float, f2: Float, f3: Float, f4: Float) {
        // The draw size shrinks by f+f3 horizontally and f2+f4 vertically, then the canvas origin
        // moves by (f, f2). For example, 100x80 with 10, 5, 20, 15 becomes 70x60, translated by
        // (10, 5).
        val editor = target as LanguageSelectListener

        val matrix = editor.drawCanvas()
        val size = Z1_2.b(
            SizeMath.width(editor.currentSize()) - (f + f3),
            SizeMath.height(editor.currentSize()) - (f2 + f4)
        )

        // A negative or NaN dimension, such as insets larger than the current size, throws before
        // resize or translate changes anything.
        if (!(SizeMath.width(size) >= 0.0f && SizeMath.height(size) >= 0.0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero")
        }

        editor.resize(size)
        matrix.translate(f, f2)
    }
    // from lines 497-501
    override fun onMenuItemClick(itemView: OptionsMenu, item: MenuItem): Boolean {
        // This handler returns false for every item.
        val host = target as Toolbar
        val listener = host.O
        return false
    }
    // from lines 503-517
    fun rotateAround(pivot: Long, centroidX: Float, centroidY: Float) {
        // The method scales the canvas by (centroidX, centroidY) about the pivot point instead of
        // the origin. The translate, scale, translate-back order keeps the pivot fixed; reordering
        // the steps would move it.
        val source = target as LanguageSelectListener
        val matrix = source.drawCanvas()

        // Move the origin of the matrix to the pivot
        matrix.translate(OffsetMath.x(pivot), OffsetMath.y(pivot))

        matrix.scale(centroidX, centroidY)

        // Move the origin of the matrix back, negating the first translation
        matrix.translate(-OffsetMath.x(pivot), -OffsetMath.y(pivot))
    }
    // from lines 519-521
    fun translateCanvas(x1: Float, y1: Float) {
        (target as LanguageSelectListener).drawCanvas().translate(x1, y1)
    }
    // from lines 539-541
    override fun selectTemplate(position: Int) {
        (target as TemplateCollageActivity).templatePager.applyTemplate(position)
    }
    // from lines 615-796
    override fun onApplyWindowInsets(view: View, insets: SystemInsets): SystemInsets {
        // Every kind except 14 treats target as an ActionDialog and rebuilds its edge callback
        // from the new insets. Kind 14 runs the status-guard logic below.
        if (this.kind != 14) {
            val dialog = target as ActionDialog
            val previousCallback = dialog.edgeCallback
            if (previousCallback != null) {
                // The callback built for earlier insets is removed first, so the sheet behaviour
                // holds only the current one.
                dialog.sheetBehavior.W.remove(previousCallback)
            }
            val edgeCallback = InsetsEdgeCallback(dialog.bottomSheet, insets)
            dialog.edgeCallback = edgeCallback
            edgeCallback.attachWindow(dialog.window)
            val callbacks = dialog.sheetBehavior.W
            // The contains check prevents the same callback from being registered twice.
            if (!callbacks.contains(dialog.edgeCallback)) {
                callbacks.add(dialog.edgeCallback)
            }
            return insets
        }

        // The original top inset is kept so the end of the method can tell whether the insets
        // passed on need a new top value.
        val top = insets.insetTop()

        val bottomSheetDialog = target as WindowDelegate

        var paddingTop = insets.insetTop()
        // guardVisible becomes true only when the action mode view is shown and a guard view
        // exists.
        var guardVisible = false

        val modeView = bottomSheetDialog.actionModeView
        if (modeView != null &&
            modeView.layoutParams is ViewGroup.MarginLayoutParams
        ) {
            val containerLayoutParams =
                bottomSheetDialog.actionModeView.layoutParams as ViewGroup.MarginLayoutParams
            var containerMarginChanged = false
            if (bottomSheetDialog.actionModeView.isShown) {
                if (bottomSheetDialog.insetsRect == null) {
                    // Both rects are allocated on first use and reused on later inset passes.
                    bottomSheetDialog.insetsRect =
                        Rect()
                    bottomSheetDialog.localInsetsRect =
                        Rect()
                }
                val containerWindowInsetsRect = bottomSheetDialog.insetsRect
                val paddingWindowInsetsRect = bottomSheetDialog.localInsetsRect
                // The indexed assignment calls Rect.set(left, top, right, bottom), loading the
                // window insets into the container rect.
                containerWindowInsetsRect[insets.insetLeft(), insets.insetTop(), insets.insetRight()] =
                    insets.insetBottom()
                val group = bottomSheetDialog.subDecor
                if (Build.VERSION.SDK_INT >= 29) {
                    // The fit-system-windows computation fills both rects, and the container rect
                    // is then read as the new margins.
                    FitWindowsCompat29.compute(group, containerWindowInsetsRect, paddingWindowInsetsRect)
                } else {
                    // Older releases only reach computeFitSystemWindows through reflection
                    if (!FitWindowsHelper.methodLookedUp) {
                        // The flag is set before the lookup, so a missing method is searched for
                        // only once per process.
                        FitWindowsHelper.methodLookedUp = true
                        try {
                            FitWindowsHelper.fitSystemWindowsMethod = View::class.java.getDeclaredMethod(
                                "computeFitSystemWindows",
                                Rect::class.java,
                                Rect::class.java
                            )
                            // The method is not public, so access must be enabled before invoke.
                            if (!FitWindowsHelper.fitSystemWindowsMethod.isAccessible) {
                                FitWindowsHelper.fitSystemWindowsMethod.isAccessible = true
                            }
                        } catch (exception: NoSuchMethodException) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                        }
                    }
                    // When the lookup failed, the method is null and the container rect keeps the
                    // raw window insets.
                    val method: Method? = FitWindowsHelper.fitSystemWindowsMethod
                    if (method != null) {
                        try {
                            method.invoke(group, containerWindowInsetsRect, paddingWindowInsetsRect)
                        } catch (exception: Exception) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", exception)
                        }
                    }
                }
                val topMarginPx = containerWindowInsetsRect.top
                val leftMarginPx = containerWindowInsetsRect.left
                val rightMarginPx = containerWindowInsetsRect.right

                val insetsCompat = RootInsets.of(bottomSheetDialog.subDecor)
                // When the root insets are unavailable, the guard's side margins fall back to 0.
                val paddingLeftCompat = insetsCompat?.insetLeft() ?: 0
                val paddingRightCompat = insetsCompat?.insetRight() ?: 0

                // The layout params are marked for writing back only when a margin actually
                // differs.
                if (containerLayoutParams.topMargin != topMarginPx ||
                    containerLayoutParams.leftMargin != leftMarginPx ||
                    containerLayoutParams.rightMargin != rightMarginPx
                ) {
                    containerMarginChanged = true
                    containerLayoutParams.topMargin = topMarginPx
                    containerLayoutParams.leftMargin = leftMarginPx
                    containerLayoutParams.rightMargin = rightMarginPx
                }

                val context: Context = bottomSheetDialog.context
                // The guard is created the first time a positive top margin appears. It is
                // MATCH_PARENT wide (-1), as tall as the top margin, and placed with gravity 51
                // (TOP|LEFT). It starts GONE; its final visibility is set near the end.
                if (topMarginPx > 0 && bottomSheetDialog.statusGuard == null) {
                    val guard =
                        View(context)
                    bottomSheetDialog.statusGuard = guard
                    guard.visibility = View.GONE
                    val params = FrameLayout.LayoutParams(
                        -1,
                        containerLayoutParams.topMargin,
                        51
                    )
                    params.leftMargin = paddingLeftCompat
                    params.rightMargin = paddingRightCompat
                    // Index -1 appends the guard as the last child of the sub-decor.
                    bottomSheetDialog.subDecor.addView(bottomSheetDialog.statusGuard, -1, params)
                } else if (bottomSheetDialog.statusGuard != null) {
                    val params =
                        bottomSheetDialog.statusGuard.layoutParams as ViewGroup.MarginLayoutParams

                    // The existing guard is resized only when its height or side margins no longer
                    // match.
                    if (params.height != containerLayoutParams.topMargin ||
                        params.leftMargin != paddingLeftCompat ||
                        params.rightMargin != paddingRightCompat
                    ) {
                        params.height = containerLayoutParams.topMargin
                        params.leftMargin = paddingLeftCompat
                        params.rightMargin = paddingRightCompat
                        bottomSheetDialog.statusGuard.layoutParams = params
                    }
                }

                val divider: View? = bottomSheetDialog.statusGuard
                val hasGuard = divider != null
                // The colour is picked only while the guard is not yet visible, that is, when it
                // is about to be shown.
                if (hasGuard && divider!!.visibility != View.VISIBLE) {
                    val guardView = bottomSheetDialog.statusGuard
                    // Light status bar icons get the light guard colour
                    guardView.setBackgroundColor(
                        if ((guardView.windowSystemUiVisibility and 0x2000) != 0)
                            context.getColor(2131099658)
                        else
                            context.getColor(2131099657)
                    )
                }
                // Without an overlaid action mode the guard takes up the top inset
                if (!bottomSheetDialog.overlayActionMode && hasGuard) {
                    paddingTop = 0
                }
                // This branch is reached only while the action mode view is shown, so the guard
                // becomes visible exactly when it exists.
                guardVisible = hasGuard
            } else if (containerLayoutParams.topMargin != 0) {
                // With the action mode view hidden, its top margin is reset to 0 and guardVisible
                // stays false.
                containerMarginChanged = true
                containerLayoutParams.topMargin = 0
            }
            if (containerMarginChanged) {
                // The params are written back only on change, so an unchanged pass does not
                // reassign them.
                bottomSheetDialog.actionModeView.layoutParams = containerLayoutParams
            }
        }

        val divider: View? = bottomSheetDialog.statusGuard
        if (divider != null) {
            // This runs even without an action mode view, so a guard left from an earlier pass is
            // hidden.
            divider.visibility =
                if (guardVisible) View.VISIBLE else View.GONE
        }

        // When the guard takes the top inset, the insets passed on have top 0. For example, a top
        // of 63 with a guard and no overlay becomes (left, 0, right, bottom); otherwise the insets
        // pass through unchanged.
        return ViewInsetsCompat.applyInsets(
            view,
            if (top != paddingTop)
                insets.withInsets(
                    insets.insetLeft(),
                    paddingTop,
                    insets.insetRight(),
                    insets.insetBottom()
                )
            else insets
        )
    }
    // from lines 798-818
    override fun onMenuOpened(menu: OptionsMenu?) {
        val toolbar = target as Toolbar

        val toolbarWidget = toolbar.a

        val widget = toolbarWidget
        // The non-null assertion requires toolbar.a to be set and throws otherwise.
        val presenter = widget!!.t
        // Menu providers are notified only when there is no presenter or its overflow is closed.
        if (presenter == null || !presenter.isOverflowOpen()) {
            for (callback in toolbar.G.menuProviders) {
                val manager = callback as androidx.fragment.app.T
                manager.a.s(menu)
            }
        }

        // The listener is notified on every call when one is set, whatever the overflow state.
        val listener = toolbar.O
        if (listener != null) {
            listener.onMenuOpened(menu)
        }
    }
