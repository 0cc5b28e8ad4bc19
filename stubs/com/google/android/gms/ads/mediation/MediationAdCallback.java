// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads), mediation API; not served here.
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdClosed();
}
