package app.listeners;

import com.caltetix.photo.editor.activities.SplashScreenActivity;

import adevents.LoadError;
import adloading.LoadListener;

public final class SplashAdLoadCallback extends LoadListener {
    public final SplashScreenActivity activity;
    public final FullScreenAdCallback adCallback;

    public SplashAdLoadCallback(SplashScreenActivity activity, FullScreenAdCallback adCallback) {
        this.activity = activity;
        this.adCallback = adCallback;
    }

    @Override
    public void onAdFailedToLoad(LoadError error) {
        // A failed load opens the home screen at once; a successful load does nothing in this
        // callback.
        this.activity.openHomeScreen();
    }

    @Override
    public void onAdLoaded(Object obj) {
    }
}
