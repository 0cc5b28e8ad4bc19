/*
 * Shows a native ad full screen as an interstitial, keyed by a string extra that selects both its
 * load config and its listener in AdRegistry. onCreate checks the layout's views, builds a
 * NativeAdController around the config, attaches the container and shimmer, adds the listener and
 * requests a load. onStart and onStop raise and clear the full-screen flags while the screen is
 * visible. finish is overridden to refuse closing for about five seconds after onCreate; on
 * closing, it notifies the listener and drops it from the registry.
 */
package com.ads.control.ads.interstitial.nativead

import adview.AdViewState
import ads.nativeloader.NativeAdController
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.ads2.AppOpenManager
import com.ads.control.R
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import registry.AdRegistry
import tracker.ActivityTracker
import kotlin.math.roundToInt

/**
 * The activity that displays the interstitial native ad
 */
class InterstitialNativeAdActivity : ComponentActivity() {
    /**
     * Falls back to an empty key when the extra is absent. The same key selects the config, the
     * listener and the entry removed in finish.
     */
    private val adKey by lazy {
        intent.getStringExtra(NativeAdFullScreenController.EXTRA_AD_KEY) ?: ""
    }
    private val adConfig by lazy {
        val preloadConfig = adKey
        AdRegistry.nativeAdConfigMap[preloadConfig]
    }
    /**
     * Reset in onCreate; finish measures its close delay from this value.
     */
    var startTime: Long = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.an_activity_loading_interstitial_native_ad)
        startTime = System.currentTimeMillis()

        val frameLayoutAdContainer: FrameLayout? =
            findViewById(R.id.frInterstitialNativeAds)

        val shimmerContainerNativeAds: ShimmerFrameLayout? = findViewById(
            R.id.shimmer_container_native
        )

        val ivClose = findViewById<View?>(R.id.iconInterstitialNativeClose)

        // Each check throws IllegalArgumentException with its message if the layout lacks that
        // view.
        requireNotNull(frameLayoutAdContainer) { "The view is required to display the interstitial native ad with id R.id.frInterstitialNativeAds" }
        requireNotNull(shimmerContainerNativeAds) { "The view is required to display the interstitial native ad with id R.id.shimmer_container_native" }
        requireNotNull(ivClose) { "The view is required to display the interstitial native ad with id R.id.iconInterstitialNativeClose" }
        if (adConfig == null) {
            // Nothing to show: no close delay, and finish() still hands on to the listener.
            startTime = 0L
            finish()
            return
        }

        // The button goes through the overridden finish, so taps during the delay are ignored.
        ivClose.setOnClickListener {
            finish()
        }


        val adContainerViewController = NativeAdController(
            context = this,
            loadConfig = adConfig!!,
            activity = this
        )

        adContainerViewController.preload(adKey, showErrorState = true)
        adContainerViewController.attachNativeContentView(frameLayoutAdContainer)
        adContainerViewController.attachShimmerLayout(shimmerContainerNativeAds)


        adContainerViewController.loadState.map {
            if (it is NativeAdLoadState.Error) {
                AdScreenView(
                    it.errorTitle,
                    it.errorDescription,
                )
            } else {
                null
            }
        }.filterNotNull().onEach {
        }.launchIn(lifecycleScope)
        // A registered listener is added as a controller callback before the load is requested, so
        // it is in place for the load's events.
        val listener = AdRegistry.adListeners[adKey]
        if (listener != null) {
            adContainerViewController.callbacks.addCallback(listener)
        }
        adContainerViewController.requestLoad(AdViewState.LOADING)
        lifecycleScope.launch {
        }
    }

    override fun onStart() {
        super.onStart()
        ActivityTracker.getInstance().isFullScreenAdShowing = true
        AppOpenManager.getInstance().isFullScreenAdShowing = true
    }

    override fun onStop() {
        super.onStop()
        ActivityTracker.getInstance().isFullScreenAdShowing = false
        AppOpenManager.getInstance().isFullScreenAdShowing = false
    }

    /**
     * Closing is refused while the remaining time rounds to one second or more. With 3600 ms
     * elapsed, 1400 ms remain and 1.4 rounds to 1, so it returns; with 4600 ms elapsed, 400 ms
     * remain and 0.4 rounds to 0, so it closes. In effect the screen closes only after more than
     * 4.5 s.
     */
    override fun finish() {
        val timeElapsed = System.currentTimeMillis() - startTime
        val duration = 5000L
        val timeRemaining = duration - timeElapsed
        val secondsRemaining = (timeRemaining / 1000.0f).roundToInt()

        if (secondsRemaining > 0) {
            return
        } else {
            val listener = AdRegistry.adListeners[adKey]
            listener?.onAdClosed()
            listener?.onNextAction2()
            super.finish()
            // Removed after closing, so a later finish finds no listener and fires no second
            // callback.
            AdRegistry.adListeners.remove(adKey)
        }
    }

}
