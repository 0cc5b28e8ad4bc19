package app.firstopen.config

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ads.AdsConfig
import ads.AdsHolder
import app.nativeads.preload.NativeAdPreloadManager
import com.elrino.firstopen.vsltemplate4.language.language1.VslTemplate4Language11Activity
import com.elrino.firstopen.vsltemplate4.language.language1.VslTemplate4Language12Activity
import com.elrino.firstopen.vsltemplate4.language.language1.VslTemplate4Language13Activity
import com.elrino.firstopen.vsltemplate4.language.language1.VslTemplate4Language14Activity
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import navigation.ScreenNavigator
import onboarding.OnboardingPrefs

/**
 * Template 4 of the first-open flow: its config (the one the splash builds: language and
 * onboarding screens with their ads) and where the flow goes next.
 */
object Template4Module {
    @JvmStatic
    fun config(): AdsConfig = AdsHolder.manager.requireConfig()

    /**
     * The next first-open screen: the language screen while it is due (the variant follows the
     * first LFO1 native floor that holds an ad, 14 when none does), else onboarding while it is
     * due, else home. The extras go along.
     */
    @JvmStatic
    fun navigateNext(activity: Activity, extras: Bundle?) {
        val prefs = OnboardingPrefs.current()
        val next: Class<out Activity>? = when {
            prefs.shouldShowLfo() -> {
                val preloads = NativeAdPreloadManager.LOCK.getPreloadManager()
                when {
                    preloads.getPreloadedAds("PRELOAD_KEY_NATIVE_LFO1_2FLOOR").isNotEmpty() -> VslTemplate4Language11Activity::class.java
                    preloads.getPreloadedAds("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1").isNotEmpty() -> VslTemplate4Language12Activity::class.java
                    preloads.getPreloadedAds("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2").isNotEmpty() -> VslTemplate4Language13Activity::class.java
                    else -> VslTemplate4Language14Activity::class.java
                }
            }
            prefs.shouldShowOnboarding() -> VslTemplate4OnboardingActivity::class.java
            else -> null
        }
        if (next == null) {
            val bundle = extras ?: Bundle()
            bundle.putString("ARG_KEY_SELECTED_LANGUAGE_CODE", prefs.selectedLanguageCode())
            ScreenNavigator.openNext(activity, bundle)
        } else {
            val intent = Intent(activity, next)
            if (extras != null) intent.putExtras(extras)
            activity.startActivity(intent)
        }
    }
}
