/*
 * Shows a second onboarding screen with a native ad and a start button, themed from the saved
 * dark-mode preference.
 */
package com.caltetix.photo.editor.activities;

import app.editor.tools.AppUtils;

import app.ads2.AppOpenManager;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.caltetix.photo.editor.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.listeners.OnBoardingNextClickListener;
import app.listeners.BaseActivity;

import app.config.AppConfig;

import app.ads4.AdUtils;

public class OnBoardingTwoActivity extends BaseActivity {

    public OnBoardingTwoActivity() {
        super(0);
    }

    @Override
    public final void onBackPressed() {
        //Nope do nothing
    }

    @Override
    public final void onCreate(Bundle savedInstance) {

        if (AppConfig.isDarkMode = getSharedPreferences("push", MODE_PRIVATE)
                .getBoolean("dark", AppUtils.isAnimationEnabled)) {
            setTheme(R.style.DarkAppTheme);
        } else {
            setTheme(R.style.LightAppTheme);
        }

        super.onCreate(savedInstance);
        setContentView(R.layout.activity_onboardingtwo);

        // App-open ads on resume are enabled only on a first run or once the tutorial has been
        // shown; otherwise they are turned off.
        if (AppUtils.isFirstRun || AppUtils.isTutorialShown) {
            AppOpenManager.getInstance().resumeEnabled = true;
        } else {
            AppOpenManager.getInstance().resumeEnabled = false;
        }

        // A shimmer placeholder, the ad frame and a fallback frame are passed along with two ad
        // unit ids and the two onboarding flags from AdUtils.
        AdUtils.showBannerAd(this,this,
                R.layout.layout_native_banner_custom,
                "YOUR_NATIVE_AD_UNIT_ID"
                ,"YOUR_NATIVE_FALLBACK_AD_UNIT_ID",
                AdUtils.showNativeOldOnboarding1,
                AdUtils.showNativeOldOnboarding2,
                (ShimmerFrameLayout) findViewById(R.id.shimmerLayout),
                (FrameLayout) findViewById(R.id.bannerAd),
                (FrameLayout) findViewById(R.id.bannerFakeAd)
                );

        // The start button's listener holds this activity and is the only way forward, since back
        // does nothing.
        findViewById(R.id.startOurApp).setOnClickListener(new OnBoardingNextClickListener(this));
    }
}
