/*
 * Drives one native ad placement on an Activity. It takes an ad from the preload queue for its
 * key, or loads the placement's own units when there is no preload. It records progress in
 * loadState and swaps a shimmer placeholder for the filled content frame. Lifecycle events feed
 * two flows: one resyncs both views at once, and the other, debounced, calls checkAndLoad. A
 * successful load always ends in onNativeAdReady, which picks the layout, stores the ad and
 * renders it on the lifecycle scope.
 */
package ads.nativeloader

import adcallback.AdCallback
import adcallback.AdCallbackList
import ads.AdListener
import ads.AdManager
import app.lifecycle.mapping.AdPresenter
import app.lifecycle.mapping.AdVisibility
import app.ads.AdCallbackDispatcher
import admanager.PaintState
import admodel.AdLoadInfo
import app.nativeads.preload.AdRequestOption
import app.nativeads.preload.NativeAdPreloadManager
import adserror.AdLoadFailure
import adutil.HelperUtils
import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.caltetix.photo.editor.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import nativepreload.NativeAdPreloader
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import adplacement.AdViewState as AppConfig
import com.facebook.shimmer.ShimmerFrameLayout
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import loaderconfig.NativeAdConfigWithLoader
import nativestate.NativeAdProvider
import nativeresult.NativeAdResult
import nativestate.NativeAdState

/**
 * Opted into FlowPreview because lifecycleEvents is debounced in init.
 */
@OptIn(FlowPreview::class)
class NativeAdController(
    val context: Activity,
    val lifecycleOwner: LifecycleOwner,
    val config: NativeAdConfig,
) : AdPresenter(context, lifecycleOwner, config) {
    /**
     * Placeholder shown while loading. It stays null until attachShimmerLayout is called, and
     * every visibility update skips it while null.
     */
    var shimmerLayout: ShimmerFrameLayout? = null
    /**
     * Frame that showNativeAd fills with the NativeAdView. It is set by attachNativeContentView.
     */
    var nativeContentView: FrameLayout? = null
    var loadStartTime: Long = 0L
    /**
     * Written only by onNativeAdReady. Once non-null, lifecycle resyncs keep the content frame
     * visible even when canRequestAds() is false, and keep the shimmer hidden.
     */
    var loadedNativeAd: AdLoadInfo? = null
    var showWhenReady: Boolean = false

    val callbacks: AdCallbackList = AdCallbackList()

    /**
     * Shared preload store whose queues map is looked up by preloadKey.
     */
    val cache: NativeAdPreloadManager =
        NativeAdPreloadManager.getInstance()

    /**
     * Keep the track of loading state of the ad.
     *
     * When [NativeAdState.Loading], the previous request hasn't finished.
     */
    val loadState: MutableStateFlow<NativeAdState> =
        MutableStateFlow(NativeAdState.Idle)

    val pendingRequests = AtomicInteger(0)

    /**
     * Decides what a hidden view becomes: GONE also removes it from layout, while INVISIBLE keeps
     * its space. A shown view is always View.VISIBLE.
     */
    var visibility: AdVisibility = AdVisibility.GONE

    /**
     * With a loader config, the key combines the primary and secondary unit ids, so it matches a
     * preload made for that pair. Otherwise it is the single unit id. preload() can replace it
     * later.
     */
    var preloadKey: String = if (config is NativeAdConfigWithLoader) {
        HelperUtils.combineKeys(
            config.primaryAdUnit.id,
            config.secondaryAdUnit.id
        )
    } else {
        config.adUnit.id
    }

    var cacheLoadOptions: AdRequestOption = AdRequestOption()

    val delayMillis = 3000L

    /**
     * One adapter over callbacks. The same instance is added to and removed from preload queues,
     * so the removals in preload and onDestroy find it.
     */
    val adCallback: AdCallback = callbacks.toAdCallback()

    /**
     * PaintState is built on first access, which init forces, and is handed the same adCallback.
     */
    val lazyManager =
        lazy {
            PaintState(
                context,
                lifecycleOwner,
                adUnitId = config.adUnit,
            )
        }

    init {
        NativeAdPreloadManager.getInstance()
        // Joins the queue for the initial key only if it already exists. A queue created later is
        // not joined unless preload is called.
        cache.queues[preloadKey]?.callbacks?.add(adCallback)
        // Leaves the shared queue on destroy, so it no longer calls into this controller. The
        // removal uses the key current at destroy time, which preload may have changed.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                cache.queues[preloadKey]?.callbacks?.remove(adCallback)
            }
        })
        lazyManager.value.callbacks.value.add(adCallback)

        // Undebounced resync on each lifecycle event. The content frame shows when ads can be
        // requested or one is loaded. The shimmer shows only when requests are allowed and nothing
        // is loaded yet.
        lifecycleEvents
            .onEach {
                nativeContentView?.let { view ->
                    updateVisibility(view, canRequestAds() || loadedNativeAd != null)
                }
                shimmerLayout?.let { view ->
                    updateVisibility(view, canRequestAds() && loadedNativeAd == null)
                }
            }
            .launchIn(lifecycleOwner.lifecycleScope)
        // The debounce by config.debounceMillis turns a burst of lifecycle events into one load
        // attempt. A false canRequestAds() is only logged here; checkAndLoad still runs and
        // handles that case itself.
        lifecycleEvents
            .debounce(config.debounceMillis)
            .onEach {
                logReloadFailure(canRequestAds()) { "ads can not be requested" }
                checkAndLoad(this)
            }
            .launchIn(lifecycleOwner.lifecycleScope)
        // The shimmer follows the load state: it is visible only during Loading, and hidden for
        // Idle, Loaded and Skipped.
        loadState
            .onEach { state ->
                shimmerLayout?.let { view ->
                    updateVisibility(view, state is NativeAdState.Loading)
                }
            }
            .launchIn(lifecycleOwner.lifecycleScope)
        // Skipped hides the content frame. Other states leave the frame to the lifecycle resync
        // and to onNativeAdReady.
        loadState
            .onEach { state ->
                if (state is NativeAdState.Skipped) {
                    nativeContentView?.let { view -> updateVisibility(view, false) }
                }
            }
            .launchIn(lifecycleOwner.lifecycleScope)

        // Adds a dispatcher bound to this controller to the same listener list.
        addAdCallback(AdCallbackDispatcher(this, 3))
    }

    /**
     * Clears the run flag only if it was set, then resets loadState to Idle on the lifecycle
     * scope. A coroutine that is already awaiting an ad is not cancelled here, so it can still
     * move the state to Loaded or Idle afterwards.
     */
    fun cancel() {
        log("cancel() called")
        isRunning.compareAndSet(true, false)
        lifecycleOwner.lifecycleScope.launch {
            loadState.update { NativeAdState.Idle }
        }
    }

    /**
     * Example: with visibility INVISIBLE, passing false gives View.INVISIBLE and passing true
     * gives View.VISIBLE.
     */
    fun updateVisibility(view: View, isVisible: Boolean) {
        val viewVisibility =
            if (!isVisible) {
                when (visibility) {
                    AdVisibility.GONE -> View.GONE
                    AdVisibility.INVISIBLE -> View.INVISIBLE
                }
            } else {
                View.VISIBLE
            }
        view.visibility = viewVisibility
    }

    suspend fun pollOrAwaitNativeAd(): NativeAdResult? {
        // With no preload for the key the placement's own units load through the SDK's native loader.
        if (!cache.hasPreload(preloadKey)) return loadPlacementAd()
        // Suspends in pollOrAwait until the queue yields. The result is null when the queue is
        // gone from the map or gives nothing, and callers treat null as no fill.
        val result = cache.queues[preloadKey]?.pollOrAwait()
        if (result != null) {
            log("pollOrAwaitAdNative")
            return result
        }
        return null
    }

    /** Loads the placement's ad units in turn (high floor first) through the SDK; null when none fills. */
    suspend fun loadPlacementAd(): NativeAdResult? {
        // Example: a loader config with units P and S gives [P, S]; any other config gives [adUnit
        // id].
        val units = if (config is NativeAdConfigWithLoader) listOf(config.primaryAdUnit.id, config.secondaryAdUnit.id) else listOf(config.adUnit.id)
        // The safe cast turns any result that is not a NativeAdResult into null.
        return NativeAdPreloader.strategy(units, config.layoutId()).load(context) as? NativeAdResult
    }

    fun addAdCallback(adCallback: AdListener) {
        callbacks.add(adCallback)
    }

    /**
     * Refuses to start while loadState is Loading. Unlike checkAndLoad, it skips canRequestAds()
     * and reports failure 3 to the listeners when no ad comes back.
     */
    fun requestLoad(param: AppConfig) {
        if (loadState.value is NativeAdState.Loading) {
            log("Previous request not finish, cancel new request")
            return
        }
        lifecycleOwner.lifecycleScope.launch {
            loadState.update { NativeAdState.Loading }
            val result = pollOrAwaitNativeAd()
            if (result != null) {
                // onNativeAdReady moves loadState to Loaded.
                onNativeAdReady(this@NativeAdController, result)
            } else {
                loadState.update { NativeAdState.Idle }
                // No ad for the unit: the load ends in no fill (code 3), so the callbacks can try the next unit.
                callbacks.dispatchError(AdLoadFailure(3))
            }
        }
    }

    /**
     * Moves adCallback from the old key's queue to the new key's queue. Later polls read the new
     * key. Queues missing at that moment are skipped.
     */
    fun preload(
        preloadKey: String,
        showWhenLoaded: Boolean,
    ) {
        showWhenReady = showWhenLoaded
        cache.queues[this.preloadKey]?.callbacks?.remove(adCallback)
        this.preloadKey = preloadKey
        cache.queues[preloadKey]?.callbacks?.add(adCallback)
    }

    /**
     * Stores the frame and, if the lifecycle is between CREATED and RESUMED, applies the current
     * visibility at once; otherwise the next lifecycle event applies it. runCatching swallows any
     * exception, so the frame can end up stored but not updated.
     */
    fun attachNativeContentView(nativeContentView: FrameLayout) {
        runCatching {
            this.nativeContentView = nativeContentView
            val state = lifecycleOwner.lifecycle.currentState
            if (state >= Lifecycle.State.CREATED &&
                state <= Lifecycle.State.RESUMED) {
                updateVisibility(
                    nativeContentView,
                    canRequestAds() || loadedNativeAd != null,
                )
            }
        }
    }

    /**
     * Same steps as attachNativeContentView, but the shimmer is visible only while requests are
     * allowed and no ad is loaded.
     */
    fun attachShimmerLayout(shimmerLayoutView: ShimmerFrameLayout) {
        runCatching {
            this.shimmerLayout = shimmerLayoutView
            val state = lifecycleOwner.lifecycle.currentState
            if (state >= Lifecycle.State.CREATED &&
                state <= Lifecycle.State.RESUMED) {
                updateVisibility(
                    shimmerLayoutView,
                    canRequestAds() && loadedNativeAd == null,
                )
            }
        }
    }

    companion object {
        /**
         * There are three outcomes. If requests are allowed, the state becomes Loading and a poll
         * is launched. If not allowed and not skipped, failure 7 goes to the listeners. If
         * skipped, the state becomes Skipped, which hides the content frame. Loading is set before
         * the launch, and an empty result returns to Idle without dispatching an error.
         */
        @kotlin.jvm.JvmStatic
        fun checkAndLoad(
            controller: NativeAdController,
        ) {
            val loadState = controller.loadState
            if (controller.canRequestAds()) {
                loadState.update { NativeAdState.Loading }
                controller.lifecycleOwner.lifecycleScope.launch {
                    val result = controller.pollOrAwaitNativeAd()
                    if (result != null) {
                        onNativeAdReady(controller, result)
                    } else {
                        loadState.update { NativeAdState.Idle }
                    }
                }
            } else if (!controller.isRequestSkipped()) {
                controller.callbacks.dispatchError(AdLoadFailure(7))
            } else {
                loadState.update { NativeAdState.Skipped }
            }
        }

        /** Puts the ad into the placement's layout (its headline and call to action) in the content frame. */
        @kotlin.jvm.JvmStatic
        fun showNativeAd(context: Activity, frame: FrameLayout, ad: NativeAd, layoutId: Int) {
            val adView = NativeAdView(context)
            LayoutInflater.from(context).inflate(layoutId, adView, true)
            // If an id is missing from the layout, findViewById gives null, so no text is set and
            // no view is registered for that asset.
            adView.setHeadlineView(adView.findViewById<TextView>(R.id.ad_headline_text)?.apply { text = ad.headline })
            adView.setCallToActionView(adView.findViewById<TextView>(R.id.ad_call_to_action)?.apply { text = ad.callToAction })
            // The ad is set after the asset views are registered, so the SDK can bind them.
            adView.setNativeAd(ad)
            // Clears any earlier ad view, so the frame holds exactly one.
            frame.removeAllViews()
            frame.addView(adView)
        }

        @kotlin.jvm.JvmStatic
        fun logReloadFailure(condition: Boolean, message: () -> String) {
            if (!condition) {
                val errorMessage = "Reload not execute because ${message()}"
                if (AdManager.getInstance().isLogEnabled) {
                    Log.e("CONDITION_RELOAD_FAIL".uppercase(), errorMessage)
                }
            }
        }

        @kotlin.jvm.JvmStatic
        fun onNativeAdReady(
            controller: NativeAdController,
            result: NativeAdResult,
        ) {
            val adInfo = result.adInfo
            val nativeAd = adInfo.nativeAd
            val config = controller.config
            // A mediation layout replaces the default one when the ad is served through Facebook
            val layoutId =
                if (config.mediationLayouts.isNotEmpty() && nativeAd != null) {
                    // Providers are matched by simple class name. For example, a provider
                    // className ending in .Foo matches any adapter class name ending in Foo.
                    val className = nativeAd.responseInfo?.mediationAdapterClassName
                    val adNetwork = if (className != null) {
                        NativeAdProvider.entries
                            .firstOrNull { provider ->
                                className.endsWith(provider.className.substringAfterLast("."))
                            }
                    } else {
                        null
                    }
                    // The predicate ignores the element. When the network is FACEBOOK, the first
                    // mediation layout is taken; otherwise none is.
                    val mediationLayout = config.mediationLayouts
                        .firstOrNull {
                            adNetwork == NativeAdProvider.FACEBOOK
                        }
                    if (mediationLayout != null) {
                        Log.d("NativeAdHelper", "show with mediation FACEBOOK")
                        mediationLayout.layoutId
                    } else {
                        config.layoutId()
                    }
                } else {
                    config.layoutId()
                }
            // The chosen layout is written onto the ad info before it is published as
            // loadedNativeAd.
            adInfo.layoutId = layoutId
            controller.loadedNativeAd = adInfo
            controller.loadState.update { NativeAdState.Loaded }
            controller.lifecycleOwner.lifecycleScope.launch {
                // Hides the shimmer, then fills and shows the frame. With a null nativeAd, the
                // frame is still made visible with whatever it held before.
                controller.shimmerLayout?.let { view -> controller.updateVisibility(view, false) }
                controller.nativeContentView?.let { view ->
                    if (nativeAd != null) showNativeAd(controller.context, view, nativeAd, layoutId)
                    controller.updateVisibility(view, true)
                }
            }
        }
    }
}
