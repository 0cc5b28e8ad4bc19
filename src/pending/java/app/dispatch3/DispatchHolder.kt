/*
 * Holds a fixed integer kind, an untyped payload and an integer position, and reuses them for many
 * unrelated roles. Each constructor sets kind and seeds payload and position for one role: a JPEG
 * format with quality 100, a MutableIntMap of keyframes, a scratch byte buffer, a TrackPeriod with
 * a track index, or an activity with an adapter item index. Each method then casts payload to the
 * type its role expects, so calling a method on a holder built for another role throws
 * ClassCastException. onToggle, toString, y and b branch on kind; the other methods depend only on
 * the payload's type. Position acts as a quality, a track index, a write offset, a byte counter, a
 * queue capacity or a code, depending on the role.
 */
package app.dispatch3

import accessibility.ViewCommand

import adscore.AppContext
import adsutil.ErrorLogger
import adsutil.JsonHelper
import adsutil.JsonWritable

import analytics.LoggableEvent

import android.graphics.Bitmap
import android.util.Base64OutputStream
import android.util.JsonWriter
import android.view.View
import android.widget.Toast

import animation.Easings
import animation.KeyframeEntry

import app.dispatch.ReportSender
import app.editor.tools.AppUtils
import app.measurement.core.BillingCallback
import app.touch.BooleanCallback
import app.touch.NeonTouchListener

import bytes.BytesResource
import checks.Preconditions
import collection.IntMaps
import collection.MutableIntMap

import com.caltetix.photo.editor.R
import com.caltetix.photo.editor.activities.PortraitActivity
import com.caltetix.photo.editor.activities.RemoveBgActivity
import com.caltetix.photo.editor.activities.RemoveBgObjectsActivity
import com.google.android.ads.mediationtestsuite.dataobjects.NetworkConfig
import com.google.android.ads.mediationtestsuite.dataobjects.TestResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.ads.Gj
import com.google.android.gms.internal.ads.Hw
import com.google.android.gms.internal.ads.JB
import com.google.android.gms.internal.ads.Oq
import com.google.android.gms.internal.ads.Po
import com.google.android.gms.internal.ads.U
import com.google.android.gms.internal.ads.a6_2
import com.google.android.gms.internal.ads.b4_2
import com.google.android.gms.internal.ads.b6_2
import com.google.android.gms.internal.ads.e4_2
import com.google.android.gms.internal.ads.gl
import com.google.android.gms.internal.ads.jd_2
import com.google.android.gms.internal.ads.ub
import com.google.android.gms.internal.ads.wt
import com.google.android.gms.internal.play_billing.G1_2
import com.google.android.gms.internal.play_billing.e_2
import com.google.android.gms.internal.play_billing.t_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior

import decoder.DecoderInputBuffer
import extractor.ExtractorInput

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.Locale
import java.util.PriorityQueue
import java.util.regex.Pattern

import json.CharArrayPools
import json.PoolLimits

import media.SampleStream

import options.TranscodeOptions

import ping.StoredPing

import resource.Resource

import streaming.TrackLoader
import streaming.TrackPeriod

import transcode.ResourceTranscoder

import util.ParsableBytes

class DispatchHolder : ResourceTranscoder, LoggableEvent, SampleStream, Hw, Continuation<Any?, Any?>, BooleanCallback, ViewCommand, JsonWritable {
    /**
     * Fixed at construction. The position-only constructor uses 10 and the ConnectionResult
     * constructor uses 8; the other constructors take it from the caller.
     */
    val kind: Int
    /**
     * Payload and position stay mutable because appendText, ensureCapacity, the variable-length
     * readers and incrementPosition update them in place.
     */
    var payload: Any? = null
    var position: Int = 0

    /**
     * Kind 10 with an a6_2 payload, which computeHash later casts back to a6_2 when it writes each
     * queued entry.
     */
    constructor(position: Int) {
        kind = 10
        payload = a6_2(2)
        this.position = position
    }

    /**
     * The Byte marker only selects this overload. Kinds not listed fall to the else branch, which
     * sets position 300 and an empty MutableIntMap for enqueueRequest. Kind 15 leaves payload
     * null.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        when (kind) {
            2 -> {
                val format = Bitmap.CompressFormat.JPEG
                payload = format
                position = 100
            }
            9 -> payload = Po(8)
            15 -> position = 0
            22 -> payload = ParsableBytes(8)
            26 -> {
                position = 0
                payload = StringBuilder()
            }
            else -> {
                position = 300
                val emptyMap = IntMaps.EMPTY
                payload = MutableIntMap()
            }
        }
    }

    /**
     * Sets only kind, so payload stays null and position stays 0 until the caller assigns them;
     * any method that casts payload before then fails.
     */
    constructor(kind: Int, marker: Char) {
        this.kind = kind
    }

    /**
     * Same parameter types as the (payload, position, kind) overload below but in a different
     * order; the argument order decides which field gets which value.
     */
    constructor(position: Int, payload: Any?, kind: Int) {
        this.kind = kind
        this.position = position
        this.payload = payload
    }

    /**
     * Rejects a null result before storing it.
     */
    constructor(result: ConnectionResult, position: Int) {
        kind = 8
        Preconditions.checkNotNull(result)
        payload = result
        this.position = position
    }

    constructor(payload: Any?, position: Int, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.position = position
    }

    /**
     * Rethrows whatever error the TrackPeriod payload has recorded; returns normally while none is
     * set.
     */
    override fun maybeThrowError() {
        val period = payload as TrackPeriod
        val error = period.error
        if (error != null) {
            throw error
        }
    }

    /**
     * On a successful task, builds a ReportSender from the task's wt result and the bytes from the
     * payload's provider, stamps it with position as its code and sends it. A failed task is not
     * inspected; the method only returns false.
     */
    override fun then(task: Task<Any?>): Any? {
        val taskIsSuccessful = if (task.isSuccessful) {
            val result = task.result as wt
            val provider = payload as b4_2
            val bytes = (provider.b() as e4_2)
                .d()
            val sender = ReportSender(result, bytes)
            sender.code = position
            sender.send()
            true
        } else {
            false
        }
        return taskIsSuccessful
    }

    /**
     * z reports whether the item loaded. Position is the adapter item index. Kind 18 drives
     * PortraitActivity, kind 19 drives RemoveBgActivity and any other kind drives
     * RemoveBgObjectsActivity. In each branch the loading dialog is dismissed and the item's
     * loaded flag is set to z whether or not loading succeeded.
     */
    override fun onToggle(z: Boolean) {
        when (kind) {
            18 -> {
                val activity = payload as PortraitActivity
                activity.loadingDialog.dismiss()
                val i = position
                if (z) {
                    // Item name "x" gives the asset paths "dripart/x_f.webp" for the foreground
                    // and "dripart/x_b.webp" for the background.
                    val bitmapLoadAssetBitmap = AppUtils.loadAssetBitmap(activity, "dripart/" + activity.frameAdapter.itemNames[i] + "_f.webp")
                    val bitmapLoadAssetBitmap2 = AppUtils.loadAssetBitmap(activity, "dripart/" + activity.frameAdapter.itemNames[i] + "_b.webp")
                    PortraitActivity.foregroundImage.setImageBitmap(bitmapLoadAssetBitmap)
                    activity.backgroundImage.setImageBitmap(bitmapLoadAssetBitmap2)
                } else {
                    Toast.makeText(activity, R.string.network_error_check_connection, Toast.LENGTH_SHORT).show()
                }
                activity.frameAdapter.setItemLoaded(i, z)
                activity.frameAdapter.notifyDataSetChanged()
            }
            19 -> {
                val activity = payload as RemoveBgActivity
                activity.loadingDialog.dismiss()
                val i = position
                if (z) {
                    NeonTouchListener.resetView(activity.photoView)
                    // selectedBackground is static, so the chosen bitmap is shared with every
                    // other use of RemoveBgActivity.
                    RemoveBgActivity.selectedBackground = AppUtils.loadAssetBitmap(activity, "bg/" + activity.bgAdapter.itemNames[i] + ".webp")
                    activity.sizeSeekBar.setProgress(0)
                    activity.resultView.setImageBitmap(RemoveBgActivity.selectedBackground)
                } else {
                    Toast.makeText(activity, R.string.network_error_check_connection, Toast.LENGTH_SHORT).show()
                }
                activity.bgAdapter.setItemLoaded(i, z)
                activity.bgAdapter.notifyDataSetChanged()
                // The tab is looked up with the item index minus one; for example, position 5
                // searches tabBreakpoints with 4.
                activity.tabLayout.n(RemoveBgActivity.findTabIndex(i - 1, activity.tabBreakpoints))
            }
            else -> {
                val activity = payload as RemoveBgObjectsActivity
                activity.loadingDialog.dismiss()
                val i = position
                if (z) {
                    NeonTouchListener.resetView(activity.previewImageView)
                    val bitmapLoadAssetBitmap = AppUtils.loadAssetBitmap(activity, "bg/" + activity.backgroundAdapter.itemNames[i] + ".webp")
                    val i2 = RemoveBgObjectsActivity.INITIAL_INDEX
                    activity.resultImageView.setImageBitmap(bitmapLoadAssetBitmap)
                } else {
                    Toast.makeText(activity, R.string.network_error_check_connection, Toast.LENGTH_SHORT).show()
                }
                activity.backgroundAdapter.setItemLoaded(i, z)
                activity.backgroundAdapter.notifyDataSetChanged()
                // Same off-by-one lookup as the RemoveBgActivity branch, using tabBoundaries.
                activity.categoryTabs.n(RemoveBgObjectsActivity.findRangeIndex(i - 1, activity.tabBoundaries))
            }
        }
    }

    /**
     * For kind 16, position is the count of valid characters, so a payload of ['a','b','c','d']
     * with position 2 gives "ab". Any other kind falls back to Object.toString.
     */
    override fun toString(): String {
        return when (kind) {
            16 -> {
                payload.let {
                    String (
                        it as CharArray,
                        0,
                        position
                    )
                }
            }
            else ->  {
                val string:String
                string = super.toString()
                string
            }
        }
    }

    private fun ignoreError(error: Throwable) {
    }

    override fun onViewTouched(view: View): Boolean {
        val valid = position
        val behavior = payload as BottomSheetBehavior<*>
        behavior.I(valid)
        return true
    }

    /**
     * Returns false while reads are suppressed. Otherwise it asks the sample queue of the track at
     * index position, passing along that track's finished flag.
     */
    override fun isReady(): Boolean {
        val period = payload as TrackPeriod
        if (period.readSuppressed) {
            return false
        }
        val loader = period.tracks.get(position) as TrackLoader
        return loader.sampleQueue.isReady(loader.finished)
    }

    /**
     * j is handed to the sample queue, which returns how many samples to skip; exactly that count
     * is skipped and returned.
     */
    override fun skipData(j: Long): Int {
        val period = payload as TrackPeriod
        var i: Int
        if (period.readSuppressed) {
            // Returns 0 without touching the sample queue while reads are suppressed.
            i = 0
        } else {
            val loader = period.tracks.get(position) as TrackLoader
            val queue = loader.sampleQueue
            i = queue.getSkipCount(j, loader.finished)
            queue.skip(i)
        }
        return i
    }

    override fun readData(holder: BillingCallback, buffer: DecoderInputBuffer, flags: Int): Int {
        val period = payload as TrackPeriod
        val result: Int
        if (period.readSuppressed) {
            // Returns -3 when reads are suppressed; the buffer is left untouched.
            result = -3
        } else {
            // Position selects the track, and the sample queue's read result is returned
            // unchanged.
            val loader = period.tracks.get(position) as TrackLoader
            result = loader.sampleQueue.read(holder, buffer, flags, loader.finished)
        }
        return result
    }

    override fun getEventType(): String {
        return "request"
    }

    /**
     * Builds one analytics record from the NetworkConfig payload. ad_unit and adapter_name are
     * added only when non-null, and error_code only for a failed result. For example, position 2
     * with SUCCESS gives request_result "success" and origin_screen "test_individual_ad_source".
     * Any position other than 1 or 2 throws NullPointerException.
     */
    override fun getParameters(): HashMap<String, String> {
        val origin = this@DispatchHolder.position
        val config = this@DispatchHolder.payload as NetworkConfig
        val hashMap = HashMap<String, String>()
        config.c()?.let { hashMap.put("ad_unit", it) }
        hashMap.put("format", config.e().d().formatString)
        hashMap.put("adapter_class", config.e().c())
        config.j()?.let { hashMap.put("adapter_name", it) }
        val result = config.k()
        if (result == TestResult.SUCCESS) {
            hashMap.put("request_result", "success")
        } else if (result == TestResult.UNTESTED) {
            hashMap.put("request_result", "incomplete")
        } else {
            hashMap.put("request_result", "failed")
            hashMap.put(
                "error_code",
                result.errorCode.toString(),
            )
        }
        hashMap.put(
            "origin_screen", when (origin) {
                1 -> "batch_test_ad_unit"
                2 -> "test_individual_ad_source"
                else -> throw NullPointerException()
            }
        )
        return hashMap
    }

    @Throws(IOException::class)
    override fun writeJson(jsonWriter: JsonWriter) {
        jsonWriter.name("params").beginObject()
        jsonWriter.name("firstline").beginObject()
        jsonWriter.name("code").value(this@DispatchHolder.position.toLong())
        jsonWriter.endObject()
        val map = this@DispatchHolder.payload as Map<*, *>
        JsonHelper.writeMap(jsonWriter, map)
        jsonWriter.endObject()
    }

    /**
     * Kind 11 discards the error; every other kind reports it under a fixed tag.
     */
    override fun y(e: Throwable) {
        when (kind) {
            11 -> {
            }
            else ->  {
                    AppContext.instance.errorReporter.report("BufferingUrlPinger.attributionReportingManager", e)
                }
        }
    }

    /**
     * For kind 11, passes the app clock, a value read from the jd_2 payload and a label derived
     * from position to h. For other kinds, result must be a String. When oq.a.i0 is true, it
     * stores a StoredPing with the current time, posts it through context.a.d and returns early.
     * Otherwise the string goes to oq.c.a.
     */
    override fun b(result: Any?) {
        when(kind) {
            11 ->   {
                val bundle = ((payload as jd_2).e as gl).d
                val label = com.applovin.impl.S.b(position)
                sg.bigo.ads.a.d_2.h(AppContext.instance.clock, bundle, label)
            }
            else -> {
                val path = result as String
                val oq = payload as Oq

                val z2 = oq.a.i0
                if (z2) {
                    val fileUri = oq.b.b
                    val context = oq.d
                    val str = path
                    val scanItemId = position
                    val urlFile = StoredPing(fileUri, scanItemId, str, System.currentTimeMillis())
                    context.a.d(Gj(9, context.a, urlFile))
                    return
                }
                val str2 = path
                val oq1 = oq.a
                oq.c.a(
                    str2, oq1.x0, oq.e, null,
                )
            }
        }
    }

    /**
     * Stores a keyframe for index i with value f, the default easing and arcMode 0, replacing any
     * entry already at i. The entry is returned so the caller can adjust it further.
     */
    fun enqueueRequest(i: Int, f: Float?): KeyframeEntry {
        val entry = KeyframeEntry(f, Easings.DEFAULT)
        entry.arcMode = 0
        val keyframes = this@DispatchHolder.payload as MutableIntMap
        keyframes.put(i, entry)
        return entry
    }

    /**
     * An empty string changes nothing. Otherwise the array grows first, and the text is copied at
     * position, which then advances by the text's length. For example, position 3 with "hi" fills
     * slots 3 and 4 and leaves position at 5.
     */
    fun appendText(text: String) {
        val valLength = text.length

        if (valLength == 0) {
            return
        }

        this@DispatchHolder.ensureCapacity(this@DispatchHolder.position, valLength)

        val arrChars = this@DispatchHolder.payload as CharArray

        val aInRuntimeStatic = position
        text.toCharArray(arrChars, aInRuntimeStatic, 0, valLength)

        this@DispatchHolder.position += valLength
    }

    /**
     * Grows whenever the size is at most the needed length, even when the text would fit exactly.
     * The new size is the larger of twice the offset and the needed length. For example, size 8,
     * offset 6 and length 2 give 12. With offset 0, doubling gives 0, so the needed length is
     * used.
     */
    fun ensureCapacity(aInRuntimeStatic: Int, valLength: Int) {
        val minCapacity = aInRuntimeStatic + valLength
        val mData = payload as CharArray

        if (mData.size <= minCapacity) {
            var newCapacity = aInRuntimeStatic * 2
            if (minCapacity >= newCapacity) {
                newCapacity = minCapacity
            }

            this@DispatchHolder.payload = java.util.Arrays.copyOf(mData, newCapacity)
        }
    }

    override fun compressBitmap(
        resource: Resource,
        options: TranscodeOptions,
    ): Resource {
        val outputStream = ByteArrayOutputStream()
        return (resource.get() as Bitmap).compress(
            payload as Bitmap.CompressFormat,
            position,
            outputStream,
        ).let {
            resource.recycle()
            BytesResource(outputStream.toByteArray())
        }
    }

    // Reads a variable-length integer whose leading one bit gives the number of extra bytes
    fun readVarLongFromStream(u: U): Long {
        // A zero first byte has no marker bit, so it returns Long.MIN_VALUE without touching
        // position.
        val mData = payload as Po
        u.O1(mData.a, 0, 1, false)
        val valAnd255 = mData.a[0].toInt() and 255

        if (valAnd255 == 0) {
            return Long.MIN_VALUE
        }

        var i = 0
        var temp = 128
        var length: Int

        // For a first byte of 0x41, the marker is found at bit 64 after one zero bit, so i is 1
        // and length is 2. The value starts at 0x41 with the marker cleared, which is 1. A
        // following byte 0x23 then gives (1 shl 8) or 0x23, which is 291.
        do {
            length = i + 1
            if ((valAnd255 and temp) != 0) {
                break
            }
            temp = temp shr 1
            i = length
        } while (true)
        var returnValue: Int = valAnd255 and (temp.inv())
        u.O1(mData.a, 1, i, false)

        var j = 0
        while (j < i) {
            returnValue = returnValue shl 8
            returnValue = returnValue or (mData.a[j + 1].toInt() and 0xFF)

            j++
        }
        // Position accumulates the total bytes consumed across calls, including the first byte.
        position = position + length
        return returnValue.toLong()
    }

    // Reads a variable-length integer whose leading one bit gives the number of extra bytes
    @Throws(IOException::class)
    fun readVarLong(input: ExtractorInput): Long {
        // Same marker-bit scheme as readVarLongFromStream, read through peekFully into the
        // ParsableBytes scratch. For example, bytes 0x10 0x00 0x00 0x05 find the marker after
        // three shifts, so three more bytes are read; the value is 5 and position grows by 4.
        val scratch = this@DispatchHolder.payload as ParsableBytes
        input.peekFully(scratch.data, 0, 1, false)

        val valAnd255 = scratch.data[0].toInt() and 255
        if (valAnd255 == 0) {
            return Long.MIN_VALUE
        }
        var bit_to_test = 128
        var handledNum = 0
        while ((bit_to_test and valAnd255) == 0) {
            bit_to_test = bit_to_test shr 1
            handledNum++
        }

        var returnValue: Int = valAnd255 and bit_to_test.inv()
        input.peekFully(scratch.data, 1, handledNum, false)

        for (i in 0 until handledNum) {
            returnValue = (returnValue shl 8) or (scratch.data[i + 1].toInt() and 0xFF)
        }

        position = position + handledNum + 1
        return returnValue.toLong()
    }

    /**
     * Only this increment holds the instance lock; the other readers and writers of position do
     * not.
     */
    @Synchronized
    fun incrementPosition() {
        val position = this@DispatchHolder.position + 1
        this@DispatchHolder.position = position
    }

    /**
     * Position selects the operation name: 2 through 6 map to the names listed, and any other
     * value means QUERY_PRODUCT_DETAILS_ASYNC. The package name, the operation name and a callback
     * binder are sent by transact with code 1 and flag 1, which is IBinder.FLAG_ONEWAY. The same
     * tag string is returned whether the call succeeds or fails.
     */
    fun getBillingOverride(callback: G1_2): String {
        val client = (payload as BillingClientImpl)
        val aValInteger = position
        try {

            // A missing override service is turned into an exception so that it takes the same
            // logging and callback.a(0) path as a failed transaction.
            if (client.overrideService == null) {
                throw NullPointerException()
            }

            val service = client.overrideService
            val packageName = client.context.packageName

            val str = when (aValInteger) {
                2 -> {
                    "LAUNCH_BILLING_FLOW"
                }

                3 -> {
                    "ACKNOWLEDGE_PURCHASE"
                }

                4 -> {
                    "CONSUME_ASYNC"
                }

                5 -> {
                    "IS_FEATURE_SUPPORTED"
                }

                6 -> {
                    "START_CONNECTION"
                }

                else -> {
                    "QUERY_PRODUCT_DETAILS_ASYNC"
                }
            }

            val overrideCallback = OverrideCallback(callback)
            val proxy = service as e_2
            val parcel = proxy.U3()
            parcel.writeString(packageName)
            parcel.writeString(str)
            val binderFlag = com.google.android.gms.internal.play_billing.d_2.a
            parcel.writeStrongBinder(overrideCallback)
            try {
                proxy.b.transact(1, parcel, null, 1)
            } finally {
                // The parcel is recycled even when transact throws.
                parcel.recycle()
            }
        } catch (e: Exception) {
            client.logFailure(95, 28, StoreAdapter.ERROR_RESULT)
            t_2.i(
                "BillingClientTesting",
                "An error occurred while retrieving billing override.",
                e,
            )

            callback.a(0)
        }

        return "billingOverrideService.getBillingOverride"
    }

    /**
     * Returns the CharArray payload to the shared pool only if the pool's total stays below
     * PoolLimits.MAX_CHARS; otherwise the array is simply dropped. The check and the add happen
     * under the pool's lock, so concurrent returns cannot both pass the limit.
     */
    fun recycleBuffer() {
        val pool = CharArrayPools.pool
        val arr = payload as CharArray
        val len = arr.size
        synchronized(pool) {
            val used = pool.charCount
            if (len + used < PoolLimits.MAX_CHARS) {
                pool.charCount = used + len
                (pool.arrays as ArrayDeque<CharArray>).addLast(arr)
            }
        }
    }

    /**
     * The list must be non-null. Entries are lowercased in Locale.US, joined with newlines and
     * split again, and split drops trailing empty strings. So an empty list yields one empty line,
     * while a list like ["", ""] yields none and returns "".
     */
    fun computeHash(list: ArrayList<*>?): String {
        var hash = ""
        val stringBuilder: StringBuilder?
        val ks = StringBuilder()

        for (k in list!!.indices) {
            ks.append((list[k] as String).lowercase(Locale.US))
            ks.append('\n')
        }

        stringBuilder = ks
        val str = stringBuilder.toString()
        val arr = Pattern.compile("\n").split(str)

        val length = arr.size
        if (length == 0) {
            return hash
        }

        val ba = ByteArrayOutputStream(4096)
        // Flag 10 combines Base64.NO_WRAP (2) and URL_SAFE (8). Position becomes the queue's
        // initial capacity, so it must be at least 1 or PriorityQueue throws
        // IllegalArgumentException.
        val base64 = Base64OutputStream(ba, 10)
        val ival = 5
        val cmp = com.google.android.gms.internal.ads.b(ival)
        val max = position
        val hashq = PriorityQueue<b6_2>(max, cmp)

        for (i in arr.indices) {
            val str = arr[i]
            val res = JB.t(str, false)
            val valRes = res.size

            // Lines that JB.t turns into no tokens contribute nothing.
            if (valRes == 0) {
                continue
            }

            // Lines of six or more tokens are hashed as overlapping six-token windows, and shorter
            // lines form one window. For example, eight tokens give windows starting at 0, 1 and
            // 2.
            if (valRes >= 6) {
                var cur: Long = ub.y(6, res)
                ub.u(max, cur, ub.m(res, 0, 6), 6, hashq)

                val for_length = valRes - 6 + 1

                for (k in 1 until for_length) {
                    val cur_value = JB.a(res[k - 1])
                    val next = JB.a(res[k + 6 - 1])
                    val rb = ub.m(res, k, 6)
                    // Rolling hash: drop the oldest word and add the next one
                    val power = ub.c(5, 16785407L)
                    // Each step removes the oldest token's term, multiplies by 16785407 and adds
                    // the newest token, all modulo 1073807359. 2147483647 is added to each token
                    // value before reduction, and 1073807359 before subtracting.
                    val rolled = (cur + 1073807359L - (cur_value + 2147483647L) % 1073807359L * power % 1073807359L) %
                        1073807359L * 16785407L % 1073807359L
                    cur = ((next + 2147483647L) % 1073807359L + rolled) % 1073807359L

                    ub.u(max, cur, rb, valRes, hashq)
                }
            }
            else {
                ub.u(max, ub.y(valRes, res), ub.m(res, 0, valRes), valRes, hashq)
            }
        }

        val rev = hashq.iterator()

        // PriorityQueue's iterator has no guaranteed order. The first IOException stops all
        // further writes, but the output gathered so far is still encoded.
        while (rev.hasNext()) {
            val data = rev.next()
            try {
                base64.write((payload as a6_2).c1(data.b))
            }
            catch (ex: java.io.IOException) {
                ErrorLogger.logError("Error while writing hash to byteStream", ex)
                break
            }
        }


        try {
            // Closing the Base64 stream flushes its final bytes into ba, so this must happen
            // before ba is read.
            base64.close()
        } catch (e2: java.io.IOException) {
            ErrorLogger.logError("HashManager: Unable to convert to Base64.", e2)
        }

        try {
            ba.close()
            return ba.toString()
        } catch (e3: java.io.IOException) {
            ErrorLogger.logError("HashManager: Unable to convert to Base64.", e3)
            return ""
        }
    }

}
