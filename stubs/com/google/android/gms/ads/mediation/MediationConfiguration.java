// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads), mediation API; not served here.
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

public class MediationConfiguration {
    private final String format;
    private final Bundle serverParameters;

    public MediationConfiguration(String format, Bundle serverParameters) {
        this.format = format;
        this.serverParameters = serverParameters;
    }

    @Override
    public String toString() { return "MediationConfiguration(" + format + ", " + serverParameters + ")"; }
}
