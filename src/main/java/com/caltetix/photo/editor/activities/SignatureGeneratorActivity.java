/*
 * Shows the signature generator start screen. It applies the stored dark or light theme and the
 * matching process-wide night mode before inflating the layout, then wires the back and
 * get-started buttons and hands the shimmer, native and banner ad views to AdUtils under the
 * "SIGNATURE_GENERATOR" tag.
 */
package com.caltetix.photo.editor.activities;

import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES;

import app.ads4.AdUtils;
import app.editor.tools.AppUtils;
import app.listeners.BaseActivity;
import app.listeners.SignatureBackClickListener;
import app.listeners.SignatureEmptyTextClickListener;

import android.content.Context;
import android.os.Bundle;

import com.caltetix.photo.editor.R;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatDelegate;

import app.config.AppConfig;

public class SignatureGeneratorActivity extends BaseActivity {
    /**
     * Found in onCreate from inputLayoutLabel; null before then.
     */
    public TextInputLayout inputLayout;

    public SignatureGeneratorActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme and night mode must be chosen before super.onCreate;
        // AppUtils.isAnimationEnabled is the default when no "dark" key exists.
        boolean isDarkMode = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);
        AppConfig.darkMode = isDarkMode;
        if (isDarkMode) {
            AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_YES);
            setTheme(R.style.darkAppTheme);
        } else {
            AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_NO);
            setTheme(R.style.lightAppTheme);
        }
        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.activity_signature_generator);
        findViewById(R.id.back_button_signature_layout).setOnClickListener(new SignatureBackClickListener(this));
        inputLayout = findViewById(R.id.inputLayoutLabel);
        findViewById(R.id.linearLayout_create_template_get_started).setOnClickListener(new SignatureEmptyTextClickListener(this));
        AdUtils.showAdForScreen(
                this,
                this,
                findViewById(R.id.shimmer_view_container),
                findViewById(R.id.native_ad_container),
                findViewById(R.id.adView),
                "SIGNATURE_GENERATOR");
    }
}
