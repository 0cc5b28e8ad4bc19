/*
 * Shows the fifth onboarding screen, which fills a full-screen native ad. It moves on to the next
 * configured screen when the user taps skip, when the ad is dismissed, or when a non-null value
 * arrives on the screen's observable. On start it checks that the layout has its three required
 * views, records a start time and logs a view event; onDestroy logs a completion event with the
 * time spent since then. The dismiss handler lives in a shared static slot, so the activity
 * remembers the handler it installed and clears the slot only if that handler is still there.
 */
package com.lorlerix.tutorial.template4.onboarding.ob5

import adrequest.AdRequestMode

import adsstate.AdsState

import app.listeners.BaseActivity

import bundles.BundleFactory

import callbacks.AdScreenCallbacks

import concurrency.Launcher

import language.LanguageManager

import lazyinit.LazyValue
import lazyinit.LazyValues

import logging.AppLogger

import nativefactory.NativeAdFactory

import ob5tasks.Ob5NativeAdTask

import template.TemplateConfig

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.L_2
import androidx.lifecycle.lifecycleScope

import com.caltetix.photo.editor.R
import com.facebook.shimmer.ShimmerFrameLayout

class Template4Onboarding5Activity : BaseActivity(0) {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Both values are created lazily on first read; getLayoutId and getViewModel cast them back to
     * their real types.
     */
    private val layoutResId: LazyValue = LazyValues.of { R.layout.ob5_splash_native_fullscreen }
    private val viewModel: LazyValue = LazyValues.of { L_2<Boolean>() }

    //Analytics
    var startTime: Long = 0
    /**
     * Stays false until the first onResume has run.
     */
    private var resumedBefore = false
    /**
     * Holds the dismiss lambda this activity installed, so onDestroy can compare it by identity.
     */
    private var dismissHandler: Any? = null

    override fun getLayoutId(): Int = (layoutResId.value as Number).toInt()
    override fun getLanguageManager(): LanguageManager = LanguageManager.Companion.getInstance()

    override fun updateUI(savedInstanceState: Bundle?) {
        val config = TemplateConfig.instance

        AppLogger.log("Template4Onboarding5Activity is showing")

        // Each required view is checked up front, so a wrong layout fails at once with a message
        // naming the missing id and its expected type.
        if (findViewById<View>(R.id.nativeAdView) == null) throw IllegalArgumentException("Require id nativeAdView as FrameLayout for OB5 layout")
        if (findViewById<View>(R.id.shimmerContainerNative) == null) throw IllegalArgumentException("Require id shimmerContainerNative as ShimmerFrameLayout for OB5 layout")
        if (findViewById<View>(R.id.txtSkipAd) == null) throw IllegalArgumentException("Require id txtSkipAd as TextView for OB5 layout")

        // Initialize analytics start time
        startTime = System.currentTimeMillis()

        // Log onboarding screen 5 view
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(this).logEvent("ob5_view", null)

        findViewById<View>(R.id.txtSkipAd).setOnClickListener {
            launchNextScreen()
        }
        // Any non-null value, whether true or false, leads to the next screen.
        getViewModel().observe(this) {
            if (it != null) {
                launchNextScreen()
            }
        }

        // With ads off, the ad container and skip text are hidden, the shimmer container is shown
        // and no ad request is made.
        if (!AdsState.isAdsEnabled()) {
            findViewById<FrameLayout>(R.id.nativeAdView).visibility = View.GONE
            getShimmerContainer().visibility = View.VISIBLE
            findViewById<View>(R.id.txtSkipAd).visibility = View.GONE
            getViewModel().f(true)
        } else {
            val nativeAmTemplateConfig = android.support.v4.media.session.a_2.r()
            val nativeAm = NativeAdFactory.create(
                this,
                this,
                NativeAdFactory.createBuilder(
                    nativeAmTemplateConfig.adUnit,
                    nativeAmTemplateConfig.isPreload,
                    nativeAmTemplateConfig.isAdaptiveBanner
                )
            )
            // The layout, ad container and shimmer container are all set before the task is
            // launched and the request is made.
            nativeAm.setLayout(nativeAmTemplateConfig.layoutConfig, true)
            nativeAm.setAdContainer(findViewById<FrameLayout>(R.id.nativeAdView))
            nativeAm.setShimmerContainer(getShimmerContainer())
            Launcher.launch(lifecycleScope, null, null, Ob5NativeAdTask(null, this, nativeAm), 3)
            nativeAm.request(AdRequestMode.STANDARD)
        }
        // Replaces the shared dismiss handler, so any handler another screen installed earlier
        // stops being called while this one is set.
        AdScreenCallbacks.onDismiss = {
            launchNextScreen()
        }
        dismissHandler = AdScreenCallbacks.onDismiss
    }

    override fun onResume() {
        // Runs on every resume; the first show is already logged in updateUI.
        super.onResume()
        
        // Log onboarding screen 5 view
        if (resumedBefore) com.google.firebase.analytics.FirebaseAnalytics.getInstance(this).logEvent("ob5_view", null)
        // Set after the check, so only resumes after the first one log the view event.
        resumedBefore = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared only if the slot still holds this activity's own lambda; a handler that a later
        // screen installed is left in place.
        if (AdScreenCallbacks.onDismiss === dismissHandler) AdScreenCallbacks.onDismiss = {}
        
        // Log onboarding screen 5 complete with engagement time
        val endTime: Long = System.currentTimeMillis()
        // Milliseconds from updateUI to destruction; for example, a start of 1000 and an end of
        // 13500 give 12500.
        val engagementTime: Long = endTime - startTime
        val bundle = BundleFactory.of("engagement_time" to engagementTime)
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(this).logEvent("ob5_complete", bundle)
    }

    fun launchNextScreen() {
        // Uses the incoming extras, or an empty bundle when there are none, and adds the current
        // language code under ARG_KEY_SELECTED_LANGUAGE_CODE before handing it to the next screen.
        TemplateConfig.instance.openNextScreen(this, (intent.extras ?: BundleFactory.empty()).apply {
            putString("ARG_KEY_SELECTED_LANGUAGE_CODE", LanguageManager.Companion.getInstance().currentLanguageCode())
        })
    }

    fun getViewModel(): L_2<Boolean> = viewModel.value as L_2<Boolean>
    fun getShimmerContainer(): ShimmerFrameLayout = findViewById(R.id.shimmerContainerNative)
}
