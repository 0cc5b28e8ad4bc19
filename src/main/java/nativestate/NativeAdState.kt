package nativestate

/** The load state of a native ad controller. */
sealed class NativeAdState {
    object Idle : NativeAdState()

    object Loading : NativeAdState()

    /** No ad is wanted here (placement off, paid user). */
    object Skipped : NativeAdState()

    // The states the onboarding pages also watch for (adstate.NativeAd*).
    object Loaded : NativeAdState()

    object Failed : NativeAdState()

    object Shown : NativeAdState()
}

/** Mediation networks a native ad may come from, by the adapter class that served it. */
enum class NativeAdProvider(val className: String) {
    ADMOB("com.google.ads.mediation.admob.AdMobAdapter"),
    FACEBOOK("com.google.ads.mediation.facebook.FacebookMediationAdapter"),
    APPLOVIN("com.google.ads.mediation.applovin.AppLovinMediationAdapter"),
}
