package app.listeners;

import android.util.Log;

import adevents.FullScreenEvents;
import adevents.ShowError;

/**
 * Only a failed show is logged; dismissal and showing do nothing.
 */
public final class FullScreenAdCallback extends FullScreenEvents {
    @Override
    public void onAdDismissedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(ShowError error) {
        Log.i("AdFailed", "AdFailed");
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
