package com.google.android.gms.internal.measurement;

/**
 * Helpers that the minifier parked under this package (not part of Play services measurement):
 * the paywall's shared default config and the native ad config of a screen's request.
 */
public final class ScreenConfigs {

    private ScreenConfigs() {
    }

    // The shared default paywall config that the benefit texts fall back to (the
    // bundled one, set by LogAndPaywallAssets.readPaywallConfig once it has read it).
    public static com.elrino.billing.model.VslPayWallConfig defaultPaywallConfig;

    // The first-open screens build the configs of their native ad controllers with this.
    /**
     * The native placement of a request: its ad unit (two units tried in order for a waterfall,
     * high floor first), whether it may show, and its layout (adFormat).
     */
    public static ads.nativeloader.NativeAdConfig nativeAdConfig(app.interstitial.AdRequest2 adUnitId, boolean canShowAd, int adFormat) {
        if (adUnitId instanceof app.interstitial.DoubleIdRequest) {
            app.interstitial.DoubleIdRequest ids = (app.interstitial.DoubleIdRequest) adUnitId;
            return new loaderconfig.NativeAdConfigWithLoader(new ads.nativeloader.NativeAdUnit(ids.getFirstId()), new ads.nativeloader.NativeAdUnit(ids.getSecondId()), canShowAd, adFormat);
        }
        if (adUnitId instanceof app.interstitial.TripleIdRequest) {
            app.interstitial.TripleIdRequest ids = (app.interstitial.TripleIdRequest) adUnitId;
            return new loaderconfig.NativeAdConfigWithLoader(new ads.nativeloader.NativeAdUnit(ids.getFirstId()), new ads.nativeloader.NativeAdUnit(ids.getSecondId()), canShowAd, adFormat);
        }
        String id = ((app.interstitial.SingleIdRequest) adUnitId).getAdUnitId();
        return new ads.nativeloader.NativeAdConfig(new ads.nativeloader.NativeAdUnit(id), canShowAd, adFormat);
    }
}
