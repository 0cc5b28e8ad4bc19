package ads;

import com.google.firebase.messaging.p_2;
import admodel.AdLoadInfo;
import admodel.InterstitialAd;

/**
 * Every method is a no-op by default, so subclasses override only the events they need.
 */
public abstract class AdListener {
    public void onAdShown()
    {
    }

    public void onAdClosed()
    {
    }

    public void onAdLoadFailed(p_2 error)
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
    public void onAdShowFailed(p_2 error)
    {
    }

    public void onAdLoadedWithData(AdLoadInfo info)
    {
    }

}
