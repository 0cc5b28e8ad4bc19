package com.caltetix.photo.editor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.caltetix.photo.editor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.config.AppConfig;
import app.editor.tools.AppUtils;
import app.listeners.BaseActivity;
import app.listeners.CallbackDispatcher;
import app.listeners.FullScreenAdCallback;
import app.listeners.SplashAdLoadCallback;
import app.premium.PremiumManager;

/**
 * The older versions' start screen (the current start is
 * ElrinoSplashActivity). It fetches remote config; the fetch's completion (CallbackDispatcher,
 * any kind but 0) stores the settings, has the intro and paywall videos downloaded, and opens
 * OnBoardingActivity on a first online open, else goes on after 15 ms (com.applovin.impl.sdk.ScreenRunnable
 * kind 29) to the splash ad, whose failed load (SplashAdLoadCallback) opens home.
 */
public class SplashScreenActivity extends BaseActivity {
    public FirebaseRemoteConfig remoteConfig;
    private boolean homeOpened;
    private final ExecutorService downloads = Executors.newSingleThreadExecutor();

    public SplashScreenActivity() {
        super(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        Task task = remoteConfig.fetchAndActivate();
        task.addOnCompleteListener(this, (OnCompleteListener) new CallbackDispatcher(this, 1));
    }

    /**
     * The splash interstitial (remote key interstitial_ad_id_splash), when ads are on (show_ads,
     * show_interstitial_ads) and the user is not subscribed; else home at once. Home opens when
     * the load fails, or at the latest after splash_screen_delay_seconds.
     */
    public void showSplashAd() {
        if (!AppUtils.isSaving || !AppUtils.isShowingAd || PremiumManager.isSubscribed()
                || TextUtils.isEmpty(AppUtils.pendingPath)) {
            openHomeScreen();
            return;
        }
        InterstitialAd.load(this, AppUtils.pendingPath, new AdRequest.Builder().build(),
                new SplashAdLoadCallback(this, new FullScreenAdCallback()));
        long delay = Math.max(AppUtils.maxRetries, 1) * 1000L;
        new Handler(Looper.getMainLooper()).postDelayed(this::openHomeScreen, delay);
    }

    /** Opens the home screen once and closes the splash. */
    public void openHomeScreen() {
        if (homeOpened || isFinishing()) {
            return;
        }
        homeOpened = true;
        startActivity(new Intent(this, HomeNewActivity.class));
        finish();
    }

    /**
     * Fetches one of the videos that the remote config names ("onboarding", "billing", "toonify",
     * "enhance", "restore") into the files folder, under the name that its screen looks for
     * (URLUtil.guessFileName of the URL). A video already there, or no URL, fetches nothing.
     */
    public void downloadResource(String name) {
        String url;
        switch (name) {
            case "onboarding": url = AppConfig.onboardingVideoUrl; break;
            case "billing": url = AppConfig.billingVideoUrl; break;
            case "toonify": url = AppConfig.onboardingToonifyVideoUrl; break;
            case "enhance": url = AppConfig.onboardingEnhanceVideoUrl; break;
            case "restore": url = AppConfig.onboardingRestoreVideoUrl; break;
            default: url = null;
        }
        if (url == null || !URLUtil.isNetworkUrl(url)) {
            return;
        }
        File target = new File(getFilesDir(), URLUtil.guessFileName(url, null, null));
        if (target.exists()) {
            return;
        }
        String source = url;
        downloads.execute(() -> fetch(source, target));
    }

    private static void fetch(String url, File target) {
        File partial = new File(target.getPath() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            if (!partial.renameTo(target)) {
                partial.delete();
            }
        } catch (Exception e) {
            partial.delete();
            Log.w("SplashScreen", "video not fetched: " + url, e);
        }
    }

    @Override
    public void onDestroy() {
        downloads.shutdown();
        super.onDestroy();
    }
}
