// Library kinds of app.wrapper.TypedDelegate, moved out unchanged (the app's kind 17, the analytics logger, is in src/main/java/app/wrapper/TypedDelegate.kt). Kept out: see README, Merged classes.
package app.wrapper

import Ac.m_2
import C.E_2
import C.F_2
import C.u_2
import C7.B_2
import C7.v_2
import C7.w_2
import E.t0_2
import F.l_2
import Ff.d0_2
import L4.C_2
import M1.w0_2
import M1.x0_2
import M1.y0_2
import M1.z0_2
import N1.p_2
import N8.s_2
import Pd.n
import R2.q_2
import Sb.j_2
import W.q0_2
import Wa.M_2
import Wa.N_2
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.viewpager2.widget.ViewPager2
import c9.k0_2
import ca.A_2
import ca.G_2
import ca.I_2
import ca.K_2
import ca.L_2
import ca.O_2
import com.android.billingclient.api.ProxyBillingActivityV2
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.android.ads.mediationtestsuite.activities.ConfigurationItemDetailActivity
import com.google.android.ads.mediationtestsuite.dataobjects.BatchAdRequestManager
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.internal.play_billing.ScreenHelpers
import com.google.android.gms.internal.play_billing.t_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import da.y_2
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.EnumMap
import java.util.HashMap
import java.util.HashSet
import org.json.JSONException
import org.json.JSONObject
import s.e1_2
import t0.z_2

/**
 * Holds a single object and, depending on [kind], acts as one of several
 * unrelated callbacks built around it.
 */
class TypedDelegate : SuccessContinuation<Ic.b, Void>, MediaViewListener, u_2, w_2, w7.b<InputStream>, F.b,
    com.bumptech.glide.load.data.g_2<ByteBuffer>, G_2<I_2>, e1_2, K7.a_2<Bitmap, BitmapDrawable>, wa.b, p_2,
    n,
    j.b<j.a_2>,

    Q9.g_2,
    Tb.c_2,
    Tf.f_2,
    Tf.a_2,
    z_2,

    M_2
 {

    // Set once per constructor; only the kind-only constructor and k() branch on it.
    @JvmField
    val kind: Int

    // Each interface method casts this to its own expected type, so an instance works only for the
    // callbacks that match what its constructor stored.
    @JvmField
    var target: Any? = null

    // Fixes kind 3 and stores F_2 built from both floats and 0.01f; get(Int) returns this object
    // for every index.
    constructor(first: Float, second: Float) {
        kind = 3
        target = F_2(first, second, 0.01f)
    }

    // Kind 7 leaves target null; 4, 5, 8 and 16 get the objects shown, and every other kind gets
    // an empty ArrayDeque. Kind 8's two-element IntArray is the buffer viewLocationJson writes
    // into, and kind 4's C7.F_2 is what f() casts to.
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> target = C7.F_2(7)
            5 -> target = HashMap<Any?, Any?>()
            7 -> {
            }
            8 -> target = IntArray(2)
            16 -> target = SparseArray<Any?>()
            else -> target = ArrayDeque<Any?>()
        }
    }

    // The label is not stored; only owner is kept, and then() casts target back to m_2.
    constructor(owner: m_2, label: String) {
        kind = 1
        target = owner
    }

    // Picks one of four types by SDK level: 35 and up, 30 to 34, 26 to 29, and below 26; for
    // example SDK 33 gets y0_2. All four get the same window and the q_2 wrapper of view.
    constructor(window: Window, view: View) {
        kind = 19
        val viewHandle = q_2(view)
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 35) {
            target = z0_2(window, viewHandle)
        } else if (sdk >= 30) {
            target = y0_2(window, viewHandle)
        } else if (sdk >= 26) {
            target = x0_2(window, viewHandle)
        } else {
            target = w0_2(window, viewHandle)
        }
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun run() {
        (target as Tf.f_2).accept(Pf.l_2.b)
    }

    override fun a() {
    }

    // Rewinding to position 0 on every call lets each reader start from the first byte even after
    // an earlier read advanced it; the same buffer object is returned each time. Calling position
    // through Buffer uses the signature present on all Java versions, not the covariant ByteBuffer
    // override added in Java 9.
    override fun b(): ByteBuffer {
        val buffer = target as ByteBuffer
        (buffer as Buffer).position(0)
        return buffer
    }

    // The argument is ignored; target must be the C7.F_2 that kind 4 creates.
    override fun f(multiFactory: B_2): v_2 {
        return C7.c_2(target as C7.F_2, 1)
    }

    override fun e(): Long {
        return (target as q0_2).c
    }

    // The value is ignored; each call just runs the Tf.a_2 held in target.
    override fun accept(value: Any?) {
        (target as Tf.a_2).run()
    }

    // Null settings give an already finished task with a null result after a warning. Otherwise
    // two tasks from the owner's e are started, and Tasks.whenAll finishes when both are done and
    // fails if either fails.
    override fun then(p0: Ic.b?): Task<Void> {
        val task: Task<Void>
        if (p0 == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            task = Tasks.forResult(null)
        } else {
            val tasks = arrayOfNulls<Task<*>>(2)
            val owner = target as m_2
            tasks[0] = Ac.n.a(owner.e)
            val controller = owner.e
            tasks[1] = controller.m.I(controller.e.a, null)
            task = Tasks.whenAll(*tasks)
        }
        return task
    }

    // The first value handed to l_2.b takes its size from value and its sign from rate: value -3
    // with rate 2 gives 3, value 3 with rate -2 gives -3; rate also goes into the spec.
    override fun c(scope: t0_2, value: Float, rate: Float, listener: F.d_2, completion: F.g_2): Any? {
        val spec = C.e_2.b(28, 0.0f, rate)
        val abs = Math.abs(value)
        return l_2.b(scope, Math.signum(rate) * abs, value, spec, target as C.n, listener, completion)
    }

    // A null view gives the all-zero result without touching the array. Otherwise
    // getLocationOnScreen writes x into index 0 and y into index 1 of the kind-8 IntArray, so
    // target needs at least two elements.
    fun viewLocationJson(view: View?): JSONObject {
        if (view == null) {
            return Ee.a_2.a(0, 0, 0, 0)
        }
        val width = view.width
        val height = view.height
        val location = target as IntArray
        view.getLocationOnScreen(location)
        return Ee.a_2.a(location[0], location[1], width, height)
    }

    // With getEventTimeCount of 1, these report a single event at time 0 and no later event for
    // any time.
    override fun getNextEventTimeIndex(p0: Long): Int  = -1
    override fun getEventTime(p0: Int): Long = 0

    // The index is ignored; every index yields the same object.
    override fun get(p0: Int): E_2 {
        return target as F_2
    }

    override fun getEventTimeCount(): Int {
        return 1
    }

    // The time is ignored; the same list is returned for any position.
    override fun getCues(p0: Long): List<*> {
        return target as List<*>
    }

    override fun onNativeAdLoaded(p0: NativeAd) = Unit
    // Forwards only when the u callback is set; a null callback makes completion a no-op.
    override fun onComplete(p0: MediaView) {
        val callback = (target as B8.e_2).u
        if (callback != null) {
            callback.onVideoComplete()
        }
    }

    // All other media events are ignored.
    override fun onFullscreenBackground(p0: MediaView) = Unit
    override fun onFullscreenForeground(p0: MediaView) = Unit
    override fun onPause(p0: MediaView) = Unit
    override fun onPlay(p0: MediaView) = Unit
    override fun onVolumeChange(p0: MediaView, p1: Float) = Unit
    override fun onEnterFullscreen(p0: MediaView) = Unit
    override fun onExitFullscreen(p0: MediaView) = Unit

    // Only the one fixed item id acts, but true is returned for every item, so any click counts as
    // handled. For that id a dialog is shown first, then a manager is built, stored on the
    // activity as o_3 and started with c().
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == 2131362536) {
            val activity = target as ConfigurationItemDetailActivity
            val builder = m.g_2(activity, 2132084060)
            val params = builder.a
            params.d = params.a.getText(2132017683)
            params.q = null
            params.p = 2131558806
            params.k = false
            val dialog: Dialog = builder.setNegativeButton(2132017650, J8.b(activity, 0)).create()
            dialog.show()
            // A HashSet, so configurations with equal b values are passed to the manager once.
            val set = HashSet<Any?>()
            for (config in activity.l as HashSet<s_2>) {
                set.add(config.b)
            }
            val manager = BatchAdRequestManager(activity, set, H9.c_2(activity, false, dialog, 12))
            activity.o_3 = manager
            manager.c()
        }
        return true
    }

    // Kind 25 reads a context through q_2 and C7.g_2; every other kind expects an N_2 whose a is
    // an Application.
    override fun k(): Any {
        when (kind) {
            25 ->  {
                val context = ((target as q_2).a as C7.g_2).b
                return j_2(context)
            }
            else -> {
                val application = (target as N_2).a as Application
                return Wa.g_2(application)
            }

        }

    }

    // Requests the page before the current one, for example item 3 asks for 2, and only when the
    // parent's r flag is set; true is returned either way.
    override fun u(p0: View): Boolean {
        val i1 = (p0 as ViewPager2).currentItem - 1
        val parentSafe = (target as i3.g_2).e as ViewPager2
        if (parentSafe.r) {
            parentSafe.d(i1, true)
        }
        return true
    }

    override fun r(i_: I_2, error: IOException, errorCount: Int): ca.F_2 {
        val loadable = i_ as O_2<*>
        val source = target as I9.f_2
        val loadEventInfo = F9.q_2()
        // Retry with a growing delay unless the error cannot be recovered from.
        var retryDelayMs = -9223372036854775807L
        if (error !is k0_2 && error !is FileNotFoundException && error !is A_2 && error !is K_2) {
            var cause: Throwable? = error
            // The loop leaves cause non-null only when such a ca.n is found; running off the end
            // of the chain leaves it null.
            while (cause != null) {
                if (cause is ca.n && cause.a == 2008) {
                    break
                }
                cause = cause.cause
            }
            if (cause == null) {
                // Delay grows 1000 ms per earlier error and caps at 5000: errorCount 1 gives 0, 3
                // gives 2000, 7 gives 5000 instead of 6000.
                retryDelayMs = Math.min((errorCount - 1) * 1000, 5000).toLong()
            }
        }
        val action: ca.F_2
        if (retryDelayMs == -9223372036854775807L) {
            action = L_2.f
        } else {
            action = ca.F_2(0, retryDelayMs, false)
        }
        // The error is reported with this flag before the action is returned, so listeners learn
        // whether loading will stop.
        val failed = !action.a()
        source.r.A(loadEventInfo, loadable.c, error, failed)
        return action
    }

    override fun s(i_: I_2, nowMs: Long, durationMs: Long) {
        val loadable = i_ as O_2<*>
        val source = target as I9.f_2
        val loadEventInfo = F9.q_2()
        source.r.w(loadEventInfo, loadable.c)
        val manifest = loadable.f as J9.c_2
        val oldManifest = source.I
        val oldPeriodCount: Int
        if (oldManifest == null) {
            oldPeriodCount = 0
        } else {
            oldPeriodCount = oldManifest.m.size
        }
        val newStartTime = manifest.a(0).b
        var removedPeriodCount = 0
        // Counts old periods starting before the new manifest's first period: old starts 0, 10, 20
        // with new first start 20 give 2.
        while (removedPeriodCount < oldPeriodCount && source.I.a(removedPeriodCount).b < newStartTime) {
            removedPeriodCount++
        }
        if (manifest.d) {
            var retry = false
            // Only manifests with d set are checked. More surviving old periods than the new
            // manifest has means it is out of sync; otherwise it is stale unless O is unset or h
            // scaled by 1000 exceeds O, and an accepted one resets N to 0.
            if (oldPeriodCount - removedPeriodCount > manifest.m.size) {
                da.a_2.Q("DashMediaSource", "Loaded out of sync manifest")
                retry = true
            } else {
                val expired = source.O
                if (expired == -9223372036854775807L || manifest.h * 1000L > expired) {
                    source.N = 0
                } else {
                    da.a_2.Q("DashMediaSource", "Loaded stale dynamic manifest: " + manifest.h + ", " + source.O)
                    retry = true
                }
            }
            if (retry) {
                // Reload the manifest later, or give up once the retry limit is reached.
                if (source.N++ < source.n.j(loadable.c)) {
                    val nextDelayMs = Math.min((source.N - 1) * 1000, 5000).toLong()
                    source.E.postDelayed(source.w, nextDelayMs)
                    return
                }
                source.D = F9.K_2()
                return
            }
        }
        source.I = manifest
        val pending = source.J
        // J stays true only while every accepted manifest has d set; one without d clears it for
        // good.
        source.J = manifest.d and pending
        // K is the load start time, now minus duration, and L is now.
        source.K = nowMs - durationMs
        source.L = nowMs
        // G is replaced only when this load's b.a is the very object now in G, compared by
        // reference; the manifest's k wins and loadable.d.c is the fallback when k is null.
        synchronized(source.u) {
            if (loadable.b.a === source.G) {
                val location = source.I.k
                source.G = if (location == null) loadable.d.c else location
            }
        }
        // Only the first manifest, with no old periods, goes through time resolution; later ones
        // add the dropped period count to P and call x(true).
        if (oldPeriodCount == 0) {
            val current = source.I
            if (current.d) {
                val timing = current.i
                if (timing != null) {
                    val scheme = timing.b
                    // The MPEG-DASH direct schemes give the time in timing.c itself, so no request
                    // is made; the offset is that parsed time minus L.
                    if (!y_2.a(scheme, "urn:mpeg:dash:utc:direct:2014") && !y_2.a(scheme, "urn:mpeg:dash:utc:direct:2012")) {
                        // Both http schemes fetch timing.c as a URI with type 5 and callback
                        // C_2(source, 13), then report the start; they differ only in the parser.
                        if (!y_2.a(scheme, "urn:mpeg:dash:utc:http-iso:2014") && !y_2.a(
                                scheme,
                                "urn:mpeg:dash:utc:http-iso:2012"
                            )
                        ) {
                            if (!y_2.a(scheme, "urn:mpeg:dash:utc:http-xsdate:2014") && !y_2.a(
                                    scheme,
                                    "urn:mpeg:dash:utc:http-xsdate:2012"
                                )
                            ) {
                                if (!y_2.a(scheme, "urn:mpeg:dash:utc:ntp:2014") && !y_2.a(
                                        scheme,
                                        "urn:mpeg:dash:utc:ntp:2012"
                                    )
                                ) {
                                    // Any scheme outside the listed pairs is logged and x(true)
                                    // runs without an offset; the ntp pair, like a missing timing
                                    // element, calls w().
                                    da.a_2.u(
                                        "DashMediaSource",
                                        "Failed to resolve time offset.",
                                        IOException("Unsupported UTC timing scheme")
                                    )
                                    source.x(true)
                                } else {
                                    source.w()
                                }
                            } else {
                                val parser = Of.c_2(10)
                                val uri = Uri.parse(timing.c)
                                val timingLoadable = O_2(source.A, uri, 5, parser)
                                val callback = C_2(source, 13)
                                source.B.e(timingLoadable, callback, 1)
                                val timingEventInfo = F9.q_2(timingLoadable.b)
                                source.r.C(timingEventInfo, timingLoadable.c, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L)
                            }
                        } else {
                            val parser = I9.e_2()
                            val uri = Uri.parse(timing.c)
                            val timingLoadable = O_2(source.A, uri, 5, parser)
                            val callback = C_2(source, 13)
                            source.B.e(timingLoadable, callback, 1)
                            val timingEventInfo = F9.q_2(timingLoadable.b)
                            source.r.C(timingEventInfo, timingLoadable.c, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L)
                        }
                    } else {
                        try {
                            source.M = y_2.Q(timing.c) - source.L
                            source.x(true)
                        } catch (parseError: k0_2) {
                            da.a_2.u("DashMediaSource", "Failed to resolve time offset.", parseError)
                            source.x(true)
                        }
                    }
                } else {
                    source.w()
                }
            } else {
                source.x(true)
            }
        } else {
            source.P += removedPeriodCount
            source.x(true)
        }
    }

    // Reports the load through r.u with the load info and c; elapsedMs, durationMs and released
    // are not used.
    override fun v(i_: I_2, elapsedMs: Long, durationMs: Long, released: Boolean) {
        val loadable = i_ as O_2<*>
        val source = target as I9.f_2
        val loadEventInfo = F9.q_2()
        source.r.u(loadEventInfo, loadable.c, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L)
    }

    // A null resource stays null; otherwise it is wrapped together with the Resources held in
    // target.
    override fun q(p0: y7.v_2<Bitmap>?, options: w7.i_2): y7.v_2<BitmapDrawable>? {
        return if (p0 == null) null else F7.d_2(target as Resources, p0)
    }

    // Needs a parameterized type whose first argument is a concrete class, such as
    // EnumMap<SomeEnum, String>, which gives a map keyed by SomeEnum; a raw type, wildcard or type
    // variable throws.
    @Suppress("UNCHECKED_CAST")
    override fun p(): Any {
        val type = target as Type
        if (type !is ParameterizedType) {
            throw com.google.gson.h_2("Invalid EnumMap type: " + type.toString())
        }
        val argument = type.actualTypeArguments[0]
        if (argument !is Class<*>) {
            throw com.google.gson.h_2("Invalid EnumMap type: " + type.toString())
        }
        // The unchecked cast only satisfies EnumMap's generic bound; the same Class object is
        // passed at run time.
        return EnumMap<Nothing, Any?>(argument as Class<Nothing>)
    }

    // The response code comes from the result intent, and the receiver, if set, gets it with the
    // intent's extras or null. Any result code other than RESULT_OK (-1), or any response code
    // other than 0, is logged. The activity finishes on every path.
    override fun onActivityResult(p0: j.a_2) {
        val activity = target as ProxyBillingActivityV2
        val data: Intent? = p0.b
        val responseCode = t_2.e(data, "ProxyBillingActivityV2").a
        val receiver: ResultReceiver? = activity.e
        if (receiver != null) {
            receiver.send(responseCode, if (data == null) null else data.extras)
        }

        val resultCode = p0.a
        if (resultCode != -1 || responseCode != 0) {
            t_2.h("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode)
        }

        activity.finish()
    }

    // Gives null when the key is absent, so callers can tell a missing setting from false; target
    // must be the kind-20 meta-data Bundle.
    fun sessionsEnabled(): Boolean? {
        val metaData: BaseBundle = target as Bundle
        return if (metaData.containsKey("firebase_sessions_enabled")) metaData.getBoolean("firebase_sessions_enabled") else null
    }

    @Throws(JSONException::class)
    fun parseSettings(p0: JSONObject): Ic.b {
        // A missing settings_version throws JSONException from getInt.
        val version = p0.getInt("settings_version")
        val transform: Ic.d_2
        // Only version 3 gets vd.b; any other version logs an error and falls back to Sc.e_2, both
        // made with 10.
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null)
            transform = Sc.e_2(10)
        } else {
            transform = vd.b(10)
        }
        return transform.m(target as Of.c_2, p0)
    }

    // The path is "/" plus the stream's j.d; a non-null body sets q and is appended after "?" in
    // the form ec.e_2.d.c gives. Sending holds the lock on n.w.
    fun sendRequestBody(p0: d0_2, p1: ByteArray?) {
        Of.b.c()
        val stream = target as Hf.j_2
        var path = "/" + (stream.j.d as String)
        if (p1 != null) {
            stream.q = true
            path = path + "?" + ec.e_2.d.c(p1)
        }
        synchronized(stream.n.w) {
            Hf.i_2.j(stream.n, p0, path)
        }
    }

    fun setIndex(index: Int) {
        (target as nc.b).u(index)
    }

    override fun g(p0: InputStream, file: File, options: w7.i_2): Boolean {
        val arrayPool = target as J.n
        // Takes a 65536-byte array through d() and hands it back through i() in finally, on
        // success and on failure.
        val buffer = arrayPool.d(65536, ByteArray::class.java) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = p0.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            // Closing inside try makes a failed close count as failure, since success is set only
            // afterwards.
            output.close()
            success = true
        } catch (e: IOException) {
            // IOExceptions are logged only when DEBUG (3) is loggable for the tag, then false is
            // returned.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (output != null) {
                // Reached after a normal close too; closing an already closed FileOutputStream has
                // no effect, and errors here are ignored.
                try {
                    output.close()
                } catch (e: IOException) {
                }
            }
            arrayPool.i(buffer)
        }
        return success
    }

}
