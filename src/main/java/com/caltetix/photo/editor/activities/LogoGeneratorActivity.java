/*
 * Shows a logo-generator screen with a prompt field, an image preview over a placeholder, back,
 * gallery and create buttons whose behavior lives in separate listeners, and an ad slot. A
 * successful result for request code 20 carries an image url, which is shown in the preview in
 * place of the placeholder, either decoded directly or loaded with Glide.
 */
package com.caltetix.photo.editor.activities;

import app.editor.tools.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.caltetix.photo.editor.R;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputLayout;

import app.listeners.LogoBackListener;
import app.listeners.LogoGalleryListener;
import app.listeners.LogoTextClickListener;
import app.listeners.BaseActivity;

import androidx.appcompat.app.AppCompatDelegate;

import app.config.AppConfig;

import app.imaging.BitmapDecoder;

import app.ads4.AdUtils;

public class LogoGeneratorActivity extends BaseActivity {

    public ImageView logoImage;
    public ImageView placeholderImage;

    public TextInputLayout promptInput;

    public LogoGeneratorActivity() {
        super(0);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request code 20 change the preview.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            String imageUrl = data.getStringExtra("url");
            boolean isDemo = data.getBooleanExtra("isDemo", false);
            // A non-null, non-demo url is decoded with BitmapDecoder.loadBitmap, and a null bitmap
            // shows an error toast with the placeholder left in place; a demo result or a null url
            // goes to Glide with center crop instead.
            if (imageUrl != null && !isDemo) {
                Bitmap logoBitmap = BitmapDecoder.loadBitmap(LogoGeneratorActivity.this, imageUrl);
                if (logoBitmap != null) {
                    logoImage.setImageBitmap(logoBitmap);
                    logoImage.setVisibility(View.VISIBLE);
                    placeholderImage.setVisibility(View.GONE);
                } else {
                    Toast.makeText(LogoGeneratorActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            } else {
                placeholderImage.setVisibility(View.GONE);
                logoImage.setVisibility(View.VISIBLE);
                Glide.with(this).load(imageUrl).centerCrop().into(logoImage);

            }


        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Theme and night mode must be set before super.onCreate so the layout inflates in the
        // chosen mode; 2 and 1 are AppCompatDelegate's MODE_NIGHT_YES and MODE_NIGHT_NO.
        AppConfig.isDarkMode = getSharedPreferences("push", Context.MODE_PRIVATE)
                .getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.isDarkMode) {
            AppCompatDelegate.setDefaultNightMode(2);
            setTheme(R.style.Theme_NewBirdEditor_Base);
        } else {
            AppCompatDelegate.setDefaultNightMode(1);
            setTheme(R.style.MyCutOutThemeExtension);
        }
        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.activity_logo_generator);
        findViewById(R.id.logoGeneratorScreenBackButton).setOnClickListener(new LogoBackListener(this));
        promptInput = findViewById(R.id.logoGeneratorScreenEditText);
        logoImage = findViewById(R.id.logoGeneratorScreenImageView);
        placeholderImage = findViewById(R.id.logoGeneratorScreenPlaceholderImageView);
        findViewById(R.id.logoGeneratorScreenGalleryButton).setOnClickListener(new LogoGalleryListener(this));
        findViewById(R.id.create_logo_btn).setOnClickListener(new LogoTextClickListener(this));
        // Requests an ad for the LOGO_GENERATOR slot, passing the shimmer view, the ad frame and
        // the loading frame by their ids.
        AdUtils.showAdForScreen(this, LogoGeneratorActivity.this, (ShimmerFrameLayout) findViewById(R.id.shimmerLogoGeneratorScreen)
                , (FrameLayout) findViewById(R.id.flLogoGeneratorScreen), (FrameLayout) findViewById(R.id.flLoadingLogoGeneratorScreen), "LOGO_GENERATOR");
    }
}
