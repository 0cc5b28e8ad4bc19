/*
 * Receives AppLovin MAX banner events and maps them onto the app's callback list. A load failure
 * goes to every callback and also to the load result receiver. Display, click and display failure
 * reach only the callbacks. Load success, hide, expand and collapse dispatch nothing.
 */
package app.ads.maxbanner

import adcallbacks.AdCallbackList
import adevents.dispatchResult
import adresult.BackgroundTask
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.google.firebase.messaging.AdErrorWrapper
import loadcallback.LoadResultCallback

/**
 * MAX ad listener that forwards events to [eventSink] and reports load failures to [resultSink].
 */
internal class BannerAdListener(
    private val loadStartMillis: Long,
    private val adView: MaxAdView,
    adRequest: MaxBannerRequest,
    private val eventSink: AdCallbackList,
    private val resultSink: LoadResultCallback,
) : MaxAdViewAdListener {

    /**
     * Nothing is dispatched on load, so resultSink hears only about failures from this listener.
     */
    override fun onAdLoaded(ad: MaxAd?) = Unit

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        eventSink.callEach { it.onAdLoadFailed(AdErrorWrapper(error)) }
        // The error is wrapped a second time for the result, which carries null in its second
        // slot.
        val result = BackgroundTask(AdErrorWrapper(error), null)
        dispatchResult(resultSink.receiver, result)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        // Callbacks receive onAdLoaded when the ad is displayed, not when MAX reports the load.
        eventSink.callEach { it.onAdLoaded() }
    }

    override fun onAdClicked(ad: MaxAd) {
        eventSink.callEach { it.onAdClicked() }
    }

    override fun onAdHidden(ad: MaxAd) = Unit

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        eventSink.callEach { it.onAdShowFailed(AdErrorWrapper(error)) }
    }

    override fun onAdExpanded(ad: MaxAd) = Unit

    override fun onAdCollapsed(ad: MaxAd) = Unit
}
