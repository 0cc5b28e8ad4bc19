// Members and kinds of app.editor.tools.MixedHolder moved out unchanged: Glide (memory cache, lock pool, key digests, encoders, decode options, animated decode), Coil (request options, error result), ExoPlayer DASH manifest parser (19, used by the merged TaggedHolder), Room/WorkManager schema, GMS IID messenger (binder), Crashlytics, Mintegral SDK init, OMID creative type, Compose pointer input, androidx insets padding. See README, Merged classes.
package app.editor.tools

import adsession.CreativeKind
import adsession.ImpressionKind
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.j0_2
import androidx.work.impl.WorkDatabase_Impl
import bitmapdecode.AnimatedDrawableResource
import bitmapdecode.BitmapResourceHolder
import bitmapdecode.BitmapWriter
import bitmapdecode.BufferedSourceStream
import bitmapdecode.DecodeCallbacks
import bitmappool.BitmapRecycler
import app.touch.AdCallback
import callbacks.ApiResultCallback
import chain.ChainedContinuation
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity
import com.caltetix.photo.editor.gallery.model.DemoImagesModel
import com.caltetix.photo.editor.gallery.model.GalleryImageItemModel
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.internal.ads.It
import com.google.android.gms.internal.play_billing.p0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.mbridge.msdk.MBridgeSDK
import com.mbridge.msdk.out.SDKInitStatusListener
import crash.CollectionArbiter
import crash.CrashController
import crashfiles.CrashFileStore
import crashfiles.ReportPersistence
import dbcallbacks.DatabaseCallback
import dbcore.BaseDatabase
import encoding.CacheKeySource
import encoding.LoadOptions
import encoding.ResourceWriter
import errors.AdErrors
import factories.PoolFactory
import handlers.MultiHandler
import headers.DefaultHeaderListener
import imageloader.ImageLoaderHandle
import imagerequest.CacheMode
import imagerequest.DecodeOptions
import imagerequest.FailedResult
import app.coil.request.ImageRequest
import imagerequest.NullDataException
import imageutil.BitmapConfigs
import imageutil.ConnectivityState
import imageutil.FixedHardwareService
import imageutil.HardwareBitmapPolicy
import imageutil.HardwareFlags
import app.coil.request.ImageDefaults
import imageutil.LimitedHardwareService
import insetpadding.InsetsPaddingCallback
import insetpadding.Padding
import launch.GalleryLaunchRequest
import launch.LaunchHolder
import launch.ToolLaunchRequest
import locks.DigestHolder
import app.wrapper.RetryPolicy
import locks.SharedPool
import locks.WriteLock
import lrucache.KeyLruCache
import manifest.CopyableManifest
import memorycache.BoundedBitmapCache
import memorycache.CacheKey
import memorycache.CacheValue
import memorycache.CachedEntry
import memorycache.StrongCache
import memorycache.WeakCache
import messaging.MessengerCompat
import messaging.RpcClient
import messaging.RpcContinuations
import messaging.RpcExecutors
import migration.SchemaMigration
import network.RequestQueues
import org.json.JSONException
import org.json.JSONObject
import parsing.ManifestParser
import parsing.SourceStream
import pointer.PointerChange
import pointer.PointerIds
import poolapi.InstancePool
import pools.ObjectPools
import registry.Registry
import requests.NetworkRequest
import app.net.RequestQueue
import resource.ResourceHolder
import rpc.AttributeKey
import rpc.AttributeMap
import rpc.CallStatus
import rpc.ScheduledTask
import screens.HostActivity
import shared.BaseDimension
import sizing.TargetSize
import sizing.UnsetDimension
import sqlite.SqlDatabase
import stores.PooledStore
import support.Checks
import support.ExceptionCatchingStream
import support.HexEncoding
import textutil.StringFormat
import app.premium.PremiumManager
import viewinsets.InsetsCompat
import viewinsets.InsetsListener
import workdb.WorkSchemaDelegate
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Collections
import java.util.Date
import java.util.IdentityHashMap
import java.util.Locale
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicInteger

// Case bodies and members moved out of the class, unchanged. The class head also named these interfaces, for
// the moved roles: StrongCache, SuccessContinuation<Any?, Any?>, InsetsListener, SDKInitStatusListener, ManifestParser,
// ResourceWriter, DecodeCallbacks, Continuation<Any?, Any?>. The last four members come from the companion object.

    // from line 162: when (kind) {
            2 -> {
                // Kind 2 pairs a key-to-lock map with a SharedPool, which is the layout
                // releaseLock casts primary and secondary to.
                primary = HashMap<Any?, Any?>()
                secondary = SharedPool(0)
            }
            3 -> {
                // Kind 3 pairs an LRU map of computed keys with a thread-safe pool of 10
                // instances, which is what computeCacheKey casts primary and secondary to.
                primary = KeyLruCache(1000L, 1)
                secondary = ObjectPools.threadSafe(10, PoolFactory(2))
            }
            6 -> {
                primary = AtomicInteger()
                secondary = AtomicInteger()
            }
            16 -> {
                // Kind 16 stores one pool twice: as primary directly and wrapped in a PooledStore
                // as secondary, so both share the same instances.
                val pool = SharedPool(8)
                primary = pool
                secondary = PooledStore(pool)
            }
    // from lines 185-189
    constructor(maxSize: Int, weakCache: WeakCache) {
        // Kind 1 is a two-level memory cache. The bounded cache in secondary gets this holder as
        // its callback, so onEntryEvicted and onTrimMemory act on both levels.
        this.kind = 1
        this.primary = weakCache
        this.secondary = BoundedBitmapCache(maxSize, this)
    }
    // from lines 197-202
    constructor(status: CallStatus, secondary: Any?) {
        kind = 26
        com.bumptech.glide.d_2.V(status, "status")
        primary = status
        this.secondary = secondary
    }
    // from lines 204-209
    constructor(task: ScheduledTask, future: ScheduledFuture<*>) {
        kind = 27
        primary = task
        com.bumptech.glide.d_2.V(future, "future")
        this.secondary = future
    }
    // from lines 211-228
    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        // Kind 23 wraps a binder by its interface descriptor. Exactly one of primary (a platform
        // Messenger) and secondary (a MessengerCompat) is set. Any other descriptor is logged and
        // raises RemoteException, so no half-built holder escapes.
        kind = 23
        val descriptor = binder.interfaceDescriptor
        if (Objects.equals(descriptor, "android.os.IMessenger")) {
            primary = Messenger(binder)
            secondary = null
        } else {
            if (!Objects.equals(descriptor, "com.google.android.gms.iid.IMessengerCompat")) {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: ".plus(descriptor))
                throw RemoteException()
            }
            secondary = MessengerCompat(binder)
            primary = null
        }
    }
    // from lines 241-245
    constructor(registry: Registry) {
        // The registry is paired with a synchronized HashMap, so every single map operation is
        // serialized across threads.
        kind = 28
        this.secondary = Collections.synchronizedMap(HashMap<Any?, Any?>())
        this.primary = registry
    }
    // from lines 247-259
    constructor(imageLoader: ImageLoaderHandle, connectivity: ConnectivityState) {
        // Kind 14 feeds buildOptions with the connectivity state and a hardware-bitmap policy
        // chosen by platform level. Below API 26, or when HardwareFlags.blocked is set, hardware
        // is refused. API 26 and 27 get LimitedHardwareService, and 28 or later allow it. Example:
        // SDK 27 with no block gives LimitedHardwareService.
        kind = 14
        primary = connectivity
        val hardwareService = when {
            Build.VERSION.SDK_INT < 26 -> FixedHardwareService(false, 0)
            HardwareFlags.blocked -> FixedHardwareService(false, 0)
            Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27 -> LimitedHardwareService()
            else -> FixedHardwareService(true, 0)
        }
        secondary = hardwareService
    }
    // from lines 283-286
    override fun getFromCache(key: CacheKey): CacheValue? {
        // Only the bounded cache is consulted. A hit is returned as a new CacheValue holding the
        // bitmap and extras, and a miss returns null without looking in the weak cache.
        val entry = (secondary as BoundedBitmapCache).h(key) as CachedEntry?
        return if (entry != null) CacheValue(entry.bitmap, entry.extras) else null
    }
    // from lines 288-300
    override fun onEntryEvicted(key: CacheKey, bitmap: Bitmap, extras: Map<*, *>) {
        // The size from p0_2.o is compared with cache.b, which is read while holding cache.g. An
        // entry no larger than that bound goes back to the bounded cache through l. A larger one
        // goes through m and is handed to the weak cache together with its size.
        val byteSize = p0_2.o(bitmap)
        val cache: j0_2 = secondary as BoundedBitmapCache
        val maxSize = synchronized(cache.g) { cache.b }
        if (byteSize <= maxSize) {
            (secondary as BoundedBitmapCache).l(key, CachedEntry(bitmap, extras, byteSize))
        } else {
            (secondary as BoundedBitmapCache).m(key)
            (primary as WeakCache).put(key, bitmap, extras, byteSize)
        }
    }
    // from lines 302-312
    override fun onTrimMemory(level: Int) {
        // Trim levels of 40 and above (TRIM_MEMORY_BACKGROUND and higher) pass -1 to q. Levels
        // 10–19 (RUNNING_LOW and RUNNING_CRITICAL) pass half of c, read while holding g. Other
        // levels change nothing. Example: level 15 with c = 1000 calls q(500).
        if (level >= 40) {
            (secondary as BoundedBitmapCache).q(-1)
        } else if (10 <= level && level < 20) {
            val manager: j0_2 = secondary as BoundedBitmapCache
            val size = synchronized(manager.g) { manager.c }
            manager.q(size / 2)
        }
    }
    // from lines 341-446
    /** Applies the migration path between the two versions, or recreates the tables when none is needed. */
    fun onUpgrade(db: SqlDatabase, oldVersion: Int, newVersion: Int) {
        // primary holds the migration configuration and may be null. In that case no migration
        // path is looked for and the destructive branch below decides whether to throw.
        val configuration = primary as CollectionArbiter?
        val delegate = secondary as WorkSchemaDelegate
        var index = 0
        if (configuration != null) {
            val container = configuration.migrationContainer as MultiHandler
            val migrations: List<*>?
            if (oldVersion != newVersion) {
                val upgrade = newVersion > oldVersion
                val path = ArrayList<Any?>()
                var start = oldVersion
                var found = true
                // Greedy walk: from the current version it takes the farthest migration that does
                // not pass newVersion and jumps there. A version with no migrations, or no usable
                // target, aborts the walk with null. Example: old 1, new 4, migrations 1→2, 1→3,
                // 3→4 give [1→3, 3→4].
                while (if (upgrade) start < newVersion else start > newVersion) {
                    val targets = (container.migrations as HashMap<Any?, Any?>)[start] as TreeMap<Int, Any?>?
                    if (targets == null) {
                        found = false
                        break
                    }
                    // Upgrades scan targets from high to low and downgrades from low to high, so
                    // the first match is always the largest step toward newVersion.
                    val keys = if (upgrade) targets.descendingKeySet() else targets.keys
                    var matched = false
                    for (target in keys) {
                        if (if (upgrade) target <= newVersion && target > start else target >= newVersion && target < start) {
                            path.add(targets[target])
                            matched = true
                            start = target
                            break
                        }
                    }
                    if (!matched) {
                        found = false
                        break
                    }
                }
                migrations = if (found) path else null
            } else {
                migrations = Collections.emptyList<Any?>()
            }
            if (migrations != null) {
                val triggers = ArrayList<String>()
                // Trigger names are collected and the cursor is closed before any DROP runs, so
                // the cursor is not open while the schema changes.
                val cursor: Cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'")
                try {
                    while (cursor.moveToNext()) {
                        triggers.add(cursor.getString(0))
                    }
                } finally {
                    cursor.close()
                }
                for (name in triggers) {
                    // Only triggers with the room_fts_content_sync_ prefix are dropped before the
                    // migrations run. Other triggers are left in place.
                    if (name.startsWith("room_fts_content_sync_")) {
                        db.execSQL("DROP TRIGGER IF EXISTS ".plus(name))
                    }
                }
                for (migration in migrations as List<SchemaMigration>) {
                    migration.migrate(db)
                }
                // Validation runs after every migration has been applied. A mismatch throws with
                // the validator's message, and the identity row is written only on success.
                val result = WorkSchemaDelegate.validateSchema(db)
                if (!result.valid) {
                    throw IllegalStateException("Migration didn't properly handle: " + result.message)
                }
                updateIdentity(db)
                return
            }
        }
        val config = primary as CollectionArbiter?
        if (config == null || (if (oldVersion > newVersion && config.allowDowngradeDestruction) false else config.requireMigration)) {
            throw IllegalStateException(
                StringFormat.joinInts(
                    oldVersion, newVersion, "A migration from ", " to ",
                    " was required but not found. Please provide the necessary Migration path via RoomDatabase.Builder.addMigration(Migration ...) or allow for destructive migrations via one of the RoomDatabase.Builder.fallbackToDestructiveMigration* methods."
                )
            )
        }
        // Destructive fallback: all seven tables are dropped and then recreated empty by
        // createAllTables, so their rows are lost.
        db.execSQL("DROP TABLE IF EXISTS `Dependency`")
        db.execSQL("DROP TABLE IF EXISTS `WorkSpec`")
        db.execSQL("DROP TABLE IF EXISTS `WorkTag`")
        db.execSQL("DROP TABLE IF EXISTS `SystemIdInfo`")
        db.execSQL("DROP TABLE IF EXISTS `WorkName`")
        db.execSQL("DROP TABLE IF EXISTS `WorkProgress`")
        db.execSQL("DROP TABLE IF EXISTS `Preference`")
        val s = WorkDatabase_Impl.s
        val database: BaseDatabase = delegate.database as WorkDatabase_Impl
        val callbacks = database.callbacks
        if (callbacks != null) {
            val size = callbacks.size
            while (index < size) {
                (database.callbacks[index] as DatabaseCallback).javaClass
                index++
            }
        }
        WorkSchemaDelegate.createAllTables(db)
    }
    // from lines 448-468
    fun buildOptions(request: ImageRequest, size: TargetSize): DecodeOptions {
        // ARGB_8888 replaces the requested config in two cases. The first is when there are
        // transformations and the config is outside BitmapConfigs.VALID. The second is when p0_2.t
        // accepts the config and either the request disallows hardware or the policy in secondary
        // refuses it for this size. Otherwise the requested config is kept.
        val config = if (!request.transformations.isEmpty() && request.bitmapConfig !in BitmapConfigs.VALID
            || p0_2.t(request.bitmapConfig) && (p0_2.t(request.bitmapConfig) && !request.allowHardware || !(secondary as HardwareBitmapPolicy).allowHardware(size))
        ) Bitmap.Config.ARGB_8888 else request.bitmapConfig
        // When connectivity reports offline, network access is forced to CacheMode.DISABLED
        // whatever the request asked for.
        val networkPolicy = if ((primary as ConnectivityState).isOnline) request.networkCachePolicy else CacheMode.DISABLED
        val width: BaseDimension = size.width
        val undefined = UnsetDimension.INSTANCE
        // The request's scale is used only when both target dimensions are set. If either is
        // UnsetDimension, the constant 2 is used instead.
        val scale = if (width != undefined && size.height != undefined) request.scale else 2
        // RGB_565 stays allowed only if the request allows it, it has no transformations and the
        // chosen config is not ALPHA_8.
        val allowRgb565 = request.allowRgb565 && request.transformations.isEmpty() && config != Bitmap.Config.ALPHA_8
        return DecodeOptions(
            request.context, config, null, size, scale, ImageDefaults.allowInexactSize(request), allowRgb565,
            request.premultipliedAlpha, null, request.headers, request.tags, request.parameters,
            request.memoryCachePolicy, request.diskCachePolicy, networkPolicy
        )
    }
    // from lines 481-490
    @Throws(IOException::class)
    override fun writeBitmap(bitmap: Bitmap?, writer: BitmapRecycler) {
        // If the wrapped stream recorded an exception, a non-null bitmap is first handed to
        // writer.recycle and then the exception is rethrown, so the failure reaches the caller
        // without the bitmap.
        val result = (secondary as ExceptionCatchingStream).exception
        result?.let {
            if (bitmap != null) writer.recycle(bitmap)
            throw it
        }
    }
    // from lines 492-498
    override fun onObtainBounds() {
        val stream = primary as BufferedSourceStream
        synchronized(stream) {
            // Sets markLimit to the current buffer size while holding the stream's lock, so a
            // concurrent read sees a consistent limit.
            stream.markLimit = stream.buffer.size
        }
    }
    // from lines 500-504
    override fun encodeBitmap(data: Any, file: File, options: LoadOptions): Boolean {
        val resource = data as ResourceHolder
        // The resource must hold a BitmapDrawable, or the cast throws. Its bitmap is wrapped
        // together with the recycler in primary, and encoding is left to the writer in secondary.
        val wrapper = BitmapResourceHolder((resource.get() as BitmapDrawable).bitmap, primary as BitmapRecycler)
        return (secondary as BitmapWriter).encodeBitmap(wrapper, file, options)
    }
    // from lines 506-508
    override fun getEncodeStrategy(options: LoadOptions): Int {
        return 2
    }
    // from lines 510-524
    fun isPointerPressed(pointerId: Long): Boolean {
        // Scans the pointer changes held by the nested holder and stops at the first id that
        // matches. A pointer that is not present counts as not pressed.
        val changes = (secondary as MixedHolder).primary as ArrayList<*>
        val size = changes.size
        var found: Any? = null
        for (i in 0 until size) {
            val change = changes[i]
            if (PointerIds.matches((change as PointerChange).id, pointerId)) {
                found = change
                break
            }
        }
        val change = found as PointerChange?
        return change?.pressed ?: false
    }
    // from lines 635-669
    fun releaseLock(key: String) {
        // The count is decremented under this holder's monitor, and the lock leaves the map once
        // it reaches zero. Example: 2 becomes 1 and stays mapped, while 1 becomes 0 and the lock
        // is removed and offered to the pool. Releasing an unheld lock throws.
        val lock = synchronized(this) {
            val entry = (primary as HashMap<Any?, Any?>)[key]
            Checks.notNull(entry, "Argument must not be null")
            val held = entry as WriteLock
            val count = held.interestedThreads
            if (count < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: " + key + ", interestedThreads: " + held.interestedThreads
                )
            }
            val newCount = count - 1
            held.interestedThreads = newCount
            if (newCount == 0) {
                val removed = (primary as HashMap<Any?, Any?>).remove(key) as WriteLock
                if (removed != held) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: " + held + ", but actually removed: " + removed + ", safeKey: " + key
                    )
                }
                // The pool keeps at most 10 spare locks. A removed lock beyond that is simply not
                // kept.
                val pool = secondary as SharedPool
                synchronized(pool.queue as ArrayDeque<Any?>) {
                    if ((pool.queue as ArrayDeque<Any?>).size < 10) {
                        (pool.queue as ArrayDeque<Any?>).offer(removed)
                    }
                }
            }
            held
        }
        // The lock is unlocked only after leaving the holder's monitor, so the map bookkeeping and
        // the unlock are never done under the same monitor.
        lock.lock.unlock()
    }
    // from lines 671-678
    fun set(key: AttributeKey, value: Any?) {
        // The override map is created lazily with capacity 1. Keys are compared by identity, not
        // by equals.
        if (secondary as IdentityHashMap<*, *>? == null) {
            secondary = IdentityHashMap<Any?, Any?>(1)
        }
        (secondary as IdentityHashMap<Any?, Any?>).put(key, value)
    }
    // from lines 680-685
    fun updateIdentity(db: SqlDatabase) {
        // The identity hash is written to row 42 with INSERT OR REPLACE, so repeated calls keep a
        // single row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')")
    }
    // from lines 687-701
    fun build(): AttributeMap {
        // Builder entries win: an entry from the current map is copied only if its key was not
        // set. Example: existing {a:1, b:2} with set(b, 3) gives {b:3, a:1}. After that secondary
        // is cleared, so a second build returns the same map without merging.
        if (secondary as IdentityHashMap<*, *>? != null) {
            for (entry in ((primary as AttributeMap).data as Map<*, *>).entries) {
                if (!(secondary as IdentityHashMap<Any?, Any?>).containsKey(entry.key)) {
                    (secondary as IdentityHashMap<Any?, Any?>).put(entry.key as AttributeKey, entry.value)
                }
            }
            primary = AttributeMap(secondary as IdentityHashMap<*, *>)
            secondary = null
        }
        return primary as AttributeMap
    }
    // from lines 703-706
    fun cancel() {
        (primary as ScheduledTask).cancelled = true
        (secondary as ScheduledFuture<*>).cancel(false)
    }
    // from lines 724-733
    fun createMarker() {
        // The marker is an empty file in filesDir named by secondary. An IOException is logged and
        // not rethrown.
        val markerName = secondary as String
        try {
            val store = primary as CrashFileStore
            File(store.filesDir as File, markerName).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: ".plus(markerName), e)
        }
    }
    // from lines 735-742
    @Throws(IOException::class)
    override fun parse(uri: Uri, stream: SourceStream): Any {
        // The parsed manifest is copied with the container list only when that list is non-null
        // and non-empty. Otherwise it is returned as parsed.
        val manifest = (primary as ManifestParser).parse(uri, stream) as CopyableManifest
        val containers = secondary as List<*>?
        return if (containers != null && !containers.isEmpty()) manifest.copy(containers) as CopyableManifest else manifest
    }
    // from lines 780-784
    override fun onInitFail(message: String) {
        // A failed init becomes an ad error with code 105. Its message goes to h on the object in
        // secondary, and the full error is logged as a warning.
        val adError = AdErrors.create(105, message)
        (secondary as It).h(adError.message)
        Log.w(MintegralMediationAdapter.TAG, adError.toString())
    }
    // from lines 786-791
    override fun onInitSuccess() {
        // On success the COPPA status is set to false for the context in primary before i is
        // called on the object in secondary.
        val sdk: MBridgeSDK = MintegralMediationAdapter.b_3
        val requestConfig = MobileAds.getRequestConfiguration()
        sdk.setCoppaStatus(primary as Context, false)
        (secondary as It).i()
    }
    // from lines 793-803
    override fun onApplyWindowInsets(view: View, insets: InsetsCompat): InsetsCompat {
        // Copies the stored padding into a new Padding for each call, so the callback never
        // receives the stored holder itself.
        val sourceFactory = Padding()
        val holder = secondary as Padding
        sourceFactory.start = holder.start
        sourceFactory.top = holder.top
        sourceFactory.end = holder.end
        sourceFactory.bottom = holder.bottom
        return (primary as InsetsPaddingCallback).onApply(view, insets, sourceFactory)
    }
    // from lines 837-874
    override fun then(result: Any?): Task<Any?> {
        // false: cached crash files and every report directory are deleted, unsentReportsHandled
        // is completed and an already-finished task is returned. true: the data-collection task is
        // completed and the task in primary is chained on the background executor.
        val flag = result as Boolean
        val enabled: Boolean = flag
        val controller = secondary as CrashController
        val task: Task<Any?>
        if (!enabled) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            }
            val filter = CrashController.CRASH_FILE_FILTER
            for (cachedFile in CrashFileStore.safeList((controller.fileStore.filesDir as File).listFiles(filter)) as List<File>) {
                cachedFile.delete()
            }
            val storageBatchable = (controller.reportingCoordinator.reportPersistence as ReportPersistence).fileStore
            ReportPersistence.recursiveDelete(CrashFileStore.safeList((storageBatchable.priorityReportsDir as File).listFiles()))
            ReportPersistence.recursiveDelete(CrashFileStore.safeList((storageBatchable.nativeReportsDir as File).listFiles()))
            ReportPersistence.recursiveDelete(CrashFileStore.safeList((storageBatchable.reportsDir as File).listFiles()))
            // trySetResult does not throw if the source was already completed, so this branch can
            // run more than once.
            controller.unsentReportsHandled.trySetResult(null)
            task = Tasks.forResult<Any?>(null)
        } else {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
            }
            val stillEnabled: Boolean = flag
            val dataCollectionToken = controller.dataCollection
            if (!stillEnabled) {
                throw IllegalStateException("An invalid data collection token was used.")
            }
            (dataCollectionToken.dataCollectionTask as TaskCompletionSource<Any?>).trySetResult(null)
            val executor = controller.backgroundWorker.executor
            val continuation = ChainedContinuation(this, 1)
            task = (primary as Task<Any?>).onSuccessTask(executor, continuation) as Task<Any?>
        }
        return task
    }
    // from lines 876-886
    override fun then(task: Task<Any?>): Any? {
        // The request in secondary is sent again only when the task succeeded and its Bundle has a
        // "google.messenger" key. Every other outcome, failures included, returns the original
        // task unchanged.
        val handler = primary as RpcClient
        var result: Task<*> = task
        if (task.isSuccessful) {
            val bundle = task.result as Bundle?
            if (bundle != null && bundle.containsKey("google.messenger")) {
                result = handler.send(secondary as Bundle).onSuccessTask(RpcExecutors.DIRECT, RpcContinuations.UNWRAP)
            }
        }
        return result
    }
    // from lines 897-932
    fun computeCacheKey(config: CacheKeySource): String {
        // The cache is checked and later updated under its own lock, while the digest runs outside
        // that lock with a pooled DigestHolder that is always released. Two threads that miss at
        // the same time both compute the key, and the second put stores an equal string.
        var result: String?
        synchronized(primary as KeyLruCache) {
            result = (primary as KeyLruCache).get(config) as String?
        }
        if (result == null) {
            val container = (secondary as InstancePool).acquire() as DigestHolder
            try {
                config.writeKey(container.digest)
                val bytes = container.digest.digest()
                val chars = HexEncoding.SHA_BUFFER
                synchronized(chars) {
                    for (i in bytes.indices) {
                        val b = bytes[i].toInt()
                        val j = i * 2
                        val hex = HexEncoding.HEX_DIGITS
                        // Each byte becomes two hex characters. Example: byte 0xA5 is -91 as an
                        // Int, so (b and 0xff) ushr 4 gives 10 and b and 0xf gives 5, writing
                        // HEX_DIGITS[10] and HEX_DIGITS[5].
                        chars[j] = hex[(b and 0xff) ushr 4]
                        chars[j + 1] = hex[b and 0xf]
                    }
                    result = String(chars)
                }
            } finally {
                (secondary as InstancePool).release(container)
            }
        }
        synchronized(primary as KeyLruCache) {
            (primary as KeyLruCache).put(config, result)
            return result!!
        }
    }
    // from lines 382-392
        @JvmStatic
        fun forCreativeType(dValue: CreativeKind, oValue: ImpressionKind): MixedHolder {
            // DEFINED_BY_JAVASCRIPT is rejected as a creative type. Any other value, with its
            // impression type, is stored in a kind-7 holder.
            if (dValue == CreativeKind.DEFINED_BY_JAVASCRIPT) {
                throw IllegalArgumentException(
                    "ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript"
                )
            } else {
                return MixedHolder(7, dValue, oValue)
            }
        }
    // from lines 394-409
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimated(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            options: LoadOptions
        ): AnimatedDrawableResource {
            // The header listener receives the target width, height and options. A result that is
            // not an AnimatedImageDrawable fails with an IOException naming the drawable.
            val drawable = ImageDecoder.decodeDrawable(source, DefaultHeaderListener(width, height, options))
            if (drawable is AnimatedImageDrawable) {
                return AnimatedDrawableResource(drawable, 2)
            } else {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
        }
    // from lines 411-425
        @JvmStatic
        fun deleteDatabaseFile(databasePath: String) {
            // A ":memory:" path (any letter case) or a blank path has no file, so nothing is
            // deleted. A failed delete is only logged.
            if (databasePath.equals(":memory:", ignoreCase = true) || databasePath.trim { it <= ' ' }.isEmpty()) {
                return
            }

            Log.w("SupportSQLite", "deleting the database file: ".plus(databasePath))
            try {
                SQLiteDatabase.deleteDatabase(File(databasePath))
            } catch (x: Exception) {
                /* print warning and ignore exception */
                Log.w("SupportSQLite", "delete failed: ", x)
            }
        }
    // from lines 427-440
        @JvmStatic
        fun errorResult(
            request: ImageRequest,
            throwable: Throwable
        ): FailedResult {
            // NullDataException shows the fallback drawable, or the error drawable if there is no
            // fallback. Any other throwable shows the error drawable, which may be null.
            val drawable: Drawable? = if (throwable is NullDataException) {
                (request.drawables.fallback ?: request.drawables.error).also { ImageDefaults.DEFAULTS }
            } else {
                (request.drawables.error).also { ImageDefaults.DEFAULTS }
            }
            return FailedResult(drawable, request, throwable)
        }

// The gallery-launch role (class head: AdCallback; kinds 10, 11 and the rest, constructed by
// GalleryNextClickListener and MultiModeTask), moved out unchanged [kinds 10 and 11 are back in the class,
// on TemplateGalleryFragment's and MultiModeTask's names; the else branch is back for kinds 12 and 5]: it waits for ToolRouter,
// GalleryAdvancedActivity and the launch.* requests. Its imports were app.touch.AdCallback,
// com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity,
// com.caltetix.photo.editor.gallery.model.DemoImagesModel, GalleryImageItemModel, launch.GalleryLaunchRequest,
// launch.LaunchHolder, launch.ToolLaunchRequest.
    override fun onAdClosed() {
        // Closing the ad and finishing it lead to the same action, so the selection opens
        // whichever way the ad ends.
        openSelectedItem()
    }

    override fun onAdFinished() {
        openSelectedItem()
    }

    private fun openSelectedItem() {
        // Kind 10 acts only when the action equals "ACTIVITY_RESULT" ignoring case: the activity
        // then finishes with the demo image, and any other action does nothing. Kind 11 passes the
        // held bitmap to ToolRouter, and every other kind opens the gallery item.
        when (kind) {
            10 -> {
                val holder = secondary as ToolLaunchRequest
                val activity = holder.activity as Activity
                val action = holder.action
                val image = (primary as DemoImagesModel).image
                if (action.equals("ACTIVITY_RESULT", ignoreCase = true)) {
                    (activity as GalleryAdvancedActivity).finishWithResult(image, true)
                }
            }
            11 -> {
                val holder = (secondary as LaunchHolder).request as ToolLaunchRequest
                val activity = holder.activity as Activity
                val bitmap = primary as Bitmap
                ToolRouter.startEditorToolWithBitmap(activity, bitmap, holder.action, holder.target, holder.requestCode)
            }
            else -> {
                val holder = secondary as GalleryLaunchRequest
                val activity = holder.activity as Activity
                val item = primary as GalleryImageItemModel
                ToolRouter.openEditorFromGallery(activity, item, holder.action, holder.target, holder.requestCode)
            }
        }
    }
