/*
 * Hue, saturation and lightness screen: it decodes the image named by the SELECTED_PHOTOS extra
 * into the static selectedBitmap and shows it in previewImage. Each seek bar and the mode radio
 * group get their own listener object, each built with this activity. Back and done go to the
 * close and save listeners. A banner ad loads into mainAdContainer unless the user is subscribed
 * or showBannerEdit is off.
 */
package com.caltetix.photo.editor.activities;

import app.editor.tools.AppUtils;

import actions.ActionRunnable;

import app.bridge3.DelegatingCallback;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.views.indicatorseekbar.IndicatorSeekBar;

import app.listeners.HSlCloseClickListener;
import app.listeners.HSlSaveClickListener;
import app.listeners.RadioCheckListener;
import app.listeners.BaseActivity;

import app.config.AppConfig;

import app.imaging.BitmapDecoder;

import app.premium.PremiumManager;

import app.dispatch2.ActionDispatcher;

public class HSlActivity extends BaseActivity {

    /**
     * Static, so without the extra the bitmap left by an earlier screen is shown instead.
     */
    public static Bitmap selectedBitmap;
    public Bitmap resultBitmap;
    public IndicatorSeekBar hueSeekBar;
    public IndicatorSeekBar saturationSeekBar;
    public IndicatorSeekBar lightnessSeekBar;
    public ImageView previewImage;
    public FrameLayout adContainer;
    public RadioGroup modeGroup;

    public HSlActivity() {
        super(0);
    }

    /**
     * Renders the view as currently drawn into a new ARGB_8888 bitmap of the same size, and
     * returns null before layout because a zero width or height cannot make a bitmap. A 1080 by
     * 1350 view takes 1080 × 1350 × 4 = 5,832,000 bytes.
     */
    public final Bitmap captureView(final View view) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences loadSharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
        AppConfig.isDarkMode = loadSharedPreferences.getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.isDarkMode) {
            setTheme(R.style.eraserNightMode);
        } else {
            setTheme(R.style.eraserLightMode);
        }

        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.activity_h_sl);

        Bundle bundleExtras = getIntent().getExtras();
        // The path is decoded only when present; a missing extra leaves selectedBitmap unchanged.
        if (bundleExtras != null && bundleExtras.getString("SELECTED_PHOTOS") != null)
            selectedBitmap = BitmapDecoder.decode(this, bundleExtras.getString("SELECTED_PHOTOS"));

        hueSeekBar = (IndicatorSeekBar) findViewById(R.id.seekBarHue);
        saturationSeekBar = (IndicatorSeekBar) findViewById(R.id.seekBarSaturation);
        lightnessSeekBar = (IndicatorSeekBar) findViewById(R.id.seekBarLightness);
        modeGroup = (RadioGroup) findViewById(R.id.modeRadioGroup);
        previewImage = (ImageView) findViewById(R.id.preview);
        previewImage.setImageBitmap(selectedBitmap);


        findViewById(R.id.backBtn).setOnClickListener(new HSlCloseClickListener(this));
        findViewById(R.id.doneBtn).setOnClickListener(new HSlSaveClickListener(this));

        // Each slider gets a different listener class with its own kind number; slider values go
        // to those objects and are not read in this class.
        hueSeekBar.setOnSeekChangeListener(new ActionDispatcher(this, 23));
        saturationSeekBar.setOnSeekChangeListener(new ActionRunnable(this, 29));
        modeGroup.setOnCheckedChangeListener(new RadioCheckListener(this, 0));
        lightnessSeekBar.setOnSeekChangeListener(new DelegatingCallback(this, 22));
        AppUtils.wrapContext(this);
        adContainer = findViewById(R.id.mainAdContainer);
        // The banner is shown only to non-subscribers while showBannerEdit is set; otherwise the
        // container is removed from the layout.
        if (!PremiumManager.isSubscribed() && AppConfig.showBannerEdit) {
            AppConfig.loadBannerAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", this, this, adContainer);
        } else {
            adContainer.setVisibility(View.GONE);
        }

    }
}
