// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads), mediation API; not served here.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    MediationAdCallbackT onSuccess(MediationAdT ad);

    void onFailure(AdError error);

    /** Deprecated form: the message becomes an AdError of the adapter's domain. */
    default void onFailure(String error) {
        onFailure(new AdError(0, error, "undefined"));
    }
}
