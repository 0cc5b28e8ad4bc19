package admob

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import core.AdCallback

/**
 * Show events of one interstitial, passed on to the ad library's [callback]. Each impression counts
 * towards the ad unit's daily cap in setting_admod.pref (AdManager stops showing it at 100).
 * Dismissal and show failure both end with onNextAction, so the caller's flow goes on.
 */
class InterstitialContentCallback(
    private val helper: AdmobHelper,
    private val callback: AdCallback,
    private val context: Context,
    private val ad: InterstitialAd,
    private val kind: Int,
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        callback.onAdShown()
    }

    override fun onAdImpression() {
        val prefs = context.getSharedPreferences("setting_admod.pref", Context.MODE_PRIVATE)
        prefs.edit().putInt(ad.adUnitId, prefs.getInt(ad.adUnitId, 0) + 1).apply()
        callback.onAdImpression()
    }

    override fun onAdClicked() {
        callback.onAdClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        dismissLoadingDialog()
        callback.onAdClosed()
        callback.onNextAction()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.e("ElrinoAd", "interstitial (kind $kind) failed to show: ${adError.message}")
        dismissLoadingDialog()
        callback.onAdFailedToShow(adError)
        callback.onNextAction()
    }

    private fun dismissLoadingDialog() {
        val dialog = helper.loadingDialog ?: return
        try {
            if (dialog.isShowing) dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        helper.loadingDialog = null
    }
}
