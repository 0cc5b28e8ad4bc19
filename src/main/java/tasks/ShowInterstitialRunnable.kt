package tasks

import admob.AdmobHelper
import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.interstitial.InterstitialAd
import core.AdCallback

/**
 * Shows the interstitial once the "loading ad" dialog has been on screen for a moment. Without a
 * live activity nothing is shown: the dialog is dismissed and the caller's flow goes on.
 */
class ShowInterstitialRunnable(
    private val helper: AdmobHelper,
    private val context: Context,
    private val callback: AdCallback,
    private val ad: InterstitialAd,
    private val format: Int,
    private val rewarded: Boolean,
) : Runnable {
    override fun run() {
        val activity = context as? Activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            Log.w("ElrinoAd", "ShowInterstitial (format $format, rewarded $rewarded): no live activity")
            try {
                helper.loadingDialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            helper.loadingDialog = null
            callback.onNextAction()
            return
        }
        ad.show(activity)
    }
}
