// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads), not served here.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.ResponseInfo;

/** A native ad's assets. The stand-in fills only on a test's call; its ad carries the SDK's test headline. */
public class NativeAd {
    private final String adUnitId;
    private final String headline;
    private final String body;
    private final String callToAction;

    public NativeAd(String adUnitId, String headline, String body, String callToAction) {
        this.adUnitId = adUnitId;
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getHeadline() { return headline; }

    public String getBody() { return body; }

    public String getCallToAction() { return callToAction; }

    public String getAdvertiser() { return null; }

    public ResponseInfo getResponseInfo() { return new ResponseInfo("stand-in:" + adUnitId, "com.google.ads.mediation.admob.AdMobAdapter"); }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
