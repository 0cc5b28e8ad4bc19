// Stand-in for AppLovin MAX SDK (com.applovin:applovin-sdk), not served here.
package com.applovin.mediation.nativeAds;

/** A loaded MAX native ad. */
public class MaxNativeAd {}
