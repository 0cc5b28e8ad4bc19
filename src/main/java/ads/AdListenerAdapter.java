/*
 * Passes AdCallback events on to an AdListener. Show failures are wrapped in AdErrorWrapper and
 * clicks go to onAdClicked2. The shown event goes to the listener's method of the same name. The
 * index and id given to the constructor are kept as public final fields.
 */
package ads;

import com.google.firebase.messaging.AdErrorWrapper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import core.AdCallback;

public final class AdListenerAdapter extends AdCallback {
    public final AdListener callback;
    public final String id;
    public final int index;

    public AdListenerAdapter(AdListener callback, int index, String id) {
        this.callback = callback;
        this.index = index;
        this.id = id;
    }

    @Override
    public final void onAdFailedToShow(AdError adError) {
        this.callback.onAdShowFailed(new AdErrorWrapper(adError));
    }

    @Override
    public final void onAdClicked() {
        this.callback.onAdClicked2();
    }

    @Override
    public final void onAdShown() {
        this.callback.onAdShown();
    }

    /**
     * Load errors and show failures are both wrapped in AdErrorWrapper before forwarding.
     */
    @Override
    public final void onAdLoadError(LoadAdError taskCallback) {
        this.callback.onAdLoadFailed(new AdErrorWrapper(taskCallback));
    }
}
