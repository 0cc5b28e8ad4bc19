package app.listeners;

import android.app.Activity;
import android.content.Intent;

import app.touch.AdCallback;

/** After the save ad (or at once when none shows), the saved collage opens in the share screen. */
public final class CollageShareCallback implements AdCallback {
    public final Activity activity;
    public final Intent intent;

    public CollageShareCallback(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFinished() {
        activity.startActivity(intent);
    }
}
