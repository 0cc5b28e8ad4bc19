// Members of app.bridge2.MultiCallbackAdapter moved out unchanged (the app's part, the error listener of RequestTask's task-status request, is in src/main/java/app/bridge2/MultiCallbackAdapter.kt): androidx.webkit web message listener, Glide model loaders and asset fetchers, Coil memory cache keys and results (companion), ExoPlayer loader callbacks, Compose nested scroll and animation, Gson object constructor, Volley response delivery, Play Billing ProxyBillingActivityV2 result, ViewPager2 accessibility, the (kind) and (View) constructors; and the MediaTabFragment media list (Retrofit) that nothing constructs (MediaTabFragment is absent). See README, Merged classes.
package app.bridge2

import accessibility.ViewCommand
import activityresult.ActivityResult
import activityresult.ActivityResultCallback
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.WebView
import androidx.viewpager2.widget.ViewPager2
import animation.DecaySpec
import animation.animationStateOf
import appbar.EnterAlwaysBehavior
import appbar.settleAppBar
import boundary.BoundaryInterfaceReflection
import callables.PeerCallable
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity
import com.android.billingclient.api.ProxyBillingActivityV2
import com.bumptech.glide.load.data.e_2
import com.bumptech.glide.load.data.j_2
import com.google.android.gms.internal.measurement.u1_2
import com.google.android.gms.internal.play_billing.p0_2
import com.google.android.gms.internal.play_billing.t_2
import com.google.gson.JsonIOException
import constructors.ObjectConstructor
import crashlytics.CrashlyticsController
import crashlytics.TaskContinuation
import crashlytics.TaskUtils
import crashlytics.UncaughtExceptionTask
import decode.DecodeUtils
import delivery.DeliveryCallback
import dispatch.ResponseDeliveryRunnable
import executors.MainExecutor
import gallerytabs.MediaTabFragment
import geometry.Offset
import gestures.ScrollScope
import imageloader.ImageEventListener
import imageloader.RealImageLoader
import insets.ModernInsetsImpl
import insetscompat.LegacyInsetsImpl
import intercept.InterceptorChain
import jobs.ChildNode
import jobs.StateListener
import keys.Keyer
import loader.LoadEventListener
import loader.LoadResult
import loader.LoadResults
import loader.Loadable
import mapping.Mapper
import media.SequenceableLoader
import media.SequenceableLoaderCallback
import media.TrackGroup
import media.TrackGroupArray
import memory.MemoryKey
import memory.MemoryValue
import merging.MergingPeriod
import modelloader.AssetFetcherFactory
import modelloader.AssetLoader
import modelloader.CachedValue
import modelloader.ModelLoader
import modelloader.ModelLoaderFactory
import modelloader.MultiModelLoaderFactory
import modelloader.SizedCache
import nestedscroll.NestedScrollConnection
import netresult.NetworkResult
import network.ErrorListener
import network.NetworkError
import network.Request
import pager.PageAccessibilityProvider
import pool.Poolable
import progressive.ProgressiveSource
import providers.Provider
import app.coil.request.ImageRequest
import app.coil.request.Parameters
import request.Options
import request.SuccessResult
import settings.SettingsProvider
import size.PixelDimension
import size.Size
import snapping.AnimationResult
import snapping.ApproachAnimation
import snapping.StepCallback
import snapping.animateDecay
import state.AnimationState
import status.StatusHandler
import text.CharTables
import tree.TreeNode
import units.Velocity
import unnamed.BaseTransformation
import utils.Bitmaps
import utils.Requests
import vector.MutableVector
import webmessage.MessageListener
import webmessage.WebMessage
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Collections
import java.util.EnumSet
import java.util.concurrent.TimeoutException
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Case bodies and members moved out of the class, unchanged. The class head also named these interfaces, for
// the moved roles: WebMessageListenerBoundaryInterface, Callback<List<Any>>, ModelLoaderFactory, AssetFetcherFactory,
// ApproachAnimation, StateListener, SequenceableLoaderCallback, LoadEventListener, ViewCommand, Mapper,
// ActivityResultCallback, Provider, ObjectConstructor, NestedScrollConnection.

    // from lines 181-190
    constructor(kind: Int) {
        // The kind picks what target holds, and so which members can be used afterwards. A value
        // of 13 gives an empty ArrayDeque and 14 gives a MutableVector. Any other value, including
        // negative ones, falls through to the SizedCache branch.
        when (kind) {
            13 -> {
                val chars = CharTables.DEFAULT
                // The deque starts empty. recycle casts target to ArrayDeque<Poolable>, so only an
                // adapter built with kind 13 can take recycled items.
                target = ArrayDeque<Any>(0)
            }
            // The vector starts with 16 null slots.
            14 -> target = MutableVector(arrayOfNulls<TreeNode>(16))
            else -> target = SizedCache(500L, 1)
        }
    }
    // from lines 192-201
    constructor(view: View) {
        // On API level 30 and above the modern insets implementation is stored. Older devices get
        // the legacy one, built from the same view and the same second argument.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = ModernInsetsImpl(view, 20)
            controller.view = view
            target = controller
        } else {
            target = LegacyInsetsImpl(view, 20)
        }
    }
    // from lines 209-229
    companion object {
        @JvmStatic
        fun createSuccessResult(
            chain: InterceptorChain?,
            request: ImageRequest,
            key: MemoryKey?,
            value: MemoryValue,
        ): SuccessResult {
            // The cached bitmap is wrapped in a BitmapDrawable with the request context's
            // resources, so density scaling follows that context.
            val bitmap = value.bitmap
            val resources = request.context.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val extras = value.extras
            // Each extra is read with a safe cast. A missing or wrongly typed disk cache key
            // becomes null, and a missing or wrongly typed sampled flag becomes false.
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            val configs = Bitmaps.CONFIGS
            // The placeholder is treated as cached only when a chain is given and its own flag is
            // true. A null chain always yields false here.
            val isPlaceholderCached = chain != null && chain.isPlaceholderCached
            return SuccessResult(drawable, request, 1, key, diskCacheKey, isSampled, isPlaceholderCached)
        }
    }
    // from lines 238-239
    override fun onProgress(loadable: Loadable, downloadedBytes: Long, totalBytes: Long) {
    }
    // from lines 241-250
    @Synchronized
    fun recycle(item: Poolable) {
        // Both references are cleared before the item goes back into the pool, so a pooled item
        // keeps neither its old data nor its old owner alive. The method is synchronized on this
        // adapter, so concurrent recycle calls reach the deque one at a time.
        item.data = null
        item.owner = null
        @Suppress("UNCHECKED_CAST")
        val _pool = target as ArrayDeque<Poolable>
        _pool.offer(item)
    }
    // from lines 252-255
    override fun build(factory: MultiModelLoaderFactory): ModelLoader {
        // target must be an AssetManager. The adapter itself is passed as the third argument; it
        // is the same object whose buildFetcher is defined below.
        val _context = target as AssetManager
        return AssetLoader(0, _context, this)
    }
    // from lines 257-259
    override fun get(): Any? {
        return (target as CachedValue).value
    }
    // from lines 261-270
    override fun construct(): Any {
        // Gson-style construction of an empty EnumSet from the declared type. For example,
        // EnumSet<Color> yields EnumSet.noneOf(Color::class.java). A raw EnumSet, which is not a
        // ParameterizedType, is rejected. So is an element argument that is a wildcard or type
        // variable rather than a Class. Both cases throw JsonIOException.
        val t = target as Type
        if (t !is ParameterizedType) throw JsonIOException("Invalid EnumSet type: $t")
        val elemType = t.actualTypeArguments[0]
        if (elemType !is Class<*>) throw JsonIOException("Invalid EnumSet type: $t")
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elemType as Class<Nothing>)
    }
    // from lines 272-280
    fun setCacheControl(value: String) {
        // The header name is lowercased before it is used as a key. put replaces any earlier list
        // under that key, so only the latest Cache-Control value is kept, as a one-element list.
        val key = "Cache-Control".lowercase()
        @Suppress("UNCHECKED_CAST")
        (target as LinkedHashMap<String, MutableList<String>>).apply {
            put(key, mutableListOf(value))
        }
    }
    // from lines 282-293
    override fun onResponse(
        call: Call<List<Any>>,
        response: Response<List<Any>>,
    ) {
        val tab = target as MediaTabFragment
        // A null body, such as from an error response, is turned into an empty list, so the
        // adapter is cleared rather than left stale.
        tab.mediaList = response.body() ?: emptyList()
        val adapter = tab.mediaAdapter
        adapter.items = tab.mediaList
        // The adapter gets the same list instance the tab holds. It is then told that everything
        // changed, because no per-item diff is computed.
        adapter.notifyDataSetChanged()
        (tab.requireActivity() as GalleryAdvancedActivity).updateAdVisibility(tab.mediaList.isNotEmpty())
    }
    // from lines 295-301
    override fun apply(input: Any?): Any? {
        // The list is sorted in place with the Comparator held in target, and the same instance is
        // returned. The input must therefore be mutable. Collections.sort is stable, so elements
        // that compare as equal keep their order.
        @Suppress("UNCHECKED_CAST")
        val list = input as MutableList<Any?>
        @Suppress("UNCHECKED_CAST")
        Collections.sort(list, target as Comparator<Any?>)
        return list
    }
    // from lines 303-307
    override fun onFailure(
        call: Call<List<Any>>,
        t: Throwable,
    ) {
    }
    // from lines 309-310
    override fun onEnd(loadable: Loadable, disconnectReason: Long, connectCount: Long, medianStartDelayMs: Boolean) {
    }
    // from lines 321-323
    override fun getSupportedFeatures(): Array<String> {
        // These two feature names are what this listener reports to the WebView side as supported.
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }
    // from lines 325-432
    fun getCacheValue(request: ImageRequest, key: MemoryKey, size: Size, scale: Int): MemoryValue? {
        // Returns null straight away when the request disables memory cache reads, before the
        // cache is even created. The lazy cache value can itself be null, which also yields null.
        if (!request.memoryCachePolicy.readEnabled) {
            return null
        }
        val memoryCache = (target as RealImageLoader).memoryCacheLazy.value
        var value: MemoryValue?
        if (memoryCache != null) {
            // The strong cache is tried first. The weak cache is consulted only on a miss, under
            // its own lock, because the entry lists and the operation counter are shared.
            value = memoryCache.strongCache.get(key)
            if (value == null) {
                val weakCache = memoryCache.weakCache
                value = synchronized(weakCache) {
                    val entries = weakCache.cache[key]
                    var found: MemoryValue? = null
                    if (entries != null) {
                        val count = entries.size
                        for (index in 0 until count) {
                            val entry = entries[index]
                            // Entries whose weakly held bitmap has been collected are skipped. The
                            // first entry that is still alive wins.
                            val bitmap = entry.bitmap.get()
                            val candidate = if (bitmap != null) MemoryValue(bitmap, entry.extras) else null
                            if (candidate != null) {
                                found = candidate
                                break
                            }
                        }
                        // The counter is compared before it is incremented, so a value of 10
                        // triggers cleanUp. It only advances when the key has an entry list.
                        if (weakCache.operationsSinceCleanUp++ >= 10) {
                            weakCache.cleanUp()
                        }
                    }
                    found
                }
            }
        } else {
            value = null
        }
        if (value != null) {
            val bitmap = value.bitmap
            val config = bitmap.config
            // A null bitmap config is checked as ARGB_8888. When p0_2.t reports true for the
            // config and the request does not allow hardware bitmaps, the cached value is
            // rejected.
            val isHardware = p0_2.t(config ?: Bitmap.Config.ARGB_8888)
            var isValid = true
            if (isHardware && !request.allowHardware) {
                isValid = false
            } else {
                val isSampled = value.extras["coil#is_sampled"] as? Boolean ?: false
                run sizeCheck@{
                    // For Size.ORIGINAL, only a sampled bitmap is rejected, since it is smaller
                    // than the source.
                    if (size == Size.ORIGINAL) {
                        if (isSampled) {
                            isValid = false
                        }
                    } else {
                        val transformationSize = key.extras["coil#transformation_size"]
                        if (transformationSize != null) {
                            // Keys built by newCacheKey with transformations carry the size string
                            // they were made for. The value is accepted only when that string
                            // equals size.toString() exactly.
                            isValid = transformationSize == size.toString()
                        } else {
                            val width = bitmap.width
                            val height = bitmap.height
                            val widthDimension = size.width
                            val dstWidth = if (widthDimension is PixelDimension) widthDimension.px else Int.MAX_VALUE
                            val heightDimension = size.height
                            // Any dimension that is not a pixel count is treated as unbounded,
                            // using Int.MAX_VALUE.
                            val dstHeight = if (heightDimension is PixelDimension) heightDimension.px else Int.MAX_VALUE
                            val multiplier = DecodeUtils.computeSizeMultiplier(width, height, dstWidth, dstHeight, scale)
                            val allowInexact = Requests.allowInexactSize(request)
                            if (allowInexact) {
                                val downsample = if (multiplier > 1.0) 1.0 else multiplier
                                // Inexact requests pass when either axis, scaled by the multiplier
                                // capped at 1, lands within one pixel of the target. For example,
                                // a 200-wide bitmap with a multiplier of 0.5 gives 100, which
                                // matches a target of 100.
                                if (Math.abs(dstWidth - width * downsample) <= 1.0 ||
                                    Math.abs(dstHeight - downsample * height) <= 1.0
                                ) {
                                    return@sizeCheck
                                }
                            } else if ((dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE || Math.abs(dstWidth - width) <= 1) &&
                                (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE || Math.abs(dstHeight - height) <= 1)
                            ) {
                                return@sizeCheck
                            }
                            // When no early pass applies, an exact request is rejected if any
                            // scaling is needed. Either kind is also rejected if the bitmap would
                            // have to be enlarged while already sampled. Otherwise isValid stays
                            // true.
                            if (multiplier != 1.0 && !allowInexact || multiplier > 1.0 && isSampled) {
                                isValid = false
                            }
                        }
                    }
                }
            }
            if (isValid) {
                return value
            }
        }
        return null
    }
    // from lines 434-457
    override fun onPostScroll(source: Int, remaining: Long, velocity: Long): Long {
        // Nothing is consumed while the behavior cannot scroll. Otherwise remaining's y is always
        // added to the content offset first.
        val behavior = target as EnterAlwaysBehavior
        if (!behavior.canScroll()) return 0L
        val scrollbarState = behavior.state
        val oldOffset = scrollbarState.contentOffsetState.floatValue
        val newOffset = Offset.getY(remaining) + oldOffset
        scrollbarState.contentOffsetState.floatValue = newOffset
        // This branch runs only when neither the velocity y nor the remaining y is negative. When
        // remaining y is zero and velocity y is positive, the content offset is reset to 0.
        if (!(Offset.getY(velocity) < 0f) && !(Offset.getY(remaining) < 0f)) {
            if (Offset.getY(remaining) == 0f && Offset.getY(velocity) > 0f) scrollbarState.contentOffsetState.floatValue = 0f
            if (Offset.getY(velocity) > 0f) {
                val prev = scrollbarState.heightOffsetState.floatValue
                scrollbarState.updateHeightOffset(Offset.getY(velocity) + scrollbarState.heightOffsetState.floatValue)
                // The result is built from how far the height offset actually moved. Because it is
                // measured after updateHeightOffset, any limit that call applies is reflected in
                // what is reported.
                return u1_2.h(0f, scrollbarState.heightOffsetState.floatValue - prev)
            }
            return 0L
        }
        val prev = scrollbarState.heightOffsetState.floatValue
        scrollbarState.updateHeightOffset(Offset.getY(remaining) + scrollbarState.heightOffsetState.floatValue)
        // A negative velocity y or remaining y lands here. The remaining y is applied to the
        // height offset, and the actual change is reported as before.
        return u1_2.h(0f, scrollbarState.heightOffsetState.floatValue - prev)
    }
    // from lines 473-476
    override fun onContinueLoadingRequested(source: SequenceableLoader) {
        // The merged period, not the child that asked, is passed upward. The outer callback
        // therefore only ever sees the merging period.
        val period = target as MergingPeriod
        period.callback.onContinueLoadingRequested(period)
    }
    // from lines 478-482
    fun readShort(offset: Int): Short {
        val buffer = target as ByteBuffer
        // Returns -1 when fewer than two bytes lie between offset and the buffer's remaining
        // count. For example, with 10 remaining, offset 8 reads a value and offset 9 gives -1.
        // getShort reads at an absolute index, so the check lines up with it when the position is
        // 0.
        return if (buffer.remaining() - offset >= 2) buffer.getShort(offset) else (-1).toShort()
    }
    // from lines 484-536
    fun newCacheKey(request: ImageRequest, data: Any, options: Options, eventListener: ImageEventListener): MemoryKey? {
        // Keyers are tried in registration order. The first one whose type accepts the data's
        // class and returns a non-null key wins. If none does, no memory key is made and null is
        // returned.
        val keyers = (target as RealImageLoader).components.keyers
        val count = keyers.size
        var index = 0
        var key: String? = null
        while (index < count) {
            val (keyer, type) = keyers[index]
            if (type.isAssignableFrom(data.javaClass)) {
                @Suppress("UNCHECKED_CAST")
                key = (keyer as Keyer<Any>).key(data, options)
                if (key != null) {
                    break
                }
            }
            index++
        }
        if (key == null) {
            return null
        }
        val parameterEntries = request.parameters.entryMap
        val params: Map<Any?, Any?>
        if (parameterEntries.isEmpty()) {
            params = emptyMap()
        } else {
            params = LinkedHashMap()
            val iterator = parameterEntries.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                (entry.value as Parameters.Entry).memoryCacheKey?.let { params[entry.key] = it }
            }
        }
        val transformations = request.transformations
        if (transformations.isEmpty() && params.isEmpty()) {
            // With no transformations and no keyed parameters, the key carries empty extras.
            return MemoryKey(key, emptyMap())
        }
        val extras = params.toMutableMap()
        if (transformations.isNotEmpty()) {
            val transformationCount = transformations.size
            for (position in 0 until transformationCount) {
                val transformation = transformations[position]
                extras["coil#transformation_$position"] = (transformation as BaseTransformation).cacheKey
            }
            // With two transformations the extras gain transformation_0 and transformation_1 plus
            // the size string. getCacheValue later compares that size string with the requested
            // size.
            extras["coil#transformation_size"] = options.size.toString()
        }
        return MemoryKey(key, extras)
    }
    // from lines 538-567
    fun onPeriodPrepared() {
        val period = target as MergingPeriod
        // Each child calls this once it is prepared. The counter makes only the last call go on;
        // for example, with three children the first two return here.
        if (--period.pendingPrepareCount > 0) {
            return
        }
        var totalTrackGroupCount = 0
        for (child in period.periods) {
            child.assertPrepared()
            // The first pass only sums the group counts so the array can be sized exactly. The
            // second pass copies groups in child order, so the indices of the first child come
            // first.
            totalTrackGroupCount += child.trackGroups.length
        }
        val trackGroupArray = arrayOfNulls<TrackGroup>(totalTrackGroupCount)
        var trackGroupIndex = 0
        for (child in period.periods) {
            child.assertPrepared()
            val childTrackGroupCount = child.trackGroups.length
            var j = 0
            while (j < childTrackGroupCount) {
                child.assertPrepared()
                trackGroupArray[trackGroupIndex] = child.trackGroups.get(j)
                j++
                trackGroupIndex++
            }
        }
        period.trackGroups = TrackGroupArray(trackGroupArray)
        // trackGroups is set before onPrepared is called, so the callback can read the merged
        // groups.
        period.callback.onPrepared(period)
    }
    // from lines 569-598
    fun handleUncaughtException(settingsProvider: SettingsProvider, thread: Thread, ex: Throwable) {
        val controller = target as CrashlyticsController
        // Handling is serialized on the controller, so two crashing threads do not interleave
        // their tasks. The debug message is written only when the tag is loggable at level 3,
        // which is Log.DEBUG.
        synchronized(controller) {
            val message = "Handling uncaught exception \"$ex\" from thread ${thread.name}"
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val timestampMillis = System.currentTimeMillis()
            val queue = controller.worker.queue
            val exceptionTask = UncaughtExceptionTask(controller, timestampMillis, ex, thread, settingsProvider)
            // The task is chained onto the queue's current tail under the queue lock, and the tail
            // is then moved to it. Queued work therefore runs strictly in submission order.
            val task = synchronized(queue.lock) {
                val next = queue.tail.continueWithTask(queue.executor, TaskContinuation(exceptionTask, 2))
                queue.tail = next
                next
            }
            try {
                // The crashing thread blocks until the task finishes. A timeout is logged as a
                // settings fetch timeout, and any other exception is logged with its cause.
                // Nothing is rethrown.
                TaskUtils.await(task)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }
    // from lines 600-608
    fun postResponse(request: Request, response: NetworkResult, callback: DeliveryCallback) {
        synchronized(request.lock) {
            // The flag is set under the request's lock before the delivery is posted, so another
            // thread reading it sees the request as delivered.
            request.responseDelivered = true
        }
        request.addMarker("post-response")
        (target as MainExecutor).execute(ResponseDeliveryRunnable(request, response, callback, 14))
    }
    // from lines 610-630
    override fun onActivityResult(result: Any?) {
        // When a receiver exists, the response code and the result's extras are sent to it. The
        // extras are null when the result has no data intent.
        val activityResult = result as ActivityResult
        val activity = target as ProxyBillingActivityV2
        val data = activityResult.data
        val responseCode = t_2.e(data, "ProxyBillingActivityV2").a
        val receiver = activity.d
        if (receiver != null) {
            receiver.send(responseCode, data?.extras)
        }
        val resultCode = activityResult.resultCode
        // A warning is logged unless the result code is -1, which is Activity.RESULT_OK, and the
        // response code is 0. In every case the activity finishes afterwards.
        if (resultCode != -1 || responseCode != 0) {
            t_2.h(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode $resultCode and billing's responseCode: $responseCode",
            )
        }
        activity.finish()
    }
    // from lines 632-672
    @Throws(JSONException::class)
    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler,
    ) {
        val webMessage = BoundaryInterfaceReflection.castToSuppLibClass(WebMessageBoundaryInterface::class.java, message)
        val ports = webMessage.ports
        // Each port from the boundary message gets its own wrapper with the boundary port as
        // delegate. The index order of the original array is kept.
        val messagePorts = arrayOfNulls<AnimationState>(ports.size)
        for (i in ports.indices) {
            val port = AnimationState(17, false)
            port.delegate = BoundaryInterfaceReflection.castToSuppLibClass(WebMessagePortBoundaryInterface::class.java, ports[i])
            messagePorts[i] = port
        }
        val compatMessage: WebMessage?
        if (WebFeatures.messagePayload.isSupportedByWebView()) {
            val payload = BoundaryInterfaceReflection.castToSuppLibClass(
                WebMessagePayloadBoundaryInterface::class.java,
                webMessage.messagePayload,
            )
            // Payload type 0 becomes a string message and type 1 an array buffer message. Any
            // other type leaves the message null, so the listener is never called for it.
            compatMessage = when (payload.type) {
                0 -> WebMessage(payload.asString, messagePorts)
                1 -> WebMessage(payload.asArrayBuffer, messagePorts)
                else -> null
            }
        } else {
            // Without payload support, the legacy data field is used as the message body.
            compatMessage = WebMessage(webMessage.data, messagePorts)
        }
        if (compatMessage != null) {
            val proxy: IsomorphicObjectBoundaryInterface =
                BoundaryInterfaceReflection.castToSuppLibClass(JsReplyProxyBoundaryInterface::class.java, replyProxy)
            // The reply proxy is turned into a ReplyProxy peer through getOrCreatePeer before the
            // listener in target receives the message.
            val peer = proxy.getOrCreatePeer(PeerCallable(proxy, 1)) as ReplyProxy
            (target as MessageListener).onPostMessage(view, compatMessage, sourceOrigin, isMainFrame, peer)
        }
    }
    // from lines 674-677
    fun notifyStateChanged(flag: Boolean) {
        val node = target as ChildNode
        // The parent is told which child changed, not this adapter.
        node.parent.onChildStateChanged(node.child, flag)
    }
    // from lines 679-686
    override fun onError(loadable: Loadable, error: IOException, errorCount: Int): LoadResult {
        val source = target as ProgressiveSource
        if (!source.released) {
            val state = source.state
        }
        // The result is DONT_RETRY whatever the errorCount is.
        return LoadResults.DONT_RETRY
    }
    // from lines 688-703
    override fun onPreScroll(source: Int, available: Long): Long {
        val behavior = target as EnterAlwaysBehavior
        val canScroll = behavior.canScroll()
        var consumed = 0L
        // Only upward or zero scroll, meaning a y that is not positive, is taken here, and only
        // while scrolling is allowed. Downward scroll is left to onPostScroll.
        if (canScroll && !(Offset.getY(available) > 0f)) {
            val scrollbarState = behavior.state
            val prev = scrollbarState.heightOffsetState.floatValue
            scrollbarState.updateHeightOffset(Offset.getY(available) + scrollbarState.heightOffsetState.floatValue)
            // Something is reported as consumed only when the height offset really moved. Then
            // available, passed through Offset.copy, is returned; otherwise the result is 0.
            if (prev != scrollbarState.heightOffsetState.floatValue) {
                consumed = Offset.copy(2, available)
            }
        }
        return consumed
    }
    // from lines 705-714
    override fun perform(view: View): Boolean {
        // The next index comes from the view that was passed in, but the move is applied to the
        // provider's pager. The method returns true whether or not the page changes.
        val nextItem = (view as ViewPager2).currentItem + 1
        val viewPager = (target as PageAccessibilityProvider).viewPager as ViewPager2
        if (viewPager.r) {
            viewPager.d(nextItem, true)
        }
        return true
    }
    // from lines 716-718
    override fun buildFetcher(manager: AssetManager, path: String): e_2 {
        return j_2(manager, path, 1)
    }
    // from lines 106-113
    override suspend fun approachAnimation(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        onAnimationStep: StepCallback,
    ): AnimationResult {
        // The decay starts from value 0 with the given velocity, using the DecaySpec held in
        // target.
        return animateDecay(scope, offset, animationStateOf(0.0f, velocity), target as DecaySpec, onAnimationStep)
    }
    // from lines 115-127
    override suspend fun onPostFling(consumed: Long, available: Long): Velocity {
        val parentConsumed = Velocity(0L).packedValue
        val behavior = target as EnterAlwaysBehavior
        val scrollbarState = behavior.state
        // The app bar is settled using the y velocity still available after the child's fling, and
        // the behavior's fling and snap specs.
        val settled = settleAppBar(
            scrollbarState,
            Velocity.getY(available),
            behavior.flingAnimationSpec,
            behavior.snapAnimationSpec,
        )
        // Adding the settle result to a zero velocity means the result of settleAppBar is what is
        // reported as consumed.
        return Velocity(Velocity.plus(parentConsumed, settled.packedValue))
    }
