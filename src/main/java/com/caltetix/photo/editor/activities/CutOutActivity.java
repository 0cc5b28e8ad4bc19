/*
 * Runs a body-segmentation cut-out screen. onCreate loads the chosen photo into the static
 * selectedBitmap, wires the views and listeners, and posts tasks to run after a delay and after
 * the view is attached. analyzeImage fits the photo to resultView and sends the full-size photo to
 * a Huawei ML Kit body-segmentation analyzer, whose success and failure go to callback objects.
 * Results come back as a Base64 image through onTextChanged, or as pendingBitmap when another
 * screen returns. The static bitmap fields outlive any one instance, and the analyzer is stopped
 * before it is replaced and again on destroy.
 */
package com.caltetix.photo.editor.activities;

import app.touch.ValueCallback;

import crash.CrashHandler;

import app.editor.tools.AppUtils;

import app.bridge3.DelegatingCallback;

import actions.ActionRunnable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.IOException;

import app.measurement.core.BgLoaderTask;

import com.caltetix.photo.editor.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import app.listeners.CutOutPostTask;
import app.listeners.CutOutTaskClick;
import app.listeners.CutOutCloseListener;
import app.listeners.CutOutEraserListener;
import app.listeners.CutOutStaticEraserListener;
import app.listeners.CutOutFilterListener;
import app.listeners.BaseActivity;
import app.listeners.ActivityProgressListener;

import app.config.AppConfig;

import app.imaging.BitmapDecoder;

import app.premium.PremiumManager;

import app.touch.NeonTouchListener;

public class CutOutActivity extends BaseActivity implements ValueCallback {

    public CutOutActivity() {
        super(0);
    }

    @Override
    public void attachBaseContext(Context newBase)
    {
        // The base context is wrapped with the saved language before the framework attaches it, so
        // resources resolve in that language for the whole activity.
        super.attachBaseContext(AppUtils.applySavedLanguage(newBase));
    }
    public Bitmap resultBitmap;
    public ImageView topImageView;
    public ImageView resultView;
    public LottieAnimationView loadingAnimation;
    /**
     * Being static, this is shared by every instance; onCreate resets it to 1 so a new screen does
     * not inherit a mode left by an earlier one.
     */
    public static int selectionMode = 1;
    public SeekBar seekBar;

    public int screenWidth;
    public int previewHeight;
    public FrameLayout adContainer ;
    public boolean isActive = true;
    public int currentState = 0;

    public CutOutActivity instance;

    // Blocks touches on the window while the loading animation is shown.
    public void setLoading(boolean loading) {
        if (loading) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingAnimation.setVisibility(View.VISIBLE);
        } else {
            // This undoes exactly the flag that
            // setLoading(true) sets.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingAnimation.setVisibility(View.GONE);
        }
    }

    public Bitmap originalBitmap;

    public MLImageSegmentationAnalyzer segmentationAnalyzer;

    public static Bitmap stagedBitmap;

    /**
     * Read only when a result with request code 1024 and RESULT_OK arrives; if it is null then,
     * the shown image is left as it is.
     */
    public static Bitmap pendingBitmap;

    public static Bitmap selectedBitmap;
    // The outline slider (ActivityProgressListener kind 2) keeps the shown image and the one before it.
    public static Bitmap previousBitmap, currentBitmap;

    /**
     * Does nothing while selectedBitmap is null. originalBitmap becomes a copy fitted to
     * resultView's current width and height, which are meaningful only after layout. The
     * segmentation itself is given the unscaled selectedBitmap, not the fitted copy.
     */
    public static void analyzeImage(CutOutActivity activity) {
        if (selectedBitmap != null) {
            activity.originalBitmap = AppUtils.fitBitmap(selectedBitmap, activity.resultView.getWidth(), activity.resultView.getHeight());
            Bitmap imageBitmap = selectedBitmap;

            MLImageSegmentationSetting setting =
                    new MLImageSegmentationSetting.Factory()
                            .setAnalyzerType(MLImageSegmentationSetting.BODY_SEG)
                            .create();
            // Any earlier analyzer is stopped and dropped first, so repeated calls keep one live
            // analyzer per activity.
            stopAnalyzer(activity);
            activity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

            if (imageBitmap == null) {
                Toast.makeText(activity.getApplicationContext(), R.string.failedgettingSegmentation, Toast.LENGTH_SHORT).show();
            } else {
                MLFrame frame =
                        new MLFrame.Creator().setBitmap(imageBitmap).create();
                // The call returns at once; the result arrives later through ActionRunnable kind
                // 27 on success or DelegatingCallback kind 20 on failure.
                activity.segmentationAnalyzer.asyncAnalyseFrame(frame)
                        .addOnSuccessListener(new ActionRunnable(activity, 27)).addOnFailureListener(new DelegatingCallback(activity, 20));
            }
        }

    }

    // Returns a blurred outline shrunk inwards by borderWidth and one grown outwards by borderWidth.
    public Bitmap[] createOutlineBitmaps(Bitmap originalBitmap,  int borderWidth) {

        Bitmap[] resultBitmap = new Bitmap[2];

        // The glow keeps the source size and config; extractAlpha drops the colour, so only the
        // shape is blurred.
        Bitmap glow = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
        Bitmap alpha = originalBitmap.extractAlpha();

        Canvas canvas = new Canvas();
        canvas.setBitmap(glow);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // An alpha-only bitmap drawn with a paint takes the paint's colour, which is black by
        // default, so glow becomes a black silhouette blurred with a radius of borderWidth pixels.
        paint.setMaskFilter(new BlurMaskFilter(borderWidth, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(alpha, 0, 0, paint);

        resultBitmap[0] = Bitmap.createBitmap(glow.getWidth(), glow.getHeight(), glow.getConfig());
        // Worked example: a 200x100 source with borderWidth 10 gives a 180x80 copy drawn at
        // (10,10), covering 10..190 by 10..90, which is a 10 px shrink on each side. borderWidth
        // must stay under half the smaller side, or createScaledBitmap gets a width or height of
        // zero or less and throws.
        Bitmap inner = Bitmap.createScaledBitmap(glow, glow.getWidth() - borderWidth * 2, glow.getHeight() - borderWidth * 2, true);
        canvas = new Canvas();
        canvas.setBitmap(resultBitmap[0]);
        canvas.drawBitmap(inner, borderWidth, borderWidth, null);

        resultBitmap[1] = Bitmap.createBitmap(glow.getWidth(), glow.getHeight(), glow.getConfig());
        // With the same 200x100 and 10, this gives 220x120 drawn at (-10,-10); the 10 px overhang
        // on each side is clipped, so the result stays 200x100.
        Bitmap outer = Bitmap.createScaledBitmap(glow, glow.getWidth() + borderWidth * 2, glow.getHeight() + borderWidth * 2, true);

        canvas = new Canvas();
        canvas.setBitmap(resultBitmap[1]);
        canvas.drawBitmap(outer, -borderWidth, -borderWidth, null);

        return resultBitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme comes from the "dark" flag in the "push" preferences, or
        // AppUtils.isAnimationEnabled when that flag is unset. It is set before super.onCreate and
        // setContentView because a theme applied after inflation does not restyle views already
        // built.
        AppConfig.isDarkMode = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.isDarkMode ) {
            setTheme(R.style.DarkTheme);
        } else {

            setTheme(R.style.LightTheme);
        }


        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent(ScreenHelpers.appendReplacing("Cutout", " ", "_",new StringBuilder("SCREEN_VIEW_")),ScreenHelpers.stringBundle(FirebaseAnalytics.Param.ITEM_NAME, "Cutout"));
        analytics.b();
        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.activity_cutout);
        // Replaces the process-wide default handler, so from here on uncaught exceptions on any
        // thread go to CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this,1));
        BaseBundle extras2 = getIntent().getExtras();
        // Without the SELECTED_PHOTOS extra, selectedBitmap keeps whatever an earlier instance
        // left in it, possibly null.
        if (extras2 != null && extras2.getString("SELECTED_PHOTOS") != null) {
            selectedBitmap = BitmapDecoder.loadBitmap(this, extras2.getString("SELECTED_PHOTOS"));
        }


        instance = this;

        this.originalBitmap = selectedBitmap;
        topImageView = (ImageView) findViewById(R.id.cutout_toppanel);
        resultView = (ImageView) findViewById(R.id.cutout_resultview);
        // CutOutPostTask kind 0 runs on this thread's looper after 1000 ms; kind 1 is queued
        // through resultView further down, so it runs on the UI thread once the view is attached.
        new Handler().postDelayed(new CutOutPostTask(this, 0), 1000);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.cutout_progress);
        resultView.post(new CutOutPostTask(this, 1));
        resultView.setOnTouchListener(new NeonTouchListener(this));
        seekBar = findViewById(R.id.seekbar_view);

        Bitmap[] newBorderBms = new Bitmap[1];
        // BgLoaderTask receives the values as they stand now: the seek bar's current progress, the
        // current resultBitmap reference, an empty one-slot array and kind 2. It runs on a new
        // background thread, so it must not touch views directly.
        var thread = new Thread(new BgLoaderTask(this,newBorderBms,this.resultBitmap ,seekBar.getProgress(),2));
        thread.start(); 
        seekBar.setOnSeekBarChangeListener(new ActivityProgressListener(this,2));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // Worked example: a 2400 px tall screen at density 3 gives 120 dp = 360 px, so
        // previewHeight = 2040; the tiled background in topImageView is screenWidth by that
        // height.
        previewHeight = screenHeight - AppUtils.dpToPxFloat(this, 120.0f);
        CutOutActivity.selectionMode = 1;
        topImageView.setImageBitmap(AppUtils.createTiledBitmap(this, R.drawable.bg, screenWidth, previewHeight));
        findViewById(R.id.btnApply).setOnClickListener(new CutOutTaskClick(this));
        findViewById(R.id.btnBack).setOnClickListener(new CutOutCloseListener(this));
        findViewById(R.id.cutout_erase_btn).setOnClickListener(new CutOutEraserListener(this));
        findViewById(R.id.cutout_static_erase_btn).setOnClickListener(new CutOutStaticEraserListener(this));
        findViewById(R.id.crop_btn).setOnClickListener(new CutOutFilterListener(this));
        AppUtils.applySavedLanguage(this);

        adContainer = findViewById(R.id.adContainer);
        // The banner is loaded only for non-subscribers while showBannerEdit is on; otherwise GONE
        // takes the container out of the layout.
        if (!PremiumManager.isSubscribed() &&  AppConfig.showBannerEdit) {
            AppConfig.loadBannerAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",this,this,adContainer);

        } else {
            adContainer.setVisibility(View.GONE);
        }
    }
    /**
     * Receives the processed image as a Base64 string. Base64.decode throws
     * IllegalArgumentException on malformed input, and decodeByteArray returns null for bytes that
     * are not an image, which then clears resultView. The decoded bitmap is also stored in
     * AppUtils.cachedBitmap. If the activity is finishing or destroyed, no view is touched and
     * finish is called instead.
     */
    @Override
    public void onTextChanged(String processedImageBase64) {


        if (!isDestroyed() && !isFinishing()) {

            byte[] imageBytes = Base64.decode(processedImageBase64, Base64.DEFAULT);

            resultBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

            AppUtils.cachedBitmap = resultBitmap;

            resultView.setImageBitmap(resultBitmap);
            resultView.setAdjustViewBounds(true);

            loadingAnimation.setVisibility(View.GONE);

        } else
            finish();

    }

    /**
     * Every index is treated as a failure: a toast is shown and the activity closes.
     */
    @Override
    public void onIndexChanged(int index) {
        Toast.makeText(this, "Something Went wrong.. Please try again later", Toast.LENGTH_SHORT).show();

        finish();
    }

    /**
     * An IOException from stop is swallowed, and the field is nulled either way, so a second call
     * does nothing.
     */
    private static void stopAnalyzer(CutOutActivity activity) {
        if (activity.segmentationAnalyzer != null) {
            try {
                activity.segmentationAnalyzer.stop();
            } catch (IOException e) {
            }
            activity.segmentationAnalyzer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAnalyzer(this);
    }

    /**
     * selectedMode is the request code. Code 13337 with RESULT_OK hides containerAdLayout, and
     * because of the else-if it never reaches the second branch. Code 1024 with RESULT_OK takes
     * pendingBitmap as the new result. Other codes are ignored.
     */
    @Override
    public void onActivityResult(int selectedMode, int resultCode, Intent intent) {
        super.onActivityResult(selectedMode, resultCode, intent);
        if (selectedMode == 13337) {
            if (resultCode == Activity.RESULT_OK) {
                 findViewById(R.id.containerAdLayout).setVisibility(View.GONE);
            }



        } else if (resultCode == Activity.RESULT_OK && selectedMode == 1024 && CutOutActivity.pendingBitmap != null) {
            resultBitmap = CutOutActivity.pendingBitmap;
            resultView.setImageBitmap(resultBitmap);
        }
    }
   
}
