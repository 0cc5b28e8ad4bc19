/*
 * A bare screen: onCreate applies the saved light or dark theme, sets up the window and shows a
 * fixed layout, with no listeners or billing calls.
 */
package com.caltetix.photo.editor.activities;

import app.editor.tools.AppUtils;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.caltetix.photo.editor.R;

import app.listeners.BaseActivity;

import app.config.AppConfig;

public class BillingTestActivity extends BaseActivity {
    public BillingTestActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the layout inflated below uses it.
        SharedPreferences sharedPreferences = getSharedPreferences("push", MODE_PRIVATE);
        AppConfig.isDarkMode = sharedPreferences.getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.isDarkMode) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.LightTheme);
        }
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.layout_billing_test_1);
    }
}
