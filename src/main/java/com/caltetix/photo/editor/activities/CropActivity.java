/*
 * Shows one photo in a crop view with rotate, reset, ratio and finish controls. onCreate decodes
 * the path from the SELECTED_PHOTOS extra into the static selectedBitmap and fills a horizontal
 * ratio list whose adapter gets this activity as owner. This activity implements ResultCallback,
 * and its onResult sets the crop ratio. onDestroy clears the static bitmap.
 */
package com.caltetix.photo.editor.activities;

import app.ui.adapter.MultiViewTypeAdapter;

import app.editor.tools.Ratio;
import app.editor.tools.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.airbnb.lottie.LottieAnimationView;
import com.canhub.cropper.CropImageView;

import app.listeners.CropRotateLeftListener;
import app.listeners.CropRotateRightListener;
import app.listeners.CropResetListener;
import app.listeners.CropSecondaryListener;
import app.listeners.CropDoneClick;
import app.listeners.CropCancelClick;
import app.listeners.BaseActivity;

import app.adapters.ResultCallback;

import app.config.AppConfig;

import app.imaging.BitmapDecoder;

import app.premium.PremiumManager;

public class CropActivity extends BaseActivity implements ResultCallback {

    public CropImageView cropImageView;
    public FrameLayout adContainer;
    /**
     * Static: set from the intent in onCreate, shown in the crop view, and set to null again in
     * onDestroy.
     */
    public static Bitmap selectedBitmap;

    public CropActivity() {
        super(0);
    }

    @Override
    public final void onResult(Ratio aspectRatio) {
        // A 10 by 10 ratio means a free crop, so the rect is reset and the ratio cleared. Any
        // other pair is reset and cleared, then fixed to that ratio; for example, 16 and 9 locks
        // the frame to 16:9.
        int aspectRatioX = aspectRatio.width;
        int aspectRatioY = aspectRatio.height;
        if (aspectRatioX == 10 && aspectRatioY == 10) {
            cropImageView.resetCropRect();
            cropImageView.clearAspectRatio();
        } else {
            cropImageView.resetCropRect();
            cropImageView.clearAspectRatio();
            cropImageView.setAspectRatio(aspectRatio.width, aspectRatio.height);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate and before setContentView so the layout uses
        // it.
        boolean isDarkMode = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);
        AppConfig.isDarkMode = isDarkMode;

        if (isDarkMode) {
            setTheme(R.style.Theme_DarkNavigationBar);
        } else {
            setTheme(R.style.Theme_LightNavigationBar);
        }

        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.image_cropper_alt);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // Only a non-null path string is decoded; without one, selectedBitmap keeps its current
        // value.
        if (extras != null && extras.getString("SELECTED_PHOTOS") != null) {
            String stringExtra = extras.getString("SELECTED_PHOTOS");
            selectedBitmap = BitmapDecoder.decodeFromPath(this, stringExtra);
        }

        MultiViewTypeAdapter ratioAdapter = new MultiViewTypeAdapter(this);
        ratioAdapter.owner = this;
        RecyclerView ratioRecyclerView1 = (RecyclerView) findViewById(R.id.ratRecycler);
        // The ratio choices scroll sideways.
        ratioRecyclerView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ratioRecyclerView1.setAdapter(ratioAdapter);

        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        cropImageView.setImageBitmap(selectedBitmap);
        findViewById(R.id.rotate_left).setOnClickListener(new CropRotateLeftListener(this));
        findViewById(R.id.rotate_right).setOnClickListener(new CropRotateRightListener(this));
        findViewById(R.id.normal).setOnClickListener(new CropResetListener(this));
        findViewById(R.id.crop_primary).setOnClickListener(new CropSecondaryListener(this));
        findViewById(R.id.adCropFinish).setOnClickListener(new CropDoneClick(this));
        ((LottieAnimationView) findViewById(R.id.cropNext)).setVisibility(View.GONE);
        findViewById(R.id.doesntMatter).setOnClickListener(new CropCancelClick(this));
        adContainer = (FrameLayout) findViewById(R.id.adContainer);

        // The banner is hidden for subscribers or when AppConfig.showBannerEdit is off; otherwise
        // an ad is loaded into adContainer.
        if (PremiumManager.isSubscribed() || !AppConfig.showBannerEdit) {
            adContainer.setVisibility(View.GONE);
        } else {
            AppConfig.showAd("YOUR_AD_UNIT_ID_3", this, this, this.adContainer);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the static field does not keep the bitmap once this
        // screen is gone.
        selectedBitmap = null;
    }

}
