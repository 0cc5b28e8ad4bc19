/*
 * Turns banner SDK callbacks into dispatched ad events. A load failure dispatches an error action
 * and then notifies the load callback with the wrapped error and the ad unit id; impressions,
 * clicks and closes each dispatch an event action with their own code. A successful load triggers
 * nothing here.
 */
package ads.admob.banner

import ads.AdLoadNotifier
import ads.callback.AdCallbackList
import ads.errors.AdErrorAction
import ads.events.AdEventAction
import ads.load.LoadCallback
import ads.model.BackgroundTask
import ads.sdk.AdListener2
import ads.sdk.AdLoadError
import ads.sdk.BannerAdView
import analytics.AdEventLogger
import app.ads2.AdsHolder
import com.google.firebase.messaging.AdErrorWrapper

class AdmobBannerListener(
  val eventSink: AdCallbackList,
  val loadCallback: LoadCallback,
  val request: AdmobRequest,
  val banner: BannerAdView,
  val startTimeMillis: Long,
) : AdListener2() {

  override fun onAdLoaded() {
  }

  override fun onAdFailedToLoad(error: AdLoadError) {
    eventSink.dispatch(AdErrorAction(error, 10))
    AdLoadNotifier.notifyResult(
      loadCallback.listener,
      BackgroundTask(AdErrorWrapper(error), request.adUnit.adUnitId),
    )
  }

  override fun onAdImpression() {
    eventSink.dispatch(AdEventAction(13))
  }

  override fun onAdClicked() {
    super.onAdClicked()
    AdsHolder.getInstance()
    // The click is logged to analytics before the click event is dispatched.
    AdEventLogger.logAdClick(request.activity, request.adUnit.adUnitId)
    eventSink.dispatch(AdEventAction(12))
  }

  override fun onAdClosed() {
    eventSink.dispatch(AdEventAction(14))
  }
}
