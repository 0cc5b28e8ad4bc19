/*
 * Builds ad format and ad unit id parameters for preload and ad request events. Both methods only
 * write them to the log, not to Firebase, and do not use context.
 */
package analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import ads2.AdFormat

/** Ad events of the ad library, logged as analytics events (event name and parameters). */
object FirebaseLogUtil {
    @JvmStatic
    fun logPreloadRequestAd(context: Context, format: AdFormat, adUnitId: String) {
        val params = Bundle().apply {
            putString("ad_format", format.toString())
            putString("ad_unit_id", adUnitId)
        }
        Log.i("FirebaseLogUtil", "event preload_request_ad $params")
    }

    @JvmStatic
    fun logAdRequest(context: Context, format: AdFormat, adUnitId: String?) {
        val params = Bundle().apply {
            putString("ad_format", format.toString())
            // A null adUnitId is kept in the bundle as a null string.
            putString("ad_unit_id", adUnitId)
        }
        Log.i("FirebaseLogUtil", "event request_ad $params")
    }
}
