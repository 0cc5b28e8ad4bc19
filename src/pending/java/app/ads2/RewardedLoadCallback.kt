/*
 * Handles rewarded-ad load failures for two kinds, chosen by which constructor is used. Kind 0
 * only logs, adding a tester line when enabled. Kind 1 passes the error to Vl.n4 and gives that
 * result, with the base string, to o4 on the stored gate. Successful loads do nothing for either
 * kind.
 */
package app.ads2

import android.content.Context
import android.util.Log
import app.adload.AdLoadCallback
import app.aderror.AdLoadError
import app.adsdk.AdSdkConfig
import ads2.AdFormat

class RewardedLoadCallback private constructor(val kind: Int, val adUnit: String, val context: Any, val listener: Any) : AdLoadCallback() {
    constructor(helper: RewardedHelper, context: Context, adUnit: String) : this(0, adUnit, context, helper)
    /**
     * Kind 1 reuses adUnit for prefKey and context for base, which is why the failure branch casts
     * context to String.
     */
    constructor(gate: com.google.android.gms.internal.ads.Vl, prefKey: String, base: String) : this(1, prefKey, base, gate)

    override fun onAdFailedToLoad(error: AdLoadError) {
        when (kind) {
            // The helper stored as listener for kind 0 is never called on failure here.
            0 -> {
                val code = error.message
                Log.e("AcmeAdmob", "RewardedAd onAdFailedToLoad: $code")
                if (AdSdkConfig.getInstance().testerLogEnabled) {
                    Log.e("FOR_TESTER_LOAD_FAILURE", "${AdFormat.REWARDED} - $adUnit - $code")
                }
            }
            else -> {
                val home = com.google.android.gms.internal.ads.Vl.n4(error)
                (listener as com.google.android.gms.internal.ads.Vl).o4(home, context as String)
            }
        }
    }

    override fun onAdLoaded(ad: Any) {}
}
