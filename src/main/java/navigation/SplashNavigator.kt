package navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.elrino.firstopen.vsltemplate4.language.language1.VslTemplate4Language14Activity
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import onboarding.OnboardingPrefs

/**
 * Where the first-open flow goes after the splash's full-screen native ad (shown, closed or not
 * filled): the language screen while it is due, else onboarding while it is due, else home. The
 * language screen is the one the splash opens when no language native ad was preloaded (14).
 */
class SplashNavigator private constructor() {

    fun startNextScreen(activity: Activity, extras: Bundle?) {
        val prefs = OnboardingPrefs.current()
        val next = when {
            prefs.shouldShowLfo() -> LANGUAGE_SCREEN
            prefs.shouldShowOnboarding() -> ONBOARDING_SCREEN
            else -> null
        }
        if (next == null) {
            ScreenNavigator.openNext(activity, extras)
        } else {
            val intent = Intent(activity, next)
            if (extras != null) intent.putExtras(extras)
            activity.startActivity(intent)
        }
    }

    companion object {
        val LANGUAGE_SCREEN = VslTemplate4Language14Activity::class.java
        val ONBOARDING_SCREEN = VslTemplate4OnboardingActivity::class.java

        @JvmStatic
        val instance = SplashNavigator()
    }
}
