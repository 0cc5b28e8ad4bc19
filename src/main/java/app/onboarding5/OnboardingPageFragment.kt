/*
 * Base class for ordinary onboarding pages that may show a native ad. Its companion refreshes the
 * pager once both LFO2 preload keys have no preloaded ads. It does so by marking every page ready
 * and swapping in new page types everywhere except the current position. Each instance sets up its
 * ad helper on the first selection and shows the ad only if shouldShowNativeAd returns true. On
 * unselection it logs a per-page completion event with the time spent.
 */
package app.onboarding5

import android.content.Context
import android.util.Log
import android.view.View
import app.billing.BillingManager
import app.lifecycle.mapping.AdVisibility
import app.nativeads.preload.AdRequestOption
import app.nativeads.preload.NativeAdPreloadManager
import app.onboarding.OnboardingHost
import app.onboarding.OnboardingPage
import app.onboarding.OnboardingPageChild
import app.utils.BundleUtils
import ads.nativeloader.NativeAdController
import adplacement.AdViewState
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import java.util.concurrent.atomic.AtomicBoolean

abstract class OnboardingPageFragment : OnboardingPage(), OnboardingPageChild {
    companion object {
        /**
         * Only acts for the two LFO2 keys and only when the host is
         * VslTemplate4OnboardingActivity; other keys or hosts leave the pager unchanged.
         */
        fun refreshPages(
            fragment: OnboardingPageFragment,
            preloadKey: String
        ) {
            val isOb2NativeAdsReady = listOf(
                "PRELOAD_KEY_NATIVE_LFO2_2FLOOR",
                "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1"
            ).contains(preloadKey)
            if (!isOb2NativeAdsReady) return
            val activity = fragment.activity as? VslTemplate4OnboardingActivity ?: return
            val gen1PreloadManager = NativeAdPreloadManager.LOCK.getPreloadManager()
            // Stops if either key still holds a preloaded ad, so the page list is rebuilt only
            // when both are empty.
            if (gen1PreloadManager.getPreloadedAds("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")
                    .isNotEmpty() || gen1PreloadManager.getPreloadedAds(
                    "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1"
                ).isNotEmpty()
            ) return
            val adapter = activity.pagerAdapter
            val newPages = activity.onboardingPages
            newPages.forEach {
                it.page.ready.compareAndSet(false, true)
            }
            // Replacement goes index by index, so both lists must have the same length; otherwise
            // nothing changes.
            if (newPages.size != adapter.pages.size) {
                Log.w("TAG", "updateAllPage: Size mismatch, cannot update")
                return
            }
            // Lấy vị trí hiện tại
            val currentPos = adapter.currentPosition.takeIf { it in adapter.pages.indices } ?: -1

            for (i in newPages.indices) {
                // The visible page is never swapped, so the user does not see it being replaced.
                if (i == currentPos) continue
                val oldHolder = adapter.pages[i]
                val newHolder = newPages[i]

                val oldClass = oldHolder.page::class.java
                val newClass = newHolder.page::class.java
                // A holder is replaced only when the page class differs, e.g. if index 2 holds
                // class A in both lists, the old holder stays.
                if (oldClass != newClass) {
                    adapter.pages[i] = newHolder
                }
            }
            // Cập nhật page list mới
            adapter.itemIds = adapter.pages.map { it.id }
            adapter.notifyDataSetChanged()
        }
    }
    private var startTime = System.currentTimeMillis()
    /**
     * True until the first onFragmentSelected ends, then set to false, so the ad setup runs once.
     */
    protected val firstSelection: AtomicBoolean = AtomicBoolean(true)

    private val nativeAdHelper by lazy {
        createNativeAdHelper()
    }

    lateinit var parentOnboarding: OnboardingHost

    open fun createNativeAdHelper(): NativeAdController? {
        return null // Default empty implementation
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not an OnboardingHost makes this cast throw ClassCastException.
        this.parentOnboarding = context as OnboardingHost
    }

    override fun onFragmentSelected() {
        if (firstSelection.get()) {
            if (BillingManager.getInstance().isLoading) {
                shimmerLayout()?.visibility = View.GONE
            } else {
                nativeAdHelper?.run {
                    cacheLoadOptions = AdRequestOption(3)
                    visibility = AdVisibility.INVISIBLE
                    nativeAdContainer?.apply {
                        attachNativeContentView(this)
                    }
                    shimmerLayout()?.apply {
                        attachShimmerLayout(this)
                    }
                }
            }
        }
        nativeAdHelper?.setFragmentActive(true)
        firstSelection.get()
        // Subclasses opt in to showing the ad on each selection; by default it stays hidden.
        if (shouldShowNativeAd()) {
            nativeAdHelper?.setViewState(AdViewState.SHOW)
        }
        firstSelection.set(false)
    }

    override fun onFragmentUnSelected() {
        nativeAdHelper?.setFragmentActive(false)
        val duration = System.currentTimeMillis() - startTime

        // Requires the host to be an OnboardingPagerActivity, and getPageIndex throws if this page
        // is not in the adapter.
        val pageIndex = (parentOnboarding as OnboardingPagerActivity).getPageIndex(this)
        // Maps position to event: page 0 gives complete_ob1, page 3 gives complete_ob4, and pages
        // with no mapping log nothing.
        val pageEventName = when (pageIndex) {
            0 -> "complete_ob1"
            1 -> "complete_ob2"
            3 -> "complete_ob4"
            else -> null // Return null for any other page index
        }

        pageEventName?.let { eventName ->
            val bundle = BundleUtils.bundleOf(
                "engagement_time" to duration,
            )
            com.google.firebase.analytics.FirebaseAnalytics.getInstance(requireContext()).logEvent(eventName, bundle)
        }
    }

    open fun shouldShowNativeAd(): Boolean {
        return false
    }
    override fun resetStartTime() {
        startTime = System.currentTimeMillis()
    }
}
