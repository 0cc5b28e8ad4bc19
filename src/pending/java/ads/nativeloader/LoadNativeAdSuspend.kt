/*
 * Wraps one native ad load in a suspending call. It builds the SDK's native ad loader for adUnit
 * and suspends until NativeAdLoadCallback resumes it with a result or an error. Listeners from
 * parentCallbacks are chained into a fresh list, which the listener and the request handlers
 * share. The request is tracked just before it is sent.
 */
package ads.nativeloader

import adcallback.AdCallback
import adcallback.AdCallbackList
import ads.AdManager
import ads.AdUnitId
import adcore.NativeAdRequestListener
import ads2.AdFormat
import admob.AdmobManager
import admob.AdmobNativeAdListener
import admobhandler.NativeAdLoadedHandler
import adsettings.AdSettings
import adtracking.AdTracker
import android.content.Context
import android.os.RemoteException
import app.measurement.core.y_2
import com.google.android.gms.internal.ads.E8_2
import ia.d_2
import ia.r_2
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import na.b1_2
import ra.i_2

class LoadNativeAdSuspend(
    val parentCallbacks: AdCallbackList?,
    val context: Context,
    val adUnit: AdUnitId,
    val requestCode: Int,
    val showLoadingDialog: Boolean
)
{
    suspend operator fun invoke(scope: CoroutineScope): Any?
    {
        // Resumption happens only through NativeAdLoadCallback, with either a NativeAdResult or an
        // AdLoadError.
        return suspendCancellableCoroutine<Any> { continuation ->
            val callbacks = AdCallbackList()
            if (parentCallbacks != null) {
                callbacks.add(parentCallbacks.toAdCallback())
            }
            // Taken before the request is built, so the reported load time covers the whole
            // request.
            val startTime = System.currentTimeMillis()
            val adListener = NativeAdLoadCallback(startTime, continuation, callbacks, adUnit)
            AdManager.getInstance()
            val adUnitId = adUnit.id
            val adCallback = AdCallback(adListener, callbacks, showLoadingDialog)
            val admobManager = AdmobManager.getInstance()
            val requestListener = NativeAdRequestListener(adCallback, requestCode, adUnitId)
            // Ad unit ids listed in the string-array resource are reported before loading
            if (Arrays.asList(*context.resources.getStringArray(2130903046)).contains(adUnitId)) {
                AdmobManager.reportAdUnit(context, 5, adUnitId)
            }
            // When ads are removed, no loader is built and no request is sent.
            if (!AdSettings.getInstance().adsRemoved) {
                val videoOptions = r_2(y_2(24))
                val builder = d_2(context, adUnitId)
                builder.b(NativeAdLoadedHandler(requestListener, context, adUnitId))
                builder.c(AdmobNativeAdListener(admobManager, requestListener, context, adUnitId))
                // The options call can throw RemoteException. It is logged, and the loader is
                // still built and used.
                try {
                    builder.b.g2(E8_2(4, false, -1, true, 1, b1_2(videoOptions), false, 0, 0, false, 1 - 1))
                } catch (e: RemoteException) {
                    i_2.j("Failed to specify native ad options", e)
                }
                val adLoader = builder.a()
                // The request is tracked just before the load call.
                AdTracker.trackRequest(context, AdFormat.NATIVE, adUnitId)
                adLoader.a(AdmobManager.buildAdRequest(null, adUnitId).request)
            }
        }
    }
}
