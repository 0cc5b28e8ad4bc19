/*
 * Runs the template-background editing screen, where a user's photo is placed over a chosen
 * background with an overlay. onCreate sets the theme, reads the template extras and starts tasks
 * for the template images, and setupViews wires the views, seek bars, background grid and category
 * tabs. A photo comes back through onActivityResult and is stored in the static sourceBitmap. From
 * there showSelectedImage either shows it or passes it to segmentImage, whose result arrives later
 * through listener callbacks. Static bitmaps hold the background, overlay and source images so
 * that helper objects and later calls can share them.
 */
package com.caltetix.photo.editor.activities;

import app.ui.adapter.MultiViewTypeAdapter;

import app.touch.CountCallback;

import crash.CrashHandler;

import app.editor.tools.AppUtils;


import app.editor.tabs.TabSelectionHandler;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.CategoryScrollListener;

import app.measurement.core.BgLoaderTask;

import com.caltetix.photo.editor.R;
import com.airbnb.lottie.LottieAnimationView;
import com.facebook.internal.MultiRoleTask;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import app.listeners.AnimationListener;
import app.listeners.CallbackDispatcher;
import app.listeners.TemplateBgDialogClickListener2;
import app.listeners.TemplateBgEraserListener;
import app.listeners.TemplateBgStaticEraserListener;
import app.listeners.MultiCallbackHandler;
import app.listeners.BgFrameRunnable;
import app.listeners.ViewCallbacks;
import app.listeners.BlurSeekBarListener2;
import app.listeners.TemplateBgCollageClickListener;
import app.listeners.TemplateBgFrameGalleryClickListener;
import app.listeners.TemplateBgFrameGuardedGalleryListener;
import app.listeners.TemplateBgFrameSaveClickListener;
import app.listeners.TemplateBgFrameApplyListener;
import app.listeners.TemplateBgFrameEffectToggleListener;
import app.listeners.BaseActivity;

import app.adapters.AssetGridAdapter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.download.ApiCallTask;

import app.imaging.BitmapDecoder;

import app.premium.PremiumManager;

import app.ads3.AdHelper;

import app.ads4.AdUtils;

import app.touch.NeonTouchListener;

import app.config.AppConfig;

/**
 * Implements CountCallback so the background grid adapter can report the tapped position to
 * onCountChanged.
 */
public class TemplateBgFrameActivity extends BaseActivity implements CountCallback {

    public boolean autoStart = true;
    public TemplateBgFrameActivity activityRef;
    public AssetGridAdapter backgroundAdapter;
    public boolean booleanServicfeStatus;
    public final int bgCount = 123;
    /**
     * The values rise from 0 to 123, which equals bgCount. There are fourteen entries, one more
     * than the thirteen category tabs built in setupViews.
     */
    public final int[] bgCategoryEndIndices = new int[]{0, 4, 7, 13, 22, 59, 64, 69, 73, 93, 101, 107, 111, 123};
    /**
     * Filled in setupViews with "bg_1" through "bg_123", one name per background asset, and handed
     * to the background adapter.
     */
    public final ArrayList<String> bgNames = new ArrayList<>();
    public TabLayout categoryTabs;
    public RecyclerView bgRecyclerView;
    public RecyclerView frameRecyclerView;
    public MultiViewTypeAdapter frameAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * A value of 1 makes onActivityResult load a gallery result into the picked background view.
     * onCountChanged sets it to 1 before opening the gallery, and setupViews leaves it at 2.
     */
    public int pickMode = 1;
    public boolean isLoaded = false;
    public Uri imageUri;
    public String imagePath;
    public ImageView premiumButton;
    public View bottomBar;
    public Dialog exitDialog;
    public Bitmap originalBitmap;
    public ConstraintLayout rootLayout;
    public LottieAnimationView loadingView;
    public LottieAnimationView scanAnimationView;
    /**
     * Comes from the launching intent and is set to true once a request-20 result arrives. It
     * decides whether the canvas gets the touch listener and whether showSelectedImage segments
     * the photo or only displays it.
     */
    public boolean imageSelected;
    public SeekBar opacitySeekBar;
    public SeekBar blurSeekBar;
    public ImageView resultView;
    public ImageView overlayView;
    public ImageView pickedImageView;
    public Bitmap pickedBitmap;
    public boolean isBusy = false;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public SeekBar scaleSeekBar;
    public ImageView canvasView;
    public ImageView templateView;
    public String templateCode;
    /**
     * These bitmaps are static, so they are shared by every instance of this screen and keep their
     * values after the activity is gone.
     */
    public static Bitmap backgroundBitmap;
    public static Bitmap overlayBitmap;
    public static Bitmap sourceBitmap;
    public static Bitmap defaultBackgroundBitmap;
    public static Bitmap cachedBitmap;
    public boolean dialogShown = false;
    /** 2..6: brightness, contrast, sepia, exposure, hue (BlurSeekBarListener2 mode 0); set by the adjust selector. */
    public int adjustMode;

    public TemplateBgFrameActivity() {
        super(0);
    }

    /**
     * Takes a single path when sourceBitmap is set and imageSelected is true, and in that case
     * only starts segmentation. In every other case it returns the screen to its picking state:
     * the get-image button, the result view and the scan animation are shown, and the canvas,
     * overlay and picked views are hidden. The canvas is also cleared.
     */
    public static void showSelectedImage(TemplateBgFrameActivity activity) {
        if (sourceBitmap != null) {
            if (!activity.imageSelected) {
                activity.loadingView.setVisibility(View.GONE);
                activity.findViewById(R.id.get_image).setVisibility(View.VISIBLE);
                activity.canvasView.setImageBitmap(null);
                activity.resultView.setImageBitmap(sourceBitmap);
                activity.scanAnimationView.setVisibility(View.VISIBLE);
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(activity.scanAnimationView.getDuration() * 2L);
                activity.scanAnimationView.playAnimation();
                activity.resultView.setVisibility(View.VISIBLE);
                activity.canvasView.setVisibility(View.GONE);
                activity.overlayView.setVisibility(View.GONE);
                activity.pickedImageView.setVisibility(View.GONE);
                return;
            }
            // Both checks have passed here, so the photo is sent to segmentation and the views
            // stay as they are until its callback runs.
            activity.segmentImage(sourceBitmap);
        } else {
            activity.loadingView.setVisibility(View.GONE);
            activity.findViewById(R.id.get_image).setVisibility(View.VISIBLE);
            activity.resultView.setVisibility(View.VISIBLE);
            activity.canvasView.setVisibility(View.GONE);
            activity.overlayView.setVisibility(View.GONE);
            activity.pickedImageView.setVisibility(View.GONE);
            activity.canvasView.setImageBitmap(null);
            activity.scanAnimationView.setVisibility(View.VISIBLE);
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(activity.scanAnimationView.getDuration() * 2L);
            activity.scanAnimationView.playAnimation();
        }
    }

    /**
     * Results arrive asynchronously through the success and failure listeners, not in this method.
     * Each call stops and replaces the stored analyzer.
     */
    public final void segmentImage(Bitmap bitmap) {
        // Analyzer type 0 is passed to the segmentation factory unchanged.
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                .setAnalyzerType(0)
                .create();
        // A previous analyzer is stopped before it is replaced. An IOException from stop is only
        // printed, so the new analyzer is created anyway.
        if (this.segmentationAnalyzer != null) {
            try {
                this.segmentationAnalyzer.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        // A replacement analyzer already exists by this point, so a null bitmap only shows a toast
        // and leaves that new analyzer idle.
        if (bitmap == null) {
            Toast.makeText(getApplicationContext(), R.string.error_bitmap_null, Toast.LENGTH_SHORT).show();
            return;
        }
        MLFrame frame = new MLFrame.Creator().setBitmap(bitmap).create();
        // Success goes to ViewCallbacks with mode 4 and failure to CallbackDispatcher with mode 7.
        // Both run after this method has returned.
        segmentationAnalyzer.asyncAnalyseFrame(frame)
                .addOnSuccessListener(new ViewCallbacks(this, 4))
                .addOnFailureListener(new CallbackDispatcher(this, 7));
    }

    // Builds a blurred alpha mask of the bitmap, then an inset (shrunk) and an outset (expanded) copy of it.
    public final Bitmap[] createStrokeBitmaps(Bitmap bitmap, int strokeSize) {
        // Slot 0 holds the shrunk mask and slot 1 the expanded one, and both match the input's
        // size.
        Bitmap[] result = new Bitmap[2];
        Bitmap foregroundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        // The source's alpha channel is drawn through a blur paint, so result[0] and result[1] are
        // both built from this softened edge rather than from the image's colours.
        Bitmap alphaBitmap = bitmap.extractAlpha();
        Canvas foregroundCanvas = new Canvas();
        foregroundCanvas.setBitmap(foregroundBitmap);
        Paint foregroundPaint = new Paint();
        foregroundPaint.setAntiAlias(true);
        foregroundPaint.setMaskFilter(new BlurMaskFilter(strokeSize, BlurMaskFilter.Blur.NORMAL));
        foregroundCanvas.drawBitmap(alphaBitmap, 0f, 0f, foregroundPaint);

        Bitmap shrunkBitmap = Bitmap.createBitmap(foregroundBitmap.getWidth(), foregroundBitmap.getHeight(), foregroundBitmap.getConfig());
        // The blurred mask is shrunk by strokeSize on every side and then drawn at (strokeSize,
        // strokeSize), which keeps it centred. For a 500x400 bitmap with a stroke of 10, the copy
        // is 480x380 and is drawn at (10,10). Width and height must be greater than twice
        // strokeSize, because createScaledBitmap rejects a size of zero or less.
        Bitmap scaledDown = Bitmap.createScaledBitmap(
                foregroundBitmap,
                foregroundBitmap.getWidth() - (strokeSize * 2),
                foregroundBitmap.getHeight() - (strokeSize * 2),
                true
        );
        Canvas shrinkCanvas = new Canvas();
        shrinkCanvas.setBitmap(shrunkBitmap);
        shrinkCanvas.drawBitmap(scaledDown, strokeSize, strokeSize, null);
        result[0] = shrunkBitmap;

        Bitmap expandedBitmap = Bitmap.createBitmap(foregroundBitmap.getWidth(), foregroundBitmap.getHeight(), foregroundBitmap.getConfig());
        // The mask is grown by strokeSize on every side and drawn at (-strokeSize, -strokeSize),
        // so it stays centred and the overflow is clipped by the same-sized target. With the same
        // 500x400 and a stroke of 10, the copy is 520x420 and is drawn at (-10,-10).
        Bitmap scaledUp = Bitmap.createScaledBitmap(
                foregroundBitmap,
                foregroundBitmap.getWidth() + (strokeSize * 2),
                foregroundBitmap.getHeight() + (strokeSize * 2),
                true
        );
        Canvas expandCanvas = new Canvas();
        expandCanvas.setBitmap(expandedBitmap);
        expandCanvas.drawBitmap(scaledUp, -strokeSize, -strokeSize, null);
        result[1] = expandedBitmap;

        return result;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The context is wrapped with the saved language before the framework sees it, so the
        // resources this activity loads use that locale.
        super.attachBaseContext(AppUtils.applySavedLanguage(newBase));
    }

    /**
     * Sets up every view reference, listener and adapter used by the other methods. Most of those
     * methods read these fields, so the fields are null until this has run.
     */
    public final void setupViews() {
        final Handler loadHandler = new Handler();
        // Runs BgFrameRunnable mode 1 one second later on the thread that created this Handler.
        loadHandler.postDelayed(new BgFrameRunnable(this, 1), 1000L);
        int i = 1;
        while (i <= bgCount) {
            bgNames.add("bg_" + i);
            i++;
        }
        canvasView = (ImageView) findViewById(R.id.cropped_images);
        overlayView = (ImageView) findViewById(R.id.image_colletc_imageView);
        rootLayout = (ConstraintLayout) findViewById(R.id.parent_layout);
        loadingView = (LottieAnimationView) findViewById(R.id.image_collect_progress);
        scanAnimationView = (LottieAnimationView) findViewById(R.id.image_animation_print);
        scanAnimationView.addAnimatorListener(new AnimationListener(this, 2));
        // Posting to the canvas delays BgFrameRunnable mode 0 until the view's message queue runs,
        // after the current setup pass has finished.
        canvasView.post(new BgFrameRunnable(this, 0));
        premiumButton = (ImageView) findViewById(R.id.premiumBtn);
        premiumButton.setOnClickListener(new TemplateBgCollageClickListener(this));
        findViewById(R.id.btnBackA).setOnClickListener(new TemplateBgFrameGalleryClickListener(this));
        findViewById(R.id.get_image).setOnClickListener(new TemplateBgFrameGuardedGalleryListener(this));
        // 8 is View.GONE and 0 is View.VISIBLE. The premium button is shown only to users without
        // a subscription, and only when the AppUtils banner flag is set.
        if (PremiumManager.isSubscribed() || !AppUtils.isBannerShown) {
            premiumButton.setVisibility(8);
        } else {
            premiumButton.setVisibility(0);
        }
        categoryTabs = (TabLayout) findViewById(R.id.mainTabLayout);
        bottomBar = findViewById(R.id.bottom_bar);
        pickedImageView = (ImageView) findViewById(R.id.backgound);
        resultView = (ImageView) findViewById(R.id.source);
        templateView = (ImageView) findViewById(R.id.tickIcon);
        bgRecyclerView = (RecyclerView) findViewById(R.id.allsticker);
        frameRecyclerView = (RecyclerView) findViewById(R.id.sketch_recycler);
        // The canvas accepts touch gestures only when a photo was already selected on launch.
        // onActivityResult attaches the same listener later for a request-20 result.
        if (imageSelected) {
            canvasView.setOnTouchListener(new NeonTouchListener(this));
        }
        blurSeekBar = (SeekBar) findViewById(R.id.blurberContainer);
        int blurProgress = blurSeekBar.getProgress();
        Bitmap[] resultBitmap = new Bitmap[1];
        // Loading runs on a new thread. It receives originalBitmap and the blur bar's current
        // progress, plus a one-slot array for a bitmap result.
        new Thread(new BgLoaderTask(this, resultBitmap, originalBitmap, blurProgress, 6)).start();
        // Each seek bar shares the BlurSeekBarListener2 class with a different mode: 1 for blur, 2
        // for the scale bar, and 0 for the bar set up further down.
        blurSeekBar.setOnSeekBarChangeListener(new BlurSeekBarListener2(this, 1));
        scaleSeekBar = (SeekBar) findViewById(R.id.svTransX);
        scaleSeekBar.setOnSeekBarChangeListener(new BlurSeekBarListener2(this, 2));
        findViewById(R.id.save).setOnClickListener(new TemplateBgFrameSaveClickListener(this));
        findViewById(R.id.apply).setOnClickListener(new TemplateBgFrameApplyListener(this));
        findViewById(R.id.tickIcon).setOnClickListener(new TemplateBgFrameEffectToggleListener(this));
        findViewById(R.id.blur).setOnClickListener(new TemplateBgEraserListener(this));
        findViewById(R.id.blur2).setOnClickListener(new TemplateBgStaticEraserListener(this));
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        bgRecyclerView.setLayoutManager(layoutManager);
        bgRecyclerView.setHasFixedSize(true);
        // Passes activityRef, which onCreate sets to this activity, so the adapter receives null
        // if this runs before that assignment.
        backgroundAdapter = new AssetGridAdapter(activityRef, true);
        // Taps on the grid come back to onCountChanged through this callback.
        backgroundAdapter.callback = this;
        bgRecyclerView.setAdapter(backgroundAdapter);
        backgroundAdapter.setItems(bgNames);
        ScreenHelpers.setLinearLayoutManager(0, false, frameRecyclerView);
        frameRecyclerView.setHasFixedSize(true);
        ArrayList dataList = android.support.v4.media.session.AdjustTools.items(this);
        frameAdapter = new MultiViewTypeAdapter(this, dataList);
        frameRecyclerView.setAdapter(frameAdapter);
        frameAdapter.data = new MultiCallbackHandler(this);
        // Thirteen category titles, added as tabs in this order. TabSelectionHandler and
        // CategoryScrollListener then tie tab selection and grid scrolling together.
        int[] tabTitles = new int[]{
                R.string.animal_label, R.string.beach_label, R.string.birthday_label, R.string.city_label, R.string.color_label, R.string.flower_label, R.string.god_label,
                R.string.minimal_label, R.string.heart_label, R.string.nature_label, R.string.sky_label, R.string.texture_label, R.string.retro_label
        };
        for (int tabName : tabTitles) {
            TabLayout.Tab tab = categoryTabs.newTab();
            tab.setText(getResources().getString(tabName));
            categoryTabs.addTab(tab);
        }
        categoryTabs.addOnTabSelectedListener(new TabSelectionHandler(this, 13));
        bgRecyclerView.addOnScrollListener(new CategoryScrollListener(this, 8));
        opacitySeekBar = (SeekBar) findViewById(R.id.svTransY);
        opacitySeekBar.setOnSeekBarChangeListener(new BlurSeekBarListener2(this, 0));
        // Takes a snapshot of the canvas before the bar's range is set.
        captureCanvas();
        // The listener is already attached, so changing the range and moving the thumb to 100, the
        // midpoint of 0 to 200, can call it with the new value.
        opacitySeekBar.setMax(200);
        opacitySeekBar.setProgress(100);
        pickMode = 2;
        AppUtils.applySavedLanguage(this);
        // If premium item 1 is locked for this user, the subscription screen opens. Otherwise the
        // default background and the current overlay are applied and the scale bar is reset.
        if (!PremiumManager.isSubscribed() && PremiumManager.premiumIds.contains(1)) {
            PremiumManager.openSubscriptionForResult(this, 13337);
        } else {
            backgroundBitmap = defaultBackgroundBitmap;
            scaleSeekBar.setProgress(0);
            pickedImageView.setImageBitmap(backgroundBitmap);
            overlayView.setImageBitmap(overlayBitmap);
        }
    }

    /**
     * Renders the canvas view into its drawing cache and puts a bitmap of that image back into the
     * same view with its colour filter cleared. Any exception is ignored, which leaves
     * resultBitmap null and so clears the canvas.
     */
    public final void captureCanvas() {
        ImageView view = canvasView;
        Bitmap resultBitmap = null;
        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            resultBitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(false);
        } catch (Exception ignored) {
        }
        canvasView.setColorFilter(null);
        canvasView.setImageBitmap(resultBitmap);
    }

    public final void showExitDialog() {
        // The flag is set before the dialog is shown, so later calls return here without building
        // a second dialog.
        if (dialogShown) return;

        exitDialog = new Dialog(this, R.style.ThemeDialogCustom);
        // The feature must be requested before setContentView.
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be dismissed with back or an outside tap, so its two buttons are the
        // only way out.
        exitDialog.setCancelable(false);
        ScreenHelpers.setWindowBackgroundColor(0, exitDialog.getWindow());
        Window window = exitDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is stretched to fill the screen and anchored to the bottom before the content
        // is inflated.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        exitDialog.setContentView(R.layout.dialog_binding_1);
        TextView saveButton = (TextView) exitDialog.findViewById(R.id.cancelButton);
        TextView cancelButton = (TextView) exitDialog.findViewById(R.id.close);
        // The dialog's two buttons share one listener class, with mode 0 for the view with id
        // cancelButton and mode 1 for the view with id close.
        saveButton.setOnClickListener(new TemplateBgDialogClickListener2(this, 0));
        cancelButton.setOnClickListener(new TemplateBgDialogClickListener2(this, 1));

        Dialog dialog = exitDialog;
        dialogShown = true;
        // Loads an ad into the dialog's shimmer, header and native containers, using the
        // "EDIT_EXIT" placement label.
        AdUtils.showAdForScreen(this, this,
                (ShimmerFrameLayout) dialog.findViewById(R.id.shimmer_layout),
                (FrameLayout) dialog.findViewById(R.id.header_ad_lay),
                (FrameLayout) dialog.findViewById(R.id.ntvAdNative),
                "EDIT_EXIT"
        );
        exitDialog.show();
    }

    @Override
    public final void onCountChanged(int count) {
        // Any position is allowed for subscribers. For everyone else, only positions missing from
        // premiumIds are allowed, and the others open the subscription screen with code 13337.
        if (PremiumManager.isSubscribed() || !PremiumManager.premiumIds.contains(count)) {
            // Position 0 opens the system image picker with request code 21. The result reaches
            // the final branch of onActivityResult, where pickMode 1 loads it into the picked
            // background view.
            if (count == 0) {
                pickMode = 1;
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                startActivityForResult(intent, 21);
            } else {
                // Any other position reads the adapter's name at that position and loads the
                // matching WebP from the bg asset folder. For example, a name of "bg_5" gives
                // "bg/bg_5.webp".
                String item = (String) backgroundAdapter.items.get(count);
                backgroundBitmap = AppUtils.loadAssetBitmap(this, "bg/" + item + ".webp");
                scaleSeekBar.setProgress(0);
                pickedImageView.setImageBitmap(backgroundBitmap);
                overlayView.setImageBitmap(overlayBitmap);
            }
            return;
        }
        PremiumManager.openSubscriptionForResult(this, 13337);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the subscription screen needs no handling here.
        if (requestCode == 13337) return;

        // Request 3 is a photo pick. It is scaled to fit the screen, stored as the source image
        // and shown.
        if (requestCode == 3) {
            if (data != null) {
                imageUri = data.getData();
                if (imageUri != null) {
                    imagePath = AppConfig.getPathFromUri(this, imageUri);
                } else {
                    Toast.makeText(this, getString(R.string.failed_to_select_image),
                            Toast.LENGTH_SHORT).show();
                }

                // If the URI was null, imagePath keeps its previous value, so this check can still
                // pass when a photo was picked earlier.
                if (AdHelper.isValidString(imagePath)) {
                    try {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                        // The target size is the display in pixels minus 4dp of width and 109dp of
                        // height. The decoded photo is scaled to fit within that box.
                        int width = displayMetrics.widthPixels - AppConfig.dpToPx(this, 4);
                        int height = displayMetrics.heightPixels - AppConfig.dpToPx(this, 109);

                        // The temporary cropped bitmap and its mask are deleted before a new photo
                        // replaces them.
                        AdHelper.deleteTempCroppedBitmap(this);
                        AdHelper.deleteTempCroppedMaskBitmap(this);
                        Bitmap croppedBitmap = AppConfig.decodeScaledBitmap(this, imageUri, width, height);
                        if (croppedBitmap == null) {
                            Toast.makeText(getApplicationContext(), "Unsupported File!!",
                                    Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            // The same bitmap becomes both the static source and the picked image.
                            sourceBitmap = croppedBitmap;
                            pickedBitmap = croppedBitmap;

                            // The screen is already set up, so only the picked photo is shown again.
                            showSelectedImage(this);
                        }
                    } catch (Exception ignored) {
                        Toast.makeText(getApplicationContext(), "Unsupported File!!",
                                Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            } else {
                finish();
            }
        } else if (requestCode == 20) {
            try {
                String path = data.getStringExtra("url");
                if (path != null) {
                    imageSelected = true;
                    canvasView.setOnTouchListener(new NeonTouchListener(this));
                    findViewById(R.id.image_animation_print).setVisibility(View.GONE);
                    overlayView.setVisibility(View.VISIBLE);
                    pickedImageView.setVisibility(View.VISIBLE);
                    resultView.setVisibility(View.GONE);
                    findViewById(R.id.get_image).setVisibility(View.GONE);
                    canvasView.setVisibility(View.VISIBLE);
                    canvasView.setImageBitmap(null);
                    sourceBitmap = BitmapDecoder.decodeFromPath(this, path);
                    segmentImage(sourceBitmap);
                }
            } catch (Exception ignored) {
            }
        } else {
            // All other codes end up here, including 21 from onCountChanged. A successful 1024
            // result is ignored.
            if (resultCode == Activity.RESULT_OK && requestCode == 1024) {
                return;
            }
            if (resultCode == Activity.RESULT_OK && pickMode == 1) {
                try {
                    Uri imageUri = data.getData();
                    // The stream is closed by try-with-resources after decoding. A missing file
                    // shows a toast, and other IO errors are ignored.
                    try (InputStream stream = getContentResolver().openInputStream(imageUri)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(stream);
                        pickedImageView.setImageBitmap(bitmap);
                    }
                } catch (FileNotFoundException e) {
                    Toast.makeText(this, R.string.select_at_least_one_photo_label, Toast.LENGTH_LONG).show();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The back press is consumed without calling super. With no source image nothing happens,
        // and otherwise the exit dialog opens.
        if (sourceBitmap != null) {
            showExitDialog();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The dark-mode preference falls back to AppUtils.isAnimationEnabled when it has not been
        // stored. The theme has to be set before super.onCreate and before the layout is inflated.
        AppConfig.isDarkMode = getSharedPreferences("push", Context.MODE_PRIVATE)
                .getBoolean("dark", AppUtils.isAnimationEnabled);
        setTheme(AppConfig.isDarkMode ? R.style.AppTheme : R.style.Theme_AppBaseTheme);
        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.activity_results_screen_2);

        getIntent().getStringExtra("openFrom");
        // getExtras is dereferenced directly, so the launching intent must carry extras.
        imageSelected = getIntent().getExtras().getBoolean("imageSelected");
        templateCode = getIntent().getExtras().getString("template_code");
        booleanServicfeStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        // Logs a screen-view event, with a name built from the "SCREEN_VIEW_" prefix and the
        // screen label, and the label as item_name.
        analytics.logEvent(ScreenHelpers.appendReplacing("Template Background", " ", "_", new StringBuilder("SCREEN_VIEW_")),
                ScreenHelpers.stringBundle("item_name", "Template Background"));
        analytics.b();

        // Replaces the default uncaught-exception handler for every thread in the process, not
        // only for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, 1));
        activityRef = this;

        String bgUrl = getIntent().getStringExtra("template_url");
        String fgUrl = getIntent().getStringExtra("template_foreground_url");
        String faceUrl = getIntent().getStringExtra("template_url_face");
        // The three template URLs are passed in a fixed order: background, foreground and face.
        // Any of them is null when its extra is missing.
        new MultiRoleTask(this).execute(new String[]{bgUrl, fgUrl, faceUrl});

        try {
            // Sends the template code with the "edit" action. Any exception thrown while starting
            // the task is ignored.
            new ApiCallTask(1).execute(new String[]{templateCode, "", "edit"});
        } catch (Exception ignored) {
        }
    }
}
