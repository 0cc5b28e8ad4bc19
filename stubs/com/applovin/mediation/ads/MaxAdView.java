// Stand-in for AppLovin MAX SDK (com.applovin:applovin-sdk), not served here.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A MAX banner view for the given ad unit. */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() { return "MaxAdView(" + adUnitId + ")"; }
}
