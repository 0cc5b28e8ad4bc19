/*
 * Hosts the background eraser screen: it builds the toolbar, five brush seek bars and five mode
 * tabs around the DrawingView held in eraserController, which is never assigned in this class.
 * While eraserController is null, every button except back only shows a retry toast. Undo and redo
 * step the controller's history. The action and cancel buttons run EraserBgRunnable jobs on new
 * threads behind the loading animation. Done crops and scales the drawn mask back to targetWidth
 * by targetHeight, applies it to sourceBitmap and hands the result to a static field of the screen
 * named by the openFrom extra.
 */
package com.caltetix.photo.editor.activities;

import crash.CrashHandler;

import app.editor.tools.AppUtils;


import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import app.sticker.DrawingView;

import com.caltetix.photo.editor.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.listeners.BaseActivity;
import app.listeners.EraserBgRunnable;
import app.listeners.EraserBgToggleClickListener;
import app.listeners.EraserSeekBarListener;
import common.ImageStateRunnable;

import app.editor.tabs.TabSelectionHandler;

import app.config.AppConfig;

public class EraserBgActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Draws the mask, keeps the undo history and yields the final bitmap; onClick and onDestroy
     * both have to cope with it still being null.
     */
    public DrawingView eraserController;
    public SeekBar sizeSeekBar;
    public SeekBar hardnessSeekBar;
    public SeekBar opacitySeekBar;
    public SeekBar blurSeekBar;
    public SeekBar featherSeekBar;

    public TabLayout tabLayout;

    public RelativeLayout rootLayout;
    public LinearLayout restoreLayout, eraseLayout, bottomLayout;
    public ImageView undoButton, redoButton, cancelButton, actionButton, backButton, doneButton, helpButton;
    // The undo (erase) and redo (restore) icons that DelegatingCallback kind 21 sets from the canvas counts.
    public ImageView eraseToolView, restoreToolView;
    /**
     * Sets the icon and the enabled state in one call, so the drawn icon and whether it can be
     * tapped stay in step.
     */
    public final void setToolIcon(ImageView view, int iconRes, boolean enabled) { view.setImageResource(iconRes); view.setEnabled(enabled); }

    /**
     * Static fields outlive this activity and are shared with any later instance; onDestroy drops
     * this reference, while the other statics keep theirs.
     */
    public static Bitmap cachedBitmap;
    /**
     * Written by the done button and then copied into the caller's static field.
     */
    public static Bitmap editedBitmap;
    /**
     * Unmasked image that the done button applies the drawn mask to.
     */
    public Bitmap sourceBitmap;

    public static BitmapShader shader;
    /**
     * Space for the canvas: the full screen width, and the screen height less 120dp for the bars,
     * both set in onCreate.
     */
    public int canvasWidth, canvasHeight;

    /**
     * Starts true, but onCreate clears it before posting the delayed setup.
     */
    public boolean isReady = true;

    public boolean isBusy = false;

    /**
     * Static, so onCreate resets it to 1; otherwise a value left by an earlier instance would
     * carry over.
     */
    public static int sampleSize = 1;

    /**
     * Size of the original image; the done button scales the cropped mask to exactly this size, so
     * both must be set before done is tapped.
     */
    public static int targetWidth, targetHeight;
    public ImageView placeholderView;
    public Animation pulseAnimation, fadeOutAnimation, fadeInAnimation;
    public LottieAnimationView loadingView;
    /**
     * Names the calling screen and decides which static field receives the result.
     */
    public String openFrom;

    public EraserBgActivity() {
        super(0);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the layout inflates with
        // it; the dark flag falls back to AppUtils.isAnimationEnabled when the "dark" key has
        // never been written.
        SharedPreferences loadSharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
        AppConfig.isDarkMode = loadSharedPreferences.getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.isDarkMode) {
            setTheme(R.style.eraserNightMode);
        } else {
            setTheme(R.style.eraserLightMode);
        }

        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.activity_eraser_bg);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent(ScreenHelpers.appendReplacing("Erase Background", " ", "_", new StringBuilder("SCREEN_VIEW_")),
                ScreenHelpers.stringBundle("item_name", "Erase Background"));
        analytics.b();
        // Replaces the process-wide default handler, so it catches crashes on any thread, not only
        // in this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, 1));
        openFrom = getIntent().getStringExtra("openFrom");

        pulseAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shrink);
        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        RelativeLayout mainRelativeLayout = findViewById(R.id.main);

        loadingView = findViewById(R.id.lottieLoadingView);

        rootLayout = findViewById(R.id.rootLayout);
        restoreLayout = findViewById(R.id.restoreLayout);
        eraseLayout = findViewById(R.id.eraseLayout);
        bottomLayout = findViewById(R.id.bottomLayout);

        undoButton = findViewById(R.id.undoBtn);
        redoButton = findViewById(R.id.redoBtn);
        eraseToolView = undoButton; restoreToolView = redoButton;
        cancelButton = findViewById(R.id.cancelBtn);
        actionButton = findViewById(R.id.actionBtn);
        backButton = findViewById(R.id.backBtn);
        doneButton = findViewById(R.id.doneBtn);
        helpButton = findViewById(R.id.help);
        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        // Both start disabled, so their jobs can only run once other code enables them.
        cancelButton.setEnabled(false);
        actionButton.setEnabled(false);

        doneButton.setOnClickListener(this);

        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);

        hardnessSeekBar = findViewById(R.id.seekBar_hardness);
        sizeSeekBar = findViewById(R.id.seekBar_size);
        opacitySeekBar = findViewById(R.id.seekBar_opacity);

        // The light theme swaps in alternate action and cancel icons; the dark theme keeps the
        // layout's own drawables.
        if (!AppConfig.isDarkMode) {
            actionButton.setImageDrawable(getResources().getDrawable(R.drawable.actions, getTheme()));
            cancelButton.setImageDrawable(getResources().getDrawable(R.drawable.cc, getTheme()));
        }

        // One listener class serves all five sliders; the second argument tells each instance
        // which slider it belongs to.
        hardnessSeekBar.setOnSeekBarChangeListener(new EraserSeekBarListener(this, 0));
        sizeSeekBar.setOnSeekBarChangeListener(new EraserSeekBarListener(this, 1));
        opacitySeekBar.setOnSeekBarChangeListener(new EraserSeekBarListener(this, 2));
        blurSeekBar = findViewById(R.id.seekBar_blur);
        blurSeekBar.setOnSeekBarChangeListener(new EraserSeekBarListener(this, 3));
        featherSeekBar = findViewById(R.id.seekBar_feather);
        featherSeekBar.setOnSeekBarChangeListener(new EraserSeekBarListener(this, 4));

        isReady = false;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        canvasWidth = displayMetrics.widthPixels;
        // Example: a 2340 pixel tall screen at density 2.75 loses 120 × 2.75 = 330 pixels, leaving
        // 2010 for the canvas.
        canvasHeight = (displayMetrics.heightPixels - AppUtils.dpToPxFloat(this, 120.0f));
        sampleSize = 1;

        // Setup is posted on the root layout's queue, so it runs on the UI thread one second after
        // onCreate has returned.
        rootLayout.postDelayed(new EraserBgRunnable(this, 1), 1000);

        // Tab order matters: the icons below are set by index 0 to 4 and TabSelectionHandler works
        // from the selected tab, so inserting a tab shifts every later index.
        tabLayout = findViewById(R.id.tabLayout);
        TabLayout.Tab originalTab = tabLayout.newTab();
        originalTab.setText(getResources().getString(R.string.original));
        tabLayout.addTab(originalTab);

        TabLayout.Tab restoreTab = tabLayout.newTab();
        restoreTab.setText(getResources().getString(R.string.restore));
        tabLayout.addTab(restoreTab);

        TabLayout.Tab autoEraseTab = tabLayout.newTab();
        autoEraseTab.setText(getResources().getString(R.string.auto_erase));
        tabLayout.addTab(autoEraseTab);

        TabLayout.Tab singleTab = tabLayout.newTab();
        singleTab.setText(getResources().getString(R.string.colour_erase));
        tabLayout.addTab(singleTab);

        TabLayout.Tab doTab = tabLayout.newTab();
        doTab.setText(getResources().getString(R.string.restore_erase));
        tabLayout.addTab(doTab);

        tabLayout.getTabAt(0).setIcon(R.drawable.icon_original);
        tabLayout.getTabAt(1).setIcon(R.drawable.eldicon_restore);
        tabLayout.getTabAt(2).setIcon(R.drawable.eldicon_auto_erase);
        tabLayout.getTabAt(3).setIcon(R.drawable.eldicon_colour_erase);
        tabLayout.getTabAt(4).setIcon(R.drawable.eldicon_restore_erase);

        // Only tab 0 is tinted white because TabLayout selects the first tab added, so it starts
        // as the selected one.
        tabLayout.getTabAt(0).getIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        findViewById(R.id.eraseBgToggle).setOnClickListener(new EraserBgToggleClickListener(this));
        tabLayout.addOnTabSelectedListener(new TabSelectionHandler(this, 4));
        AppUtils.wrapContext(this);
    }

    @Override
    public void onClick(View view) {
        // Back stays usable before the canvas exists, so the user can always leave.
        if (eraserController == null && view.getId() != R.id.backBtn) {
            Toast.makeText(this, getResources().getString(R.string.refresh_and_try_again), Toast.LENGTH_SHORT).show();
        } else {
            switch (view.getId()) {

                case R.id.actionBtn:
                    // The loading view is shown on the UI thread first; the job then runs on a new
                    // thread so the screen does not freeze while it works.
                    loadingView.setVisibility(View.VISIBLE);
                    new Thread(new EraserBgRunnable(this, 2)).start();
                    break;

                case R.id.cancelBtn:
                    loadingView.setVisibility(View.VISIBLE);
                    new Thread(new EraserBgRunnable(this, 0)).start();
                    break;

                case R.id.backBtn:
                    onBackPressed();
                    break;

                case R.id.undoBtn:
                    // True steps back and false steps forward in the controller's history;
                    // clearAnimation stops any animation running on either icon.
                    eraserController.stepHistory(true);
                    undoButton.clearAnimation();
                    redoButton.clearAnimation();
                    break;

                case R.id.redoBtn:
                    eraserController.stepHistory(false);
                    undoButton.clearAnimation();
                    redoButton.clearAnimation();
                    break;

                case R.id.doneBtn: {
                    editedBitmap = eraserController.getFinalBitmap();
                    // A null final bitmap closes the screen without calling setResult, so the
                    // caller receives RESULT_CANCELED.
                    if (editedBitmap != null) {
                        try {
                            // Strip the padding around the drawn mask, then apply it to the source bitmap
                            int w = targetWidth, h = targetHeight, off = AppUtils.dpToPxFloat(this, 42.0f);
                            // Example: a 1000 by 800 target with off = 84 pixels gives eW = 1168
                            // and eH = 968; if scaleToFit returns that size, cutting 84 from each
                            // side leaves 1000 by 800. createScaledBitmap then forces exactly w by
                            // h even when scaleToFit returned another size.
                            int eW = w + off + off, eH = h + off + off;
                            editedBitmap = AppUtils.scaleToFit(editedBitmap, eW, eH);
                            editedBitmap = Bitmap.createBitmap(editedBitmap, off, off, editedBitmap.getWidth() - off - off, editedBitmap.getHeight() - off - off);
                            editedBitmap = Bitmap.createScaledBitmap(editedBitmap, w, h, true);

                            editedBitmap = AppUtils.applyMask(sourceBitmap, editedBitmap);
                            // The match ignores case; a value that matches none of these still
                            // sets RESULT_OK, but no caller's field receives the bitmap.
                            if (openFrom.equalsIgnoreCase("openFromRemoveBg")) {
                                RemoveBgActivity.galleryBitmap = editedBitmap;
                            } else if (openFrom.equalsIgnoreCase("openFromDrip")) {
                                DripActivity.erasedBitmap = editedBitmap;
                            } else if (openFrom.equalsIgnoreCase("openFromNeon")) {
                                NeonActivity.resultBitmap = editedBitmap;
                            } else if (openFrom.equalsIgnoreCase("openFromArt")) {
                                PortraitActivity.resultBitmap = editedBitmap;
                            } else if (openFrom.equalsIgnoreCase("openFromMotion")) {
                                MotionActivity.sharedOverlayBitmap = editedBitmap;
                            } else if (openFrom.equalsIgnoreCase("openFromBgEraser")) {
                                CutOutActivity.pendingBitmap = editedBitmap;
                            }
                            setResult(RESULT_OK);
                            finish();
                        } catch (OutOfMemoryError outOfMemoryError) {
                            outOfMemoryError.printStackTrace();
                        }
                    } else {
                        finish();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public final void onDestroy() {

        // Only the static reference is dropped; the bitmap is not recycled here.
        if (cachedBitmap != null) {
            cachedBitmap = null;
        }

        try {
            // The dialog is dismissed only when the activity is destroyed without finishing; both
            // catches let teardown reach super.onDestroy even while eraserController is null.
            if (!isFinishing()) {
                if (eraserController.loadingDialog != null && eraserController.loadingDialog.isShowing()) {
                    eraserController.loadingDialog.dismiss();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Can be called from a worker thread, because the update is posted through runOnUiThread as an
     * ImageStateRunnable carrying the view, the int and the fade flag.
     */
    public final void applyImageState(final ImageView view, final int red, final boolean fade) {
        runOnUiThread(new ImageStateRunnable(view, red, fade));
    }
}
