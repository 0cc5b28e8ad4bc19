package app.splash2

import ads.nativeloader.NativeAdController
import android.util.Log
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.adunits.DualAdUnit
import app.adunits.SingleAdUnit
import app.billing.BillingManager
import app.ads.AdCallbackDispatcher
import app.features.NativeSplashHighFeature
import app.features.NativeSplashPriorityFeature
import app.features.SplashAdsFeature
import app.features.SplashRemoteConfigProvider
import app.layouts.NativeLayoutType
import app.loaders.SplashAdLoader
import app.requests.AdRequestType
import app.sdk.SdkHolder
import app.splash.SplashAdsJob
import app.strategies.DefaultLoadStrategy
import com.caltetix.photo.editor.R
import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.internal.measurement.ScreenConfigs
import kotlinx.coroutines.launch

/**
 * Premium users load no splash ads. Every branch ends in waitForSplashAds().
 */
suspend fun ElrinoSplashActivity.startSplashAds() {
    SdkHolder.sdk.log("Start load splash ads")
    val splashConfig = SplashRemoteConfigProvider.config
    // The native splash path needs the feature enabled and a non-premium user.
    if (splashConfig.isEnabled(SplashAdsFeature) &&
        !BillingManager.getInstance().isPremium
    ) {
        if (splashConfig.isNativeSplashEnabled()) {
            val shimmerFrameLayout: ShimmerFrameLayout = if (splashConfig.getNativeLayout() == NativeLayoutType.LAYOUT_1) {
                findViewById(R.id.shimmerViewContainer)
            } else {
                findViewById(R.id.shimmerViewContainer2)
            }
            val adsContainer: FrameLayout = findViewById(R.id.adsContainer)
            val nativeCallback = AdCallbackDispatcher(this, 6)
            val nativeAdConfig = if (splashConfig.isNativeSplashEnabled()) {
                val nativeSplash = SdkHolder.sdk.getConfig().adUnits.nativeSplash
                val isFullScreen = splashConfig.isEnabled(NativeSplashHighFeature)
                val list = nativeSplash.adUnitIds
                ScreenConfigs.nativeAdConfig(
                    if (isFullScreen && splashConfig.isEnabled(NativeSplashPriorityFeature)) {
                        // The dual unit reads list[0] and list[1], so it needs at least two ids.
                        // The single unit takes the last id, so the list must not be empty.
                        DualAdUnit(list[0], list[1])
                    } else SingleAdUnit(list.last()),
                    splashConfig.isNativeSplashEnabled(),
                    nativeSplash.layoutFor(splashConfig.getNativeLayout())
                )
            } else null
            if (nativeAdConfig != null) {
                val nativeAdHelper = ScreenConfigs.nativeAdConfig(this, this, nativeAdConfig).let { NativeAdController(this, this, nativeAdConfig) }
                nativeAdHelper.setNativeContentView(adsContainer)
                nativeAdHelper.setShimmerLayoutView(shimmerFrameLayout)
                nativeAdHelper.registerAdListener(nativeCallback)
                nativeAdHelper.requestAds(AdRequestType.NATIVE_SPLASH)
            }
            lifecycleScope.launch(block = SplashAdsJob(this, null))
        } else {
            // With native splash off, the ad is marked as shown and navigation is checked right
            // away.
            adShownFlag.set(true)
            checkAndNavigate()
        }
    }

    // The app-open ad is handled separately from the native branch above. Premium users get
    // adRequestedFlag cleared instead.
    if (!BillingManager.getInstance().isPremium) {
        (startupLazy.value as SplashAdLoader?)?.let { ad ->
            val container: FrameLayout? = findViewById(R.id.app_open_ad_container)
            // findViewById returns null when the layout lacks this id, and in that case the ad is
            // never loaded.
            if (container != null) {
                val adCallback = AdCallbackDispatcher(this, 7)

                ad.setAdContainer(container)                     // asigna el FrameLayout al anuncio
                Log.d("FirstOpenSDK", "Start load ad splash")
                // The callback is added before load() so results delivered early still reach it.
                ad.callbacks.add(adCallback)
                ad.load(DefaultLoadStrategy)
                lifecycleScope.launch(block = SplashAdsJob(this, null))
            }
        }
    } else {
        adRequestedFlag.set(false)
    }
    waitForSplashAds()
}
