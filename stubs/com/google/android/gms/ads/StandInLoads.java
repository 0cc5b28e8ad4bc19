// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads), not served here.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Shared by the stand-in's ad formats: loads answer on the main looper, as the SDK does. */
public final class StandInLoads {
    private StandInLoads() {}

    /** Runs the load: the ad if a test set a fill, else the SDK's no-fill error. */
    public static <T> void answer(AdLoadCallback<T> callback, T filledAd) {
        final boolean fill = MobileAds.isTestFill();
        post(() -> {
            if (fill) callback.onAdLoaded(filledAd);
            else callback.onAdFailedToLoad(MobileAds.noFill());
        });
    }

    /**
     * Shows a full-screen ad once: showed, impression, then dismissed (the user closes it at once).
     * A second show fails as the SDK's does.
     */
    public static boolean show(Activity activity, boolean alreadyShown, FullScreenContentCallback callback, Runnable onShown) {
        if (alreadyShown || activity == null) {
            if (callback != null) {
                AdError error = alreadyShown
                        ? new AdError(1, "The ad has already been shown.", AdError.UNDEFINED_DOMAIN)
                        : new AdError(2, "The ad can not be shown when app is not in foreground.", AdError.UNDEFINED_DOMAIN);
                post(() -> callback.onAdFailedToShowFullScreenContent(error));
            }
            return false;
        }
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (onShown != null) onShown.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
        return true;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
