/*
 * Forwards interstitial load results to the helper passed at construction and keeps the ad unit
 * for the tester failure log. The fields are typed Any and cast back to the helper only when kind
 * is 0.
 */
package app.ads2

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback as AdLoadCallback
import com.google.android.gms.ads.LoadAdError as AdLoadError
import app.adsdk.AdSdkConfig
import core.AdCallback as VolleyHelper
import ads2.AdFormat

class InterstitialLoadCallback private constructor(val kind: Int, val adUnit: String, val target: Any, val listener: Any) : AdLoadCallback() {
    /**
     * This constructor fixes kind 0, stores the context as target and the helper as listener.
     */
    constructor(context: Context, adUnit: String, helper: VolleyHelper) : this(0, adUnit, context, helper)

    override fun onAdFailedToLoad(error: AdLoadError) {
        // The helper gets the error before the tester line is logged; any other kind ignores the
        // failure.
        when (kind) {
            0 -> {
                val errorText = error.message
                Log.i("AcmeAdmob", errorText)
                (listener as VolleyHelper).onAdLoadError(error)
                if (AdSdkConfig.getInstance().testerLogEnabled) {
                    Log.e("FOR_TESTER_LOAD_FAILURE", "${AdFormat.INTERSTITIAL} - $adUnit - $errorText")
                }
            }
            else -> {
            }
        }
    }

    /**
     * A loaded ad is handed to the listener (kind 0), as failures are.
     */
    override fun onAdLoaded(ad: com.google.android.gms.ads.interstitial.InterstitialAd) {
        if (kind == 0) (listener as VolleyHelper).onAdLoaded(ad)
    }
}
