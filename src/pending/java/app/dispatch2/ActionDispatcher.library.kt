// Members and kinds of app.dispatch2.ActionDispatcher moved out unchanged: AdColony webview, Firebase In-App Messaging, measurement, GMA, Rx, WorkManager Data and Glide header internals, the warp/stretch progress roles (14 and its else) and app branches that nothing constructs (22 DripActivity failure, CollageActivity item select). See README, Merged classes.
package app.dispatch2

import ads.webview.AdEventListener
import ads.webview.AdModule
import ads.webview.AdWebView
import ads.webview.AppUtils
import ads.webview.BridgeMessage
import ads.webview.DisplayUtils
import ads.webview.ImsCallback
import ads.webview.JsonMap
import ads.webview.TelemetryData
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.WebMessage
import android.widget.TextView
import android.widget.Toast
import app.adapters.OnItemSelectedListener2
import app.bridge3.DelegatingCallback
import app.touch.AdCallback
import app.editor.tools.App2
import app.editor.tools.ToolRouter
import app.listeners.CollageAdClickListener
import app.listeners.PhotoEditorRewardAdListener
import app.listeners.PresetTask
import app.measurement.core.AppMeasurementCore
import app.measurement.core.MeasurementService
import app.tools.ToolType
import com.android.billingclient.api.BillingClientStateListener as BillingStateListener
import com.android.billingclient.api.BillingResult as SetupResult
import com.android.billingclient.api.QueryPurchasesParams
import callbacks.DispatchListener
import com.caltetix.photo.editor.activities.AiImageEnhacerActivity
import com.caltetix.photo.editor.activities.CollageActivity
import com.caltetix.photo.editor.activities.DripActivity
import com.caltetix.photo.editor.activities.HSlActivity
import com.caltetix.photo.editor.activities.HomeNewActivity
import com.caltetix.photo.editor.activities.MotionActivity
import com.caltetix.photo.editor.activities.PresetActivity
import com.caltetix.photo.editor.activities.RemoveBgActivity
import com.caltetix.photo.editor.activities.SettingsActivity
import com.bumptech.glide.d_2
import com.facebook.FacebookSdk
import com.facebook.login.AppCallback
import com.google.android.gms.internal.ads.UF
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.gms.internal.measurement.Z1_2
import com.google.android.gms.internal.measurement.LogAndPaywallAssets
import com.google.android.gms.internal.play_billing.ScreenHelpers
import com.huawei.hmf.tasks.OnFailureListener
import controls.AdjustListener
import display.DisplayListener
import events.AnalyticsListener
import factories.ComponentFactory
import functions.RunAction
import functions.ValueConsumer
import helpers.HandleHelper
import holders.ProviderBundle
import inject.ValueProvider
import logging.AdLog
import messaging.Messaging
import modules.ContextHolder
import modules.ModuleProvider
import observers.StreamObserver
import org.wysaid.nativePort.CGENativeLibrary
import progress.ProgressListener
import requests.HeaderOptions
import requests.HeaderSource
import requests.RequestHeaders
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rx.SubscriptionHandle
import scoping.CachedProvider
import streams.CompletionObserver
import streams.StreamSource
import stretch.SliceAnimator
import text.TextFormatter
import warp.AdCacheEntry
import webkit.WebkitCallback
import workdata.DataValues
import wrappers.PackageManagerProvider

// Case bodies and members moved out of the class, unchanged. The class head also named these interfaces, for
// the moved roles: AdEventListener, RunAction, ValueConsumer, StreamSource, OnItemSelectedListener2, DisplayListener,
// ProgressListener.

    // from line 827: when (type) {
            22 -> {
                // Kind 22 shows a short "Fail" toast, using the DripActivity's application
                // context.
                val s = DripActivity.galleryBitmap
                Toast.makeText(
                    (delegate as DripActivity).applicationContext,
                    "Fail",
                    Toast.LENGTH_SHORT
                ).show()
            }
    // from lines 100-114
    constructor(type: Int) {
        // The type chooses the delegate. 9 gets UF(1). 12 gets the access-token SharedPreferences
        // in private mode. Every other type gets an empty HashMap, which putAll fills.
        this.type = type
        when (type) {
            9 -> delegate = UF(1)
            12 -> delegate = FacebookSdk.getApplicationContext().getSharedPreferences(
                "com.facebook.AccessTokenManager.SharedPreferences",
                Context.MODE_PRIVATE
            )
            else -> delegate = HashMap<String, Any?>()
        }
    }
    // from lines 116-121
    constructor(typeParam: Int, unusedFlag: Boolean) {
        // This constructor sets only the type. The Boolean is never read.
        type = typeParam
    }
    // from lines 123-126
    constructor(view: TextView) : this(
        TextFormatter(view),
        8
    )
    // from lines 128-129
    constructor(service: MeasurementService) : this(service.config, 6)

    // from lines 174-190
    fun updateModuleInfo() {
        // Module info is written only while the module is not initialized. Width and height are
        // divided by the display density, so 1080 px at density 2.75 gives 1080 / 2.75 = 392.7,
        // which toInt truncates to 392. The session ID is also recorded.
        val module = delegate as AdModule
        if (!module.moduleInitialized) {
            C1_2.i().l()
            val density = DisplayUtils.getDensity()
            val info = module.info
            Z1_2.m(AppUtils.getOrientation(AppUtils.getCurrentContext()), info, "app_orientation")
            Z1_2.m(AppUtils.getScreenX(module), info, "x")
            Z1_2.m(AppUtils.getScreenY(module), info, "y")
            Z1_2.m((module.currentWidth / density).toInt(), info, "width")
            Z1_2.m((module.currentHeight / density).toInt(), info, "height")
            Z1_2.j(info, "ad_session_id", module.adSessionId)
        }
    }
    // from lines 192-200
    override fun onEvent(value: Any?) {
        // The reply always carries a JSON map. Telemetry is added under "odt" only when it is
        // present, and a null value still sends an empty reply.
        val data = value as TelemetryData?
        val json = JsonMap()
        if (data != null) {
            Z1_2.i(json, "odt", data.toJson())
        }
        (delegate as BridgeMessage).reply(json).send()
    }
    // from lines 202-206
    override fun accept(value: Any?) {
        // Stores the received subscription handle on the delegate observer.
        val handle = value as SubscriptionHandle
        val observer = delegate as StreamObserver
        HandleHelper.setHandle(observer, handle)
    }
    // from lines 208-298
    override fun onFinished() {
        when (type) {
            // For type 14, the touch listeners that onStarted removed are restored. The seek bar
            // is reset to 0 only when no mesh was built.
            14 -> {
                Log.e("valueasdf", "124");
                val view = delegate as AdCacheEntry;
                view.depthView.setOnTouchListener(view)
                view.overlay.setOnTouchListener(view)
                if (!view.meshReady) {
                    view.seekBar.setProgress(0.0);
                }
            }
            else -> {
                // The slices are redrawn at the current offsets. The top slice goes at topOffset
                // and the middle at midOffset. The bottom slice goes at midOffset plus
                // tempSliceHeight, so it follows the stretched middle.
                val view = delegate as SliceAnimator
                view.zoomview.setOnTouchInterface(view)
                view.canvas.drawColor(0, PorterDuff.Mode.CLEAR)

                val topSlice = view.topSlice
                if (topSlice != null) {
                    view.canvas.drawBitmap(
                        topSlice,
                        0f,
                        view.topOffset.toFloat(),
                        null
                    )
                }
                view.canvas.drawBitmap(
                    view.midSlice,
                    0f,
                    view.midOffset.toFloat(),
                    null
                )
                val bottomSlice = view.bottomSlice
                if (bottomSlice != null) {
                    view.canvas.drawBitmap(
                        bottomSlice,
                        0f,
                        (view.midOffset + view.tempSliceHeight).toFloat(),
                        null
                    )
                }

                val midOffset = view.midOffset
                val lastTop = view.lastTop
                // There is no net change when the middle is back at lastTop with its original
                // height. In that case the session ends, the progress is reset and all slice
                // bitmaps are recycled.
                val positionUnchanged =
                    midOffset == lastTop && view.tempSliceHeight == view.sliceHeight
                if (positionUnchanged) {
                    view.active = false
                    view.progress = 0

                    val top = view.topSlice
                    if (top != null) top.recycle()
                    view.fullSlice.recycle()
                    view.midSlice.recycle()
                    val bottom = view.bottomSlice
                    if (bottom != null) bottom.recycle()
                } else {
                    // Otherwise the stretched values are committed. The three pairs are swapped
                    // rather than overwritten, so the previous values are kept. For example,
                    // midOffset 300, lastTop 320, tempSliceHeight 140 and sliceHeight 100 become
                    // lastTop 300, midOffset 320, sliceHeight 140 and tempSliceHeight 100.
                    // onStarted swaps the same pairs when a session is already active.
                    var tempValue = view.firstTop
                    view.firstTop = view.topOffset
                    view.topOffset = tempValue
                    view.lastTop = midOffset
                    view.midOffset = lastTop
                    tempValue = view.sliceHeight
                    view.sliceHeight = view.tempSliceHeight
                    view.tempSliceHeight = tempValue
                    // The moving view is placed at the committed middle offset, scaled to the
                    // view's minimum zoom and shifted by baseY minus touchOffsetY.
                    view.movingView.translationY =
                        (midOffset * view.zoomview.calculatedMinScale +
                                view.baseY) - view.touchOffsetY
                    val layoutParams = view.overlay.layoutParams
                    // The overlay height follows the committed slice height on screen. For
                    // example, 140 * 0.5 gives 70.
                    layoutParams.height =
                        (view.sliceHeight * view.zoomview.calculatedMinScale).toInt()
                    view.overlay.requestLayout()
                }
                // The seek bar shows the current progress, which is 0 after the no-change path.
                view.seekBar.setProgress(view.progress.toDouble())
                view.zoomview.invalidate()
                view.movingView.visibility = View.VISIBLE
                view.sliceContainer.visibility = View.INVISIBLE
            }
        }
    }
    // from lines 300-307
    override fun subscribeAnalytics(handler: AnalyticsListener) {
        // A DispatchListener of kind 23 that targets the handler is registered under "fiam". The
        // returned handle is kept on the messaging object.
        LogAndPaywallAssets.logDebug("Subscribing to analytics events.")
        val messaging = delegate as Messaging
        val connector = messaging.connector
        val e = DispatchListener(23)
        e.target = handler
        messaging.handle = connector.registerListener("fiam", e)
    }
    // from lines 309-329
    fun initializeEventMessaging(url: String?) {
        val adView = delegate as AdWebView
        val callback = DelegatingCallback(adView, 2)
        // The callback is dispatched first, whether or not a URL was given.
        callback.dispatch()
        if (url != null) {
            // The channel is created only once. Port 0 gets the incoming-message callback, and
            // port 1 is posted to the page in an empty message whose target origin is parsed from
            // the URL.
            if (adView.messageChannel == null) {
                val ports = adView.createWebMessageChannel()
                val channel = WebkitCallback(ports, 2)
                val port1 = ports.getOrNull(0)
                port1?.setWebMessageCallback(ImsCallback(adView))
                adView.postWebMessage(WebMessage("", arrayOf(ports.getOrNull(1))), Uri.parse(url))
                adView.messageChannel = channel
            }
        } else {
            // A null URL leaves the channel unset and is only logged.
            AdLog.log("ADCWebViewModule: initializeEventMessaging failed due to url = null", 0, 1, true)
        }
    }
    // from lines 331-337
    fun markSaveFlag(row: Int, set: Boolean) {
        val view = delegate as UF
        // Only set == true has an effect: the row is passed to a. false does nothing.
        if (set) {
            view.a(row)
        }
    }
    // from lines 339-342
    override fun onItemSelected(position: Int) {
        // Selects the collage cell at the given position.
        val collageActivity = delegate as CollageActivity
        collageActivity.collageView.select(position)
    }
    // from lines 344-352
    fun buildRequestHeaders(): RequestHeaders {
        // The map from the header source is stored as it is, without being copied, together with
        // new default options. Its emptiness is passed to d_2.T before it is stored.
        val map = (delegate as HeaderSource).getHeaders()
        val options = HeaderOptions()
        val headers = RequestHeaders()
        d_2.T(map.isEmpty())
        headers.headers = map
        headers.options = options
        return headers
    }
    // from lines 354-435
    override fun onProgress(progress: Long) {
        when (type) {
            14 -> {
                val view = delegate as AdCacheEntry
                // Type 14 works only after onStarted has built the mesh. Each x,y pair is its grid
                // position plus its outward offset times progress / 75. Progress 75 applies the
                // full offset, and progress 150 doubles it.
                if (view.meshReady) {
                    Log.e("valueasdf", "122")
                    for (i in 0 until view.vertexCount step 2) {
                        val index = i / 2
                        val rowSize = view.meshSize + 1
                        // For vertex index k in a mesh with rowSize columns, the column is k %
                        // rowSize and the row is k / rowSize, each multiplied by cellSize. With
                        // meshSize 10, index 23 is column 1, row 2.
                        val column = (index % rowSize).toFloat()
                        val cell = view.cellSize
                        val rowOffset = index / rowSize * cell
                        val scale = progress / 75.0f
                        val vertices = view.vertices
                        val offsets = view.offsets
                        vertices[i] = offsets[i] * scale + column * cell
                        vertices[i + 1] = offsets[i + 1] * scale + rowOffset
                    }
                    val width = view.cropBitmap.width
                    val height = view.cropBitmap.height
                    val config = Bitmap.Config.ARGB_8888
                    // A blank bitmap the size of the crop receives the warped mesh. If it is not
                    // mutable, it is replaced by a mutable copy of the crop, because a Canvas
                    // needs a mutable bitmap.
                    var bitmap = Bitmap.createBitmap(width, height, config)
                    if (!bitmap.isMutable) {
                        bitmap.recycle()
                        bitmap = view.cropBitmap.copy(config, true)
                    }
                    val canvas = Canvas(bitmap)
                    val meshSize = view.meshSize
                    canvas.drawBitmapMesh(view.cropBitmap, meshSize, meshSize, view.vertices, 0, null, 0, null)
                    // The warped crop is drawn back onto the main canvas at the crop origin. The
                    // temporary bitmap is then recycled.
                    view.canvas.drawBitmap(bitmap, view.cropLeft.toFloat(), view.cropTop.toFloat(), null)
                    bitmap.recycle()
                    view.imageView.invalidate()
                }
            }
            else -> {
                val view = delegate as SliceAnimator
                // In the else branch, progress moves only an active slice session. The offset uses
                // integer arithmetic: stepSize 10 and value 25 give 10 * 25 / 50 = 5.
                if (view.active) {
                    val value = progress.toInt()
                    val offset = view.stepSize * value / 50
                    // Shrinking (offset <= 0) is allowed while the new height 2 * offset +
                    // sliceHeight stays at least twice minSliceHeight. Growing is allowed while
                    // firstTop has room for the offset. With sliceHeight 100 and minSliceHeight
                    // 40, offset -10 gives 80 and is allowed, while -30 gives 40 and is rejected.
                    if (offset <= 0 && offset * 2 + view.sliceHeight >= view.minSliceHeight * 2 ||
                        view.firstTop >= offset && offset > 0
                    ) {
                        view.topOffset = view.firstTop - offset
                        view.midOffset = view.lastTop - offset
                        // The middle grows by offset on each side. The top and middle starts move
                        // up by offset.
                        view.tempSliceHeight = offset * 2 + view.sliceHeight
                        // The old middle bitmap is recycled before it is replaced. A new one is
                        // scaled from fullSlice only when the height is positive. At height 0 the
                        // middle stays null and the image view is cleared.
                        view.midSlice.recycle()
                        view.progress = value
                        view.midSlice = null
                        if (view.tempSliceHeight > 0) {
                            view.midSlice = Bitmap.createScaledBitmap(
                                view.fullSlice,
                                view.source.width,
                                view.tempSliceHeight,
                                true
                            )
                        }
                        view.midImageView.setImageBitmap(view.midSlice)
                    }
                }
            }
        }
    }
    // from lines 437-476
    fun buildComponent(): ProviderBundle {
        val holder = delegate as ContextHolder?
        if (holder == null) {
            throw IllegalStateException(ContextHolder::class.java.canonicalName + " must be set")
        }
        // The first and second providers are cached ModuleProviders of kinds 0 and 2. The third,
        // of kind 1, is used directly.
        val bundle = ProviderBundle(0)
        bundle.first = CachedProvider.of(ModuleProvider(holder, 0))
        val cached = CachedProvider.of(ModuleProvider(holder, 2))
        bundle.second = cached
        val direct = ModuleProvider(holder, 1)
        bundle.third = direct
        // The fourth to seventh providers wrap ComponentFactory kinds 2, 3, 0 and 1, all built
        // over the same first three providers. The fourth receives the local cached and direct
        // objects, which are the same instances stored as second and third.
        bundle.fourth = CachedProvider.of(ComponentFactory(bundle.first as ValueProvider, cached, direct, 2))
        bundle.fifth = CachedProvider.of(
            ComponentFactory(
                bundle.first as ValueProvider,
                bundle.second as ValueProvider,
                bundle.third as ModuleProvider,
                3
            )
        )
        bundle.sixth = CachedProvider.of(
            ComponentFactory(
                bundle.first as ValueProvider,
                bundle.second as ValueProvider,
                bundle.third as ModuleProvider,
                0
            )
        )
        bundle.seventh = CachedProvider.of(
            ComponentFactory(
                bundle.first as ValueProvider,
                bundle.second as ValueProvider,
                bundle.third as ModuleProvider,
                1
            )
        )
        return bundle
    }
    // from lines 478-647
    override fun onStarted() {
        when (type) {
            // For type 14, the touch listeners are removed while the warp runs. The mesh is built
            // only once, on the first start that finds meshReady false.
            14 -> {
                Log.e("valueasdf", "123")
                val view = delegate as AdCacheEntry
                view.depthView.setOnTouchListener(null)
                view.overlay.setOnTouchListener(null)
                if (!view.meshReady) {
                    // The overlay's screen position is mapped into bitmap pixels using the image
                    // matrix's translation (values 2 and 5) and scale (values 0 and 4). For
                    // example, translationX 300, x translation 50, padding 0 and scale 0.5 give
                    // cropLeft = (300 - 50) / 0.5 = 500.
                    view.imageView.imageMatrix.getValues(view.matrixValues)
                    val left = view.overlay.translationX - view.matrixValues[2] - view.imageView.paddingLeft
                    val values = view.matrixValues
                    view.cropLeft = (left / values[0]).toInt()
                    view.cropTop = ((view.overlay.translationY - view.matrixValues[5] -
                            view.imageView.paddingTop) / view.matrixValues[4]).toInt()
                    val right = ((view.overlay.translationX + view.overlaySize - view.matrixValues[2] -
                            view.imageView.paddingLeft) / view.matrixValues[0]).toInt()
                    val bottom = ((view.overlay.translationY + view.overlaySize - view.matrixValues[5] -
                            view.imageView.paddingTop) / view.matrixValues[4]).toInt()
                    // The mesh is built only when the crop ends at 1 or more and starts inside the
                    // source bitmap. Otherwise meshReady stays false, and later progress events do
                    // nothing.
                    if (right >= 1 && bottom >= 1 && view.cropLeft < view.sourceBitmap.width &&
                        view.cropTop < view.sourceBitmap.height
                    ) {
                        view.meshReady = true
                        view.cropBitmap = Bitmap.createBitmap(
                            right - view.cropLeft,
                            bottom - view.cropTop,
                            Bitmap.Config.ARGB_8888
                        )
                        Canvas(view.cropBitmap).drawBitmap(
                            view.originalBitmap,
                            (-view.cropLeft).toFloat(),
                            (-view.cropTop).toFloat(),
                            null
                        )
                        // The mesh has at most 10 cells per side, with about one cell per 5 px. A
                        // width of 200 gives min(40, 10) = 10, and a width of 30 gives 6. Each of
                        // the (meshSize + 1)² vertices stores x and y, so meshSize 10 gives 242
                        // floats.
                        view.meshSize = Math.min(((right - view.cropLeft) / 5.0f).toInt(), 10)
                        val columns = view.meshSize + 1
                        val count = columns * columns * 2
                        view.vertexCount = count
                        view.offsets = FloatArray(count)
                        view.vertices = FloatArray(count)
                        view.cellSize = view.cropBitmap.width.toFloat() / view.meshSize
                        // The radius and the center are both half the crop width. Displacement
                        // strength falls from 1 at the center to 0 at the radius. With width 200,
                        // the vertex at (150, 100) lies 50 px from the center, has strength 0.5
                        // and gets the offset (25, 0).
                        val radius = view.cropBitmap.width / 2.0f
                        val center = view.cropBitmap.width / 2.0f
                        // Vertices inside the circle are pushed outwards, the rest stay in place
                        for (i in 0 until view.vertexCount step 2) {
                            val index = i / 2
                            val rowSize = view.meshSize + 1
                            val cell = view.cellSize
                            val x = (index % rowSize) * cell - center
                            val y = index / rowSize * cell - center
                            val xSquared = Math.pow(x.toDouble(), 2.0)
                            val distance = Math.sqrt(Math.pow(y.toDouble(), 2.0) + xSquared).toFloat()
                            if (distance < radius) {
                                val strength = (radius - distance) / radius
                                val offsets = view.offsets
                                offsets[i] = x * strength
                                offsets[i + 1] = strength * y
                            } else {
                                val offsets = view.offsets
                                offsets[i] = 0.0f
                                offsets[i + 1] = 0.0f
                            }
                        }
                    }
                }
            }
            else -> {
                val view = delegate as SliceAnimator
                // In the else branch, the first start of a session cuts the bitmap into slices.
                // stepSize is 10 percent of the slice height, rounded, so 100 gives 10. A top
                // slice exists only when lastTop is greater than firstTop.
                view.zoomview.setOnTouchInterface(null)
                if (!view.active) {
                    view.active = true
                    view.stepSize = Math.round(view.sliceHeight * 0.1f)
                    val lastTop = view.lastTop
                    val firstTop = view.firstTop
                    if (lastTop > firstTop) {
                        view.topSlice = Bitmap.createBitmap(
                            view.fullBitmap,
                            0,
                            firstTop,
                            view.source.width,
                            view.lastTop - view.firstTop
                        )
                        view.topImageView.visibility = View.VISIBLE
                    } else {
                        view.topSlice = null
                        view.topImageView.visibility = View.GONE
                    }
                    // fullSlice and midSlice are separate copies of the same band. onProgress
                    // recycles and rescales midSlice, and fullSlice stays as the unscaled source
                    // for that rescaling.
                    view.fullSlice = Bitmap.createBitmap(
                        view.fullBitmap,
                        0,
                        view.lastTop,
                        view.source.width,
                        view.sliceHeight
                    )
                    val height = view.fullBitmap.height
                    val top = view.lastTop
                    val sliceHeight = view.sliceHeight
                    // A bottom slice is cut only when fullBitmap height minus lastTop, sliceHeight
                    // and firstTop is positive. Otherwise the bottom view is hidden.
                    if (height - top - sliceHeight - view.firstTop > 0) {
                        view.bottomSlice = Bitmap.createBitmap(
                            view.fullBitmap,
                            0,
                            top + sliceHeight,
                            view.source.width,
                            view.fullBitmap.height - view.lastTop - view.sliceHeight - view.firstTop
                        )
                        view.bottomImageView.visibility = View.VISIBLE
                    } else {
                        view.bottomSlice = null
                        view.bottomImageView.visibility = View.GONE
                    }
                    view.midSlice = Bitmap.createBitmap(
                        view.fullBitmap,
                        0,
                        view.lastTop,
                        view.source.width,
                        view.sliceHeight
                    )
                    view.topImageView.setImageBitmap(view.topSlice)
                    view.midImageView.setImageBitmap(view.fullSlice)
                    view.bottomImageView.setImageBitmap(view.bottomSlice)
                    // The working values start equal to the base values, so a finish without any
                    // progress takes the no-change path.
                    view.topOffset = view.firstTop
                    view.tempSliceHeight = view.sliceHeight
                    view.midOffset = view.lastTop
                } else {
                    // When a session is already active, the same three pairs that onFinished
                    // committed are swapped back, which restores the values from before that
                    // commit.
                    var tempValue = view.firstTop
                    view.firstTop = view.topOffset
                    view.topOffset = tempValue
                    tempValue = view.lastTop
                    view.lastTop = view.midOffset
                    view.midOffset = tempValue
                    tempValue = view.sliceHeight
                    view.sliceHeight = view.tempSliceHeight
                    view.tempSliceHeight = tempValue
                }
                // During the drag, the canvas is cleared and the live slice views are shown in
                // place of the moving view.
                view.canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                view.movingView.visibility = View.INVISIBLE
                view.sliceContainer.visibility = View.VISIBLE
                view.sliceContainer.requestLayout()
            }
        }
    }
    // from lines 649-705
    fun putAll(map: HashMap<*, *>) {
        // Every key must be a String, or the cast throws. A null value is stored as null.
        for (entry in map.entries) {
            val key = entry.key as String
            val value = entry.value
            @Suppress("UNCHECKED_CAST")
            val values = delegate as HashMap<String, Any?>
            if (value == null) {
                values[key] = null
                continue
            }
            val valueClass: Class<*> = value.javaClass
            // Boxed primitives, String and their boxed or String arrays are stored as they are.
            // The comparison is on the exact class.
            if (valueClass != Boolean::class.javaObjectType && valueClass != Byte::class.javaObjectType &&
                valueClass != Int::class.javaObjectType && valueClass != Long::class.javaObjectType &&
                valueClass != Float::class.javaObjectType && valueClass != Double::class.javaObjectType &&
                valueClass != String::class.java && valueClass != Array<Boolean>::class.java &&
                valueClass != Array<Byte>::class.java && valueClass != Array<Int>::class.java &&
                valueClass != Array<Long>::class.java && valueClass != Array<Float>::class.java &&
                valueClass != Array<Double>::class.java && valueClass != Array<String>::class.java
            ) {
                // Primitive arrays are stored as boxed arrays
                when (valueClass) {
                    BooleanArray::class.java -> {
                        DataValues.TAG
                        values[key] = (value as BooleanArray).toTypedArray()
                    }
                    ByteArray::class.java -> {
                        DataValues.TAG
                        values[key] = (value as ByteArray).toTypedArray()
                    }
                    IntArray::class.java -> {
                        DataValues.TAG
                        values[key] = (value as IntArray).toTypedArray()
                    }
                    LongArray::class.java -> {
                        DataValues.TAG
                        values[key] = (value as LongArray).toTypedArray()
                    }
                    FloatArray::class.java -> {
                        DataValues.TAG
                        values[key] = (value as FloatArray).toTypedArray()
                    }
                    DoubleArray::class.java -> {
                        DataValues.TAG
                        values[key] = (value as DoubleArray).toTypedArray()
                    }
                    else -> throw IllegalArgumentException("Key $key has invalid type $valueClass")
                }
                continue
            }
            values[key] = value
        }
    }
    // from lines 707-729
    fun isPlayStoreCompatible(): Boolean {
        val core = delegate as AppMeasurementCore
        // Reads the Play Store's package info with flags 128. A missing package manager or any
        // exception is logged and yields false. Otherwise the result is true only when versionCode
        // is at least 80837300.
        val versionCode = try {
            val packageManager = PackageManagerProvider.get(core.context)
            if (packageManager == null) {
                val logger = core.logger
                AppMeasurementCore.ensureInitialized(logger)
                logger.error.log("Failed to get PackageManager for Install Referrer Play Store compatibility check")
                return false
            }
            packageManager.getPackageInfo(128, "com.android.vending").versionCode
        } catch (e: Exception) {
            val logger = core.logger
            AppMeasurementCore.ensureInitialized(logger)
            logger.error.logException(e, "Failed to retrieve Play Store version for Install Referrer")
            return false
        }
        return versionCode >= 80837300
    }
    // from lines 868-870
    override fun run() {
        (delegate as CompletionObserver).onComplete()
    }
