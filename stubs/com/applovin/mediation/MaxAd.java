// Stand-in for AppLovin MAX SDK (com.applovin:applovin-sdk), not served here.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    String getNetworkName();

    double getRevenue();
}
