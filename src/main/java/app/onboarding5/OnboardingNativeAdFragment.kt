/*
 * Base onboarding page that hosts a full-screen native ad. On its first selection it attaches the
 * ad helper to the container and shimmer views, unless billing is still loading, in which case it
 * only hides the shimmer. On every selection it pauses app-open ads and activates the helper. It
 * then either shows the ad at once or, while one of four full-screen preload keys is still
 * loading, starts a coroutine that waits for that key first. Unselection undoes this, cancels the
 * waiting job and logs engagement time.
 */
package app.onboarding5

import android.content.Context
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ads2.AppOpenManager
import app.billing.BillingManager
import kotlinx.coroutines.Job as CoroutineJob
import kotlinx.coroutines.launch
import app.lifecycle.mapping.AdVisibility
import app.nativeads.preload.AdRequestOption
import app.nativeads.preload.NativeAdPreloadManager
import app.onboarding.OnboardingHost
import app.onboarding.OnboardingPage
import app.onboarding.OnboardingPageChild
import app.utils.BundleUtils
import ads.callback.AdCallback
import ads.callback.AdResponseInfo
import ads.nativeloader.NativeAdController
import adplacement.AdViewState
import java.util.concurrent.atomic.AtomicBoolean

abstract class OnboardingNativeAdFragment : OnboardingPage(), OnboardingPageChild {
    /**
     * The job running preloadKeyCheck, kept so a later selection or unselection can cancel a
     * pending wait.
     */
    private var preloadJob: CoroutineJob? = null
    lateinit var parentOnboarding: OnboardingHost
    private var startTime = System.currentTimeMillis()
    /**
     * Flips to true once, so the helper setup below runs only on the first selection, even if the
     * page is selected again.
     */
    private val shown = AtomicBoolean(false)

    /**
     * Built on first access, and null unless a subclass overrides createNativeAdHelper.
     */
    val nativeAdHelper by lazy {
        createNativeAdHelper()
    }

    open fun createNativeAdHelper(): NativeAdController? {
        return null
    }

    override fun resetStartTime() {
        startTime = System.currentTimeMillis()
    }

    open fun onReset() {

    }

    /**
     * Throws if the host activity does not implement OnboardingHost, so parentOnboarding is always
     * set after attach.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnboardingHost) {
            this@OnboardingNativeAdFragment.parentOnboarding = context
        } else {
            throw ClassCastException("You need using with interface FOOnboardingHost")
        }
    }

    override fun onFragmentSelected() {
        Log.d("FO_OnboardingNativeAdFullScreen", "onFragmentSelected")
        if (shown.compareAndSet(false, true)) {
            if (BillingManager.getInstance().isLoading) {
                shimmerLayout()?.visibility = View.GONE
            } else {
                nativeAdHelper?.run {
                    visibility = AdVisibility.GONE
                    nativeAdContainer?.apply {
                        attachNativeContentView(this)
                    }
                    shimmerLayout()?.apply {
                        attachShimmerLayout(this)
                    }
                    cacheLoadOptions = AdRequestOption(3)
                    addAdCallback(object : AdCallback() {
                        // When the helper reports caching an ad, the subclass hook onReset runs.
                        override fun onAdCaching(adResponseInfo: AdResponseInfo?) {
                            onReset()
                        }
                    })
                }
            }
        }

        nativeAdHelper?.run {
            // App-open ads on resume stay disabled while this page is active and are enabled again
            // in onFragmentUnSelected.
            AppOpenManager.getInstance().resumeEnabled = false
            setFragmentActive(true)
            val gen1PreloadManager = NativeAdPreloadManager.LOCK.getPreloadManager()
            val isNeedCheck = gen1PreloadManager.isLoading("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
                    || gen1PreloadManager.isLoading("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
                    || gen1PreloadManager.isLoading("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")
                    || gen1PreloadManager.isLoading("PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE")
            if (isNeedCheck) {
                // Cancels any earlier wait first, so at most one preloadKeyCheck job runs for this
                // fragment.
                preloadJob?.cancel(null)
                preloadJob = lifecycleScope.launch {
                    preloadKeyCheck(this@OnboardingNativeAdFragment)
                }
            } else {
                nativeAdHelper?.setViewState(AdViewState.SHOW)
            }
        }
    }

    override fun onFragmentUnSelected() {
        Log.d("FO_OnboardingNativeAdFullScreen", "onFragmentUnSelected")
        nativeAdHelper?.run {
            AppOpenManager.getInstance().resumeEnabled = true
            setFragmentActive(false)
        }
        // Time since construction or the last resetStartTime call; for example 12,000 ms is logged
        // as engagement_time 12000.
        val duration = System.currentTimeMillis() - startTime
        val bundle = BundleUtils.bundleOf(
            "engagement_time" to duration,
        )
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(requireContext()).logEvent("complete_ob3", bundle)
        preloadJob?.cancel(null)
        preloadJob = null
    }
}
