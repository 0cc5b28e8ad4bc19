/*
 * Shows a closing thank-you screen in the saved theme and logs a screen-view analytics event. It
 * fades in the done button and the title, and after a fixed delay hands control to a
 * DispatchRunnable with code 17.
 */
package com.caltetix.photo.editor.activities;

import app.editor.tools.AppUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.caltetix.photo.editor.R;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.listeners.BaseActivity;
import app.listeners.DispatchRunnable;

import app.config.AppConfig;

public class ThankYouActivity extends BaseActivity {

    public ThankYouActivity() {
        super(0);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(AppUtils.applySavedLanguage(base));
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {

        // Dark mode is read from the "dark" flag in the "push" preferences, falling back to
        // AppUtils.isAnimationEnabled, and is stored in the shared AppConfig flag. setTheme has to
        // come before setContentView so the layout inflates in the chosen theme.
        SharedPreferences sharedPrefs = getSharedPreferences("push",
                Context.MODE_PRIVATE);
        AppConfig.darkMode = sharedPrefs.getBoolean(
                "dark", AppUtils.isAnimationEnabled);

        if (AppConfig.darkMode) {
            setTheme(R.style.Base_Theme_Editer);
        } else {
            setTheme(R.style.Base_Theme_Editer_Light);
        }

        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.activity_thank_you);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        String subscriptionText = "Thank you Exit";

        // The event name is built from the "SCREEN_VIEW_" prefix and the screen text, and the same
        // text is sent as the item name.
        firebaseAnalytics.logEvent(ScreenHelpers.appendReplacing(subscriptionText, " ", "_", new StringBuilder("SCREEN_VIEW_")),
                ScreenHelpers.stringBundle(FirebaseAnalytics.Param.ITEM_NAME, subscriptionText));
        firebaseAnalytics.b();

        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.anim_fade_in);

        Animation delayedFadeIn = AnimationUtils.loadAnimation(this, R.anim.anim_fade_in_delayed);
        findViewById(R.id.btn_done).startAnimation(fadeIn);

        findViewById(R.id.tv_title).startAnimation(delayedFadeIn);

        // The no-argument Handler posts to the looper of the current thread, which is the main
        // thread here, so the runnable runs there 2970 ms after creation.
        new Handler().postDelayed(new DispatchRunnable(this, 17), 2970);

        AppUtils.applySavedLanguage(this);

    }
}
