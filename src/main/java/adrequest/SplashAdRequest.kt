package adrequest

import adloader.InterstitialAdConfig
import nativeads.NativeAdConfig

// The splash-ad choice: an interstitial, a full-screen native, or none.

class InterstitialSplashAd(val adConfig: InterstitialAdConfig)

class NativeSplashAd(val adConfig: NativeAdConfig)

object NoSplashAd
