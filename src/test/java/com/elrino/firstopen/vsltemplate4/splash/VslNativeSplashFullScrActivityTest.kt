package com.elrino.firstopen.vsltemplate4.splash

import android.content.Intent
import android.os.Looper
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
 * so the screen closes and the first-open flow goes on to the language screen.
 */
@RunWith(RobolectricTestRunner::class)
class VslNativeSplashFullScrActivityTest {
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
}
