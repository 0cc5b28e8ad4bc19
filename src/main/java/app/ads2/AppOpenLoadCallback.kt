/*
 * Receives the result of an app-open ad load and writes it into AppOpenManager's shared state. The
 * kind given at construction picks the high-floor path (0) or the normal path (any other value),
 * which decides the loading flag and the ad unit named in logs. On failure it only clears that
 * flag and logs, adding a tester line when tester logging is enabled.
 */
package app.ads2

import android.util.Log
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.LoadAdError as AdLoadError
import app.adsdk.AdSdkConfig
import ads2.AdFormat

class AppOpenLoadCallback(val manager: AppOpenManager, val isSplash: Boolean, val kind: Int) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(error: AdLoadError) {
        // Failure leaves every stored ad and load time as it was and only clears the loading flag
        // of this kind.
        when (kind) {
            0 -> {
                manager.highFloorLoading = false
                Log.d("AppOpenManager", "onAppOpenAdFailedToLoad: isSplash$isSplash message ${error.message}")
                if (AdSdkConfig.getInstance().testerLogEnabled) {
                    Log.e("FOR_TESTER_LOAD_FAILURE", "${AdFormat.APP_OPEN} - ${manager.highFloorAdUnitId} - ${error.message}")
                }
            }
            else -> {
                manager.normalLoading = false
                Log.d("AppOpenManager", "onAppOpenAdFailedToLoad: isSplash$isSplash message ${error.message}")
                if (AdSdkConfig.getInstance().testerLogEnabled) {
                    Log.e("FOR_TESTER_LOAD_FAILURE", "${AdFormat.APP_OPEN} - ${manager.normalAdUnitId} - ${error.message}")
                }
            }
        }
    }

    // A loaded ad fills its slot (kind 0 the high-floor one, else the normal one; the splash slot
    // when isSplash) with its load time, and clears that slot's loading flag.
    override fun onAdLoaded(ad: AppOpenAd) {
        val now = System.currentTimeMillis()
        if (kind == 0) manager.highFloorLoading = false else manager.normalLoading = false
        // isSplash is checked before kind, so a splash load with kind 0 clears highFloorLoading
        // but fills splashAd, not resumeHighFloorAd.
        when {
            isSplash -> { manager.splashAd = ad; manager.splashLoadTime = now }
            kind == 0 -> { manager.resumeHighFloorAd = ad; manager.resumeHighFloorLoadTime = now }
            else -> { manager.resumeAd = ad; manager.resumeLoadTime = now }
        }
    }
}
