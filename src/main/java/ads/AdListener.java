/*
 * Base listener whose callbacks are all empty no-ops, so a subclass overrides only the events it
 * needs. The adapters in this package forward ad events to it, some under renamed methods such as
 * onAdClicked2 and onAdImpression2.
 */
package ads;

import com.google.firebase.messaging.AdErrorWrapper;
import admodel.AdLoadInfo;
import admodel.InterstitialAd;

public abstract class AdListener {
    public void onAdShown()
    {
    }

    public void onAdClosed()
    {
    }

    public void onAdLoadFailed(AdErrorWrapper error)
    {
    }

    public void onAdClicked2()
    {
    }
    public void onAdImpression2()
    {
    }

    public void onAdLoadStarted()
    {
    }

    public void onAdLoaded(InterstitialAd interstitialAd)
    {
    }
    public void onNextAction2() {
    }
    public void onAdShowFailed(AdErrorWrapper error)
    {
    }

    public void onAdLoadedWithData(AdLoadInfo info)
    {
    }

}
