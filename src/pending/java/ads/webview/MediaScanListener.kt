/*
 * Static helpers, reached through the companion of an abstract class that has no instance members,
 * for turning integer codes into fixed names, joining ints, strings and objects into text, and
 * small JSON, color, list and logging chores. Helpers that take a StringBuilder write into the
 * caller's builder and leave it changed. Helpers that take none build a new one per call. The
 * companion holds no fields, so calls share no state and can run in any order.
 */
package ads.webview

import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.measurement.core.MeasurementService
import com.applovin.impl.l4_2
import com.applovin.impl.sdk.n
import com.applovin.impl.sdk.utils.JsonUtils
import com.google.android.gms.internal.measurement.Z1_2
import logging.MediaLog
import util.ComposeUtils
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

abstract class MediaScanListener {
    companion object {
        @JvmStatic
        fun networkTypeName(type: Int): String = when (type) {
            1 -> "NOT_REQUIRED"
            2 -> "CONNECTED"
            3 -> "UNMETERED"
            4 -> "NOT_ROAMING"
            5 -> "METERED"
            6 -> "TEMPORARILY_UNMETERED"
            else -> "null"
        }

        @JvmStatic
        fun workStateName(state: Int): String = when (state) {
            1 -> "ENQUEUED"
            2 -> "RUNNING"
            3 -> "SUCCEEDED"
            4 -> "FAILED"
            5 -> "BLOCKED"
            6 -> "CANCELLED"
            else -> "null"
        }

        // Terminal states: succeeded, failed or cancelled.
        @JvmStatic
        fun isFinishedState(state: Int): Boolean = state == 3 || state == 4 || state == 6

        @JvmStatic
        fun parameterKeyName(key: Int): String = when (key) {
            1 -> "anon_id"
            2 -> "fb_login_id"
            3 -> "madid"
            4 -> "page_id"
            5 -> "page_scoped_user_id"
            6 -> "ud"
            7 -> "advertiser_tracking_enabled"
            8 -> "application_tracking_enabled"
            9 -> "consider_views"
            10 -> "device_token"
            11 -> "extInfo"
            12 -> "include_dwell_data"
            13 -> "include_video_data"
            14 -> "install_referrer"
            15 -> "installer_package"
            16 -> "receipt_data"
            17 -> "url_schemes"
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun sumOfSizes(alignA: Int, sizeA: Int, alignB: Int, sizeB: Int): Int {
            // Adds the other three arguments unchanged to what k_2.M returns for alignA. The sum
            // is plain Int arithmetic and wraps on overflow.
            return androidx.datastore.preferences.protobuf.k_2.M(alignA) + sizeA + alignB + sizeB
        }

        @JvmStatic
        fun createExpiringValue(deviceId: String, elapsed: Long, unit: TimeUnit): l4_2 {
            // The elapsed value is converted to milliseconds first, so 2 with TimeUnit.SECONDS
            // passes 2000. TimeUnit.toMillis saturates at Long.MAX_VALUE instead of wrapping.
            return l4_2.a(deviceId, unit.toMillis(elapsed))
        }

        @JvmStatic
        fun joinIntBetween(value: Int, prefix: String, suffix: String): String {
            return StringBuilder(prefix).append(value).append(suffix).toString()
        }

        @JvmStatic
        fun joinIntBetweenTwo(value: Int, prefix: String, middle: String, suffix: String): String {
            return StringBuilder(prefix).append(value).append(middle).append(suffix).toString()
        }

        @JvmStatic
        fun appendLongThenString(value: Long, text: String, sb: StringBuilder): String {
            // Appends to the caller's builder and returns the builder's whole contents, not just
            // the new part. For example, a builder holding "id=" with 7 and ";" returns "id=7;"
            // and keeps that text.
            return sb.append(value).append(text).toString()
        }

        @JvmStatic
        fun appendViewValue(view: RecyclerView, sb: StringBuilder): String {
            return sb.append(view.C()).toString()
        }

        @JvmStatic
        fun joinFragment(prefix: String, value: Fragment, suffix: String): String {
            // The fragment is appended through its toString().
            return StringBuilder(prefix).append(value).append(suffix).toString()
        }

        @JvmStatic
        fun joinFourStrings(first: String, second: String, third: String, fourth: String): String {
            return StringBuilder(first).append(second).append(third).append(fourth).toString()
        }

        @JvmStatic
        fun appendThreeStrings(first: String, second: String, third: String, sb: StringBuilder): String {
            return sb.append(first).append(second).append(third).toString()
        }

        @JvmStatic
        fun appendIntAndString(sb: StringBuilder, value: Int, text: String): String {
            return sb.append(value).append(text).toString()
        }

        @JvmStatic
        fun appendStringAndChar(sb: StringBuilder, text: String, ch: Char): String {
            return sb.append(text).append(ch).toString()
        }

        @JvmStatic
        fun appendFourStrings(sb: StringBuilder, first: String, second: String, third: String, fourth: String): String {
            return sb.append(first).append(second).append(third).append(fourth).toString()
        }

        @JvmStatic
        fun newCheckedBuilder(value: String, message: String): StringBuilder {
            return StringBuilder()
        }

        @JvmStatic
        fun getJsonArrayOrEmpty(key: String, json: JSONObject): JSONArray {
            // A new empty JSONArray is built on each call and passed as the fallback, so callers
            // never share one fallback instance.
            return JsonUtils.getJSONArray(json, key, JSONArray())
        }

        @JvmStatic
        fun putColorRgb(red: Int, green: Int, blue: Int, map: HashMap<String, Int>, key: String) {
            // Color.rgb packs the channels into an opaque ARGB int, so 255, 0, 0 stores
            // 0xFFFF0000. An existing entry under the same key is replaced.
            map[key] = Color.rgb(red, green, blue)
        }

        @JvmStatic
        fun appendIntsAndStrings(first: Int, second: Int, firstSuffix: String, secondSuffix: String, sb: StringBuilder) {
            sb.append(first).append(firstSuffix).append(second).append(secondSuffix)
        }

        @JvmStatic
        fun reportWithIndex(index: Int, message: String, key: String) {
            // The index goes after the message, so "retry " with 3 logs "retry 3" under key.
            MediaLog.log(key, StringBuilder(message).append(index).toString())
        }

        @JvmStatic
        fun enqueueAndRun(request: JsonMap, deviceId: String, forceUpdate: Boolean, header: BridgeMessage, body: JsonMap) {
            // Z1_2.n runs first. Only after it returns is the body attached to the header and
            // committed.
            Z1_2.n(request, deviceId, forceUpdate)
            header.attach(body).commit()
        }

        @JvmStatic
        fun finishAndClear(service: MeasurementService) {
            // The delegate is taken from the service and finished before the service is cleared.
            service.delegate().finish()
            service.clear()
        }

        @JvmStatic
        fun reportConcatenated(prefix: String, suffix: String, mediaInfo: n, key: String) {
            mediaInfo.a(key, StringBuilder(prefix).append(suffix).toString())
        }

        @JvmStatic
        fun addAllToList(first: String, second: String, third: String, fourth: String, list: ArrayList<String>) {
            // The strings are added in argument order, and duplicates are kept.
            list.add(first)
            list.add(second)
            list.add(third)
            list.add(fourth)
        }

        @JvmStatic
        fun appendFields(sb: StringBuilder, first: Int, second: String, third: String, fourth: String) {
            sb.append(first).append(second).append(third).append(fourth)
        }

        @JvmStatic
        fun scaleAndOffset(value: Int, multiply: Int, divide: Int, add: Int): Int {
            // Multiplication happens before the integer division, which truncates toward zero. For
            // example, 7, 3, 2, 1 gives 21 / 2 = 10, then 10 + 1 = 11. The product can overflow
            // before it is divided.
            return value * multiply / divide + add
        }

        @JvmStatic
        fun appendAndFail(sb: StringBuilder, first: Int, second: String, third: String, fourth: String) {
            sb.append(first).append(second).append(third).append(fourth)
            // If fail returns, the next line throws, so this method never completes normally.
            ComposeUtils.fail(sb.toString())
            throw NullPointerException()
        }
    }
}
