package admob

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.widget.Toast
import com.google.android.gms.ads.AdRequest

/**
 * AdMob state shared by the ad library: the app context, the interstitial show counter (an ad is
 * shown every third request, see AdManager.forceShowInterstitial) and the "loading ad" dialog shown
 * just before an interstitial.
 */
class AdmobHelper private constructor() {
    var context: Context? = null
    var interstitialShowCount: Int = 0
    var loadingDialog: Dialog? = null

    companion object {
        private val INSTANCE = AdmobHelper()

        @JvmStatic
        fun getInstance(): AdmobHelper = INSTANCE

        /** A plain request for one load of [adUnitId]; the callers pass no extra parameters (null). */
        @JvmStatic
        fun getAdRequest(param: Any?, adUnitId: String): AdRequest = AdRequest.Builder().build()

        /**
         * Warns that a test ad unit id is configured, with the format number the callers pass
         * (1 banner, 2 native, 3 interstitial, 4 rewarded, 5 app open).
         */
        @JvmStatic
        fun showTestIdAlert(context: Context, format: Int, adUnitId: String) {
            val message = "Found test ad id (format $format): $adUnitId"
            Log.w("ElrinoAd", message)
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }
}
