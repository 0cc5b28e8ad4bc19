package app.photo;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.annotation.NonNull;

/**
 * The tools' ad switches and their banner/interstitial loads by placement name (the members
 * that SplashActivity, MotionActivity and SketchActivity call).
 */
public final class AdManager {

    /** Banners on the editing tools. */
    public static boolean showBannerOnGallery = true;

    /** The interstitial preloaded by {@link #loadInterstitialAd}, until it is shown. */
    public static InterstitialAd preloadedInterstitial;

    private static final String NATIVE_UNIT = "ca-app-pub-0000000000000000/0000000002";
    private static final String BANNER_UNIT = "ca-app-pub-0000000000000000/0000000000";
    private static final String INTERSTITIAL_UNIT = "ca-app-pub-0000000000000000/0000000001";

    private AdManager() {
    }

    /** Loads a banner into the given view; the view hides itself when nothing fills it. */
    public static void loadBannerAd(Activity activity, final AdView adView, String placement) {
        if (adView == null) return;
        if (adView.getAdUnitId() == null) adView.setAdUnitId(BANNER_UNIT);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                adView.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Loads an interstitial for the placement and shows it once it fills. */
    public static void showInterstitialAd(final Activity activity, String placement) {
        InterstitialAd.load(activity, INTERSTITIAL_UNIT, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                if (!activity.isFinishing()) ad.show(activity);
            }
        });
    }

    /** Preloads an interstitial for the placement (template collage); it waits in preloadedInterstitial. */
    public static void loadInterstitialAd(final Activity activity, String placement) {
        InterstitialAd.load(activity, INTERSTITIAL_UNIT, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                preloadedInterstitial = ad;
            }
        });
    }

    /** Loads a native ad into the container (exit dialogs); the container hides when nothing fills it. */
    public static void loadNativeAd(final Activity activity, final FrameLayout container, String placement, boolean large) {
        if (container == null) return;
        AdLoader loader = new AdLoader.Builder(activity, NATIVE_UNIT)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd ad) {
                        NativeAdView view = new NativeAdView(activity);
                        TextView headline = new TextView(activity);
                        headline.setText(ad.getHeadline());
                        view.addView(headline);
                        view.setHeadlineView(headline);
                        view.setNativeAd(ad);
                        container.removeAllViews();
                        container.addView(view);
                        container.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        container.setVisibility(View.GONE);
                    }
                })
                .build();
        loader.loadAd(new AdRequest.Builder().build());
    }
}
