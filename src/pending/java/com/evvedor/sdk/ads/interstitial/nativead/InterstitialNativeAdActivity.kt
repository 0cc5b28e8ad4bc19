/*
 * Shows a native ad full screen as an interstitial. It reads the ad's config from the launching
 * intent and uses that config's adKey to find shared callbacks in AdCache.holders. onCreate binds
 * the layout's container, shimmer and close icon to a NativeAdHelper, registers any cached holder,
 * starts the load, and keeps the close icon hidden for five seconds. finish only closes once about
 * five seconds have passed since startTime; it then notifies the holder and removes it. onStart
 * and onStop raise and clear the full-screen flags on AppOpenManager and AdManager.
 */
package com.evvedor.sdk.ads.interstitial.nativead

import adtype.NativeAdLoadType
import ads.AdManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import appopen.AppOpenManager
import app.listeners.BaseActivity
import com.caltetix.photo.editor.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.messaging.m_2
import compat.ViewCompatHelper
import compat.ViewCompatInsets
import interstitial.AdCache
import interstitial.AdStateFilter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import nativead.NativeAdConfig
import nativead.NativeAdHelper
import stream.FlowMapper
import kotlin.math.roundToInt

open class InterstitialNativeAdActivity : BaseActivity() {
    /**
     * The config is resolved on first use. It is null when the intent lacks a "native_ad" extra,
     * which makes onCreate close at once.
     */
    private val nativeAd by lazy {
        intent?.let { intent ->
            intent.getParcelableExtra<NativeAdConfig>("native_ad", NativeAdConfig::class.java)
        }
    }
    /**
     * When the config is missing, the key is an empty string and AdCache lookups use that.
     */
    private val adKey by lazy { nativeAd?.adKey ?: "" }
    /**
     * startTime is reset in onCreate, so the wait counts from layout setup rather than from
     * construction.
     */
    private var startTime = System.currentTimeMillis()


    companion object {
        const val DEFAULT_INDEX = 0
    }

    final override fun finish() {
        // The remaining time is rounded to whole seconds. At 4600 ms elapsed, 0.4 rounds to 0 and
        // closing is allowed. At 4400 ms, 0.6 rounds to 1 and nothing happens, so closing starts
        // at about 4.5 s.
        val timeDiff = (5000L - (System.currentTimeMillis() - startTime)) / 1000f
        val seconds = timeDiff.roundToInt()
        // Calls made earlier are dropped with no retry, whether they come from the close icon or
        // the ad-state flow.
        if (seconds <= 0) {
            // The holder hears onDismissed and then onClosed before the activity finishes. It is
            // removed afterwards, so a later finish finds no holder.
            AdCache.holders[adKey]?.run {
                onDismissed()
                onClosed()
            }
            super.finish()
            AdCache.holders.remove(adKey)
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_interstitial_native)

        // Any failure while setting up insets is only logged and does not stop the ad from
        // loading.
        try {
            com.facebook.appevents.h_2.L(window, false)
            findViewById<ViewGroup>(android.R.id.content).getChildAt(0)?.let { v ->
                val insetsListener = m_2(28)
                ViewCompatInsets.setOnApplyWindowInsetsListener(v, insetsListener)
                ViewCompatHelper.requestApplyInsets(v)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        startTime = System.currentTimeMillis()
        // If any of these three views is missing from the layout, onCreate throws.
        val frInterstitialNativeAds = findViewById<FrameLayout?>(R.id.frInterstitialNativeAds)
            ?: throw IllegalArgumentException("The view is required to display the interstitial native ad with id R.id.frInterstitialNativeAds")
        val shimmerContainerNative = findViewById<ShimmerFrameLayout?>(R.id.shimmer_container_native)
            ?: throw IllegalArgumentException("The view is required to display the interstitial native ad with id R.id.shimmer_container_native")
        val iconInterstitialNativeClose = findViewById<View?>(R.id.iconInterstitialNativeClose)
            ?: throw IllegalArgumentException("The view is required to display the interstitial native ad with id R.id.iconInterstitialNativeClose")

        // A missing config goes through super.finish directly, which skips the five-second check
        // in the overridden finish.
        val adValue = nativeAd ?: run {
            super.finish()
            return
        }

        iconInterstitialNativeClose.setOnClickListener {
            finish()
        }

        val nativeAdUtil = NativeAdHelper(this, this@InterstitialNativeAdActivity, adValue).apply {
            setAdKey(adKey, setupAdViewListener = true)
            setAdContainer(frInterstitialNativeAds)
            setShimmerContainer(shimmerContainerNative)
        }

        // Observe the native ad state while the activity is alive
        FlowMapper(AdStateFilter(nativeAdUtil.adStateFlow.asStateFlow(), 0), 3)
            .onEach { finish() }
            .launchIn(lifecycleScope)

        // An existing holder is registered with the helper before loadAd is called.
        AdCache.holders[adKey]?.run { nativeAdUtil.callbackRegistry.register(this) }
        nativeAdUtil.loadAd(NativeAdLoadType.INTERSTITIAL)

        // Reveal the close icon once the minimum display time has passed
        lifecycleScope.launch {
            // This fetches the same view as iconInterstitialNativeClose. The coroutine is
            // cancelled if the lifecycle ends before the delay does.
            val closeIcon = findViewById<View>(R.id.iconInterstitialNativeClose)
            closeIcon.visibility = View.INVISIBLE
            delay(5000L)
            closeIcon.visibility = View.VISIBLE
        }
    }

    final override fun onStart() {
        super.onStart()
        // These flags are true only while the activity is between onStart and onStop.
        AppOpenManager.getInstance().isFullScreenAdShowing = true
        AdManager.getInstance().isFullScreenAdShowing = true
    }

    final override fun onStop() {
        super.onStop()
        AppOpenManager.getInstance().isFullScreenAdShowing = false
        AdManager.getInstance().isFullScreenAdShowing = false
    }
}
