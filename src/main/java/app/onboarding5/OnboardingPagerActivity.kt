/*
 * Hosts onboarding pages in a ViewPager and decides what happens after the last page. setupContent
 * must run before any page uses pagerAdapter, since the adapter is created there from a copy of
 * onboardingPages. nextPage moves forward one page. On the last page it may show a loaded
 * interstitial before finishing. Otherwise it either opens the onboarding-5 activity or calls
 * onOnboardingFinished, and finishes in both cases.
 */
package app.onboarding5

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.annotation.LayoutRes
import androidx.viewpager.widget.ViewPager
import app.ads.preload.AdLoadRequest
import app.config.flags.EnableOnb5ScreenFlag
import app.config.flags.FlagDefaults
import app.config.flags.RemoteFlagConfig
import app.config.flags.ShowInterSplashHomeFlag
import app.interstitial.InterstitialAds
import app.listeners.BaseActivity
import app.nativeads.preload.AdRequestOption
import app.onboarding.OnboardingHost
import app.onboarding.OnboardingPageChild
import app.onboarding.OnboardingPagerAdapter
import app.onboarding.PageHolder
import app.preload.PreloadKeyChecker
import ads.nativeloader.NativeAdController
import com.elrino.firstopen.vsltemplate4.onboarding.ob5.VslTemplate4Onboarding5Activity
import com.google.android.gms.internal.measurement.ScreenConfigs

abstract class OnboardingPagerActivity(
    @LayoutRes layoutResID: Int
) : BaseActivity(layoutResID), OnboardingHost {

    lateinit var pagerAdapter: OnboardingPagerAdapter

    abstract val viewPager: ViewPager

    abstract val onboardingPages: ArrayList<PageHolder>

    abstract fun onOnboardingFinished()

    override fun setupContent(savedInstanceState: Bundle?) {
        // The adapter gets a new mutable list built from onboardingPages rather than that list
        // itself.
        pagerAdapter =
            OnboardingPagerAdapter(supportFragmentManager, onboardingPages.toMutableList(), this)
        val adapter = pagerAdapter
        val pager = viewPager
        adapter.viewPager = pager
        val pages = adapter.pages
        // Marks every page ready before the pager is attached.
        pages.map { it.page }.forEach { it.ready.compareAndSet(false, true) }
        pager.addOnPageChangeListener(adapter.pageChangeListener)
        pager.adapter = adapter
        // The off-screen limit equals the page count, so every page fragment is kept alive while
        // swiping.
        pager.offscreenPageLimit = pages.size

        // With no pages, no item is selected and currentPosition is not set.
        if (pages.isNotEmpty()) {
            pager.setCurrentItem(0, false)
            pages.getOrNull(0)?.page?.isActive = true
            adapter.currentPosition = 0
        }
    }

    /**
     * Builds a native ad controller from the request's unit, required flag and format, then starts
     * preloading under its preload key. It shows on load only if preloadEnabled is set.
     */
    fun createAdHelper(request: AdLoadRequest): NativeAdController {
        return NativeAdController(
            this,
            this,
            ScreenConfigs.nativeAdConfig(request.adUnitId, request.isRequired, request.adFormat)
        ).apply {
            preload(request.preloadKey, showWhenLoaded = request.preloadEnabled)
            cacheLoadOptions = AdRequestOption(1, false, false)
        }
    }


    fun getPageIndex(pageChild: OnboardingPageChild): Int {
        // Returns the first page that fitTo matches; if none matches, the -1 becomes null and the
        // !! throws.
        return pagerAdapter.pages.indexOfFirst { it.page.fitTo(pageChild) }.takeIf { it != -1 }!!
    }

    override fun nextPage() {
        val currentPosition = viewPager.currentItem
        Log.d("ManhVHElrino", "nextPage: lastIndex = ${pagerAdapter.pages.lastIndex}")
        // Forward movement only happens below the last index; the last page instead ends
        // onboarding.
        if (pagerAdapter.pages.lastIndex == currentPosition) {
            Log.d("ManhVHElrino", "nextPage: current page = $currentPosition")
            val interstitialAd = InterstitialAds.loadedAd
            if (interstitialAd != null && FlagDefaults.typeLogic.isEnabled(ShowInterSplashHomeFlag.INSTANCE)) {
                // The interstitial is shown only when its ad unit id equals
                // RemoteFlagConfig.buttonText and the splash-to-home flag is enabled. Onboarding
                // then finishes after the ad closes.
                if (interstitialAd.responseInfo?.adUnitId == RemoteFlagConfig.buttonText) {
                    Log.d("ManhVHElrino", "nextPage: interstitialAd = ${InterstitialAds.loadedAd}")
                    InterstitialAds.showInterstitial(this, interstitialAd, onAdClose = {
                        onOnboardingFinished()
                        finish()
                    })
                    return
                }
            }

            val hasOnb5Ads = PreloadKeyChecker.hasAnyPreloadKey(
                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR",
                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1",
                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2",
                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE",
            )
            // For example, with no preloaded ads under the four full-screen keys and the onb5 flag
            // enabled, the onboarding-5 activity opens. If any key has an ad, onboarding finishes
            // instead.
            val shouldShowOnb5 = !hasOnb5Ads && FlagDefaults.typeLogic.isEnabled(EnableOnb5ScreenFlag.INSTANCE)
            if (shouldShowOnb5) {
                Log.d("ManhVHElrino", "nextPage: start ob5 activity")
                startActivity(Intent(this@OnboardingPagerActivity, VslTemplate4Onboarding5Activity::class.java))
                finish()
            } else {
                onOnboardingFinished()
                finish()
            }
            return
        }
        // Not on the last page, so the pager advances by one.
        viewPager.currentItem += 1
    }
}
