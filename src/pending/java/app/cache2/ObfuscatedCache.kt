/*
 * One class serves many unrelated roles. The integer kind, fixed by each constructor, picks the
 * role, and the untyped fields target and payload hold that role's collaborators. Most methods
 * cast these fields straight to the types their role expects, so a call on an instance built for a
 * different kind fails at the cast. The roles include depth-ordered layout-node sets (kind 18,
 * paired as main and lookahead sets in kind 19), per-content-type slot reuse (kind 14), HTTP/2
 * frame logging through a Logger and Level (kind 4), stack-trace trimming (kind 13), header
 * editing, settings caching and rollout building. Of the methods, only onResponse and toString
 * branch on kind themselves; every other method relies on the caller having used the matching
 * constructor.
 */
package app.cache2

import media.MediaScanListener

import shortcut.ShortcutAdapter

import source.TrackSampleQueue

import analytics.AnalyticsEventUtil

import layout.MediaCallback
import layout.SlotIdSet
import layout.SlotReusePolicy

import node.DelegatingNode
import node.LayoutNode
import node.MapInitializer
import node.NodeDepthComparator
import node.NodeKinds
import node.NodeTreeSet
import node.PositionAwareNode

import holders.Headers
import app.editor.tools.TaggedHolder

import messaging.MessagePair
import messaging.OriginalMessage
import messaging.PipelineFactory
import messaging.WrappedMessage

import app.dispatch3.DispatchHolder

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Handler
import android.util.Log
import android.util.SparseIntArray

import adsession.CreativeKind
import adsession.OwnerKind
import app.download.ApiCallTask
import binding.Binding
import app.bridge.Bridge
import bytes.Buffer
import bytes.ByteString
import cache.SettingsCache
import collection.MutableVector
import com.caltetix.photo.editor.activities.ImageResultActivity
import com.caltetix.photo.editor.activities.PhotoEditorActivity
import com.caltetix.photo.editor.activities.RemoveObjectsActivity
import com.google.android.ads.mediationtestsuite.BatchAdRequestCallbacks
import com.google.android.ads.mediationtestsuite.activities.ConfigurationItemDetailActivity
import com.google.android.ads.mediationtestsuite.dataobjects.AdManagerCLDResponse
import com.google.android.ads.mediationtestsuite.dataobjects.AdUnit
import com.google.android.ads.mediationtestsuite.dataobjects.AdUnitResponse
import com.google.android.ads.mediationtestsuite.dataobjects.CLDResponse
import com.google.android.ads.mediationtestsuite.dataobjects.ConfigResponse
import com.google.android.ads.mediationtestsuite.dataobjects.ConfigurationItem
import com.google.android.ads.mediationtestsuite.dataobjects.Network
import com.google.android.ads.mediationtestsuite.dataobjects.NetworkAdapterDataStore
import com.google.android.ads.mediationtestsuite.dataobjects.NetworkConfig
import com.google.android.ads.mediationtestsuite.dataobjects.YieldGroup
import com.google.android.ads.mediationtestsuite.dataobjects.YieldPartner
import com.google.android.gms.internal.measurement.w1_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import configerrors.ConfigClientException
import crashlytics.CommonUtils
import crashlytics.SettingsCallable
import debug.DebugLog
import defaults.DefaultValues
import extractor.DiscardingTrackOutput
import extractor.TrackOutput
import fetch.CallbackExecutor
import fetch.FetchResult
import frames.FrameDirection
import handling.Pipeline
import http2.ErrorCode
import http2.Settings
import inspector.AppConfig
import inspector.CldTypeToken
import inspector.DataStore
import inspector.DeviceInfo
import keyed.KeyedEntry
import lazyinit.LazyKt
import lazyinit.ThreadSafetyMode
import lazylayout.ItemContentFactory
import modifier.ModifierNode
import network.ResponseListener
import parsing.HttpMethod
import pipeline.PipelineSource
import reflect.JsonTypeToken
import remoteconfig.ConfigCache
import remoteconfig.ConfigContainer
import rollouts.RolloutAssignment
import rollouts.RolloutAssignmentBuilder
import rollouts.RolloutsState
import app.core.DispatchRunnable
import runnables.TaskRunnable
import scope.EntryScope
import settings.SettingsController
import settings.SettingsRequest
import state.ObservableState
import state.StateFactory
import strings.Strings
import threads.UiRunner
import trace.StackTraceTrimmer
import transport.ClientTransport
import transport.SettingType
import trimming.FallbackTrimmer
import urls.Url
import workers.Workers

import java.io.File
import java.io.FileWriter
import java.util.EnumMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import java.util.logging.Logger

import org.json.JSONException
import org.json.JSONObject

/**
 * Multi-purpose holder whose behaviour is selected by [kind]; [target] and [payload]
 * carry the objects each kind works on.
 */
class ObfuscatedCache : SuccessContinuation<Any?, Any?>, BatchAdRequestCallbacks, StackTraceTrimmer, SlotReusePolicy,
    ResponseListener<Any?>, PipelineFactory {

    /**
     * Set once by a constructor. onResponse and toString branch on it, and the other methods
     * assume it from how the instance was built.
     */
    @JvmField
    val kind: Int
    /**
     * First collaborator slot, whose type depends on kind: a Logger for kind 4, the lookahead set
     * for kind 19, an ItemContentFactory for kind 14, the trimmer array for kind 13.
     */
    @JvmField
    var target: Any? = null
    /**
     * Second collaborator slot: the Level for kind 4, the main set for kind 19, the
     * per-content-type counts for kind 14, the FallbackTrimmer for kind 13.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Builds the kinds that need no outside objects. Kind 18 holds a comparator-ordered
     * NodeTreeSet in payload and a lazily built map in target. Kind 19 pairs two kind-18
     * instances. Kind 22 starts a vector of layout nodes. Any other kind gets an empty
     * SparseIntArray and DefaultValues.DEFAULT.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> {
                target = LazyKt.lazy(ThreadSafetyMode.NONE, MapInitializer.INSTANCE)
                // NodeDepthComparator(1) decides the set's ordering, so iteration follows that
                // comparator rather than insertion order.
                payload = NodeTreeSet(NodeDepthComparator(1))

            }

            19 -> {
                // target becomes the lookahead set and payload the main set. add, contains and
                // isNotEmpty on kind 19 read them in exactly these roles.
                target = ObfuscatedCache(18)
                payload = ObfuscatedCache(18)
            }

            22 -> {
                // Backing array with 16 empty slots.
                target = MutableVector(arrayOfNulls<LayoutNode>(16))
            }

            else -> {
                val defaults = DefaultValues.DEFAULT
                target = SparseIntArray()
                payload = defaults

            }
        }

    }

    /**
     * Stores both collaborators exactly as given, with no checks, for kinds whose setup the caller
     * does.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        target = first
        payload = second

    }

    /**
     * Leaves target and payload null; callers fill them later through the public fields.
     */
    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 17 request: takes the other instance's URL and wraps its header holder in Headers.
     * toString for this kind prints only the URL.
     */
    constructor(other: ObfuscatedCache) {
        this.kind = 17
        target = other.target as Url?
        payload = Headers(other.payload as MediaScanListener)
    }

    /**
     * Kind 14 slot-reuse policy. The factory maps slot ids to content types, and the map counts
     * kept slots per type during retainSlots.
     */
    constructor(factory: ItemContentFactory?) {
        this.kind = 14
        target = factory
        payload = LinkedHashMap<Any?, Int>()
    }

    /**
     * Kind 20 keeps the node and wraps the policy in observable state, which currentPolicy reads
     * back.
     */
    constructor(layoutNode: LayoutNode?, policy: MediaCallback?) {
        this.kind = 20
        target = layoutNode
        payload = StateFactory.mutableStateOf(policy)

    }

    /**
     * Kind 27: payload holds the pipeline source and target starts as an empty map.
     */
    constructor(source: PipelineSource?) {
        this.kind = 27
        target = HashMap<Any?, Any?>()
        payload = source

    }

    /**
     * Kind 7: the null check runs before any resource access. The package that owns a fixed
     * resource id is kept so getString can resolve string names in that package.
     */
    constructor(context: Context?) {
        this.kind = 7
        AnalyticsEventUtil.checkNotNull(context)
        val resources = context!!.resources
        target = resources
        payload = resources.getResourcePackageName(2132017436)

    }

    /**
     * Kind 3 holds only the binding; target stays null.
     */
    constructor(binding: Binding?) {
        this.kind = 3
        payload = binding
    }

    /**
     * Kind 6 describes an object: payload's simple class name heads toString, and target collects
     * the name=value entries added by addField.
     */
    constructor(owner: Any?) {
        this.kind = 6
        payload = owner
        target = ArrayList<String>()
    }

    /**
     * The order is reversed from the three-argument constructor: first goes to payload and second
     * to target. The Boolean only tells the overloads apart.
     */
    constructor(first: Any?, unused: Boolean, second: Any?, kind: Int) {
        this.kind = kind
        payload = first
        target = second
    }

    /**
     * Kind 1 keeps the name in payload and the entry in target.
     */
    constructor(name: String?, entry: KeyedEntry?, scope: EntryScope?) {
        this.kind = 1
        payload = name
        target = entry
    }

    /**
     * Kind 4 frame logger, using the logger named after ClientTransport's class. Each log method
     * below builds and writes its message only when isLoggable accepts the stored level.
     */
    constructor(level: Level?) {
        this.kind = 4
        val logger = Logger.getLogger(ClientTransport::class.java.name)
        com.bumptech.glide.d_2.V(level, "level")
        payload = level
        com.bumptech.glide.d_2.V(logger, "logger")
        target = logger
    }

    /**
     * Kind 13: target is the trimmer array and payload is the FallbackTrimmer(11), applied when
     * the first pass still leaves too many frames.
     */
    constructor(trimmers: Array<StackTraceTrimmer>?) {
        this.kind = 13
        target = trimmers
        payload = FallbackTrimmer(11)
    }

    /** Keeps up to 7 slots per content type for reuse and drops the rest. */
    override fun retainSlots(slotIds: SlotIdSet) {
        // The counts are cleared at the start of each call, so they reflect only the current
        // slotIds.
        val counts = payload as LinkedHashMap<Any?, Int>
        counts.clear()
        // Removing through the iterator drops the id from slotIds itself, so the caller sees only
        // the kept ids afterwards.
        val iterator = slotIds.ids.iterator()
        while (iterator.hasNext()) {
            val slotId = iterator.next()
            val contentType = (target as ItemContentFactory).getContentType(slotId)
            var count = counts[contentType] ?: 0
            // A type seen for the first time has no entry and starts at 0. Example: with eight
            // slots of type A, the first seven raise A's count to 7 and the eighth is removed.
            if (count == 7) {
                iterator.remove()
                continue
            }
            count++
            counts[contentType] = count
        }
    }

    /**
     * Called when the batch test run ends. The follow-up runnable is posted to the detail
     * activity's UI thread, because Android views may only be touched there.
     */
    override fun b() {
        Log.i("gma_test", "Finished Testing")
        val finish = TaskRunnable(this, 22)
        (payload as ConfigurationItemDetailActivity).runOnUiThread(finish)
    }

    /**
     * A slot can be reused only when the factory reports equal content types for both ids. The
     * comparison uses ==, so two null types also count as compatible.
     */
    override fun areCompatible(slotId: Any?, reusableSlotId: Any?): Boolean {
        val factory = target as ItemContentFactory

        return (factory.getContentType(slotId) == factory.getContentType(reusableSlotId))
    }

    /**
     * Called for each tested network config; the update is posted to the UI through the detail
     * activity.
     */
    override fun d(networkConfig: NetworkConfig) {
        Log.i("gma_test", "Tested config ")
        UiRunner.runOnUi(DispatchHolder(networkConfig, 1, 3), payload as ConfigurationItemDetailActivity)
    }

    /**
     * Requires an attached node; otherwise the message goes to the helper and a
     * NullPointerException is thrown. Returns whether the node was in the set.
     */
    fun remove(node: LayoutNode): Boolean {
        if (!node.isAttached()) {
            android.support.v4.media.session.b.s("DepthSortedSet.remove called on an unattached node")
            throw NullPointerException()
        }
        return (payload as NodeTreeSet).remove(node)
    }

    /** Returns the output registered for the given track type, or a discarding one. */
    fun track(type: Int): TrackOutput {
        // Linear scan over parallel arrays: the track types in target and the sample queues in
        // payload share indices, so the match index in one picks the output in the other.
        var i = 0
        while (true) {
            val trackTypes = target as IntArray
            if (i >= trackTypes.size) {
                break
            }
            if (type == trackTypes[i]) {
                return (payload as Array<TrackSampleQueue>)[i]
            }
            i++
        }
        // Unknown types are logged and get a new discarding output, so callers can always write
        // without a null check.
        DebugLog.warn("BaseMediaChunkOutput", "Unmatched track of type: $type")
        return DiscardingTrackOutput()
    }

    /**
     * Same attachment rule as remove. The set's comparator decides where the node is placed.
     */
    fun add(node: LayoutNode) {
        if (!node.isAttached()) {
            android.support.v4.media.session.b.s("DepthSortedSet.add called on an unattached node")
            throw NullPointerException()
        }
        (payload as NodeTreeSet).add(node)
    }

    /**
     * Kind 19: a node that affects lookahead goes into both sets. Any other node enters only the
     * main set, and only when the lookahead set does not already hold it.
     */
    fun add(node: LayoutNode, affectsLookahead: Boolean) {
        val mainSet = payload as ObfuscatedCache
        val lookaheadSet = target as ObfuscatedCache

        if (affectsLookahead) {
            lookaheadSet.add(node)
            mainSet.add(node)
        } else if ((lookaheadSet.payload as NodeTreeSet).contains(node)
                .not()
        ) {
            mainSet.add(node)
        }
    }

    /**
     * Same result shape as the two-argument create, except that the message comes fresh from the
     * source in target. The handler list comes from payload.
     */
    override fun create(): Pipeline {
        return TaggedHolder((target as PipelineSource).createMessage(), false, payload as List<*>, 18)
    }

    /**
     * Stores "name=value" for toString. The value goes through toString, so a null value appears
     * as the text null.
     */
    fun addField(value: Any?, name: String?) {
        val info = Strings.concat(name, "=", value.toString())
        (target as ArrayList<String>).add(info)
    }

    /**
     * Pairs the original and wrapped messages and hands them, with the handler list in payload, to
     * a TaggedHolder.
     */
    override fun create(originalMessage: OriginalMessage, wrappedMessage: WrappedMessage): Pipeline {

        val message = MessagePair(originalMessage, wrappedMessage)
        val handlers = payload as List<*>

        return TaggedHolder(message, false, handlers, 18)
    }

    /**
     * Membership in the lookahead set always counts; membership in the main set counts only when
     * affectsLookahead is false. Example: a node held only by the main set gives false for true
     * and true for false.
     */
    fun contains(node: LayoutNode, affectsLookahead: Boolean): Boolean {

        val lookaheadSet = target as ObfuscatedCache
        val containsInLookahead = (lookaheadSet.payload as NodeTreeSet).contains(node)
        return if (affectsLookahead) {
            containsInLookahead
        } else {
            containsInLookahead || ((payload as ObfuscatedCache).payload as NodeTreeSet).contains(node)
        }
    }

    /** Shortens stack traces longer than 1024 frames, first with the given trimmer, then with the fallback. */
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of 1024 frames or fewer come back as the same array, untouched.
        if (elements.size <= 1024) {
            return elements
        }
        var truncated = elements
        val frameFilters = (target as Array<StackTraceTrimmer>)
        for (i in 0..0) {
            val filter = frameFilters[i]

            if (truncated.size <= 1024) {
                break
            }

            truncated = filter.trim(elements)
        }
        // When the first trimmer still leaves more than 1024 frames, the fallback trimmer gets its
        // output.
        return if (truncated.size <= 1024) {
            truncated
        } else {
            (payload as FallbackTrimmer).trim(truncated)
        }
    }

    /**
     * Turns the rollout metadata of the last fetch into assignments tagged with the fetch's
     * template version. A JSON error in any single entry aborts the whole build as
     * ConfigClientException.
     */
    @Throws(ConfigClientException::class)
    fun buildRolloutsState(rolloutsStateFromLastFetch: ConfigContainer): RolloutsState {
        val rollouts = rolloutsStateFromLastFetch.rolloutMetadata
        val rolloutsStateVersion = rolloutsStateFromLastFetch.templateVersion
        val rolloutsStateBuilder = HashSet<RolloutAssignment>()
        var i = 0
        while (i < rollouts.length()) {
            try {
                val rollout = rollouts.getJSONObject(i)
                val rolloutId = rollout.getString("rolloutId")
                val affectedParameterKeys = rollout.getJSONArray("affectedParameterKeys")
                // Only the first affected key is used; extra keys are only reported in a warning.
                if (affectedParameterKeys.length() > 1) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format(
                            "Rollout has multiple affected parameter keys." + "Only the first key will be included in RolloutsState."
                                    + " rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId,
                            affectedParameterKeys
                        )
                    )
                }
                // An empty key array gives an empty key instead of an exception.
                val rolloutsStateRolloutAffectedParameterKey =
                    affectedParameterKeys.optString(0, "")
                // Active value first, then the default value, else empty.
                val rolloutAffectedParameterValue =
                    (target as ConfigCache).getCached().let {
                        // A missing key throws JSONException, which is caught here. The lookup
                        // then falls through to the next cache instead of failing the build.
                        if (it == null) null else try {
                            it.configs.getString(rolloutsStateRolloutAffectedParameterKey)
                        } catch (t: JSONException) {
                            null
                        }
                    } ?: (payload as ConfigCache).getCached().let {
                        if (it == null) null else try {
                            it.configs.getString(rolloutsStateRolloutAffectedParameterKey)
                        } catch (t: JSONException) {
                            null
                        }
                    } ?: ""
                val assignmentMarker = RolloutAssignment.MARKER
                val builder = RolloutAssignmentBuilder()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.rolloutId = rolloutId
                val variantId = rollout.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.variantId = variantId
                if (rolloutsStateRolloutAffectedParameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.parameterKey = rolloutsStateRolloutAffectedParameterKey
                builder.parameterValue = rolloutAffectedParameterValue
                builder.templateVersion = rolloutsStateVersion
                // ORs bit 1 into setFlags and keeps the other bits as they were.
                builder.setFlags = (builder.setFlags.toInt() or 1).toByte()

                // Collected in a HashSet, so assignments that are equal under their equals method
                // are stored once.
                rolloutsStateBuilder.add(builder.build())
                i += 1
            } catch (ex: JSONException) {
                throw ConfigClientException("Exception parsing rollouts metadata to create RolloutsState.", ex)
            }
        }
        return RolloutsState(rolloutsStateBuilder)
    }

    /**
     * Returns whatever value the kind-20 state holds now, including any change made after
     * construction.
     */
    fun currentPolicy(): MediaCallback {
       return (payload as ObservableState).getValue() as MediaCallback
    }

    /**
     * Branches on kind. Kinds 23 and 25 pass the raw text to the holder's showResult for the
     * editor or remove-objects screen. Kind 24 reports a job status to a bridge, and kind 26 polls
     * an image job. Any other kind treats the response as a config JSONObject for the ad test
     * screens.
     */
    override fun onResponse(jsonResponse: Any?) {
        when(kind){
            23->{
                (payload as TaggedHolder).showResult(jsonResponse as String?, target as PhotoEditorActivity)
            }
            24->{
                val bridge = target as Bridge

                // Bridge status codes: 102 while the state is PENDING, STARTED, PROCESSING or
                // RETRY (any case), 101 for any other state, and 0 when the text fails to parse or
                // a needed key is missing.
                try {
                    val jsonObject = JSONObject(jsonResponse as String)
                    val state = jsonObject.optString("state")
                    // On SUCCESS the result is checked in order. A nested result with data
                    // requests the video by its videoId. Otherwise a single image is reported, or
                    // else the first entry of images. A nested result without data reports
                    // nothing.
                    if ("SUCCESS" == state) {
                        val result = jsonObject.getJSONObject("result")
                        if (result.has("result")) {
                            val data = result.getJSONObject("result")
                            if (data.has("data")) {
                                val jsonObjData = data.getJSONObject("data")
                                val videoId = jsonObjData.getString("videoId")
                                (payload as TaggedHolder).requestVideo(videoId, bridge)
                            }
                        } else if (result.has("image")) {
                            val result1 = result.getString("image")
                            bridge.onResult(result1)
                        } else if (result.has("images")) {
                            val jsonArray = result.getJSONArray("images")
                            val result1 = jsonArray[0] as String
                            bridge.onResult(result1)
                        }
                    } else if ("PENDING".equals(
                            state,
                            ignoreCase = true
                        ) || "STARTED".equals(state, ignoreCase = true) ||
                        "PROCESSING".equals(state, ignoreCase = true) || "RETRY".equals(
                            state,
                            ignoreCase = true
                        )
                    ) {
                        bridge.onStatus(102)
                    } else {
                        bridge.onStatus(101)
                    }
                } catch (e: JSONException) {
                    bridge.onStatus(0)
                }
            }
            25->{
                val removeObjectsActivity = target as RemoveObjectsActivity
                (payload as TaggedHolder).showResult(jsonResponse as String?, removeObjectsActivity)
            }
            26->{
                val jsonData = jsonResponse as String?
                val context = payload as Activity
                try {
                    Log.d("SDApiRequest", "onResponse: " + jsonData)
                    // While the status is processing, the same JSON is handled again after
                    // queue_wait_time seconds (times 1000 for milliseconds). Any other status is
                    // treated as finished.
                    val jsonObject = JSONObject(jsonData)
                    val status: String = jsonObject.getString("status")
                    if (status.equals("processing", ignoreCase = true)) {
                        val queueWaitTime = jsonObject.getLong("queue_wait_time")
                        // Handler() binds to the calling thread's Looper, so this branch must run
                        // on a thread that has one.
                        Handler().postDelayed(

                            DispatchRunnable(this,false,jsonObject, 16),
                            queueWaitTime * 1000
                        )
                    } else {
                        (target as ProgressDialog).dismiss()
                        // Finished: after the dialog is dismissed, the image URL goes to an
                        // ApiCallTask and is opened in ImageResultActivity under the extra key
                        // url.
                        val imageUrl: String = jsonObject.getString("image")
                        val apiCallTask = ApiCallTask(2)
                        apiCallTask.execute(*arrayOfNulls<String>(1).apply {
                            this[0] = imageUrl
                        })
                        val intent = Intent(context, ImageResultActivity::class.java)
                        intent.putExtra("url", imageUrl)
                        context.startActivity(intent)
                    }
                } catch (localJSONException: JSONException) {
                    // A missing status or image key raises JSONException from getString. That
                    // case, like malformed JSON, only logs and dismisses the dialog.
                    Log.e("SDApiRequest", "onResponse: invalid response", localJSONException)
                    (target as ProgressDialog).dismiss()
                }
            }
            else->{
                // Default branch: the response must already be a JSONObject. The app-level flag
                // picks which response shape Gson decodes it into.
                val jsonObject =jsonResponse as JSONObject

                val adManagerApp = AppConfig.getInstance().adManagerApp

                var items: ArrayList<ConfigurationItem>? = null
                val collected: ArrayList<ConfigurationItem>
                // Yield groups and partners are kept only when their g() list of network configs
                // is non-empty.
                if (adManagerApp) {
                    collected = ArrayList()
                    val gson = Gson()
                    val type = CldTypeToken().type
                    val adManagerResponse: AdManagerCLDResponse? =
                        gson.e<Any>(
                            jsonObject.toString(),
                            JsonTypeToken.get(type)
                        ) as AdManagerCLDResponse?
                    if (adManagerResponse != null) {
                        for (yieldGroup in adManagerResponse.b() as List<YieldGroup>) {
                            if (!yieldGroup.g().isEmpty()) {
                                collected.add(yieldGroup)
                            }
                        }
                        for (yieldPartner in YieldPartner.m(adManagerResponse) as Collection<YieldPartner>) {
                            if (!yieldPartner.g().isEmpty()) {
                                collected.add(yieldPartner)
                            }
                        }
                        items = collected
                    }
                } else {
                    collected = ArrayList()
                    val gson = Gson()
                    val type = CldTypeToken().type
                    Log.d("gma_test", jsonObject.toString())
                    val cLDResponse: CLDResponse? = gson.e<Any>(
                            jsonObject.toString(),
                            JsonTypeToken.get(type)
                        ) as CLDResponse?
                    if (cLDResponse != null && cLDResponse.a() != null) {
                        for (adUnitResponse in cLDResponse.a() as List<AdUnitResponse>) {
                            val mediationConfig = adUnitResponse.e()
                            if (mediationConfig != null && mediationConfig.a() != null && adUnitResponse.a() != null && adUnitResponse.a()
                                    .matches(Regex("^ca-app-pub-\\d{16}/\\d{10}$"))
                            ) {
                                val adUnit = AdUnit(
                                    adUnitResponse.a(),
                                    adUnitResponse.b(),
                                    adUnitResponse.c(),
                                    mediationConfig
                                )
                                if (!adUnit.g().isEmpty()) {
                                    collected.add(adUnit)
                                }
                            }
                        }
                        items = collected
                    }
                }

                // Nothing is published unless both the adapter store and a decoded item list
                // exist. A null decode leaves items null, and then the listener is never called.
                val dataStore: NetworkAdapterDataStore? = DataStore.adapterDataStore
                if (dataStore != null && items != null) {
                    val context = DataStore.getContext()
                    val networks = dataStore.b()
                    DeviceInfo.load(context)
                    // Each network config is linked to its item, and it is added to the store's
                    // network when the store's list holds a matching entry.
                    for (configurationItem in items) {
                        val networkConfigs = configurationItem.g() as List<NetworkConfig>
                        for (i in 0 until networkConfigs.size) {
                            val networkConfig = networkConfigs[i]
                            val indexOf = networks.indexOf(networkConfig.e().f())
                            if (indexOf >= 0) {
                                (networks[indexOf] as Network).a(networkConfig)
                            }
                            networkConfig.G(configurationItem)
                        }
                    }
                    val configResponse = ConfigResponse(items, dataStore.b())
                    val currentContext = DataStore.getContext()
                    val testDevice = configResponse.b()
                    DeviceInfo.load(currentContext)
                    val deviceId: String? = DeviceInfo.getDeviceId()
                    // The test-device flag from the response is saved to shared preferences only
                    // when this device's id equals the id kept in target.
                    if (deviceId != null && deviceId == target as String?) {
                        val edit =
                            DataStore.getContext()
                                .getSharedPreferences(
                                    "com.google.android.gms.ads.SHARED_PREFS",
                                    0
                                ).edit()
                        edit.putBoolean("com.google.android.gms.ads.TEST_DEVICE", testDevice)
                        edit.apply()
                    }
                    (payload as ResponseListener<Any?>).onResponse(configResponse)


                }
            }
        }
    }

    /**
     * Resolves a string resource by name in the package found at construction. getIdentifier
     * returns 0 for unknown names, which becomes null rather than an exception.
     */
    fun getString(paramString: String): String? {
        val packageName = payload as String
        val resources = target as Resources
        val resId = resources.getIdentifier(paramString, "string", packageName)
        return if (resId == 0) {
            null
        } else resources.getString(resId)
    }

    /** Validates a header name and value, then replaces any existing header of that name. */
    fun setHeader(name: String, value: String?) {
        val headers = payload as MediaScanListener
        // Name and value must both be printable ASCII. Any char at or below 0x1f (tab included) or
        // at or above 0x7f is rejected, with its hex code and index in the message.
        if (name.isEmpty()) {
            throw IllegalArgumentException("name is empty")
        }
        val length = name.length
        var i = 0
        for (index in 0 until length) {
            val charAt = name[index]
            if (charAt <= '\u001f' || charAt >= '\u007f') {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US,
                        "Unexpected char %#04x at %d in header name: %s", charAt.code, index, name
                    )
                )
            }
        }
        if (value == null) {
            throw IllegalArgumentException("value == null")
        }
        val valueLength = value.length
        for (index in 0 until valueLength) {
            val charAt = value[index]
            if (charAt <= '\u001f' || charAt >= '\u007f') {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US,
                        "Unexpected char %#04x at %d in header value: %s", charAt.code, index, value
                    )
                )
            }
        }
        // namesAndValues is a flat list of name, value, name, value. Names match
        // case-insensitively, and each match removes its pair and steps back 2 so the pair shifted
        // into that index is checked next. Example: [A, 1, b, 2, a, 3] with name a leaves [b, 2]
        // before the new pair is appended.
        var namesAndValues = headers.namesAndValues
        while (true) {
            namesAndValues = headers.namesAndValues
            if (i >= namesAndValues.size) {
                break
            }
            if (name.equals(namesAndValues[i], ignoreCase = true)) {
                namesAndValues.removeAt(i)
                namesAndValues.removeAt(i)
                i -= 2
            }
            i += 2
        }
        namesAndValues.add(name)
        // The value is stored trimmed, but the character checks above ran on the untrimmed text.
        namesAndValues.add(value.trim())
    }

    /**
     * Kind 4: each log method checks this first, so its message string is built only when the
     * logger accepts the level.
     */
    fun isLoggable() :kotlin.Boolean{
        return (target as Logger).isLoggable(payload as Level)
    }

    /**
     * Kind 19: true when either the main set or the lookahead set holds at least one node.
     */
    fun isNotEmpty() :kotlin.Boolean{
        return !(((payload as ObfuscatedCache).payload as NodeTreeSet).isEmpty() &&
                ((target as ObfuscatedCache).payload as NodeTreeSet).isEmpty())
    }

    /**
     * The bytes field shows the buffer through summarize, so at most 64 bytes appear as hex, while
     * length reports the caller's value.
     */
    fun logData(direction: Int, streamId: Int, buffer: Buffer, length: Int, endStream: Boolean) {
        if (isLoggable()) {
            val message = FrameDirection.describe(direction) + " DATA: streamId=" + streamId + " endStream=" + endStream +
                    " length=" + length + " bytes=" + summarize(buffer)
            (target as Logger).log(payload as Level, message)
        }
    }

    /** Writes the fetched settings to the cache file and publishes them. */
    override fun then(task :Any?): Task<Any?> {
        // Blocks on get() until the settings fetch finishes on the common worker executor. A null
        // result skips every step, and a completed task with no value is still returned.
        val settingsJson = (target as Workers).common.executor.submit(SettingsCallable(this, 5)).get() as JSONObject?
        if (settingsJson != null) {
            val controller = payload as SettingsController
            val settings = (controller.parser as HttpMethod).parse(settingsJson)
            val expiresAt = settings.expiresAt
            val cache = controller.cache as SettingsCache
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            var fileWriter :FileWriter? =null
            try {
                // expires_at from the parsed settings is added before writing, so the cache file
                // carries it. A failed write is only logged, and the settings are still published
                // below.
                settingsJson.put("expires_at", expiresAt)
                fileWriter =  FileWriter(cache.file as File)
                val string=settingsJson.toString()
                fileWriter.write(string)
                fileWriter.flush()
            } catch (ex: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", ex)
            }
            finally {
                CommonUtils.closeOrLog(fileWriter, "Failed to close settings writer.")
            }
            SettingsController.logSettings("Loaded settings: ", settingsJson)
            // After the cache write, the request's instance id is saved. The new settings then
            // replace the current reference and complete the pending task; trySetResult does
            // nothing if that task has already finished.
            val str = (controller.request as SettingsRequest).instanceId
            val editor = (controller.context as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
            editor.putString("existing_instance_identifier", str)
            editor.apply()

            (controller.settings as AtomicReference<Any?>).set(settings)
            ((controller.taskSource as AtomicReference<*>).get() as TaskCompletionSource<Any?>).trySetResult(settings)
        }
        return Tasks.forResult<Any?>(null)
    }

    /**
     * Kind 6 gives ClassName{name=value, ...} from the addField entries in insertion order, such
     * as Foo{a=1, b=2}. Kind 17 shows only the URL, kind 18 delegates to its node set, and any
     * other kind uses the default.
     */
    override fun toString(): String {
        when (kind) {
            6 -> {
                val builder = StringBuilder(100)
                builder.append(payload!!.javaClass.simpleName)
                builder.append('{')
                val fields = target as ArrayList<String>
                val size = fields.size
                for (i in 0 until size) {
                    builder.append(fields[i])
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                }
                return builder.append('}').toString()
            }
            17 -> return "Request{url=" + (target as Url?) + "}"
            18 -> return (payload as NodeTreeSet).toString()
            else -> return super.toString()
        }
    }

    /**
     * The debug data is copied into a new Buffer so it can be summarized like DATA frames. length
     * reports the full size even when only 64 bytes are shown.
     */
    fun logGoAway(direction: Int, lastStreamId: Int, errorCode: ErrorCode?, debugData: ByteString) {
        if (isLoggable()) {
            val prefix = FrameDirection.describe(direction)
            val error = errorCode.toString()
            val size = debugData.size()
            val buffer = Buffer()
            buffer.write(debugData)
            val message = prefix + " GO_AWAY: lastStreamId=" + lastStreamId + " errorCode=" + error + " length=" + size +
                    " bytes=" + summarize(buffer)
            (target as Logger).log(payload as Level, message)
        }
    }

    /**
     * Always prints ack=false, with the payload written as a decimal long.
     */
    fun logPing(direction: Int, data: Long) {
        if (isLoggable()) {
            val message = FrameDirection.describe(direction) + " PING: ack=false bytes=" + data
            (target as Logger).log(payload as Level, message)
        }
    }

    /**
     * The error code is written through string concatenation, so a null code prints as null.
     */
    fun logRstStream(direction: Int, streamId: Int, errorCode: ErrorCode?) {
        if (isLoggable()) {
            val message = FrameDirection.describe(direction) + " RST_STREAM: streamId=" + streamId + " errorCode=" + errorCode
            (target as Logger).log(payload as Level, message)
        }
    }

    /**
     * Only settings marked as set appear, keyed by SettingType. EnumMap prints them in the enum's
     * declaration order, whatever order they were set in.
     */
    fun logSettings(direction: Int, settings: Settings) {
        if (isLoggable()) {
            val builder = StringBuilder().append(FrameDirection.describe(direction)).append(" SETTINGS: ack=false settings=")
            val map = EnumMap<SettingType, Int>(SettingType::class.java)
            for (setting in SettingType.values()) {
                if (settings.isSet(setting.id)) {
                    map[setting] = settings.values[setting.id]
                }
            }
            val message = builder.append(map.toString()).toString()
            (target as Logger).log(payload as Level, message)
        }
    }

    /**
     * Same gating as the other frame loggers; only the stream id and the increment are reported.
     */
    fun logWindowUpdate(direction: Int, streamId: Int, windowSizeIncrement: Long) {
        if (isLoggable()) {
            val message = FrameDirection.describe(direction) + " WINDOW_UPDATE: streamId=" + streamId +
                    " windowSizeIncrement=" + windowSizeIncrement
            (target as Logger).log(payload as Level, message)
        }
    }

    /** Hands a fetch result to the callback on its executor: the value on success, else the status. */
    fun deliver(result: FetchResult) {
        // Status 0 means success and sends the value. Any other status is passed unchanged to the
        // callback as an error, always through the executor in payload.
        val status = result.status
        val executor = payload as CallbackExecutor
        val callback = target as w1_2
        if (status == 0) {
            executor.execute(DispatchRunnable(7, callback, result.value))
        } else {
            executor.execute(ShortcutAdapter(callback, status, 2))
        }
    }

    companion object {

        /** Hex of at most the first 64 bytes, with "..." when the buffer is longer. */
        @JvmStatic
        fun summarize(buffer: Buffer): String {
            val size = buffer.size
            // Example: a 10-byte buffer prints 20 hex chars, and a 100-byte buffer prints the hex
            // of its first 64 bytes (128 chars) followed by "...".
            if (size <= 64L) {
                return buffer.readByteString().hex()
            }
            return buffer.readByteString(Math.min(size, 64L).toInt()).hex() + "..."
        }

        /**
         * Returns a kind-15 instance. Any type other than DEFINED_BY_JAVASCRIPT is accepted with
         * any owner, null included.
         */
        @JvmStatic
        fun create(type: CreativeKind?, owner: OwnerKind?): ObfuscatedCache {
            // DEFINED_BY_JAVASCRIPT is rejected unless the owner is JavaScript. The type goes to
            // payload and the owner to target.
            if (type == CreativeKind.DEFINED_BY_JAVASCRIPT && owner != OwnerKind.JAVASCRIPT) {
                throw IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript")
            }
            return ObfuscatedCache(type, false, owner, 15)
        }

        /** Notifies position-aware modifier nodes (kind 0x100) of a placed node, then recurses into its children. */
        @JvmStatic
        fun dispatchOnPositioned(node: LayoutNode) {
            // Runs the callbacks only for a node whose layout state is 5, with no pending measure
            // or layout, not deactivated and placed. Any other node skips the callbacks but still
            // clears its flag and recurses into its children.
            val layoutDelegate = node.layoutDelegate
            val layoutState = layoutDelegate.layoutState
            var i = 0
            if (layoutState == 5 && !layoutDelegate.measurePending && !layoutDelegate.layoutPending &&
                !node.deactivated && node.isPlaced()
            ) {
                val nodes = node.nodes
                // The head's aggregate set tells whether any node in the chain carries bit 0x100,
                // so chains without it are skipped at once.
                if (((nodes.head as ModifierNode).`getAggregateChildKindSet$ui_release`() and 0x100) != 0) {
                    var current: ModifierNode? = nodes.head as ModifierNode
                    while (current != null) {
                        if ((current.`getKindSet$ui_release`() and 0x100) != 0) {
                            var pending: ModifierNode? = current
                            var stack: MutableVector<ModifierNode?>? = null
                            // Walks the delegate tree without recursion. A single matching
                            // delegate replaces pending, and the loop continues with it. With two
                            // or more matches, all of them go on the stack and are popped one at a
                            // time.
                            while (pending != null) {
                                if (pending is PositionAwareNode) {
                                    pending.onPositioned(NodeKinds.requireCoordinator(pending, 256))
                                } else if ((pending.`getKindSet$ui_release`() and 0x100) != 0 && pending is DelegatingNode) {
                                    var delegate = pending.delegate
                                    var matched = 0
                                    while (delegate != null) {
                                        if ((delegate.`getKindSet$ui_release`() and 0x100) != 0) {
                                            // Example: delegates D1 and D2 both carry the bit. D1
                                            // first becomes pending; at D2, D1 is pushed, pending
                                            // is cleared and D2 is pushed, and pop then hands them
                                            // back in turn.
                                            if (++matched == 1) {
                                                pending = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                                }
                                                if (pending != null) {
                                                    stack.add(pending)
                                                    pending = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.`getChild$ui_release`()
                                    }
                                    if (matched == 1) {
                                        continue
                                    }
                                }
                                pending = NodeKinds.pop(stack)
                            }
                        }
                        // Stops walking the chain once no node below current carries the bit.
                        if ((current.`getAggregateChildKindSet$ui_release`() and 0x100) == 0) {
                            break
                        }
                        current = current.`getChild$ui_release`()
                    }
                }
            }
            // The flag is cleared whether or not any callback ran.
            node.needsPositionDispatch = false
            val children = node.children()
            val size = children.size
            if (size > 0) {
                val content = children.content
                // Children are visited depth-first in stored order. The do-while relies on the
                // size check above so it never reads an empty array.
                do {
                    dispatchOnPositioned(content[i] as LayoutNode)
                } while (++i < size)
            }
        }
    }
}
