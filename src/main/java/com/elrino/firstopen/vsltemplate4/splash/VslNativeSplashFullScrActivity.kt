package com.elrino.firstopen.vsltemplate4.splash

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.toDrawable
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import ads.nativeloader.NativeAdController
import com.elrino.firstopen.R
import app.listeners.BaseActivity
import deeplink.AppLinks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import nativeads.LoadNativeFullScreenTask
import nativeads.NativeSplashConfigs
import navigation.SplashNavigator
import navigation.ScreenNavigator
import prefs.SignatureHelper as SharePrefUtils
import onboarding.OnboardingPrefs

class VslNativeSplashFullScrActivity : BaseActivity(1) {
    override fun getLayoutResId(): Int {
        val layoutConfig = ScreenNavigator.uiConfig().layout
        return layoutConfig.splashFullScrLayoutId
    }

    override fun getPrefs(): SharePrefUtils
        = OnboardingPrefs.current()

    override fun setupContent(savedInstanceState: Bundle?) {
        lifecycleScope.launch(Dispatchers.Main) {
            preloadSplashAdFullSrc()
        }

        // The app name shows at once. After 1500 ms the placeholder is hidden and the container
        // turns white. If the activity is destroyed first, lifecycleScope cancels this.
        lifecycleScope.launch {
           findViewById<TextView>(R.id.txtAppName).apply {
               isVisible = true
           }

            // Delay a desired time to show the app name
            delay(1500L)

             findViewById<View>(R.id.splashAdPlaceholder).isVisible = false
            val background = findViewById<LinearLayout>(R.id.splashAdContainerFullScr)
            background.background = Color.WHITE.toDrawable()

        }

        // This replaces any earlier deep-link handler with one that does nothing.
        AppLinks.onOpenDDL = {

        }
        findViewById<TextView>(R.id.txtSkipAd).setOnClickListener {

        }
    }

    // The member this screen calls. It loads the splash's full-screen native ad
    // (the ad units of the splash ad config, in turn); with no fill the screen closes and the
    // first-open flow goes on. A filled ad keeps the screen until the skip text is tapped.
    private suspend fun preloadSplashAdFullSrc() {
        val config = NativeSplashConfigs.fullScreenConfig()
        val loaded = coroutineScope {
            LoadNativeFullScreenTask(config, this@VslNativeSplashFullScrActivity, config.layoutId, null)()
        }
        if (loaded == null) {
            SplashNavigator.instance.startNextScreen(this, intent.extras)
            finish()
            return
        }
        NativeAdController.showNativeAd(this, findViewById(R.id.nativeAdView), loaded.ad, loaded.layoutId)
        findViewById<TextView>(R.id.txtSkipAd).apply {
            isVisible = true
            setOnClickListener {
                SplashNavigator.instance.startNextScreen(this@VslNativeSplashFullScrActivity, intent.extras)
                finish()
            }
        }
    }
}
