package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen ad callback that only logs a fixed message when an ad fails to show. Showing and
 * dismissal do nothing, so this class starts no navigation.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {
    @Override
    public void onAdDismissedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        Log.i("AdFailed", "AdFailed");
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
