/*
 * Runs a color-splash editor. It loads a source bitmap from AppUtils.cachedBitmap or from a path
 * extra, makes a grayscale copy, and lets the user paint on a SplashView while a SplashBrushView
 * previews the brush. Mode buttons switch the drawing view's source between the color original, a
 * fresh grayscale copy or a palette-tinted gray, and seek bars set brush size and opacity. Views
 * and bitmaps sit in static fields, so each onCreate overwrites the set from any earlier instance.
 * Saving copies drawingView.resultBitmap into AppUtils.cachedBitmap and returns RESULT_OK.
 */
package com.caltetix.photo.editor.activities;

import app.imaging.BitmapDecoder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.BasePermissionActivity;
import app.callbacks.SplashSetupRunnable;
import app.adapters.ColorItem2;
import app.adapters.ColorPaletteAdapter;
import app.adapters.ColorSelectListener;
import app.editor.tools.AppUtils;
import app.photo.AdManager;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.draw.SplashBrushView;
import com.caltetix.photo.editor.draw.SplashView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import crash.CrashHandler;
import utils.EditorUtils;
import app.theme.ThemeConfig;
import app.premium.PremiumManager;

import java.io.File;
import java.util.Vector;

public class SplashActivity extends BasePermissionActivity implements
        SeekBar.OnSeekBarChangeListener, ColorSelectListener {

    public static Vector vectorList;

    public static SplashBrushView brushView;

    public static SplashView drawingView;
    public RelativeLayout containerLayout;
    public RecyclerView colorRecycler;

    public static RoundedFrameLayout roundedFrame;
    /**
     * Grayscale copy of sourceBitmap, rebuilt on every onColorSelected call so each tint starts
     * from plain gray rather than stacking on the previous tint.
     */
    public static Bitmap grayBitmap;
    /**
     * Full-color image the editor works on; the color and gray buttons read it again on each
     * click, so it must stay unmodified.
     */
    public static Bitmap sourceBitmap;

    public ImageView grayButton;
    public ImageView colorButton;
    public ImageView zoomButton;
    public ImageView manualButton;
    public View optionsPanel;
    public static ImageView previewView;
    /**
     * Self-reposting runnable; it holds the reference that onDestroy needs to remove it from
     * delayedHandler.
     */
    public Runnable delayedRunnable;
    private Handler delayedHandler;
    /**
     * Read from the launching intent; when true, saving also starts PhotoEditorActivity instead of
     * only returning a result.
     */
    public boolean serviceEnabled;

    /**
     * Pixel width of the default display, taken once in onCreate.
     */
    public static int screenWidth;
    public static SeekBar opacitySeekBar, sizeSeekBar, offsetSeekBar;
    public AdView adView;

    /**
     * Returns a new ARGB_8888 bitmap of the same size, drawn through a zero-saturation color
     * matrix, which maps each pixel to a luminance-weighted gray; the input bitmap is left
     * untouched and must not be null.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {        
        int width = bmpOriginal.getWidth();    
        int height = bmpOriginal.getHeight();    

        // createBitmap with a config returns a mutable bitmap, which the Canvas below needs to
        // draw into.
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); 
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();    
        ColorMatrix cm = new ColorMatrix();    
        cm.setSaturation(0);    
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);    
        paint.setColorFilter(f);    
        c.drawBitmap(bmpOriginal, 0, 0, paint);    
        return bmpGrayscale;
    }

    /**
     * Tints the image with the chosen palette color. It regrays sourceBitmap, then multiplies each
     * channel of every gray pixel by the matching channel of the color divided by 256, and makes
     * that result the drawing view's source.
     */
    @Override
    public void onColorSelected(ColorItem2 item, int position) {
        
        grayBitmap = toGrayscale(sourceBitmap);

        // Unpacks the ARGB int. For 0xFF808080 this gives r = g = b = 128 and a = 255.
        float r = (item.color >> 16) & 0xff;
        float g = (item.color >> 8) & 0xff;
        float b = item.color & 0xff;
        float a = (item.color >> 24) & 0xff;

        Bitmap dest = grayBitmap;
        Canvas cnvs = new Canvas(dest);
        Paint paint = new Paint();

        // Scales each channel of the grayscale copy by the selected color
        float[] mat = new float[20];

        // The diagonal entries scale R, G, B and A with no offsets. With r = 128 the red factor is
        // 0.5, so a gray pixel of 200 becomes 100 in red; because the divisor is 256, a full
        // channel of 255 gives about 0.996, not 1.
        mat[0] = (r / 256);
        mat[1] = 0;
        mat[2] = 0;
        mat[3] = 0;
        mat[4] = 0;
        mat[5] = 0;
        mat[6] = (g / 256);
        mat[7] = 0;
        mat[8] = 0;
        mat[9] = 0;
        mat[10] = 0;
        mat[11] = 0;
        mat[12] = (b / 256);
        mat[13] = 0;
        mat[14] = 0;
        mat[15] = 0;
        mat[16] = 0;
        mat[17] = 0;
        mat[18] = (a / 256);
        mat[19] = 0;

        ColorFilter filter1 = new ColorMatrixColorFilter(mat);
        paint.setColorFilter(filter1);

        // The filtered draw writes back into grayBitmap itself, so the tinted pixels replace the
        // gray ones before the bitmap is handed to drawingView.
        cnvs.drawBitmap(grayBitmap, 0, 0, paint);
        drawingView.sourceBitmap = grayBitmap;
        drawingView.matrix.getValues(drawingView.matrixValues);
        drawingView.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2) {
            if (EditorUtils.isValidPath(null)) {
                final File file = new File((String) null);
                if (file.exists()) {
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        uri = Uri.fromFile(file);
                    } else {
                        uri = FileProvider.getUriForFile(this, "com.caltetix.photo.editor.provider", file);
                    }
                    // Posting to containerLayout runs the setup on the UI thread after the current
                    // message, once the layout has been processed.
                    containerLayout.post(new SplashSetupRunnable(this));
                }
            }
        } else if (data != null && data.getData() != null) {
            if (requestCode == 3) {
                data.getData();
            }
            if (EditorUtils.isValidPath(null))
                containerLayout.post(new SplashSetupRunnable(SplashActivity.this));
        } else {
            Log.e("TAG", "");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or views inflate with
        // the old theme. With no saved "dark" flag, AppUtils.isAnimationEnabled decides.
        boolean darkMode = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);
        ThemeConfig.darkMode = darkMode;
        if (darkMode) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        applyDialogStyle();

        setContentView(R.layout.activity_splash);
        // The launching intent must carry extras: getExtras returns null otherwise, and this line
        // throws.
        serviceEnabled = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Splash");
        firebaseAnalytics.logEvent("SCREEN_VIEW_" + "Splash".replace(" ", "_"), bundle);
        firebaseAnalytics.a();
        // Replaces the process-wide default handler, so uncaught exceptions on any thread go to
        // CrashHandler from here on.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        PremiumManager.isSubscribed();
        adView = findViewById(R.id.adView);

        // The banner is hidden for subscribers or when AdManager.showBannerOnGallery is off;
        // otherwise an ad is loaded into it under the "edit" placement.
        if (PremiumManager.isSubscribed() || !AdManager.showBannerOnGallery) {
            adView.setVisibility(View.GONE);
        } else {
            AdManager.loadBannerAd(this, adView, "edit");
        }
        containerLayout = findViewById(R.id.relativeLayoutContainer);
        brushView = findViewById(R.id.brushView);

        vectorList = new Vector();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // display.getSize fills size with the usable display size in pixels, and only its x is
        // kept.
        screenWidth = size.x;
        drawingView = findViewById(R.id.drawingImageView);
        // If lastBitmap is null, the previous static sourceBitmap is reused. If both are null,
        // toGrayscale throws.
        if (AppUtils.cachedBitmap != null) sourceBitmap = AppUtils.cachedBitmap;
        // A pick from the gallery picker comes through ToolRouter as a path, as Neon and Drip read it.
        if (getIntent().getStringExtra("SELECTED_PHOTOS") != null)
            sourceBitmap = BitmapDecoder.decode(this, getIntent().getStringExtra("SELECTED_PHOTOS"));
        // Throws if sourceBitmap is still null, so one of the two loads above, or an earlier
        // instance, must have set it.
        grayBitmap = toGrayscale(sourceBitmap);
        grayButton = findViewById(R.id.ivGray);
        colorButton = findViewById(R.id.ivColor);
        manualButton = findViewById(R.id.ivManual);
        zoomButton = findViewById(R.id.ivZoom);
        previewView = findViewById(R.id.preview);
        roundedFrame = findViewById(R.id.rfView);
        optionsPanel = findViewById(R.id.viewID);
        sizeSeekBar = findViewById(R.id.seekBarSize);
        offsetSeekBar = findViewById(R.id.seekBarOffset);
        opacitySeekBar = findViewById(R.id.seekBarOpacity);

        // Ranges: size 0..100, opacity 0..240 (shifted by 15 in onProgressChanged to 15..255),
        // offset 0..100, starting at its midpoint of 50.
        sizeSeekBar.setMax(100);
        opacitySeekBar.setMax(240);
        offsetSeekBar.setMax(100);

        offsetSeekBar.setProgress(50);
        // Seeds the bars from the drawing view's current values, so initialize below runs with the
        // bars already matching brushSize and opacity.
        sizeSeekBar.setProgress((int) drawingView.brushSize);
        opacitySeekBar.setProgress(drawingView.opacity);

        sizeSeekBar.setOnSeekBarChangeListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        offsetSeekBar.setOnSeekBarChangeListener(this);

        drawingView.initialize();
        final Handler handler = delayedHandler = new Handler();
        // The runnable reposts itself every 2000 ms for as long as the activity lives; onDestroy
        // removes it to end the loop.
        handler.post(delayedRunnable = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(delayedRunnable, 2000);
            }
        });

        findViewById(R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
        findViewById(R.id.imageViewSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-null result replaces the shared cached bitmap, so saving before any
                // result exists leaves the earlier cache in place.
                if (drawingView.resultBitmap != null) {
                    AppUtils.cachedBitmap = drawingView.resultBitmap;
                }
                // Both branches set RESULT_OK with a "done" message and show an interstitial
                // before finishing; only the service-enabled branch also starts
                // PhotoEditorActivity directly.
                if (serviceEnabled) {
                    Intent refreshIntent = new Intent(SplashActivity.this, PhotoEditorActivity.class);
                    refreshIntent.putExtra("MESSAGE", "done");
                    setResult(Activity.RESULT_OK, refreshIntent);
                    startActivity(refreshIntent);
                    AdManager.showInterstitialAd(SplashActivity.this, "editor");
                    finish();
                } else {
                    Intent refreshIntent = new Intent(SplashActivity.this, PhotoEditorActivity.class);
                    refreshIntent.putExtra("MESSAGE", "done");
                    setResult(Activity.RESULT_OK, refreshIntent);
                    AdManager.showInterstitialAd(SplashActivity.this, "editor");
                    finish();
                }

            }
        });
        colorRecycler = findViewById(R.id.rvColor);
        // Horizontal, non-reversed list; the activity is passed to the adapter as the
        // ColorSelectListener, so taps arrive in onColorSelected.
        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.setAdapter(new ColorPaletteAdapter(this, this));
        // Color mode shows the palette and restores the untinted color source. The active tool's
        // icon is tinted mainColor, and the others get iconColor in dark theme or iconColorLight
        // in light theme; the other tool buttons follow the same rule.
        findViewById(R.id.ivColor).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                optionsPanel.setVisibility(View.VISIBLE);
                drawingView.mode = 0;
                drawingView.sourceBitmap = sourceBitmap;
                // Copies the drawing view's current transform into its matrixValues array before
                // refresh, so the swap of source keeps the present pan and zoom values.
                drawingView.matrix.getValues(drawingView.matrixValues);

                drawingView.refresh();
                if (ThemeConfig.darkMode) {
                    colorButton.setColorFilter(getResources().getColor(R.color.mainColor));
                    manualButton.setColorFilter(getResources().getColor(R.color.iconColor));
                    grayButton.setColorFilter(getResources().getColor(R.color.iconColor));
                    zoomButton.setColorFilter(getResources().getColor(R.color.iconColor));
                } else {
                    colorButton.setColorFilter(getResources().getColor(R.color.mainColor));
                    manualButton.setColorFilter(getResources().getColor(R.color.iconColorLight));
                    grayButton.setColorFilter(getResources().getColor(R.color.iconColorLight));
                    zoomButton.setColorFilter(getResources().getColor(R.color.iconColorLight));
                }
            }
        });
        findViewById(R.id.ivManual).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Manual mode hides the palette and uses a fresh grayscale
                // copy.
                optionsPanel.setVisibility(View.GONE);
                drawingView.mode = 0;
                drawingView.sourceBitmap = toGrayscale(sourceBitmap);
                drawingView.matrix.getValues(drawingView.matrixValues);

                drawingView.refresh();
                if (ThemeConfig.darkMode) {
                    colorButton.setColorFilter(getResources().getColor(R.color.iconColor));
                    manualButton.setColorFilter(getResources().getColor(R.color.mainColor));
                    grayButton.setColorFilter(getResources().getColor(R.color.iconColor));
                    zoomButton.setColorFilter(getResources().getColor(R.color.iconColor));
                } else {
                    colorButton.setColorFilter(getResources().getColor(R.color.iconColorLight));
                    manualButton.setColorFilter(getResources().getColor(R.color.mainColor));
                    grayButton.setColorFilter(getResources().getColor(R.color.iconColorLight));
                    zoomButton.setColorFilter(getResources().getColor(R.color.iconColorLight));
                }
            }
        });
        // Gray mode shows the palette like color mode but paints from a new grayscale copy, so the
        // palette tints in onColorSelected start from this state.
        findViewById(R.id.ivGray).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                optionsPanel.setVisibility(View.VISIBLE);
                drawingView.mode = 0;
                drawingView.sourceBitmap = toGrayscale(sourceBitmap);
                drawingView.matrix.getValues(drawingView.matrixValues);

                drawingView.refresh();
                if (ThemeConfig.darkMode) {
                    colorButton.setColorFilter(getResources().getColor(R.color.iconColor));
                    manualButton.setColorFilter(getResources().getColor(R.color.iconColor));
                    grayButton.setColorFilter(getResources().getColor(R.color.mainColor));
                    zoomButton.setColorFilter(getResources().getColor(R.color.iconColor));
                } else {
                    colorButton.setColorFilter(getResources().getColor(R.color.iconColorLight));
                    manualButton.setColorFilter(getResources().getColor(R.color.iconColorLight));
                    grayButton.setColorFilter(getResources().getColor(R.color.mainColor));
                    zoomButton.setColorFilter(getResources().getColor(R.color.iconColorLight));
                }
            }
        });
        // Zoom sets mode 1 and leaves the source bitmap and the palette visibility as they are.
        findViewById(R.id.ivZoom).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                SplashActivity.drawingView.mode = 1;
                if (ThemeConfig.darkMode) {
                    colorButton.setColorFilter(getResources().getColor(R.color.iconColor));
                    manualButton.setColorFilter(getResources().getColor(R.color.iconColor));
                    grayButton.setColorFilter(getResources().getColor(R.color.iconColor));
                    zoomButton.setColorFilter(getResources().getColor(R.color.mainColor));
                } else {
                    colorButton.setColorFilter(getResources().getColor(R.color.iconColorLight));
                    manualButton.setColorFilter(getResources().getColor(R.color.iconColorLight));
                    grayButton.setColorFilter(getResources().getColor(R.color.iconColorLight));
                    zoomButton.setColorFilter(getResources().getColor(R.color.mainColor));
                }
            }
        });
        findViewById(R.id.ivFit).setOnClickListener(new FitClickListener());

        AppUtils.applySavedLanguage(this);
    }

    /**
     * Opacity updates both the brush preview and the drawing view and returns early; size changes
     * only the drawing view; the offset bar has no effect on either view.
     */
    public void onProgressChanged(SeekBar seekBar, int progres, boolean fromUser) {
        if (seekBar.getId() == R.id.seekBarOpacity) {
            brushView.filled = false;
            brushView.setShapeRadiusRatio(drawingView.brushSize);
            ((Paint) brushView.shapeHolder.secondValue).setAlpha(opacitySeekBar.getProgress());
            brushView.invalidate();
            // Shifting by 15 keeps strokes from going fully transparent: progress 0 gives 15 and
            // progress 240 gives 255.
            drawingView.opacity = progres + 15;
            drawingView.redraw();
            return;
        }
        if (seekBar.getId() == R.id.seekBarSize) {
            Log.wtf("radious :", "" + sizeSeekBar.getProgress());
            // Adds 10 so the brush never reaches zero, then divides by the current zoom so strokes
            // keep a steady on-screen size. Progress 40 at zoomScale 2 gives (40 + 10) / 2 = 25.
            drawingView.brushSize = (sizeSeekBar.getProgress() + 10) / drawingView.zoomScale;
            drawingView.redraw();
            return;
        }
        if (seekBar.getId() == R.id.seekBarOffset) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        }

    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() != R.id.seekBarOffset) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The context returned by AppUtils.applySavedLanguage becomes the base context, so resources
     * for this activity are resolved through it from the start.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.applySavedLanguage(newBase));
    }

    @Override
    public void onDestroy() {
        // Without this removal the self-reposting runnable would keep firing on the main looper
        // after the activity is gone.
        if (delayedHandler != null) delayedHandler.removeCallbacks(delayedRunnable);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
