/*
 * Shows a screen where the user picks a photo for hair-style editing and then displays the image
 * that comes back. onCreate applies the stored dark or light theme, inflates the layout, wires the
 * click handlers and asks AdUtils to fill the ad views. onActivityResult later swaps the
 * placeholder view for the result view. It relies on both image views having been assigned in
 * onCreate.
 */
package com.caltetix.photo.editor.activities;

import app.ads4.AdUtils;
import app.editor.tools.AppUtils;
import app.listeners.BaseActivity;
import app.listeners.HairStyleBackClickListener;
import app.listeners.HairStyleGalleryClickListener;
import app.listeners.NoOpClickListener2;
import androidx.appcompat.app.AppCompatDelegate;
import app.config.AppConfig;
import app.imaging.BitmapDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.caltetix.photo.editor.R;
import com.bumptech.glide.Glide;

public class ChangeHairStyleActivity extends BaseActivity {

    public ImageView placeholderImageView;
    public ImageView resultImageView;

    public ChangeHairStyleActivity() {
        super(0);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 20 with RESULT_OK is handled; cancelled or other results leave the
        // screen unchanged.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            String imageUrl = data.getStringExtra("url");
            boolean isDemo = data.getBooleanExtra("isDemo", false);

            // A null "url" extra also takes the Glide branch, so the decoder below always receives
            // a non-null path.
            if (imageUrl == null || isDemo) {
                // Demo image or no path: load it through Glide
                placeholderImageView.setVisibility(View.GONE);
                resultImageView.setVisibility(View.VISIBLE);

                Glide.with(this)
                        .load(imageUrl)
                        .centerCrop()
                        .into(resultImageView);

            } else {
                // Decode the returned image path directly
                Bitmap bitmap = BitmapDecoder.loadBitmap(this, imageUrl);
                // On a failed decode, the placeholder stays visible and only a toast is shown.
                if (bitmap != null) {
                    resultImageView.setImageBitmap(bitmap);
                    resultImageView.setVisibility(View.VISIBLE);
                    placeholderImageView.setVisibility(View.GONE);
                } else {
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Reads "dark" from the "push" preferences, falling back to AppUtils.isAnimationEnabled
        // when nothing is stored yet.
        boolean darkMode = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);
        AppConfig.darkMode = darkMode;
        if (darkMode) {
            // 2 is AppCompatDelegate.MODE_NIGHT_YES, and 1 below is MODE_NIGHT_NO.
            AppCompatDelegate.setDefaultNightMode(2);
            setTheme(R.style.fp_base_theme_dark);
        } else {
            AppCompatDelegate.setDefaultNightMode(1);
            setTheme(R.style.fp_base_theme_light);
        }

        // The theme is set before super.onCreate and setContentView so that the inflated views
        // pick it up.
        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.activity_change_hair_style);

        findViewById(R.id.imgBack).setOnClickListener(new HairStyleBackClickListener(this));
        resultImageView = findViewById(R.id.ivOriginal);

        placeholderImageView = findViewById(R.id.ivPlaceholder);
        findViewById(R.id.flEditHairStyle).setOnClickListener(new HairStyleGalleryClickListener(this));
        findViewById(R.id.llNavigation).setOnClickListener(new NoOpClickListener2());
        // "CHANGE_HAIR_STYLE" names this screen to AdUtils.
        AdUtils.showAdForScreen(this, this,
                findViewById(R.id.shimmerContainer),
                findViewById(R.id.nativeAdContainer),
                findViewById(R.id.vDummy),"CHANGE_HAIR_STYLE");
    }
}
