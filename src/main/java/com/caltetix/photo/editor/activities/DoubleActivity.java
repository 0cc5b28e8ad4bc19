/*
 * Runs a double-exposure screen. onCreate applies the theme and language, loads the chosen photo
 * into the static selectedBitmap, binds the image views and controls, and defers work to
 * DoubleActivityRunnable tasks. analyzeImage fits the photo to touchView, sizes canvasLayout to
 * that fitted bitmap and shows it in beforeView. It then starts asynchronous Huawei ML Kit body
 * segmentation on the full-size photo, whose result goes to TaggedCallback or MultiCallback. The
 * analyzer is kept in a field until onDestroy stops it.
 */
package com.caltetix.photo.editor.activities;

import crash.CrashHandler;

import app.editor.tools.AppUtils;

import editing.EditorActionListener;

import app.listeners.MultiCallback;

import callbacks.TaggedCallback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.utils.ColorSeekBar;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.io.IOException;

import app.listeners.DoubleActivityRunnable;
import app.listeners.DoubleActivityBackListener;
import app.listeners.DoubleTaskClickListener;
import app.listeners.BaseActivity;
import app.listeners.ActivityProgressListener;

import app.config.AppConfig;

import app.imaging.BitmapDecoder;

import app.premium.PremiumManager;

import app.touch.NeonTouchListener;

public class DoubleActivity extends BaseActivity {
    public Bitmap originalBitmap;
     public boolean visible = true;
    public RelativeLayout canvasLayout;
    public ImageView touchView;
    public ImageView beforeView;
    public ImageView afterView;

    /**
     * Being static, this outlives any one instance; onCreate overwrites it only when the
     * SELECTED_PHOTOS extra is present.
     */
    public static Bitmap selectedBitmap;


    public boolean serviceEnabled;
    public DoubleActivity instance;

    public DoubleActivity() {
        super(0);
    }

    public static void analyzeImage(DoubleActivity activity) {
        if (selectedBitmap != null) {
            // touchView's width and height are meaningful only after layout. The container then
            // takes the fitted size exactly; for example, a fitted 1080x810 bitmap gives a
            // 1080x810 canvasLayout.
            activity.originalBitmap = AppUtils.fitBitmap(selectedBitmap, activity.touchView.getWidth(), activity.touchView.getHeight());

            activity.canvasLayout.setLayoutParams(new LinearLayout.LayoutParams(activity.originalBitmap.getWidth(), activity.originalBitmap.getHeight()));


            if (activity.originalBitmap != null && activity.beforeView != null) {
                activity.beforeView.setImageBitmap(activity.originalBitmap);
            }

            Bitmap imageBitmap = selectedBitmap;

            MLImageSegmentationSetting setting =
                    new MLImageSegmentationSetting.Factory()
                            .setAnalyzerType(MLImageSegmentationSetting.BODY_SEG)
                            .create();
            // Each call stores a new analyzer in the field, and the reference held last is the one
            // onDestroy stops.
            activity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

            if (imageBitmap == null) {
                Toast.makeText(activity.getApplicationContext(), R.string.failedgettingSegmentation, Toast.LENGTH_SHORT).show();
            } else {
                MLFrame frame =
                        new MLFrame.Creator().setBitmap(imageBitmap).create();
                // The call returns at once; the result arrives later through TaggedCallback kind
                // 18 on success or MultiCallback kind 20 on failure.
                activity.segmentationAnalyzer.asyncAnalyseFrame(frame)
                        .addOnSuccessListener(new TaggedCallback(activity, 18)).addOnFailureListener(new MultiCallback(activity, 20));
            }
        }

    }

    public MLImageSegmentationAnalyzer segmentationAnalyzer;

    @Override
    public void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(AppUtils.applySavedLanguage(newBase));
    }
    
    /** Stops the segmentation analyzer, which holds native resources until it is stopped. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (segmentationAnalyzer != null) {
            try {
                segmentationAnalyzer.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is chosen from the stored "dark" flag before super.onCreate and inflation, so
        // the views are built with it.
        AppConfig.isDarkMode = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.isDarkMode ) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.LightTheme);
        }
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent(ScreenHelpers.appendReplacing("Double", " ", "_",new StringBuilder("SCREEN_VIEW_")),ScreenHelpers.stringBundle(FirebaseAnalytics.Param.ITEM_NAME, "Double"));
        analytics.b();
       super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.activity_double_exposure);
        // Replaces the process-wide default handler, so uncaught exceptions on any thread go to
        // CrashHandler from here on.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this,1));
        instance = this;

        originalBitmap = selectedBitmap;
        Intent intent = getIntent();

        // The key is read exactly as spelled; the value is false when there are no extras or the
        // key is absent.
        this.serviceEnabled = intent.getExtras() != null && intent.getExtras().getBoolean("booleanServicfeStatus");


        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null && intentExtras.getString("SELECTED_PHOTOS") != null)
            selectedBitmap = BitmapDecoder.loadBitmap(this, intentExtras.getString("SELECTED_PHOTOS"));

        // DoubleActivityRunnable kind 0 runs after 1000 ms; kind 1 is queued through touchView
        // further down, so it runs on the UI thread once that view is attached.
        new Handler().postDelayed(new DoubleActivityRunnable(this, 0), 1000);
        canvasLayout = findViewById(R.id.reflection_image_container);

        afterView = (ImageView) findViewById(R.id.exp_afterview);
        beforeView = (ImageView) findViewById(R.id.exp_beforeview);
        touchView = (ImageView) findViewById(R.id.exp_touchview);
        touchView.setOnTouchListener(new NeonTouchListener(this));
        findViewById(R.id.btnBack).setOnClickListener(new DoubleActivityBackListener(this));
        // A rotation of 0 shows beforeView unmirrored at the start.
        beforeView.setRotationY(0.0f);
        touchView.post(new DoubleActivityRunnable(this, 1));
        ((SeekBar) findViewById(R.id.ex_alphaBar)).setOnSeekBarChangeListener(new ActivityProgressListener(this,3));
        findViewById(R.id.btnApply).setOnClickListener(new DoubleTaskClickListener(this));
        ((ColorSeekBar) findViewById(R.id.ex_colorSeekBar)).setOnColorChangeListener(new EditorActionListener(this, 27));
        AppUtils.applySavedLanguage(this);
        adContainer = findViewById(R.id.adContainer);
        // The banner is loaded only for non-subscribers while showBannerEdit is on; otherwise the
        // container is removed with GONE.
        if (!PremiumManager.isSubscribed() &&  AppConfig.showBannerEdit) {
            AppConfig.loadBannerAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",this,this,adContainer);

        } else {
            adContainer.setVisibility(View.GONE);
        }
    }
    /**
     * Stays null until onCreate binds it, even though it is declared after that method.
     */
    public FrameLayout adContainer ;
}
