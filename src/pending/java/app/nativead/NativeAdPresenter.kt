/*
 * Loads ads through an AdLoader built from the config, tracks them in an AdState flow and draws a
 * loaded ad into a bound FrameLayout. Construction routes loader events into adCallbackList and
 * starts five collectors in the owner's lifecycle scope, three on stateFlow (one debounced) and
 * two on adState. requestAds and release either launch a collector or force adState to Loading or
 * Inactive, while stop clears currentAd. bindContentView renders currentAd through renderAd, which
 * picks a populator by ad type.
 */
package app.nativead

import app.core3.CollectFlowAction
import app.billing.tools.DispatchFunction
import app.ads.AdCallbackDispatcher
import app.lifecycle.mapping.AdPresenter
import adcallback.AdCallback
import adcallback.AdCallbackList
import aderror.AdLoadError
import adloader.AdLoader
import admodel.AdFailedResult
import admodel.AdLoadParams
import admodel.AdResult
import admodel.AdState
import admodel.AdmobAd
import admodel.BannerAd
import app.ads.divider.BannerDivider
import app.ads.banner.AdViewPopulateConfig
import ads.admob.banner.AdmobBannerLoader
import app.ads.maxbanner.BannerAdFactory
import app.util.compat.AppHooks
import ads.AdManager
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

internal class NativeAdPresenter(
    activity: Activity,
    lifecycleOwner: LifecycleOwner,
    config: AdConfig
) : AdPresenter(activity, lifecycleOwner, config) {

    private val requestCounter = AtomicInteger(0)

    /**
     * Starts true; renderAd overwrites it with whether the last lifecycle event on stateFlow was
     * ON_RESUME.
     */
    private val isResumed = AtomicBoolean(true)

    private val lifecycleOwner: LifecycleOwner = lifecycleOwner

    /**
     * Ad that bindContentView renders; in requestAds, null here picks stop() over Inactive.
     */
    private var currentAd: AdLoadParams? = null

    private val activity: Activity = activity

    private var shimmerLayout: ShimmerFrameLayout? = null

    private var contentView: FrameLayout? = null

    private val bannerPosition: BannerDivider = BannerDivider.TOP

    /**
     * Fixed at -1 and passed as the index when bindContentView renders.
     */
    private val pendingIndex = -1

    private val adConfig = config

    private val adCallbackList: AdCallbackList = AdCallbackList()

    private val adUnitId: String = config.adUnitId()

    private val adListener: AdCallback = adCallbackList.asCallback()

    /**
     * init reads it at once and casts it to AdLoader; loadAd instead builds a fresh loader through
     * createRequestFactory.
     */
    private val requestFactory = lazy(DispatchFunction(this, 19))

    // Shared instance, created on first use under the companion's lock
    private val appHooks: AppHooks = synchronized(AppHooks) {
        AppHooks.instance ?: AppHooks().also { AppHooks.instance = it }
    }

    private val adState: MutableStateFlow<AdState> =
        MutableStateFlow(if (isEnabled()) AdState.Idle else AdState.Inactive)

    init {
        (requestFactory.value as AdLoader).callbacks.value.addCallback(adListener)
        val adCallback = AdCallbackDispatcher(this, 4)
        adCallbackList.addCallback(adCallback)
        CollectFlowAction(stateFlow, LifecycleEventAction(this, null), 2).launchIn(lifecycleOwner.lifecycleScope)
        CollectFlowAction(stateFlow, LifecycleStateAction(this, null), 2).launchIn(lifecycleOwner.lifecycleScope)
        // A burst of events reaches this collector only as its last event, after debounceTime of
        // quiet.
        CollectFlowAction(stateFlow.debounce(adConfig.debounceTime), DebouncedEventAction(this, null), 2).launchIn(lifecycleOwner.lifecycleScope)
        CollectFlowAction(adState, AdStateAction(this, null), 2).launchIn(lifecycleOwner.lifecycleScope)
        CollectFlowAction(adState, AdStateRenderAction(this, null), 2).launchIn(lifecycleOwner.lifecycleScope)
    }

    /**
     * Builds a new loader from the config on each call and returns its result unchanged, failed or
     * not.
     */
    suspend fun loadAd(): AdResult {
        val adLoader = createRequestFactory()
        val result = adLoader.loadAd(activity)

        if (result is AdFailedResult) {
            AdManager.getInstance()
            val params = result.message
            isEnabled()
        }
        return result
    }

    /**
     * Clearing currentAd keeps a later bindContentView from drawing the dropped ad.
     */
    fun stop() {
        log("cancel() called")
        isRequesting.compareAndSet(true, false)
        currentAd = null
        lifecycleOwner.lifecycleScope.launch(block = AdStopCollector(this, null))
    }

    /**
     * When enabled, forces Loading and launches AdReleaseCollector; otherwise, if requests are not
     * allowed, reports AdLoadError(11) and leaves adState alone, else forces Inactive.
     */
    fun release() {
        val isEnabled = isEnabled()
        val state = adState
        if (isEnabled) {
            var current: AdState
            // Retry loop that ends with Loading whatever the prior state was.
            do {
                current = state.value
            } while (!state.compareAndSet(current, AdState.Loading))

            lifecycleOwner.lifecycleScope.launch(block = AdReleaseCollector(this, null))
        } else {
            if (!canRequestAds()) {
                val error = AdLoadError(11)
                adCallbackList.onAdFailed(error)
                return
            }
            var current: AdState
            do {
                current = state.value
            } while (!state.compareAndSet(current, AdState.Inactive))
        }
    }

    /**
     * DualUnitAdConfig gives a Dual loader with the high-floor unit before the all-price unit;
     * other configs give a Single loader over adUnit.
     */
    fun createRequestFactory(): AdLoader {
        val config = adConfig
        if (config is DualUnitAdConfig) {
            val highFloor = config.highFloorAdUnit
            val type = config.bannerType
            val size = config.bannerSize
            val allPrice = config.allPriceAdUnit
            return AdLoader.Dual(highFloor, allPrice, type, size)
        } else {
            val adUnit = config.adUnit
            val size = config.adSize
            val type = config.adType
            return AdLoader.Single(adUnit, type, size)
        }
    }

    /**
     * Launches RequestAdsCollector only when reloads are allowed and the presenter is enabled.
     * Otherwise, when requests are not allowed it reports AdLoadError(10), then calls stop() if no
     * currentAd is held; in every other case it forces adState to Inactive.
     */
    fun requestAds(param: com.facebook.appevents.j_2) {
        log("requestAds with param:" + param.javaClass.simpleName)
        if (adConfig.canReloadAds && isEnabled()) {
            lifecycleOwner.lifecycleScope.launch(block = RequestAdsCollector(this, param, null))
        } else {
            if (!canRequestAds()) {
                val error = AdLoadError(10)
                adCallbackList.onAdFailed(error)
            }
            if (canRequestAds() || currentAd != null) {
                val state = adState
                var current: AdState
                do {
                    current = state.value
                } while (!state.compareAndSet(current, AdState.Inactive))
            } else {
                stop()
            }
        }
    }

    fun bindContentView(nativeContentView: FrameLayout) {
        try {
            contentView = nativeContentView
            // findViewById yields null if the layout lacks this view; the hide step uses a safe
            // call.
            shimmerLayout = nativeContentView.findViewById<ShimmerFrameLayout>(2131363921)
            val state = lifecycleOwner.lifecycle.currentState
            // Nothing is rendered before CREATED or after the owner is destroyed. Any exception is
            // logged and not rethrown, so binding never throws to the caller.
            if (state >= Lifecycle.State.CREATED && state <= Lifecycle.State.RESUMED) {
                // Hiding does not stop the render step below, which still runs when isActive() and
                // an ad is held.
                if (!isEnabled()) {
                    nativeContentView.visibility = View.GONE
                    val shimmer: View? = shimmerLayout
                    shimmer?.visibility = View.GONE
                }
                val ad = currentAd
                if (isActive() && ad != null) {
                    renderAd(nativeContentView, ad, pendingIndex)
                }
            }
        } catch (e: Throwable) {
            // binding failures are logged and not rethrown
            log("bindContentView failed: " + e)
        }
    }

    /**
     * Any ad type other than AdmobAd or BannerAd throws; bindContentView catches and logs it.
     */
    fun renderAd(
        layout: FrameLayout,
        loadParams: AdLoadParams,
        index: Int
    ) {
        isResumed.set(stateFlow.value == Lifecycle.Event.ON_RESUME)

        val viewConfig = AdViewPopulateConfig(layout, index, bannerPosition)
        val ad = loadParams.ad
        if (ad is AdmobAd) {
            AdmobBannerLoader.populate(viewConfig, loadParams)
        } else {
            if (ad !is BannerAd) {
                throw NoWhenBranchMatchedException()
            }
            BannerAdFactory.populate(viewConfig, loadParams)
        }
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(com.facebook.UiThreadRunnable(26, this, loadParams))
    }
}
