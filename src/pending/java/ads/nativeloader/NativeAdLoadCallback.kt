/*
 * Turns the SDK's load callbacks into resumption of a suspended load. A failure resumes with an
 * AdLoadError naming the unit id. A success resumes with a NativeAdResult that carries the time
 * elapsed since startTime and the shared callbacks.
 */
package ads.nativeloader

import adcallback.AdCallbackList
import ads.AdListener
import ads.AdUnitId
import adhelper.ContinuationHelper
import admodel.AdLoadInfo
import com.google.firebase.messaging.AdErrorWrapper
import kotlinx.coroutines.CancellableContinuation
import nativestate.AdLoadError
import nativestate.NativeAdResult

class NativeAdLoadCallback(
    val startTime: Long,
    val continuation: CancellableContinuation<Any>,
    val callbacks: AdCallbackList,
    val adConfig: AdUnitId
) : AdListener()
{
    override fun onAdFailedToLoad(error: AdErrorWrapper) {
        ContinuationHelper.resumeIfActive(continuation, AdLoadError(error, adConfig.id))
    }

    override fun onNativeAdLoaded(nativeAd: AdLoadInfo) {
        // Example: a load started at 1000 ms and finished at 1450 ms reports 450.
        ContinuationHelper.resumeIfActive(continuation, NativeAdResult(System.currentTimeMillis()-startTime, nativeAd, callbacks))
    }
}
