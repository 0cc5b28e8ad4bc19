/*
 * Builds a motion-trail effect: a cut-out overlay is drawn over the source photo together with a
 * row of faded copies offset along an angle. onCreate loads the source bitmap and wires three seek
 * bars to a shared listener class. Once the view has laid out, it copies the image matrix to the
 * cover view and starts an asynchronous segmentation of the source. An overlay arrives through a
 * static field when the eraser screen returns request 1024, and renderMotion then composes the
 * result from the angle, count and opacity fields and shows it in the cover view. Saving hands the
 * composed bitmap to the editor through a static field and finishes.
 */
package com.caltetix.photo.editor.activities;

import app.imaging.BitmapDecoder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.callbacks.BasePermissionActivity;
import app.listeners.SeekBarListener;
import app.callbacks.MotionFailureListener;
import app.listeners.SeekBarListener;
import app.listeners.SeekBarListener;
import app.listeners.MultiCallback;
import crash.CrashHandler;
import app.theme.ThemeConfig;
import app.photo.AdManager;
import app.photo.Dimens;
import app.editor.tools.AppUtils;
import app.zoom.ZoomImageView;
import com.caltetix.photo.editor.Editor.MotionView;
import com.caltetix.photo.editor.R;
import com.google.android.gms.ads.AdView;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.io.IOException;

public class MotionActivity extends BasePermissionActivity {
    public androidx.lifecycle.ScreenAnalytics analytics;
    public MotionView motionView;
    public ImageView coverImageView;
    public double angle;
    /**
     * Starts at 30 degrees in radians (about 0.524), but renderMotion overwrites it with angle
     * before every use.
     */
    public double radians = Math.toRadians(30.0d);
    public Bitmap scaledBitmap = null;
    public Bitmap resultBitmap = null;
    public Matrix initialMatrix = null;
    public Matrix imageMatrix = null;
    public final double rotationStep = 30.0d;
    /**
     * Number of trailing copies; 2 matches the count seek bar's starting progress.
     */
    public int motionCount = 2;
    /**
     * Alpha from 0 to 255 for the trail copies; the opacity seek bar shows it as a percentage.
     */
    public int opacity = 200;
    /**
     * Counts completed first-layout setups, so the matrix copy and the segmentation start run
     * once.
     */
    public int initCount = 0;
    /**
     * Set only when an overlay arrives from request 1024; renderMotion draws nothing until then.
     */
    public boolean hasOverlay = false;
    public Bitmap overlayBitmap = null;
    public SeekBar countSeekBar = null;
    public SeekBar opacitySeekBar = null;
    public SeekBar rotateSeekBar = null;
    public TextView rotateValueText;
    public TextView countValueText;
    public TextView opacityValueText;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public boolean fromService;
    public AdView adView;
    /**
     * Static handoff, read as the new overlay when request 1024 returns RESULT_OK.
     */
    public static Bitmap sharedOverlayBitmap;

    /**
     * Static, so a value stored before launch is kept; onCreate replaces it only when the intent
     * carries SELECTED_PHOTOS.
     */
    public static Bitmap sourceBitmap;
    public Bitmap originalBitmap;

    static {
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(Dimens.dp(30), Dimens.dp(30));
        int margin = Dimens.dp(5);
        params.setMargins(margin, margin, margin, margin);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 13337 only hides the banner on success; other results leave it shown.
        if (requestCode == 13337) {
            if (resultCode == Activity.RESULT_OK) {
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1024) {
            if (sharedOverlayBitmap != null) {
                // Request 1024 is started by the compare button. The returned overlay turns on
                // rendering, and renderMotion replaces the cover image set just below with a fresh
                // composition.
                overlayBitmap = sharedOverlayBitmap;
                coverImageView.setImageBitmap(resultBitmap);
                hasOverlay = true;
                renderMotion(0.0f, 0.0f);
            }
        }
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
    public final void onCreate(Bundle savedInstanceState) {

        // The theme must be chosen before super.onCreate and setContentView so the layout inflates
        // with it. The saved dark flag falls back to AppUtils.isAnimationEnabled when unset.
        if (getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled)) {
            ThemeConfig.darkMode = true;
            setTheme(R.style.ThemeApp);
        } else {
            ThemeConfig.darkMode = false;
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        applyDialogStyle();
        setContentView(R.layout.activity_motion);
        analytics = new androidx.lifecycle.ScreenAnalytics(this);
        analytics.logScreen("Motion");

        adView = findViewById(R.id.adView);
        AdManager.loadBannerAd(this, adView, "edit");
        // getExtras() is used directly, so the starting intent must carry an extras bundle. This
        // flag later decides whether saving also opens the editor.
        fromService = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        // A pick from the gallery picker comes through ToolRouter as a path, as Neon and Drip read it.
        if (getIntent().getStringExtra("SELECTED_PHOTOS") != null)
            sourceBitmap = BitmapDecoder.decode(this, getIntent().getStringExtra("SELECTED_PHOTOS"));


        // Replaces the default handler for every thread in the process, not just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        motionView = findViewById(R.id.imageViewTouch);
        coverImageView = findViewById(R.id.imageViewCover);
        ImageView compare = findViewById(R.id.image_view_compare_eraser);
        motionView.setImageBitmap(sourceBitmap);
        motionView.setDisplayType(ZoomImageView.DisplayType.FIT_TO_SCREEN);
        motionView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // Removing the listener first keeps later layout passes from rerunning this block.
                // The image matrix is only meaningful once the view has been measured.
                motionView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (initCount == 0) {
                    // Scaling to the same width and height yields a same-size copy of the source
                    // for the cover view.
                    scaledBitmap = sourceBitmap == null ? null : Bitmap.createScaledBitmap(sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
                    coverImageView.setImageBitmap(scaledBitmap);
                    imageMatrix = motionView.getImageViewMatrix();
                    initCount++;
                    coverImageView.setImageMatrix(imageMatrix);
                    if (initialMatrix == null) {
                        // Stores the same Matrix object, not a copy, so later changes to
                        // imageMatrix show through initialMatrix.
                        initialMatrix = imageMatrix;
                    }
                    Bitmap bitmap = sourceBitmap;
                    MLImageSegmentationSetting create = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create();
                    segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(create);
                    // With no source bitmap, the analyzer is still created, so onDestroy can stop
                    // it. No frame is sent, and the user is told no person was detected.
                    if (!(bitmap != null)) {
                        Toast.makeText(getApplicationContext(), R.string.txt_not_detect_human, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Segmentation runs asynchronously. Its outcome reaches MultiCallback with tag
                    // 3 on success, or MotionFailureListener on failure.
                    segmentationAnalyzer.asyncAnalyseFrame(new MLFrame.Creator().setBitmap(bitmap).create()).addOnSuccessListener(new MultiCallback(MotionActivity.this, 3)).addOnFailureListener(new MotionFailureListener(MotionActivity.this));
                }
            }
        });

        // The fields start null, so on a fresh instance each block runs once; rotation ranges from
        // 0 to 360.
        if (rotateSeekBar == null) {
            rotateSeekBar = findViewById(R.id.seekbarRotate);
            rotateValueText = findViewById(R.id.textViewValueRotate);
            rotateSeekBar.setMax(360);
            rotateSeekBar.setProgress(0);
            rotateValueText.setText("0");
            // Each seek bar gets the same listener class with its own index (0, 1, 2) to tell them
            // apart.
            rotateSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
        }
        if (countSeekBar == null) {
            countSeekBar = findViewById(R.id.seekbarCount);
            countValueText = findViewById(R.id.textViewValueCount);
            // Up to 50 copies; at that count the spacing is dp(180 / 50) = dp(3).
            countSeekBar.setMax(50);
            countSeekBar.setProgress(2);
            countValueText.setText("2");
            countSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
        }
        if (this.opacitySeekBar == null) {
            opacitySeekBar = findViewById(R.id.sbOpacity);
            opacityValueText = findViewById(R.id.textViewValueOpacity);
            opacitySeekBar.setMax(100);
            // Converts alpha to a percentage with integer division: 200 * 100 / 255 = 78.
            int i = (opacity * 100) / 255;
            opacityValueText.setText("" + i);
            this.opacitySeekBar.setProgress(i);
            opacitySeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 2));
        }
        findViewById(R.id.imageViewSaveMotion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logButton("MOTION","SAVE_FINAL");
                // resultBitmap is assigned only by renderMotion, so saving does nothing until an
                // overlay has been composed.
                if (resultBitmap != null) {
                    AppUtils.cachedBitmap = resultBitmap;
                    // Both branches return RESULT_OK with the composed bitmap in
                    // AppUtils.cachedBitmap; when launched from the service, the editor is also
                    // started directly.
                    if (fromService){
                        Intent intent = new Intent(MotionActivity.this, PhotoEditorActivity.class);
                        intent.putExtra("MESSAGE", "done");
                        setResult(Activity.RESULT_OK, intent);
                        startActivity(intent);
                        finish();
                    }else{
                        Intent intent = new Intent(MotionActivity.this, PhotoEditorActivity.class);
                        intent.putExtra("MESSAGE", "done");
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                }

            }
        });
        compare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logButton("MOTION","COMPARE");
                // The bitmap reaches the eraser through its static field, and the cut-out comes
                // back through sharedOverlayBitmap under request 1024.
                EraserBgActivity.cachedBitmap = originalBitmap;
                Intent intent = new Intent(MotionActivity.this, EraserBgActivity.class);
                intent.putExtra("openFrom", "openFromMotion");
                startActivityForResult(intent, 1024);
            }
        });
        findViewById(R.id.imageViewCloseMotion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logButton("MOTION","CLOSE");
                onBackPressed();
            }
        });

        AppUtils.applySavedLanguage(this);
    }

    public final void renderMotion(float x, float y) {
        // The angle field is taken as radians and passed straight to cos and sin.
        radians = angle;
        if (hasOverlay) {
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(radians);
            Log.d("alpha=", sb.toString());
            // Needs sourceBitmap to be non-null. Drawing happens on a mutable ARGB_8888 copy, so
            // the source itself stays untouched.
            Bitmap copy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(copy);
            Bitmap bitmap = this.overlayBitmap;
            int alpha = this.opacity;
            // Drawing the overlay through a paint with alpha gives a translucent copy; for
            // example, opacity 200 leaves each trail copy about 78% opaque.
            Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas fadeCanvas = new Canvas(createBitmap);
            Paint fadePaint = new Paint();
            fadePaint.setAlpha(alpha);
            fadeCanvas.drawBitmap(bitmap, 0, 0, fadePaint);
            double cos = Math.cos(this.radians);
            double sin = Math.sin(this.radians);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("");
            sb2.append(cos);
            Log.d("alphacos=", sb2.toString());
            StringBuilder sb3 = new StringBuilder();
            sb3.append("");
            sb3.append(sin);
            Log.d("alphasin=", sb3.toString());
            int count = this.motionCount;
            // A count of 0 skips the trail, and this check also keeps 180 / count from dividing by
            // zero.
            if (count > 0) {
                // Integer division spaces the copies closer as the count grows: a count of 2 gives
                // dp(90), and a count of 7 gives dp(25).
                int dp = Dimens.dp(180 / count);
                // Draw the faded copies along the motion direction, farthest first
                for (int i = this.motionCount; i > 0; i--) {
                    // Copy i sits i * dp along the angle, with y negated so that positive angles
                    // move up. At angle 0 with a count of 2, the copies land at x = 2*dp and x =
                    // dp, both at y = 0.
                    canvas.drawBitmap(createBitmap, (int) ((0.0d * sin) + (((double) (dp * i)) * cos) + 0), (int) ((0.0d - (sin * ((double) (i * dp)))) + (0.0d * cos)), null);
                }
            }
            // The full-opacity overlay is drawn last, so it covers the trail at its original
            // place.
            canvas.drawBitmap(this.overlayBitmap, 0.0f, 0.0f, null);
            resultBitmap = copy;
            coverImageView.setImageBitmap(copy);
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        // The base context is wrapped with the saved language before the activity uses it, so
        // resources resolve in that locale.
        super.attachBaseContext(AppUtils.applySavedLanguage(base));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Every touch event recomposes the image. Returning true consumes the event, so move and
        // up events keep arriving.
        renderMotion(motionEvent.getX(), motionEvent.getY());
        return true;
    }
}
