package app.ads

import ads.AdListener
import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.ads4.AdUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.messaging.AdErrorWrapper

/**
 * AdUtils.showAdAtIndex's listener: a failed load tries the next ad unit of the list; past the
 * last one showAdAtIndex hides the containers.
 */
class RetryAdCallback(
    val activity: Activity,
    val adUnitList: ArrayList<String>,
    val lifecycleOwner: LifecycleOwner,
    val shimmerLayout: ShimmerFrameLayout,
    val adTemplateLayout: FrameLayout,
    val loadingPlaceholder: FrameLayout,
    val index: Int
) : AdListener() {
    private var retried = false

    override fun onAdLoadFailed(error: AdErrorWrapper?) {
        if (retried || activity.isFinishing) return
        retried = true
        AdUtils.showAdAtIndex(activity, adUnitList, lifecycleOwner, shimmerLayout, adTemplateLayout, loadingPlaceholder, index + 1)
    }
}
