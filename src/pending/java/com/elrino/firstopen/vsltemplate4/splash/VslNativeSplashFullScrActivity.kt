package com.elrino.firstopen.vsltemplate4.splash

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.toDrawable
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.elrino.firstopen.R
import app.listeners.BaseActivity
import deeplink.AppLinks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.ScreenNavigator
import prefs.SharePrefUtils
import onboarding.OnboardingPrefs

class VslNativeSplashFullScrActivity : BaseActivity(1) {
    override fun getLayoutResId(): Int {
        val layoutConfig = ScreenNavigator.uiConfig().layout
        return R.layout.activity_vsl_native_full_scr_reuse
    }

    override val prefs : SharePrefUtils
        get() = OnboardingPrefs.current()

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
}
