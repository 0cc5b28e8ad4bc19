package com.caltetix.photo.editor.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The launcher: the splash, started as the launcher starts it on a first run, goes through its
 * steps (remote config, flags, billing: unpaid, splash ad: no fill, minimum time) and opens the
 * language screen (the fallback Language14, as no native ad was preloaded).
 */
@RunWith(RobolectricTestRunner::class)
class ElrinoSplashActivityTest {

    @Test
    fun firstRunGoesFromTheSplashToTheLanguageScreen() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val found = app.packageManager.queryIntentActivities(launcher, 0)
        assertEquals(SPLASH, found.single().activityInfo.name)
        // The splash needs the ad, native-preload and merged classes of other parts in the build.
        val splash = runCatching { Class.forName(SPLASH).asSubclass(Activity::class.java) }.getOrNull()
        assumeTrue("$SPLASH is not in the build yet", splash != null)

        Robolectric.buildActivity(splash!!, launcher.setClassName(app, SPLASH)).setup()

        var next: Intent? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            next = shadowOf(app).nextStartedActivity
            if (next != null) break
            Thread.sleep(50)
        }
        assertEquals(
            "com.elrino.firstopen.vsltemplate4.language.language1.VslTemplate4Language14Activity",
            next?.component?.className
        )
    }

    private companion object {
        const val SPLASH = "com.caltetix.photo.editor.activities.ElrinoSplashActivity"
    }
}
