// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads), mediation API; not served here.
package com.google.android.gms.ads.mediation;

/** Maps a network's native ad onto the SDK's assets. */
public abstract class UnifiedNativeAdMapper {
    private String headline, body, callToAction, advertiser;

    public String getHeadline() { return headline; }

    public void setHeadline(String headline) { this.headline = headline; }

    public String getBody() { return body; }

    public void setBody(String body) { this.body = body; }

    public String getCallToAction() { return callToAction; }

    public void setCallToAction(String callToAction) { this.callToAction = callToAction; }

    public String getAdvertiser() { return advertiser; }

    public void setAdvertiser(String advertiser) { this.advertiser = advertiser; }

    public void recordImpression() {}
}
