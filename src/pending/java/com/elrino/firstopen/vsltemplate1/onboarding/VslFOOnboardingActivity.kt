/*
 * Builds the onboarding pager for the first template from the SDK's onboarding item list, turning
 * each item into one page, and moves on to the next first-open screen in onOnboardingFinished. The
 * items are read once through configLazy, which both layoutResId and getOnboardingPages use.
 * setupContent checks that both required views exist, lets the base class set up the pager, and
 * then links the dots indicator to it. OnboardingConfig items get a native ad request and an ad
 * helper keyed by their index, while StaticPage items get neither.
 */
package com.elrino.firstopen.vsltemplate1.onboarding

import adfloor.OnboardingAdSettings
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import appconfig.AppConfig
import bundles.BundleUtils
import com.elrino.firstopen.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import navigation.FirstOpenNavigator
import onboardingdata.OnboardingConfig
import onboardingdata.OnboardingItems
import onboardingdata.StaticPage
import app.onboarding2.ScreenFragment
import onboardingscreens.StaticScreenFragment
import app.onboarding5.OnboardingPagerActivity
import pages.PageHolder
import settings.SignatureHelper
import template1.Template1Sdk

class VslFOOnboardingActivity : OnboardingPagerActivity(1) {

    companion object {
        const val defaultPosition = 0
    }

    override val layoutResId: Int
        get() {
            // Reading configLazy.value here makes the onboarding items load before the layout is
            // used; the returned value is a fixed number and does not depend on the config.
            configLazy.value.run {
                return 2131558434
            }
        }

    override val prefs: SignatureHelper
        get() {
            return Template1Sdk.getConfig()
        }

    /**
     * Looked up with findViewById on every access rather than cached; viewPager below works the
     * same way.
     */
    val dotsIndicator: DotsIndicator
        get() = findViewById(R.id.indicatorPageOnboarding)

    override val viewPager: ViewPager
        get() = findViewById(R.id.viewPagerOnboarding)

    /**
     * Evaluated on first access and then reused for the rest of the activity's life, so the SDK
     * config is read only once here.
     */
    val configLazy: Lazy<OnboardingItems> = lazy {
        Template1Sdk.getConfig().onboarding
    }

    override fun setupContent(bundle: Bundle?) {
        // These checks run before super.setupContent, so a layout missing either view fails with a
        // clear message instead of failing inside the base setup.
        if (findViewById<View>(R.id.viewPagerOnboarding) == null) {
            throw IllegalArgumentException("Require id viewPagerOnboarding as ViewPager for activity_onboarding.xml")
        }
        if (findViewById<View>(R.id.indicatorPageOnboarding) == null) {
            throw IllegalArgumentException("Require id indicatorPageOnboarding as DotsIndicator for activity_onboarding.xml")
        }
        super.setupContent(bundle)
        // Runs only after the base setup, passing the pager found by the viewPager getter.
        dotsIndicator.b(viewPager)
    }

    override fun getOnboardingPages(): ArrayList<PageHolder> {
        // Each item's list index becomes both the page position and the ad slot, so the item at
        // index 2 gets floorPriceAt(2). Any item type other than the two handled here throws, so
        // the config may only hold these two kinds.
        return configLazy.value.items.mapIndexed { index, item ->
            when (item) {
                is OnboardingConfig -> {
                    val adTool = item.nativeAdConfig.unitIds.run {
                        AppConfig.createNativeRequest(index, OnboardingAdSettings.floorPriceAt(index), this)
                    }

                    val screen = ScreenFragment().apply {
                        arguments = BundleUtils.bundleOf("ARG_SCREEN_TYPE" to item)
                    }
                    // The helper is built from the same request that the page stores, so the
                    // page's ad loading and its controller share one configuration.
                    val adController = createAdHelper(adTool)
                    PageHolder(
                        fragment = screen,
                        position = index,
                        adLoadRequest = adTool,
                        adController = adController
                    )
                }

                is StaticPage -> {
                    val screen = StaticScreenFragment().apply {
                        arguments = BundleUtils.bundleOf("ARG_SCREEN_TYPE" to item)
                    }

                    // Static pages carry no ad request and no controller.
                    PageHolder(fragment = screen, position = index, adLoadRequest = null, adController = null)
                }

                else -> error("No type declare for ${item.javaClass.simpleName}")
            }
        } as ArrayList<PageHolder>
    }

    override fun onOnboardingFinished() {
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(this).logEvent("complete_ob_flow", null)

        Template1Sdk.let {
            // Completion is recorded before navigating.
            it.getConfig().markOnboardingCompleted()
        }

        // Forwards the activity's incoming extras, or an empty bundle when there are none, with
        // the selected language code added.
        val extras = intent.extras ?: BundleUtils.emptyBundle()
        FirstOpenNavigator.startNextScreen(this@VslFOOnboardingActivity, extras.apply {
            putString(
                "ARG_KEY_SELECTED_LANGUAGE_CODE",
                Template1Sdk.getConfig()
                    .selectedLanguageCode()
            )
        })
    }
}
