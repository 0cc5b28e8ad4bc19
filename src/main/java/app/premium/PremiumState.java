package app.premium;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.touch.AdCallback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * The premium/unlock switches that screens read before offering a reward ad, a dialog or the
 * subscription screen, and the ad steps they call.
 *
 * The premium switches have no writer, so they keep their defaults (false). The
 * ad steps load and show through the ads SDK: the callback hears onAdFinished once the reward is
 * earned (or an interstitial step's ad is closed), onAdClosed when nothing fills (nothing unlocked).
 * The ready switches are set while a loaded rewarded ad waits.
 */
public final class PremiumState {
    private static final String TAG = "PremiumState";

    public static boolean isPremium;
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

    /** Ad units of the reward steps (no writer either). */
    public static String rewardedAdUnitId;
    public static String rewardedAdFallbackId;
    public static String productIdA;
    public static String productIdB;

    private PremiumState() {
    }

    /** The rewarded ad that has loaded and waits to be shown (the ready switches are set while it waits). */
    private static RewardedAd loadedAd;

    /** Shows the loaded ad (else loads one from the reward units and shows it), then reports to the callback. */
    public static void showAd(Activity activity, AdCallback callback) {
        RewardedAd ad = loadedAd;
        if (ad == null) {
            loadAndShow(activity, callback, rewardedAdUnitId, rewardedAdFallbackId, "showAd");
            return;
        }
        setReady(null);
        show(activity, ad, callback);
    }

    public static void showRewarded(Activity activity, AdCallback callback) {
        showAd(activity, callback);
    }

    public static void showRewardedAd(Activity activity, AdCallback callback) {
        showAd(activity, callback);
    }

    /** Loads a rewarded ad from the unit (or its fallback) and shows it. */
    public static void loadAndShowRewardedAd(Context context, AdCallback callback, String adUnitId, String fallbackId, String source) {
        loadAndShow((Activity) context, callback, adUnitId, fallbackId, "loadAndShowRewardedAd " + source);
    }

    /** The reward step in front of a paid AI result: a rewarded ad from either unit. */
    public static void openPaywall(Activity activity, AdCallback callback, String adUnitId, String fallbackId, String source) {
        loadAndShow(activity, callback, adUnitId, fallbackId, "openPaywall " + source);
    }

    /** Shows a rewarded ad when [rewarded] is set, else an interstitial when [interstitial] is. */
    public static void showAdsThen(Activity activity, AdCallback callback, boolean rewarded, boolean interstitial, String source) {
        if (rewarded) {
            loadAndShow(activity, callback, rewardedAdUnitId, rewardedAdFallbackId, "showAdsThen " + source);
        } else if (interstitial) {
            InterstitialAd.load(activity, rewardedAdUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    ad.setFullScreenContentCallback(new Dismissed(callback, null));
                    ad.show(activity);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    noFill(source, callback);
                }
            });
        } else {
            noFill(source, callback);
        }
    }

    public static void showPremiumGate(Activity activity, AdCallback callback, boolean rewarded, boolean interstitial, String source) {
        showAdsThen(activity, callback, rewarded, interstitial, source);
    }

    public static void requestUnlock(Activity activity, AdCallback callback, boolean rewarded, boolean interstitial, String source) {
        showAdsThen(activity, callback, rewarded, interstitial, source);
    }

    public static void openPremium(Context context, AdCallback callback, boolean rewarded, boolean interstitial, String source) {
        showAdsThen((Activity) context, callback, rewarded, interstitial, source);
    }

    /** Loads a rewarded ad ahead, for the steps that show one only when it is ready; no fill leaves them unready. */
    public static void preload(Context context) {
        load(context, rewardedAdUnitId, rewardedAdFallbackId, PremiumState::setReady);
    }

    private static void loadAndShow(Activity activity, AdCallback callback, String adUnitId, String fallbackId, String step) {
        load(activity, adUnitId, fallbackId, ad -> {
            if (ad == null) {
                noFill(step, callback);
                return;
            }
            setReady(null);
            show(activity, ad, callback);
        });
    }

    /** Loads from the unit, then from the fallback; hands on the ad, or null when neither fills. */
    private static void load(Context context, String adUnitId, String fallbackId, java.util.function.Consumer<RewardedAd> then) {
        RewardedAd.load(context, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                setReady(ad);
                then.accept(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (fallbackId != null && !fallbackId.equals(adUnitId)) load(context, fallbackId, null, then);
                else then.accept(null);
            }
        });
    }

    private static void setReady(RewardedAd ad) {
        loadedAd = ad;
        adReady = isAdReady = isRewardedReady = rewardedAdLoaded = ad != null;
    }

    /** The reward is earned while the ad plays: finished; dismissed without it: closed (nothing unlocked). */
    private static void show(Activity activity, RewardedAd ad, AdCallback callback) {
        boolean[] earned = {false};
        ad.setFullScreenContentCallback(new Dismissed(callback, earned));
        ad.show(activity, reward -> earned[0] = true);
        // The next one loads while this one shows.
        preload(activity);
    }

    private static final class Dismissed extends FullScreenContentCallback {
        private final AdCallback callback;
        private final boolean[] earned;

        Dismissed(AdCallback callback, boolean[] earned) {
            this.callback = callback;
            this.earned = earned;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            if (earned == null || earned[0]) callback.onAdFinished();
            else callback.onAdClosed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError error) {
            callback.onAdClosed();
        }
    }

    private static void noFill(String step, AdCallback callback) {
        Log.d(TAG, step + ": no ad to show");
        callback.onAdClosed();
    }

    // The ad layer's reward dialog (ads.AdLoadCallback) hands its actions.AdActionCallback here.
    public static void openPremium(Context context, actions.AdActionCallback callback, boolean rewarded, boolean interstitial, String source) {
        showAdsThen((Activity) context, new AdCallback() {
            @Override
            public void onAdClosed() {
                callback.onAdClosed();
            }

            @Override
            public void onAdFinished() {
                callback.onAdClosed();
            }
        }, rewarded, interstitial, source);
    }
}
