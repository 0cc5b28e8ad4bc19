/*
 * Shows the fifth onboarding screen with a native ad slot, then sends the user on to the next
 * screen. setupContent first checks that the layout has the three views it needs. It then logs the
 * view event and wires both the skip text and flagLiveData to openNextScreen. When offline, the ad
 * slot and skip text are hidden and the flag is set to true, so the observer leaves at once. When
 * online, a NativeAdController preloads and loads the ad into the slot and its shimmer, and pauses
 * loading after 30 seconds. The startTime set in setupContent is read in onDestroy to report how
 * long the screen was open.
 */
package com.elrino.firstopen.vsltemplate4.onboarding.ob5

import adplacement.AdViewState
import ads.nativeloader.NativeAdController
import app.ads3.AdHelper
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.elrino.firstopen.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.internal.measurement.ScreenConfigs
import com.google.firebase.analytics.FirebaseAnalytics
import app.listeners.BaseActivity
import deeplink.AppLinks
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.ScreenNavigator
import network.ConnectivityChecker
import prefs.SignatureHelper as SharePrefUtils
import onboarding.OnboardingPrefs

class VslTemplate4Onboarding5Activity : BaseActivity(1) {

    /**
     * Resolved once, on first use, from ScreenNavigator's layout config, and returned by
     * getLayoutResId on every call.
     */
    private val layoutId: Int by lazy { ScreenNavigator.uiConfig().layout.onboarding5LayoutId }

    override fun getLayoutResId(): Int {
        return layoutId
    }

    override fun getPrefs(): SharePrefUtils
        = OnboardingPrefs.current()

    override fun setupContent(savedInstanceState: Bundle?){
        ScreenNavigator.log("VslTemplate4Onboarding5Activity is showing")

        // Require id: nativeAdView as FrameLayout
        // Require id: shimmerContainerNative as ShimmerFrameLayout
        // Require: id: txtSkipAd, as TextView
        requireNotNull(findViewById<View>(R.id.nativeAdView)) {
            "Require id nativeAdView as FrameLayout for OB5 layout"
        }

        // Each check throws IllegalArgumentException with its message when the layout lacks the
        // id, so a mismatched layout fails here instead of at a later findViewById cast.
        requireNotNull(findViewById<View>(R.id.shimmerContainerNative)) {
            "Require id shimmerContainerNative as ShimmerFrameLayout for OB5 layout"
        }

        requireNotNull(findViewById<View>(R.id.txtSkipAd)) {
            "Require id txtSkipAd as TextView for OB5 layout"
        }

        // Marks the start of the engagement time that onDestroy reports with ob5_complete.
        startTime = System.currentTimeMillis()
        val analytics: FirebaseAnalytics? = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this)
        analytics?.logEvent("ob5_view", null)

        //Skip ad
        findViewById<View>(R.id.txtSkipAd).apply {
            setOnClickListener {
                openNextScreen()
            }
        }

        // LiveData hands a new observer its current value once the activity is active, so the
        // initial false arrives here and is ignored; a true leaves the screen.
        flagLiveData.observe(this) { isPermissionGranted ->
            if (isPermissionGranted) {
                openNextScreen()
            }
        }

        if (ConnectivityChecker.isConnected().not()) {
            findViewById<FrameLayout>(R.id.nativeAdView).isVisible = false
            shimmerContainer.isVisible = true
            findViewById<View>(R.id.txtSkipAd).isVisible = false
            // Because this is set while setupContent runs, the observer above gets true when the
            // activity becomes active, so an offline user passes straight through.
            flagLiveData.value = true
        } else {
            val loaderRequest = AdHelper.loadFullScreenPreloadAd()
            val nativeAdView = NativeAdController(
                this@VslTemplate4Onboarding5Activity,
                this@VslTemplate4Onboarding5Activity,
                ScreenConfigs.nativeAdConfig(
                    loaderRequest.adUnitId,
                    loaderRequest.isRequired,
                    loaderRequest.adFormat
                )
            ).apply {
                // Preload native ads
                preload(loaderRequest.preloadKey, true)

                // Attach the ad view
                attachNativeContentView(findViewById<FrameLayout>(R.id.nativeAdView))
                attachShimmerLayout(shimmerContainer)

                // Stop loading after 30 seconds
                lifecycleScope.launch {
                    // The coroutine belongs to lifecycleScope, so the pause is cancelled if the
                    // activity is destroyed within the 30 seconds.
                    delay(30000L)
                    pauseLoading()
                }

                requestLoad(AdViewState.LOAD)
            }
        }
        AppLinks.onOpenDDL = {
        }
    }
    /**
     * Looked up on every access rather than kept in a field.
     */
    val shimmerContainer get() = findViewById<ShimmerFrameLayout>(R.id.shimmerContainerNative)

    /**
     * Starts as false; the offline branch of setupContent sets it to true.
     */
    val flagLiveData by lazy { MutableLiveData<Boolean>(false) }

    fun openNextScreen() {
        // Onboarding ends here on this route, as onOnboardingFinished marks it on the pager's other route.
        OnboardingPrefs.current().markOnboardingCompleted()
        // Passes on the extras this activity was started with, or an empty bundle if there were
        // none, plus the selected language code.
        val bundle = intent.extras ?: bundleOf()
        bundle.putString("ARG_KEY_SELECTED_LANGUAGE_CODE", OnboardingPrefs.current().languageSelected)
        ScreenNavigator.openNext(this, bundle)
    }

    var startTime: Long = 0

    override fun onDestroy() {
        super.onDestroy()
        val currentTime = System.currentTimeMillis()
        // Milliseconds since setupContent set startTime; for example, a 12-second visit gives
        // 12000.
        val timeSpent = currentTime - startTime
        val bundle = bundleOf("engagement_time" to timeSpent)
        val analytics: FirebaseAnalytics? = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this)
        analytics?.logEvent("ob5_complete", bundle)
    }

    private var isFirstResume = true

    /**
     * ob5_view is logged on every later resume; the first view is logged in setupContent.
     */
    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
            return
        }
        val analytics: FirebaseAnalytics? = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this)
        analytics?.logEvent("ob5_view", null)

    }
}
