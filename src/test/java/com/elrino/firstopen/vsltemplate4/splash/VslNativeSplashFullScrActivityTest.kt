package com.elrino.firstopen.vsltemplate4.splash

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.caltetix.photo.editor.R
import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import com.elrino.firstopen.vsltemplate4.FirstOpenTestSupport
import com.google.android.gms.ads.MobileAds
import onboarding.OnboardingPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The splash's full-screen native ad screen, opened as the splash opens it: the ad does not fill,
 * so the screen closes and the first-open flow goes on to the language screen. For a returning
 * user launched from a shortcut with a fill, the splash opens it with the shortcut's extras, it shows
 * the ad, and Skip hands the extras on to home.
 */
@RunWith(RobolectricTestRunner::class)
class VslNativeSplashFullScrActivityTest {
    @After
    fun reset() {
        MobileAds.setTestFill(false)
        OnboardingPrefs.instance = null
    }

    @Test
    fun noFillClosesAndGoesOnToTheLanguageScreen() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app, VslNativeSplashFullScrActivity::class.java.name)
        val activity = Robolectric.buildActivity(VslNativeSplashFullScrActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(
            "com.elrino.firstopen.vsltemplate4.language.language1.VslTemplate4Language14Activity",
            shadowOf(activity).nextStartedActivity.component!!.className
        )
    }

    @Test
    fun aShortcutLaunchShowsTheFilledAdAndSkipHandsTheExtrasToHome() {
        val prefs = OnboardingPrefs.current()
        prefs.markLanguageSelected()
        prefs.markOnboardingCompleted()
        MobileAds.setTestFill(true)
        val shortcut = Intent(Intent.ACTION_VIEW).setClass(FirstOpenTestSupport.app, ElrinoSplashActivity::class.java)
            .putExtra("fromShortcut", true).putExtra("source", "COLLAGE")
        Robolectric.buildActivity(ElrinoSplashActivity::class.java, shortcut).setup()
        val next = FirstOpenTestSupport.awaitNextActivity()
        assertEquals(VslNativeSplashFullScrActivity::class.java.name, next?.component?.className)

        val screen = Robolectric.buildActivity(VslNativeSplashFullScrActivity::class.java, next).setup().get()
        FirstOpenTestSupport.idle()
        assertEquals("Test Ad", screen.findViewById<TextView>(R.id.ad_headline_text)?.text?.toString())
        screen.findViewById<View>(R.id.txtSkipAd).performClick()
        val home = FirstOpenTestSupport.awaitNextActivity()
        assertEquals("com.caltetix.photo.editor.activities.HomeNewActivity", home?.component?.className)
        assertEquals(true, home?.getBooleanExtra("fromShortcut", false))
        assertEquals("COLLAGE", home?.getStringExtra("source"))
    }
}
