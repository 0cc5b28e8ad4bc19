/*
 * Completes the onboarding question screen. It records QUESTION_SCREEN as true in the
 * SharedPreferences held by TaggedHolder, then sends the user either to the subscription screen or
 * straight to the home activity.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.editor.tools.AppUtils;
import app.editor.tools.TaggedHolder;
import app.premium.PremiumManager;

import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.activities.OnBoardingTwoActivity;

public final class OnBoardingNextClickListener implements View.OnClickListener {
    public final OnBoardingTwoActivity activity;
    public OnBoardingNextClickListener(OnBoardingTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((SharedPreferences) TaggedHolder.getInstance().value).edit().putBoolean("QUESTION_SCREEN", true).apply();
        OnBoardingTwoActivity activity = this.activity;
        // The paywall opens only when the device is online, the user is not subscribed and
        // AppUtils.isRewardShown is set; if any of these is false, the user goes home.
        if (AppUtils.isInternetAvailable(activity) && !PremiumManager.isSubscribed() && AppUtils.isRewardShown) {
            PremiumManager.openSubscription(activity, true);
        } else {
            activity.startActivity(new Intent(activity, HomeNewActivity.class));
        }
    }
}
