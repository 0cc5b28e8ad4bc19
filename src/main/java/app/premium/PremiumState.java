package app.premium;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.touch.AdCallback;

/**
 * The premium/unlock switches that screens read before offering a reward ad, a dialog or the
 * subscription screen, and the ad steps they call.
 *
 * The switches have no writer in the first commit, so they keep their defaults (false): every
 * gate goes straight to the subscription screen. The ad steps answer as an ad layer with no fill
 * does: no ad is shown and the callback hears onAdClosed (no reward, nothing unlocked).
 */
public final class PremiumState {
    private static final String TAG = "PremiumState";

    public static boolean isPremium;
    public static boolean subscribed;
    public static boolean isPurchased;
    public static boolean isTrial;
    public static boolean isLocked;
    public static boolean adDialogEnabled;
    public static boolean unlockEnabled;

    /** Whether a loaded ad waits to be shown. */
    public static boolean adReady;
    public static boolean isAdReady;
    public static boolean isRewardedReady;
    public static boolean rewardedAdLoaded;

    /** Ad units of the reward steps (no writer in the first commit either). */
    public static String rewardedAdUnitId;
    public static String rewardedAdFallbackId;
    public static String productIdA;
    public static String productIdB;

    private PremiumState() {
    }

    /** Shows the loaded ad, then reports to the callback. */
    public static void showAd(Activity activity, AdCallback callback) {
        noFill("showAd", callback);
    }

    public static void showRewarded(Activity activity, AdCallback callback) {
        noFill("showRewarded", callback);
    }

    public static void showRewardedAd(Activity activity, AdCallback callback) {
        noFill("showRewardedAd", callback);
    }

    /** Loads a rewarded ad from the unit (or its fallback) and shows it. */
    public static void loadAndShowRewardedAd(Context context, AdCallback callback, String adUnitId, String fallbackId, String source) {
        noFill("loadAndShowRewardedAd " + source, callback);
    }

    /** The reward step in front of a paid AI result: a rewarded ad from either unit. */
    public static void openPaywall(Activity activity, AdCallback callback, String adUnitId, String fallbackId, String source) {
        noFill("openPaywall " + source, callback);
    }

    /** Shows a rewarded ad when [rewarded] is set, else an interstitial when [interstitial] is. */
    public static void showAdsThen(Activity activity, AdCallback callback, boolean rewarded, boolean interstitial, String source) {
        noFill("showAdsThen " + source, callback);
    }

    public static void showPremiumGate(Activity activity, AdCallback callback, boolean rewarded, boolean interstitial, String source) {
        noFill("showPremiumGate " + source, callback);
    }

    public static void requestUnlock(Activity activity, AdCallback callback, boolean rewarded, boolean interstitial, String source) {
        noFill("requestUnlock " + source, callback);
    }

    public static void openPremium(Context context, AdCallback callback, boolean rewarded, boolean interstitial, String source) {
        noFill("openPremium " + source, callback);
    }

    private static void noFill(String step, AdCallback callback) {
        Log.d(TAG, step + ": no ad to show");
        callback.onAdClosed();
    }

    // start part: the ad layer's reward dialog (ads.AdLoadCallback) hands its actions.AdActionCallback here.
    public static void openPremium(Context context, actions.AdActionCallback callback, boolean rewarded, boolean interstitial, String source) {
        Log.d(TAG, "openPremium " + source + ": no ad to show");
        callback.onAdClosed();
    }
}
