package com.elrino.firstopen.vsltemplate4.onboarding

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import app.config.flags.EnableOnb1ScreenFlag
import app.config.flags.EnableOnb2ScreenFlag
import app.config.flags.EnableOnb3ScreenFlag
import app.config.flags.EnableOnb4ScreenFlag
import app.config.flags.FlagDefaults
import app.config.onboarding.OnboardingConfig
import app.nativeads.preload.NativeAdPreloadManager
import app.onboarding.OnboardingPage
import app.onboarding.PageHolder
import app.onboarding.ob4.Onboarding4Fragment
import app.onboarding.screens.OnboardingFragment
import app.onboarding3.VslOnboarding11Fragment
import app.onboarding3.VslOnboarding12Fragment
import app.onboarding3.VslOnboarding13Fragment
import app.onboarding3.VslOnboarding14Fragment
import app.onboarding3.VslOnboarding15Fragment
import app.onboarding5.OnboardingPagerActivity
import com.caltetix.photo.editor.R
import com.elrino.firstopen.vsltemplate4.onboarding.reuse.VslNativeFullScrReuseActivity
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.atomic.AtomicLong
import onboarding.OnboardingPrefs
import onboarding.vsltemplate4.Onboarding21Fragment
import onboarding.vsltemplate4.Onboarding22Fragment
import prefs.SignatureHelper
import screentype.ScreenType

/**
 * The template-4 onboarding pager: OB1 (a VslOnboarding11..15 variant), OB2 (Onboarding21/22),
 * OB3 (the full-screen native page) and OB4, each when its flag is on. After the last page the
 * pager opens OB5 or ends here: onboarding is marked done and the reuse screen shows a stored
 * full-screen ad or goes on to the paywall placement or home.
 */
class VslTemplate4OnboardingActivity : OnboardingPagerActivity(1) {

    override fun getLayoutResId(): Int = R.layout.activity_vsl_template4_onboarding

    override fun getPrefs(): SignatureHelper = OnboardingPrefs.current()

    override val viewPager: ViewPager
        get() = findViewById(R.id.viewPagerOnboarding)

    private val pagerConfig by lazy {
        OnboardingConfig(
            variants = List(5) { R.layout.fragment_onboarding },
            pageIndexes = List(2) { R.layout.fragment_onboarding },
            pageIndex = R.layout.fragment_onboarding,
        )
    }

    fun getOnboardingConfig(): OnboardingConfig = pagerConfig

    /** The controls under the pager; the pages show them, the full-screen ad page hides them while it loads. */
    fun getOnboardingContainer(): View = findViewById(R.id.onboardingControls)

    fun getControlsView(): View = getOnboardingContainer()

    fun onButtonClick() {
        nextPage()
    }

    /** A fresh set of holders on every read (refreshPages swaps in the ones whose class changed). */
    override val onboardingPages: ArrayList<PageHolder>
        get() {
            val flags = FlagDefaults.defaultType
            val pages = ArrayList<PageHolder>()
            if (flags.isEnabled(EnableOnb1ScreenFlag.INSTANCE)) pages.add(holder(ob1Page()))
            if (flags.isEnabled(EnableOnb2ScreenFlag.INSTANCE)) pages.add(holder(ob2Page()))
            if (flags.isEnabled(EnableOnb3ScreenFlag.INSTANCE)) {
                pages.add(
                    holder(
                        OnboardingFragment().apply {
                            arguments = bundleOf("ARG_SCREEN_TYPE" to ScreenType(R.layout.fragment_onboarding_ad_full_screen))
                        },
                    ),
                )
            }
            if (flags.isEnabled(EnableOnb4ScreenFlag.INSTANCE)) pages.add(holder(Onboarding4Fragment()))
            return pages
        }

    private fun holder(page: OnboardingPage): PageHolder = PageHolder(page, nextPageId.incrementAndGet())

    private fun hasAds(key: String): Boolean =
        NativeAdPreloadManager.LOCK.getPreloadManager().getPreloadedAds(key).isNotEmpty()

    /** The OB1 variant follows the first OB1 native floor that already holds an ad. */
    private fun ob1Page(): OnboardingPage =
        when {
            hasAds("PRELOAD_KEY_NATIVE_OB1_2FLOOR") -> VslOnboarding11Fragment()
            hasAds("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1") -> VslOnboarding12Fragment()
            hasAds("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2") -> VslOnboarding13Fragment()
            hasAds("PRELOAD_KEY_NATIVE_OB1_ALL_PRICE") -> VslOnboarding14Fragment()
            else -> VslOnboarding15Fragment()
        }

    /** The OB2 variant: 21 while the LFO2 floors still hold ads for it, else 22. */
    private fun ob2Page(): OnboardingPage =
        if (hasAds("PRELOAD_KEY_NATIVE_LFO2_2FLOOR") || hasAds("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")) {
            Onboarding21Fragment()
        } else {
            Onboarding22Fragment()
        }

    override fun onOnboardingFinished() {
        FirebaseAnalytics.getInstance(this).logEvent("complete_ob_flow", null)
        val prefs = OnboardingPrefs.current()
        // Stored before leaving, so the splash does not open onboarding again.
        prefs.markOnboardingCompleted()
        val extras = intent.extras ?: bundleOf()
        extras.putString("ARG_KEY_SELECTED_LANGUAGE_CODE", prefs.selectedLanguageCode())
        startActivity(Intent(this, VslNativeFullScrReuseActivity::class.java).putExtras(extras))
    }

    private companion object {
        val nextPageId = AtomicLong()
    }
}
