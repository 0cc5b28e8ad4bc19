// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads), not served here.
package com.google.ads.mediation.admob;

/** The AdMob network's adapter class: the key under which a request's network extras are given. */
public final class AdMobAdapter {
    private AdMobAdapter() {}
}
