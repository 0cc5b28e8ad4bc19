/*
 * Loading screen that shows an ad on launch and then sends the user to the next screen. onCreate
 * turns on edge-to-edge drawing, attaches an insets listener to the ad frame and asks AdHelper to
 * show an ad with a fallback, passing a CallbackDispatcher for the result. If that call throws,
 * routeNextScreen runs at once. routeNextScreen uses the launch extras to pick a shortcut target,
 * the onboarding questions or getHome. The back button is ignored while this screen is shown.
 */
package com.caltetix.photo.editor.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import app.ads3.AdHelper
import com.caltetix.photo.editor.R
import campaigns.DispatchingListener
import app.listeners.CallbackDispatcher
import androidx.core.view.ViewCompat
import androidx.appcompat.app.AppCompatActivity as j_2
import app.premium.PremiumManager
import app.editor.tools.AppUtils as AppState
import androidx.activity.enableEdgeToEdge
import app.editor.tools.TaggedHolder

class LoadingAdsActivity : j_2() {

    /**
     * Set by routeNextScreen and then read by getHome, so it is only meaningful after
     * routeNextScreen has run.
     */
    var showOnboarding: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.loading_layout)
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(R.id.splashAdFrame), DispatchingListener(
                4
            )
        )

        // Any exception from the ad call skips the ad and moves straight on to routing.
        try {
            AdHelper.showAdWithFallback(
                this@LoadingAdsActivity,
                CallbackDispatcher(
                    this@LoadingAdsActivity, 2
                ),
                "YOUR_AD_UNIT_ID",
                "YOUR_SECOND_AD_UNIT_ID",
                // The get-started interstitial pair (inter_getstarted_1/_2, set by FetchRemoteConfig).
                AdHelper.rewardedEnabled,
                AdHelper.openAdEnabled
            )
        } catch (e: Exception) {
            routeNextScreen()
        }



    }

    /**
     * The empty body keeps back presses from leaving the loading screen.
     */
    override fun onBackPressed() {
    }

    fun routeNextScreen() {
        val fromShortcut = intent.getBooleanExtra("fromShortcut", false)
        showOnboarding = intent.getBooleanExtra("showOnboarding", false)

        // For example, source "FACE_SWAP" opens HomeNewActivity with fromShortcut and the same
        // source. "uninstall" opens UninstallActivity, and any other value starts nothing.
        if (fromShortcut) {
            val source = intent.getStringExtra("source")
            Log.i("ShortCutInfo", source!!)
            when (source) {
                "COLLAGE", "EDITOR", "FACE_SWAP" -> {
                    val intent = Intent(this@LoadingAdsActivity, HomeNewActivity::class.java).apply {
                        putExtra("fromShortcut", true)
                        putExtra("source", source)
                    }
                    startActivity(intent)
                }
                "uninstall" -> {
                    val uninstall = Intent(
                        this@LoadingAdsActivity,
                        UninstallActivity::class.java
                    )
                    startActivity(uninstall)
                }
            }
        } else {
            // The question screen needs all three of: the onboarding extra, an available network,
            // and QUESTION_SCREEN not set to true in the SharedPreferences held by TaggedHolder.
            // Otherwise getHome chooses the screen.
            if (showOnboarding && AppState.isNetworkAvailable && (!(TaggedHolder.getInstance()
                    .value as SharedPreferences).getBoolean("QUESTION_SCREEN", false))) {
                startActivity(
                    Intent(
                        this@LoadingAdsActivity,
                        QuestionActivity::class.java
                    )
                )
            } else getHome()

        }
    }

    private fun getHome(){

        // Without onboarding, a premium user goes to OnBoardingTwoActivity. Otherwise the
        // subscription screen opens when the device is online, the user is not subscribed and
        // isRewardShown is true. In every other case HomeNewActivity opens.
        if (!showOnboarding && AppState.isPremiumUser) {
            startActivity(Intent(this, OnBoardingTwoActivity::class.java))
        } else {
            if (AppState.isInternetAvailable(this) && !PremiumManager.isSubscribed && AppState.isRewardShown) {
                PremiumManager.openSubscription(this, true)
            }else{
                startActivity(Intent(this, HomeNewActivity::class.java))
            }
        }
    }


}
