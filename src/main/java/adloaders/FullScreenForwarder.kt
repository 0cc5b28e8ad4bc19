/*
 * Relays a GAM full-screen ad's show events one to one onto a mediation callback. Each relay does
 * nothing when the callback is null. Show failures go to the separate onShowFailed, which the
 * loaders build from that same callback.
 */
package adloaders

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.mediation.MediationAdCallback

/** Forwards a full-screen GAM ad's events to the AdMob mediation callback. */
class FullScreenForwarder(
    private val callback: MediationAdCallback?,
    private val onShowFailed: ((AdError) -> Unit)?,
) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        callback?.onAdOpened()
    }

    override fun onAdImpression() {
        callback?.reportAdImpression()
    }

    override fun onAdClicked() {
        callback?.reportAdClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        callback?.onAdClosed()
    }

    /**
     * When onShowFailed is null, the failure is dropped.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        onShowFailed?.invoke(adError)
    }
}
