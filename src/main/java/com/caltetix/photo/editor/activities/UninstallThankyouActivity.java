/*
 * Shows a closing screen in the saved theme with a banner ad. 3000 ms after creation it runs a
 * DispatchRunnable with code 18 on the main thread. Back starts the home activity and finishes
 * this one.
 */
package com.caltetix.photo.editor.activities;

import app.editor.tools.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.caltetix.photo.editor.R;

import app.listeners.BaseActivity;
import app.listeners.DispatchRunnable;

import app.config.AppConfig;

import app.ads4.AdUtils;

public class UninstallThankyouActivity extends BaseActivity {

    public static final int startIndex = 0;

    public UninstallThankyouActivity() {
        super(0);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(AppUtils.applySavedLanguage(base));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeNewActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme is picked from the "dark" flag before super.onCreate and setContentView, so
        // the layout inflates in it.
        SharedPreferences sharedPrefs = getSharedPreferences("push",
                MODE_PRIVATE);
        AppConfig.darkMode = sharedPrefs.getBoolean(
                "dark", AppUtils.isAnimationEnabled);

        if (AppConfig.darkMode) {
            setTheme(R.style.Base_Theme_Editer);
        } else {
            setTheme(R.style.Base_Theme_Editer_Light);
        }

        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.fragment_uninstall_thankyou);
        // The banner arguments match the ones in the two uninstall screens, apart from the
        // inflated inside_thankyou_banner layout.
        AdUtils.showBannerAd(
                this,
                this,
                R.layout.inside_thankyou_banner,
                "ca-app-pub-0000000000000000/1111111111",
                "ca-app-pub-0000000000000000/2222222222",
                AdUtils.featureFlagB,
                AdUtils.featureFlagC,
                findViewById(R.id.fl_shimmer),
                findViewById(R.id.fl_adplaceholder),
                findViewById(R.id.rl_widget)
        );

        // The no-argument Handler is bound to the main looper because onCreate runs on the main
        // thread.
        new Handler().postDelayed(new DispatchRunnable(this, 18), 3000);

    }
}
