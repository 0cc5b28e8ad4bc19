/*
 * Gates all ad debug output on AdManager being initialized, so nothing is logged or toasted before
 * then. Load messages share one upper-cased tag, with the interstitial and reward variants adding
 * a prefix.
 */
package app.adlog

import ads.AdManager
import ads2.AdFormat
import android.content.Context
import android.util.Log
import android.widget.Toast

object AdDebugLog {

    fun logLoadAd(message: String) {
        if (!AdManager.getInstance().initialized) return

        Log.d("FOR_TESTER_LOAD_AD".uppercase(), message)
    }

    fun logInfo(tag: String, message: String) {
        if (!AdManager.getInstance().initialized) return

        Log.i(tag.uppercase(), message)
    }

    fun logInterstitial(message: String) {
        logLoadAd("Interstitial ad:$message")
    }

    fun logReward(message: String) {
        logLoadAd("Reward ad:$message")
    }

    /**
     * Unlike the other methods, this one also shows a toast naming the ad unit and format, so it
     * needs a UI context.
     */
    fun logShowAd(context: Context, adType: AdFormat, adUnit: String) {
        if (!AdManager.getInstance().initialized) return

        Toast.makeText(context, "Showing ad unit: $adUnit for $adType", Toast.LENGTH_SHORT).show()
        Log.e("FOR_TESTER_SHOW_AD", "$adType - $adUnit")
    }
}
