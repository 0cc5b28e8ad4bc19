/*
 * Forwards interstitial display events to an AdListener, logging some of them and mapping clicks,
 * impressions and next-action to the listener's renamed methods. After a show failure or a close,
 * the listener is notified first and then the ad's response info is set to null, so the wrapper
 * stops holding the shown ad. The Context argument is not stored.
 */
package ads;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.AdErrorWrapper;
import com.google.android.gms.ads.AdError;
import admodel.InterstitialAd;
import core.AdCallback;

public final class InterstitialAdCallback extends AdCallback {
    public final AdListener callback;
    public final InterstitialAd ad;

    public InterstitialAdCallback(AdListener callback, InterstitialAd interstitialAd, Context context) {
        this.callback = callback;
        this.ad = interstitialAd;
    }

    @Override
    public final void onAdFailedToShow(AdError adError) {
        Log.d("ElrinoAd", "onAdFailedToShow: ");
        this.callback.onAdShowFailed(new AdErrorWrapper(adError));
        // Runs after the listener call, so during onAdShowFailed the wrapper still holds its
        // response info.
        this.ad.setResponseInfo(null);
    }

    @Override
    public final void onAdClicked() {
        this.callback.onAdClicked2();
    }

    @Override
    public final void onAdImpression() {
        this.callback.onAdImpression2();
    }

    @Override
    public final void onNextAction()
    {
        Log.d("ElrinoAd", "onNextAction: ");
        this.callback.onNextAction2();
    }

    @Override
    public final void onAdShown()
    {
        this.callback.onAdShown();

    }
    @Override
    public final void onAdClosed()
    {
        Log.d("ElrinoAd", "onAdClosed: ");
        this.callback.onAdClosed();
        this.ad.setResponseInfo(null);
    }


}
