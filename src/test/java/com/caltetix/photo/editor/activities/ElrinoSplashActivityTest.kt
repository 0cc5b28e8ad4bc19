package com.caltetix.photo.editor.activities

import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Looper
import app.ads3.AdHelper
import app.ads4.AdUtils
import app.appopen.AppOpenAdManager
import app.billing.state.BillingClickAction
import com.elrino.billing.ui.VslBillingActivity
import onboarding.OnboardingPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The launcher: the splash, started as the launcher starts it, goes through its steps (remote
 * config, flags, billing: unpaid, splash ad: no fill, minimum time) and opens the next screen:
 * the language screen on a first run (the fallback Language14, as no native ad was preloaded),
 * home for a returning user whose language and onboarding are done. The fetch publishes the launcher
 * shortcuts; one started as the launcher starts it opens home with its source. Placements that the
 * remote config names (billing_placements) open the paywall with their source; its Close goes on.
 */
@RunWith(RobolectricTestRunner::class)
class ElrinoSplashActivityTest {

    /** The first-open prefs are kept for the process; the next test gets a new application. */
    @After
    fun forgetFirstOpenPrefs() {
        OnboardingPrefs.instance = null
    }

    // The fetch applies the remote config's switches to the process's ad singletons (its values blank
    // the app-open units and turn the share-back interstitial off); later tests get them as a new process has them.
    private var aoa1 = ""
    private var aoa2 = ""
    private var shareBack = true

    @Before
    fun keepAdSwitches() {
        aoa1 = AppOpenAdManager.getInstance().adUnitIdAoa1
        aoa2 = AppOpenAdManager.getInstance().adUnitIdAoa2
        shareBack = AdHelper.remoteConfigEnabled
    }

    @After
    fun restoreAdSwitches() {
        AppOpenAdManager.getInstance().adUnitIdAoa1 = aoa1
        AppOpenAdManager.getInstance().adUnitIdAoa2 = aoa2
        AdHelper.remoteConfigEnabled = shareBack
    }

    @Test
    fun firstRunGoesFromTheSplashToTheLanguageScreen() {
        assertEquals(
            "com.elrino.firstopen.vsltemplate4.language.language1.VslTemplate4Language14Activity",
            startSplashAndWaitForNext()
        )
    }

    @Test
    fun returningUserGoesFromTheSplashToHome() {
        val prefs = OnboardingPrefs.current()
        prefs.markLanguageSelected()
        prefs.markOnboardingCompleted()

        assertEquals("com.caltetix.photo.editor.activities.HomeNewActivity", startSplashAndWaitForNext())
    }

    @Test
    fun theFetchPublishesShortcutsThatOpenHomeWithTheirSource() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = OnboardingPrefs.current()
        prefs.markLanguageSelected()
        prefs.markOnboardingCompleted()
        startSplashAndWaitForNext()
        val shortcuts = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        assertEquals(setOf("EDITOR", "COLLAGE", "FACE_SWAP"), shortcuts.map { it.id }.toSet())

        val next = startAndWaitForNext(Intent(shortcuts.first { it.id == "COLLAGE" }.intent))
        assertEquals("com.caltetix.photo.editor.activities.HomeNewActivity", next?.component?.className)
        assertEquals(true, next?.getBooleanExtra("fromShortcut", false))
        assertEquals("COLLAGE", next?.getStringExtra("source"))
    }

    @Test
    fun remoteBillingPlacementsOpenThePaywallWithTheirSourceAndCloseGoesOn() {
        val answer = File.createTempFile("remote", ".json")
        answer.writeText("""{"billing_placements": "splash_inter,inter_lfo"}""")
        System.setProperty("remoteconfig.file", answer.absolutePath)
        try {
            val splashPaywall = startSplashAndWaitFor()
            assertEquals(VslBillingActivity::class.java.name, splashPaywall?.component?.className)
            assertEquals("splash_inter", splashPaywall?.getStringExtra("source"))

            val lfoPaywall = closePaywall(splashPaywall!!)
            assertEquals(VslBillingActivity::class.java.name, lfoPaywall?.component?.className)
            assertEquals("inter_lfo", lfoPaywall?.getStringExtra("source"))

            assertEquals(
                "com.elrino.firstopen.vsltemplate4.language.language1.VslTemplate4Language14Activity",
                closePaywall(lfoPaywall!!)?.component?.className
            )
        } finally {
            System.clearProperty("remoteconfig.file")
        }
    }

    @Test
    fun eachUninstallNativeUnitFollowsItsOwnSwitch() {
        val answer = File.createTempFile("remote", ".json")
        answer.writeText("""{"show_native_reason_uninstall_1": true, "show_native_reason_uninstall_2": false}""")
        System.setProperty("remoteconfig.file", answer.absolutePath)
        try {
            startSplashAndWaitFor()
            assertEquals(true, AdUtils.featureFlagB)
            assertEquals(false, AdUtils.featureFlagC)
        } finally {
            System.clearProperty("remoteconfig.file")
            AdUtils.featureFlagC = true
        }
    }

    /** Opens the paywall as started and taps its Close; returns the screen the flow goes on to. */
    private fun closePaywall(intent: Intent): Intent? {
        val paywall = Robolectric.buildActivity(VslBillingActivity::class.java, intent).setup().get()
        BillingClickAction(paywall, 0).invoke()
        return waitForNext()
    }

    private fun startSplashAndWaitForNext(): String? = startSplashAndWaitFor()?.component?.className

    private fun startSplashAndWaitFor(): Intent? {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val found = app.packageManager.queryIntentActivities(launcher, 0)
        assertEquals(ElrinoSplashActivity::class.java.name, found.single().activityInfo.name)
        return startAndWaitForNext(launcher.setClass(app, ElrinoSplashActivity::class.java))
    }

    private fun startAndWaitForNext(intent: Intent): Intent? {
        Robolectric.buildActivity(ElrinoSplashActivity::class.java, intent).setup()
        return waitForNext()
    }

    private fun waitForNext(): Intent? {
        val app = RuntimeEnvironment.getApplication()
        var next: Intent? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            next = shadowOf(app).nextStartedActivity
            if (next != null) break
            Thread.sleep(50)
        }
        return next
    }
}
