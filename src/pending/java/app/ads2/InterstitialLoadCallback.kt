package app.ads2

import android.content.Context
import android.util.Log
import app.adload.AdLoadCallback
import app.aderror.AdLoadError
import app.adsdk.AdSdkConfig
import app.volley.VolleyHelper
import ads2.AdFormat

/**
 * kind picks the branch. It is 0 from the Context/VolleyHelper constructor and 1 from the Vl
 * constructor, which stores prefKey in adUnit and base in target.
 */
class InterstitialLoadCallback private constructor(val kind: Int, val adUnit: String, val target: Any, val listener: Any) : AdLoadCallback() {
    constructor(context: Context, adUnit: String, helper: VolleyHelper) : this(0, adUnit, context, helper)
    constructor(gate: com.google.android.gms.internal.ads.Vl, prefKey: String, base: String) : this(1, prefKey, base, gate)

    override fun onAdFailedToLoad(error: AdLoadError) {
        when (kind) {
            0 -> {
                val errorText = error.message
                Log.i("AcmeAdmob", errorText)
                (listener as VolleyHelper).onLoadFailed(error)
                if (AdSdkConfig.getInstance().testerLogEnabled) {
                    Log.e("FOR_TESTER_LOAD_FAILURE", "${AdFormat.INTERSTITIAL} - $adUnit - $errorText")
                }
            }
            else -> {
                val home = com.google.android.gms.internal.ads.Vl.n4(error)
                (listener as com.google.android.gms.internal.ads.Vl).o4(home, target as String)
            }
        }
    }

    /**
     * Loaded ads are ignored; only failures are acted on.
     */
    override fun onAdLoaded(ad: Any) {}
}
