package app.ads

import admodel.AdLoadInfo
import ads.AdListener
import android.view.View
import android.widget.FrameLayout
import com.google.firebase.messaging.AdErrorWrapper

/**
 * AdUtils.showBannerAd's listener for a native placement (kind 0: two ad units, kind 1: one): the
 * ad's container shows when an ad arrives and hides when the load fails.
 */
class VisibilityAdCallback(val container: FrameLayout?, val kind: Int) : AdListener() {
    override fun onAdLoadedWithData(info: AdLoadInfo?) {
        container?.visibility = View.VISIBLE
    }

    override fun onAdLoadFailed(error: AdErrorWrapper?) {
        container?.visibility = View.GONE
    }
}
