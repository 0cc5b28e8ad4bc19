package com.elrino.firstopen.vsltemplate4.onboarding

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.elrino.firstopen.vsltemplate4.onboarding.reuse.VslNativeFullScrReuseActivity
import com.google.android.gms.ads.MobileAds
import testsupport.Devices
import com.caltetix.photo.editor.R
import com.elrino.firstopen.vsltemplate4.FirstOpenTestSupport
import com.elrino.firstopen.vsltemplate4.onboarding.ob5.VslTemplate4Onboarding5Activity
import onboarding.OnboardingPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * After the language, the user pages through onboarding (OB1, OB2, the full-screen OB3 with no ad,
 * OB4) with each page's button; the last page opens OB5 (no full-screen ad is held), whose Skip
 * opens home with the language code. A relaunch then opens home.
 */
@RunWith(RobolectricTestRunner::class)
class VslTemplate4OnboardingActivityTest {

    @After
    fun forgetFirstOpenPrefs() {
        OnboardingPrefs.instance = null
    }

    @After
    fun noFill() {
        MobileAds.setTestFill(false)
    }

    @Test
    fun withAFillTheLastPageOpensTheReuseScreenWhichShowsTheHeldAdAndSkipGoesHome() {
        FirstOpenTestSupport.runSplash()
        OnboardingPrefs.current().markLanguageSelected()
        Devices.online()
        MobileAds.setTestFill(true)

        val next = pageThroughOnboarding()
        assertEquals(VslNativeFullScrReuseActivity::class.java.name, next?.component?.className)

        val reuse = Robolectric.buildActivity(VslNativeFullScrReuseActivity::class.java, next).setup().get()
        FirstOpenTestSupport.idle()
        val container = reuse.findViewById<FrameLayout>(R.id.splashAdContainerFullScr)
        assertEquals("Test Ad", container.findViewById<TextView>(R.id.ad_headline_text)?.text?.toString())
        reuse.findViewById<View>(R.id.txtSkipAd).performClick()
        assertEquals("com.caltetix.photo.editor.activities.HomeNewActivity", FirstOpenTestSupport.awaitNextActivity()?.component?.className)
    }

    @Test
    fun pagingThroughOnboardingEndsAtHomeAndARelaunchOpensHome() {
        FirstOpenTestSupport.runSplash()
        val prefs = OnboardingPrefs.current()
        prefs.setLanguage("fr")
        prefs.markLanguageSelected()

        val next = pageThroughOnboarding()
        assertEquals(VslTemplate4Onboarding5Activity::class.java.name, next?.component?.className)

        val ob5 = Robolectric.buildActivity(VslTemplate4Onboarding5Activity::class.java, next).setup().get()
        FirstOpenTestSupport.idle()
        ob5.findViewById<View>(R.id.txtSkipAd).performClick()
        val home = FirstOpenTestSupport.awaitNextActivity()
        assertEquals("com.caltetix.photo.editor.activities.HomeNewActivity", home?.component?.className)
        assertEquals("fr", home?.getStringExtra("ARG_KEY_SELECTED_LANGUAGE_CODE"))

        // Onboarding is done: the next launch goes from the splash straight home.
        assertEquals("com.caltetix.photo.editor.activities.HomeNewActivity", FirstOpenTestSupport.runSplash().component?.className)
    }

    /** Opens onboarding and taps each page's Next (or Skip) until a screen is started; returns its intent. */
    private fun pageThroughOnboarding(): Intent? {
        val start = Intent(FirstOpenTestSupport.app, VslTemplate4OnboardingActivity::class.java)
        val pager = Robolectric.buildActivity(VslTemplate4OnboardingActivity::class.java, start).setup().get()
        FirstOpenTestSupport.idle()
        for (step in 0 until pager.pagerAdapter.pages.size) {
            val page = pager.pagerAdapter.pages[pager.viewPager.currentItem].page.requireView()
            (page.findViewById<View>(R.id.btnNextOnboarding) ?: page.findViewById(R.id.btnSkip)).performClick()
            FirstOpenTestSupport.awaitNextActivity()?.let { return it }
        }
        return null
    }
}
