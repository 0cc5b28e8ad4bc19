// Members of app.bridge3.DelegatingCallback moved out unchanged: AdColony webview and controller (kind 2, download, app set id), Rx consumer/zip, measurement response and log, Facebook logger (11), EAN-13 barcode writer (14), view rect (1), platform delegate; and app roles that nothing live constructs (RevealController progress of kind 13, the BodyActivity refine branch moved out of DispatchTask; CollageActivity setPaintColor). See README, Merged classes.
package app.bridge3

import ads.webview.AdContainerView
import ads.webview.AdController
import ads.webview.AdInstance
import app.ads4.AdUtils
import ads.webview.AdWebView
import ads.webview.ControllerMessage
import ads.webview.ControllerRunnable
import ads.webview.DeviceInfo
import ads.webview.DownloadListener
import ads.webview.DownloadRequest
import ads.webview.EventDatabase
import ads.webview.JsonMap
import ads.webview.SdkFlags
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import app.adapters.OnItemSelectedListener2
import app.adapters.OnItemToggleListener
import app.adapters.OnPositionSelectedListener
import app.ads.AdFlags
import app.bridge.Bridge
import app.adapters.ColorSelectListener
import app.config.AppConfig
import app.editor.fragments.AiTrendingFragment
import app.editor.tabs.TabBinder
import app.editor.tabs.TabItem
import app.editor.tools.AppUtils
import app.editor.tools.ProgressCallbacks
import app.filters.FilterUpdateListener
import app.gallery.MultiModeTask
import app.items.PresetItem
import app.items.ShareItem
import app.listeners.PhotoEditorAdClick
import app.listeners.PhotoEditorTemplateCallback
import app.listeners.ShareClickListener2
import app.core.MeasurementComponent
import app.measurement.core.MeasurementRuntime
import app.measurement.core.MeasurementService
import app.measurement.core.ResponseCallback
import app.premium.PremiumManager
import app.reveal.RevealController
import app.tools.ToolType
import app.touch.AdCallback
import app.touch.BooleanCallback
import barcode.BarcodeWriter
import bitmatrix.BarcodeMatrix
import cleanup.DestroyListener
import com.caltetix.photo.editor.activities.AIImageGenerateActivity
import com.caltetix.photo.editor.activities.AiTrendingFiltersActivity
import com.caltetix.photo.editor.activities.CollageActivity
import com.caltetix.photo.editor.activities.CollageMakerActivity
import com.caltetix.photo.editor.activities.CutOutActivity
import com.caltetix.photo.editor.activities.EraserBgActivity
import com.caltetix.photo.editor.activities.HSlActivity
import com.caltetix.photo.editor.activities.HomeNewActivity
import com.caltetix.photo.editor.activities.NeonActivity
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity
import com.caltetix.photo.editor.activities.PresetActivity
import com.caltetix.photo.editor.activities.RemoveBgActivity
import com.caltetix.photo.editor.model.AiTrendingToolModel
import com.caltetix.photo.editor.model.TemplateCategoryModel
import com.facebook.appevents.k_2
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.gms.internal.measurement.Z1_2
import com.google.android.gms.internal.play_billing.ScreenHelpers
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.huawei.hmf.tasks.OnFailureListener
import ean.Ean13Writer
import geometry.ViewGeometry
import internals.DestroyCallback
import internals.NullChecks
import measurementlog.LogChannel
import observers.ValueObserver
import operators.ZipSource
import org.json.JSONObject
import org.wysaid.nativePort.CGENativeLibrary
import presets.PresetSelection
import reactive.ValueConsumer
import reactive.ValueMapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import support.Diagnostics
import tracking.SessionTracker
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.EnumMap
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadPoolExecutor

// Case bodies and members moved out of the class, unchanged. The class head also named these interfaces, for
// the moved roles: DownloadListener, OnCompleteListener<Any>, ValueConsumer, ResponseCallback, ValueMapper,
// ProgressCallbacks, BarcodeWriter; and OnItemSelectedListener2, ColorSelectListener, which no member implemented.

    // from lines 134-151
    constructor(kind: Int) : this(
        when (kind) {
            // Kind 1 keeps a two-slot IntArray. getViewRect reuses it as the buffer for
            // getLocationOnScreen, which needs exactly two slots.
            1 -> IntArray(2)
            10 -> HashMap<Any?, Any?>()
            // Kind 14 delegates to Ean13Writer(0), which encode uses.
            14 -> Ean13Writer(0)
            else ->
                if (Build.VERSION.SDK_INT >= 28) {
                    // Every other kind falls through to a PlatformDelegate: 2 on API 28 and later,
                    // 3 before.
                    PlatformDelegate(2)
                } else {
                    PlatformDelegate(3)
                }
        },
        kind,
    )
    // from lines 153-157
    constructor(context: Context) : this(k_2(context, null))

    // from lines 158-159
    constructor(loggerImpl: k_2) : this(loggerImpl, 11)

    // from lines 222-224
    override fun accept(obj: Any?) {
        (delegate as ValueObserver).onNext(obj)
    }
    // from lines 226-230
    override fun apply(obj: Any?): Any {
        // The single value is passed to the zipper inside a one-element array. A null result stops
        // the chain with the given message.
        val apply = ((delegate as ZipSource).zipper as Bridge).apply(arrayOf(obj))
        NullChecks.requireNonNull(apply, "The zipper returned a null value")
        return apply
    }
    // from lines 232-243
    override fun onFinished() {
        // onFinished and onCancel share the controller's workingBitmap. Here it is drawn once
        // more, then recycled unless keepBitmap is set. onCancel checks isRecycled and copies
        // originalBitmap again, so a cancel after a finish still has a bitmap.
        val controller = delegate as RevealController
        controller.canvas.drawBitmap(controller.workingBitmap, 0f, 0f, null)
        if (!controller.keepBitmap) {
            controller.workingBitmap.recycle()
            // actionView only becomes visible on the path that recycles the working bitmap.
            controller.actionView.visibility = View.VISIBLE
        }
        controller.touchView.invalidate()
        // The controller gets the touch interface back once the draw is done. onCancel sets it to
        // null instead.
        controller.touchView.setOnTouchInterface(controller)
    }
    // from lines 245-358
    override fun onDownloadComplete(request: DownloadRequest?, message: ControllerMessage?, extras: Map<*, *>?) {
        // The downloaded controller file is accepted only if its SHA-1 matches controllerSha1. It
        // is also accepted when SdkFlags.skipHashCheck is set. Otherwise the download is retried.
        val controller = delegate as AdController
        val expectedSha1 = controller.controllerSha1
        val context = C1_2.b_3
        // Compare the SHA-1 of the downloaded controller file with the expected one.
        var equals = false
        // A null context or a missing file leaves equals false. That leads to a retry unless the
        // hash check is skipped.
        if (context != null) {
            val file = File(context.filesDir.absolutePath + "/adc3/7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5")
            if (file.exists()) {
                val executor: ThreadPoolExecutor = AdUtils.executor
                equals = run checkSha1@{
                    val digest = try {
                        MessageDigest.getInstance("SHA1")
                    } catch (e: NoSuchAlgorithmException) {
                        Diagnostics.log("Exception while getting Digest", 0, 0, true)
                        return@checkSha1 false
                    }
                    val stream: InputStream = try {
                        FileInputStream(file)
                    } catch (e: FileNotFoundException) {
                        Diagnostics.log("Exception while getting FileInputStream", 0, 0, true)
                        return@checkSha1 false
                    }
                    // The file is hashed in 8192-byte chunks until read returns 0 or −1.
                    val buffer = ByteArray(8192)
                    val matches = try {
                        try {
                            var read = stream.read(buffer)
                            while (read > 0) {
                                digest.update(buffer, 0, read)
                                read = stream.read(buffer)
                            }
                            // BigInteger drops leading zero digits. "%40s" pads the hex to 40
                            // characters with spaces, which then become '0'. Example: a digest
                            // starting with byte 0x0a gives 39 hex digits, and one '0' is added in
                            // front.
                            val hex = BigInteger(1, digest.digest()).toString(16)
                            expectedSha1.equals(String.format("%40s", hex).replace(' ', '0'))
                        } catch (e: IOException) {
                            // A read error is wrapped and rethrown. The outer catch closes the
                            // stream first, then rethrows.
                            throw RuntimeException("Unable to process file for MD5", e)
                        }
                    } catch (e: Throwable) {
                        try {
                            stream.close()
                        } catch (closeError: IOException) {
                            Diagnostics.log("Exception on closing MD5 input stream", 0, 0, true)
                        }
                        throw e
                    }
                    // On the success path the stream is closed here. A failure to close is only
                    // logged and does not change the match result.
                    try {
                        stream.close()
                    } catch (e: IOException) {
                        Diagnostics.log("Exception on closing MD5 input stream", 0, 0, true)
                    }
                    matches
                }
            }
        }
        if (!equals && !SdkFlags.skipHashCheck) {
            C1_2.i().logger.log("Downloaded controller sha1 does not match, retrying.", 0, 1, false)
            controller.retryDownload()
        } else {
            // A controller that is neither started nor reloading gets a ControllerRunnable of kind
            // 3 posted.
            if (!controller.isStarted && !controller.isReloading) {
                AdUtils.post(ControllerRunnable(controller, 3))
            }
            if (controller.isStarted && controller.isReloading) {
                // For a started controller that is reloading, the counter is reset to 0. It then
                // counts every ad in state 5 and every ad view.
                controller.pendingDestroyCount = 0
                for (item in (controller.registry.ads as ConcurrentHashMap<*, *>).values) {
                    val ad = item as AdInstance
                    if (ad.state == 5) {
                        controller.pendingDestroyCount++
                        val callback = DestroyCallback(controller, 8)
                        var alreadyDone: Boolean
                        // Under the ad's monitor, state 6 means the ad is already done, and it is
                        // uncounted at once. Any other state gets the callback attached instead.
                        synchronized(ad) {
                            if (ad.state == 6) {
                                alreadyDone = true
                            } else {
                                ad.stateListener = callback
                                alreadyDone = false
                            }
                        }
                        // If uncounting an already-done ad brings the counter to zero,
                        // onAdsReleased runs inside the loop.
                        if (alreadyDone && --controller.pendingDestroyCount == 0) {
                            controller.onAdsReleased()
                        }
                    }
                }
                for (item in (controller.registry.adViews as Map<*, *>).values) {
                    val view = item as AdContainerView
                    // Every ad view is counted, and setOnDestroyListenerOrCall gets a
                    // DestroyListener for the controller.
                    controller.pendingDestroyCount++
                    view.setOnDestroyListenerOrCall(DestroyListener(controller, 5))
                }
                // When nothing is left pending, which includes when there are no ads or views,
                // onAdsReleased is called directly.
                if (controller.pendingDestroyCount == 0) {
                    controller.onAdsReleased()
                }
            }
        }
    }
    // from lines 369-377
    override fun onRequestComplete(
        url: String?,
        responseCode: Int,
        error: IOException?,
        body: ByteArray?,
        headers: Map<*, *>?,
    ) {
        (delegate as MeasurementService).handleResponse(url, responseCode, error, body, headers)
    }
    // from lines 379-391
    override fun setPaintColor(i: Int) {
        val renderer = (delegate as CollageActivity).collageView
        // The background paint is created on first use with flag 1, Paint.ANTI_ALIAS_FLAG.
        if (renderer.backgroundPaint == null) {
            renderer.backgroundPaint = Paint(1)
        }
        val paint = renderer.backgroundPaint
        // The shader is cleared so the plain colour replaces any shader set before. postInvalidate
        // then schedules the redraw, and it may be called off the UI thread.
        paint.shader = null
        paint.color = i
        renderer.postInvalidate()
    }
    // from lines 393-402
    override fun encode(contents: String?, format: Int, hints: EnumMap<*, *>?): BarcodeMatrix {
        // Only format 15 is accepted, which the message names UPC-A. Any other format throws
        // IllegalArgumentException.
        if (format != 15) {
            throw IllegalArgumentException(
                "Can only encode UPC-A, but got " + Diagnostics.formatName(format),
            )
        }
        // The contents get a leading "0" and go to the EAN-13 writer as format 8. Example:
        // "012345678905" becomes "0012345678905".
        return (delegate as Ean13Writer).encode("0$contents", 8, hints)
    }
    // from lines 404-419
    override fun onProgress(j: Long) {
        // Each progress step redraws the working bitmap and then draws the circle on top, so only
        // the current circle shows.
        val controller = delegate as RevealController
        controller.canvas.drawBitmap(controller.workingBitmap, 0f, 0f, null)
        val f = controller.baseRadius
        // radius = (j/50 + 1) × 3 × baseRadius. Example: with baseRadius 10, j = 0 gives 30 and j
        // = 100 gives 90.
        controller.radius = ((j / 50.0f + 1.0f) * (f * 3.0f)).toInt()
        val canvas = controller.canvas
        val source = controller.sourceBitmap
        // The centre comes from the source bitmap's size using integer division. A 301-pixel width
        // gives x = 150.
        canvas.drawCircle(
            (source.width / 2).toFloat(),
            (source.height / 2).toFloat(),
            controller.radius.toFloat(),
            controller.circlePaint,
        )
    }
    // from lines 421-433
    fun getViewRect(view: View?): JSONObject {
        // A null view gives a rect of all zeros.
        if (view == null) {
            return ViewGeometry.toJson(0, 0, 0, 0)
        }
        val width = view.width
        val height = view.height
        val iArr = delegate as IntArray
        // The shared IntArray from kind 1 receives the screen x and y. Example: a 300×200 view at
        // (100, 250) yields (100, 250, 300, 200).
        view.getLocationOnScreen(iArr)
        return ViewGeometry.toJson(iArr[0], iArr[1], width, height)
    }
    // from lines 435-443
    override fun onCancel() {
        val controller = delegate as RevealController
        if (controller.workingBitmap.isRecycled) {
            controller.workingBitmap = controller.originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
        }
        controller.touchView.setOnTouchInterface(null)
    }
    // from lines 445-458
    fun initAdModule() {
        val webView = delegate as AdWebView
        // The init script is sent only when messages are enabled and the module is not yet
        // initialized. initSent is set, but moduleInitialized is not changed here.
        if (webView.enableMessages && !webView.moduleInitialized) {
            // A new messageKey is drawn each time the script is sent. It goes into the JSON passed
            // to ADC3_init together with the webview's info.
            webView.messageKey = AdUtils.randomId()
            val jsonMap = Z1_2.f(JsonMap(), webView.info)
            Z1_2.j(jsonMap, "message_key", webView.messageKey)
            webView.executeScript(
                "ADC3_init(" + webView.adcModuleId + "," + jsonMap + ");",
            )
            webView.initSent = true
        }
    }
    // from lines 460-498
    fun overrideUrlLoading(requestUrl: String?): Boolean {
        val webView = delegate as AdWebView
        val moduleInitialized = webView.moduleInitialized
        // Before the module is initialized, the method returns false and does nothing else.
        if (moduleInitialized) {
            var url = requestUrl
            val overrideUrl = AdWebView.clickOverrideUrl(webView)
            // A click override URL, when present, replaces the requested URL.
            if (overrideUrl != null) {
                url = overrideUrl
            }
            if (url != null) {
                AdUtils.openIntent(Intent("android.intent.action.VIEW", Uri.parse(url)), false)
                val jsonMap = JsonMap()
                Z1_2.j(jsonMap, "url", url)
                Z1_2.j(jsonMap, "ad_session_id", webView.adSessionId)
                val parentContainer = webView.parentContainer
                // The redirect message goes to the parent container's id, or to 0 when the webview
                // has no parent container.
                ControllerMessage(
                    if (parentContainer != null) parentContainer.containerId else 0,
                    jsonMap,
                    "WebView.redirect_detected",
                ).send()
                val sessionTracker = C1_2.i().sessionTracker
                val adSessionId = webView.adSessionId
                // Once a redirect is reported, the ad session is tracked as redirected and then
                // closed.
                SessionTracker.trackRedirect(adSessionId)
                SessionTracker.closeSession(webView.adSessionId)
            } else {
                Diagnostics.log(
                    "shouldOverrideUrlLoading called with null request url, with ad id: " + webView.describeAd(),
                    0,
                    0,
                    true,
                )
            }
            // Once the module is initialized, true is returned even when the URL was null and only
            // logged.
            return true
        }
        return false
    }
    // from lines 589-607
    override fun onComplete(task: Task<Any>) {
        val successful = task.isSuccessful
        val deviceInfo = delegate as DeviceInfo
        if (successful) {
            deviceInfo.appSetId = (task.result as AppSetIdInfo).id
        } else {
            // A failed task without an exception still gets a Throwable, so a stack trace can be
            // logged.
            val exception: Throwable = task.exception ?: Throwable("Task failed with unknown exception.")
            Diagnostics.log(
                "App Set ID is not available. Unexpected exception occurred: " + Log.getStackTraceString(exception),
                0,
                1,
                true,
            )
        }
        // The result is completed with true on both success and failure, so anything waiting on
        // appSetIdResult is released either way.
        deviceInfo.appSetIdResult.complete(true)
    }
    // from lines 755-760
    fun logEvent(bundle: Bundle, str: String) {
        // The event reaches the delegate's g only when com.facebook.O_2.c() returns true;
        // otherwise it is dropped.
        val instance = com.facebook.u_2.a
        if (com.facebook.O_2.c()) {
            (delegate as k_2).g(bundle, str)
        }
    }
    // from lines 762-830
    fun log(level: Int, message: String?, args: List<*>, fromService: Boolean, reportRemotely: Boolean) {
        // The level is shifted to index = level − 1. Index 0 picks debug, 1 picks the error
        // channels, 3 picks verbose and 4 picks the warning channels. Every other index, including
        // level 3, picks info.
        val index = level - 1
        val component = delegate as MeasurementComponent
        val channel: LogChannel
        if (index != 0) {
            if (index != 1) {
                if (index != 3) {
                    if (index != 4) {
                        val logger = (component.runtime as MeasurementRuntime).logger
                        // Every branch checks that the logger is initialized before reading its
                        // channel.
                        MeasurementRuntime.checkInitialized(logger)
                        channel = logger.info
                    } else if (fromService) {
                        val logger = (component.runtime as MeasurementRuntime).logger
                        MeasurementRuntime.checkInitialized(logger)
                        channel = logger.serviceWarning
                    } else if (!reportRemotely) {
                        val logger = (component.runtime as MeasurementRuntime).logger
                        MeasurementRuntime.checkInitialized(logger)
                        channel = logger.localWarning
                    } else {
                        val logger = (component.runtime as MeasurementRuntime).logger
                        MeasurementRuntime.checkInitialized(logger)
                        channel = logger.warning
                    }
                } else {
                    val logger = (component.runtime as MeasurementRuntime).logger
                    MeasurementRuntime.checkInitialized(logger)
                    channel = logger.verbose
                }
            } else if (fromService) {
                val logger = (component.runtime as MeasurementRuntime).logger
                MeasurementRuntime.checkInitialized(logger)
                channel = logger.serviceError
            } else if (!reportRemotely) {
                val logger = (component.runtime as MeasurementRuntime).logger
                MeasurementRuntime.checkInitialized(logger)
                channel = logger.localError
            } else {
                val logger = (component.runtime as MeasurementRuntime).logger
                MeasurementRuntime.checkInitialized(logger)
                channel = logger.error
            }
        } else {
            val logger = (component.runtime as MeasurementRuntime).logger
            MeasurementRuntime.checkInitialized(logger)
            channel = logger.debug
        }
        // One, two or three args use the matching call, and the message sits in a different
        // position in each. Zero args, or more than three, log the message alone and drop the
        // args.
        val size = args.size
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.message(message)
                    return
                }
                channel.messageWithThreeArgs(message, args[0], args[1], args[2])
                return
            }
            channel.messageWithTwoArgs(args[0], args[1], message)
            return
        }
        channel.messageWithArg(args[0], message)
    }
