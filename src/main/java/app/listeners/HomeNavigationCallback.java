/*
 * Lets the home screen launch a prepared intent from its activity once an ad is closed or has
 * finished. The mode is stored, but every value, including any outside 0 to 5, leads to the same
 * startActivity call in both methods.
 */
package app.listeners;

import android.content.Intent;

import com.caltetix.photo.editor.activities.HomeNewActivity;

import app.touch.AdCallback;

/**
 * Callback that executes an Intent (startActivity) when an ad is closed or finished.
 */
public final class HomeNavigationCallback implements AdCallback {
    /**
     * Kept only for the switches below, where it does not change the outcome.
     */
    public final int mode;
    public final HomeNewActivity activity;
    /**
     * Started exactly as given, from the home activity, each time either callback method runs.
     */
    public final Intent intent;

    public HomeNavigationCallback(HomeNewActivity homeNewActivity, Intent intent, int mode) {
        this.mode = mode;
        this.activity = homeNewActivity;
        this.intent = intent;
    }

    @Override
    public void onAdClosed() {
        // Each case and the default start the stored intent. A closed ad therefore navigates the
        // same way as a finished one.
        switch (mode) {
            case 0:
                activity.startActivity(intent);
                return;
            case 1:
                activity.startActivity(intent);
                return;
            case 2:
                activity.startActivity(intent);
                return;
            case 3:
                activity.startActivity(intent);
                return;
            case 4:
                activity.startActivity(intent);
                return;
            case 5:
                activity.startActivity(intent);
                return;
            default:
                activity.startActivity(intent);
                return;
        }
    }

    @Override
    public void onAdFinished() {
        // Same path as onAdClosed, so the intent is started whichever of the two events the ad
        // code reports.
        switch (mode) {
            case 0:
                activity.startActivity(intent);
                return;
            case 1:
                activity.startActivity(intent);
                return;
            case 2:
                activity.startActivity(intent);
                return;
            case 3:
                activity.startActivity(intent);
                return;
            case 4:
                activity.startActivity(intent);
                return;
            case 5:
                activity.startActivity(intent);
                return;
            default:
                activity.startActivity(intent);
                return;
        }
    }
}
