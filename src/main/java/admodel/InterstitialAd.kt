package admodel

/**
 * An interstitial slot of the ad library. [responseInfo] holds the loaded AdMob interstitial, and is
 * null until a load succeeds and again once the ad has been shown or failed to show.
 */
class InterstitialAd : AdWrapper() {
    var responseInfo: com.google.android.gms.ads.interstitial.InterstitialAd? = null
}
