// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads), not served here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner slot: loadAd answers no fill unless a test set a fill with MobileAds.setTestFill. */
public abstract class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    protected BaseAdView(Context context) { super(context); }

    protected BaseAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public AdSize getAdSize() { return adSize; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    /**
     * Unlike the real view, which throws if the ad size or ad unit id is unset, this stub loads
     * without them and ignores the request.
     */
    public void loadAd(AdRequest request) {
        final boolean fill = MobileAds.isTestFill();
        StandInLoads.post(() -> {
            AdListener l = adListener;
            if (l == null) return;
            if (fill) {
                l.onAdLoaded();
                l.onAdImpression();
            } else {
                l.onAdFailedToLoad(MobileAds.noFill());
            }
        });
    }

}
