package adloaders

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** AdListener of a mediated native load: load failures go to [onFailed]. */
class NativeAdListener(private val onFailed: (LoadAdError) -> Unit) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        onFailed(error)
    }
}
