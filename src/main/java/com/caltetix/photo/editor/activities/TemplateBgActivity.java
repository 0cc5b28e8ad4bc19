/*
 * Screen that puts a picked photo on top of a chosen background image, with blur, alpha and colour
 * adjustments. onCreate picks the theme, reads the intent extras and starts a two-URL download
 * task and an API call. setupViews binds the views, builds 123 background asset names for the top
 * list and wires the seek bars, tabs and click listeners. A tap on a background tile reaches
 * onCountChanged: index 0 opens the gallery, and any other index loads a bundled asset.
 * onActivityResult routes the returned images either to the subject photo or to the background,
 * and analyseSegmentation runs the ML Kit image segmentation whose result is delivered
 * asynchronously. The static bitmaps are shared across instances, and the helper listener classes
 * read them together with this activity's public fields.
 */
package com.caltetix.photo.editor.activities;

import app.ui.adapter.MultiViewTypeAdapter;
import app.ads4.AdUtils;
import app.download.ApiCallTask;
import app.config.AppConfig;
import crash.CrashHandler;
import app.adapters.AssetGridAdapter;
import app.ads3.AdHelper;
import app.listeners.AnalyseFailureListener;
import app.listeners.AnimationListener;
import app.listeners.BaseActivity;
import app.listeners.BitmapDownloadTask;
import app.listeners.DelayedRunnable;
import app.listeners.MultiCallback;
import app.listeners.TargetDispatcher;
import app.listeners.TemplateBgApplyClick;
import app.listeners.TemplateBgDialogClickListener;
import app.listeners.TemplateBgEditDialogListener;
import app.listeners.TemplateBgEffectToggle;
import app.listeners.TemplateBgEraserClickListener;
import app.listeners.TemplateBgGalleryGuardListener;
import app.listeners.TemplateBgGalleryListener;
import app.listeners.TemplateBgSaveClick;
import app.listeners.TemplateBgSeekListener;
import app.listeners.TemplateRemoveBgClickListener;
import app.imaging.BitmapDecoder;
import app.premium.PremiumManager;
import app.editor.tabs.TabSelectionHandler;
import app.measurement.core.BgLoaderTask;
import app.editor.tools.AppUtils;
import app.touch.CountCallback;
import app.touch.NeonTouchListener;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.CategoryScrollListener;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.TemplateModel;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class TemplateBgActivity extends BaseActivity implements CountCallback {
    /**
     * Static, so it outlives a single activity instance; showInitialImage and onBackPressed branch
     * on whether it is null, and onActivityResult replaces it with a newly decoded photo.
     */
    public static Bitmap pickedBitmap;
    public static Bitmap resultBitmap;
    /**
     * Current background; it is set from defaultBackgroundBitmap in setupViews or from an asset in
     * onCountChanged, and is then shown in backgroundView.
     */
    public static Bitmap backgroundBitmap;
    /**
     * Read by setupViews as the background to show when no purchase screen is opened; it is not
     * assigned in this class.
     */
    public static Bitmap defaultBackgroundBitmap;
    public SeekBar intensityBar;
    /**
     * Upper bound of the name loop in setupViews, which produces bg_1 through bg_123.
     */
    public final int bgCount = 123;
    public ConstraintLayout container;
    public RecyclerView bottomRecyclerView;
    public LottieAnimationView bubbleAnimation;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public AssetGridAdapter backgroundAdapter;
    public String templateCode;
    public Dialog dialog;
    public TemplateBgActivity activityRef;
    public MultiViewTypeAdapter itemAdapter;
    public TabLayout tabLayout;
    public LottieAnimationView animationView;
    /**
     * Request code for the gallery pick started by onCountChanged; onActivityResult treats it as a
     * background image, or as a template image when the result carries a url extra.
     */
    private static final int ACTION_LOAD_BACKGROUND = 20;
    public ImageView proIcon;
    public View exposureOverlay;
    public SeekBar blurBar;
    public SeekBar alphaBar;
    public ImageView previewView;
    public ImageView backgroundView;
    public ImageView pickedImageView;
    public ImageView tickIcon;
    public LinearLayoutManager topLinearLayoutManager;
    public String imagePath;
    /**
     * Results with this request code replace the subject photo and are shown again through
     * showInitialImage.
     */
    private static final int RESULT_SELECT_IMAGE = 3;
    public boolean saveBitmapBusy = false;
    public Uri imageUri;
    public RecyclerView topRecyclerView;
    public Bitmap sourceBitmap;
    public boolean serviceStatus;
    /**
     * Passed to openSubscriptionForResult; onActivityResult returns at once for this code, so a
     * finished purchase changes nothing on this screen by itself.
     */
    private static final int REQUEST_CODE_PURCHASE = 13337;
    public boolean allowFreeImage = true;
    public Bitmap originalBitmap;
    public final int[] gridRes = {
            0, 4, 7,
            13, 22, 59,
            64, 69, 73,
            93, 101, 107,
            111, 123
    };

    public boolean imageSelected;
    /**
     * Filled with the bg_N names in setupViews and handed to backgroundAdapter; onCountChanged
     * resolves a tile index through the adapter's items to build the asset path.
     */
    public final ArrayList bgImages = new ArrayList();
    /**
     * It starts at 1, setupViews sets it to 2 at its end, and onCountChanged sets it back to 1
     * right before the gallery pick; the generic result branch only decodes a background while it
     * is 1.
     */
    public int pickerType = 1;
    /** 2..6: brightness, contrast, sepia, exposure, hue (TemplateBgSeekListener mode 0); set by the adjust selector. */
    public int selectedMode;
    public boolean isAnalyseComplete = false;

    /**
     * Guards showExitDialog so that repeated back presses do not build a second dialog; it is set
     * before the ad request starts.
     */
    public boolean isAdShown = false;

    public TemplateBgActivity() {
        super(0);
    }

    // Shows the picked photo, or runs segmentation on it when an image was already chosen.
    public static void showInitialImage(TemplateBgActivity activity) {
        // With no picked photo, the else branch below clears the preview and plays the intro
        // animation.
        if (TemplateBgActivity.pickedBitmap != null) {
            // In template mode the photo goes straight to segmentation instead of being shown
            // unprocessed.
            if (activity.imageSelected) {
                activity.analyseSegmentation(TemplateBgActivity.pickedBitmap);
            } else {
                // The unsegmented photo is shown in pickedImageView while previewView and
                // backgroundView are hidden, so only the raw pick and the animation are visible.
                activity.bubbleAnimation.setVisibility(View.GONE);
                activity.findViewById(R.id.templateBgGalleryGuardListener).setVisibility(View.VISIBLE);
                activity.previewView.setImageBitmap(null);
                activity.pickedImageView.setImageBitmap(TemplateBgActivity.pickedBitmap);
                activity.animationView.setVisibility(View.VISIBLE);
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                ofFloat.setDuration(activity.animationView.getDuration() * 2);
                activity.animationView.playAnimation();
                activity.backgroundView.setVisibility(View.GONE);
                activity.previewView.setVisibility(View.GONE);
            }
        } else {
            activity.bubbleAnimation.setVisibility(View.GONE);
            activity.findViewById(R.id.templateBgGalleryGuardListener).setVisibility(View.VISIBLE);
            activity.previewView.setImageBitmap(null);
            activity.animationView.setVisibility(View.VISIBLE);
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
            ofFloat.setDuration(activity.animationView.getDuration() * 2);
            activity.animationView.playAnimation();
        }
    }

    /**
     * bubbleAnimation serves as the loading indicator; success and failure handling happen in the
     * listener classes attached below.
     */
    public final void analyseSegmentation(Bitmap bitmap) {
        this.bubbleAnimation.setVisibility(View.VISIBLE);
        // An earlier analyzer is stopped before a new one replaces it, so only one analyzer is
        // held in the field at a time.
        if (this.segmentationAnalyzer != null) {
            try {
                this.segmentationAnalyzer.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create();
        this.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        // The analyzer is already replaced at this point, so a null bitmap leaves the new analyzer
        // unused and the loading view visible; the toast is the only feedback.
        if (bitmap == null) {
            Toast.makeText(getApplicationContext(), R.string.loading_label, Toast.LENGTH_SHORT).show();
            return;
        }
        // Runs off the caller: success goes to MultiCallback in mode 9 and failure to
        // AnalyseFailureListener, both holding this activity.
        this.segmentationAnalyzer.asyncAnalyseFrame(new MLFrame.Creator().setBitmap(bitmap).create()).addOnSuccessListener(new MultiCallback(this, 9)).addOnFailureListener(new AnalyseFailureListener((Object) this));
    }

    // Builds blurred alpha outlines: index 0 shrunk and index 1 grown by outlineSize.
    public final Bitmap[] createOutlineBitmaps(Bitmap p_oBitmap, int outlineSize) {
        // Precondition: outlineSize must be positive, because BlurMaskFilter rejects a zero
        // radius, and below 1/2 of both sides, because the shrunk scale at index 0 needs a
        // positive width and height.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(outlineSize, BlurMaskFilter.Blur.NORMAL));
        Canvas l_oCanvas = null;

        Bitmap[] drawableResArray = new Bitmap[2];

        Bitmap l_oTempBitmap = Bitmap.createBitmap(p_oBitmap.getWidth(), p_oBitmap.getHeight(), p_oBitmap.getConfig());
        // extractAlpha keeps only the coverage, so the blurred copy drawn next is a soft
        // silhouette in the paint colour and not the photo's pixels.
        Bitmap extractAlpha = p_oBitmap.extractAlpha();
        l_oCanvas = new Canvas();
        l_oCanvas.setBitmap(l_oTempBitmap);
        paint.setMaskFilter(new BlurMaskFilter(outlineSize, BlurMaskFilter.Blur.NORMAL));
        l_oCanvas.drawBitmap(extractAlpha, 0, 0, paint);

        drawableResArray[0] = Bitmap.createBitmap(l_oTempBitmap.getWidth(), l_oTempBitmap.getHeight(), l_oTempBitmap.getConfig());
        // Example: a 100x80 source with outlineSize 5 is scaled to 90x70 and drawn at (5,5), which
        // leaves a 5 px empty border, so the mask sits inside the original edge.
        Bitmap l_oTempColoredBitmap = Bitmap.createScaledBitmap(l_oTempBitmap, l_oTempBitmap.getWidth() - (2 * outlineSize), l_oTempBitmap.getHeight() - (2 * outlineSize), true);
        l_oCanvas = new Canvas();
        l_oCanvas.setBitmap(drawableResArray[0]);
        l_oCanvas.drawBitmap(l_oTempColoredBitmap, outlineSize, outlineSize, null);

        drawableResArray[1] = Bitmap.createBitmap(l_oTempBitmap.getWidth(), l_oTempBitmap.getHeight(), l_oTempBitmap.getConfig());
        // For the same 100x80 source, the scale is 110x90 and it is drawn at (-5,-5); the overflow
        // is clipped by the 100x80 target, so the mask reaches 5 px past the original edge.
        l_oTempColoredBitmap = Bitmap.createScaledBitmap(l_oTempBitmap, l_oTempBitmap.getWidth() + (2 * outlineSize), l_oTempBitmap.getHeight() + (2 * outlineSize), true);
        l_oCanvas = new Canvas();
        l_oCanvas.setBitmap(drawableResArray[1]);
        l_oCanvas.drawBitmap(l_oTempColoredBitmap, -outlineSize, -outlineSize, null);

        return drawableResArray;
    }

    public final void setupViews() {
        // new Handler() binds to the calling thread's looper, so DelayedRunnable mode 1 runs on
        // that thread about one second later.
        new Handler().postDelayed(new DelayedRunnable(this, 1), 1000);

        // The loop starts at 1, so the first list entry is bg_1 and the last is bg_123.
        for (int i = 1; i <= bgCount; i++) {
            this.bgImages.add("bg_" + i);
        }

        this.previewView = (ImageView) findViewById(R.id.previewView);
        this.container = (ConstraintLayout) findViewById(R.id.container_3);


        this.bubbleAnimation = (LottieAnimationView) findViewById(R.id.loadingView);
        this.animationView = (LottieAnimationView) findViewById(R.id.animationView);
        this.animationView.addAnimatorListener(new AnimationListener(this, 1));
        // Queued on the preview view, so DelayedRunnable mode 0 runs after the rest of this method
        // has finished.
        this.previewView.post(new DelayedRunnable(this, 0));

        proIcon = (ImageView) findViewById(R.id.ivWatermark);
        proIcon.setOnClickListener(new TemplateBgEditDialogListener(this));
        // The watermark icon appears only for users without a subscription while
        // AppUtils.isBannerShown is set; tapping it opens TemplateBgEditDialogListener.
        if (!PremiumManager.isSubscribed() && AppUtils.isBannerShown) {

            proIcon.setVisibility(View.VISIBLE);
        } else {
            proIcon.setVisibility(View.GONE);
        }


        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        this.exposureOverlay = findViewById(R.id.exposureOverlay);
        this.backgroundView = (ImageView) findViewById(R.id.backgroundView);
        this.pickedImageView = (ImageView) findViewById(R.id.pickedImageView);
        findViewById(R.id.templateBgGalleryListener).setOnClickListener(new TemplateBgGalleryListener(this));
        findViewById(R.id.templateBgGalleryGuardListener).setOnClickListener(new TemplateBgGalleryGuardListener(this));
        this.tickIcon = (ImageView) findViewById(R.id.tickIcon);

        this.topRecyclerView = (RecyclerView) findViewById(R.id.allFeaturesList);
        this.bottomRecyclerView = (RecyclerView) findViewById(R.id.bottomRecyclerView);

        // Touch editing is enabled here only in template mode; the url branch of onActivityResult
        // attaches the same listener when a template image arrives later.
        if (imageSelected)
            this.previewView.setOnTouchListener(new NeonTouchListener((Activity) this));

        this.blurBar = (SeekBar) findViewById(R.id.seekBar_3);
        // BgLoaderTask runs on its own thread and receives a one-element bitmap array,
        // sourceBitmap and the blur bar's progress at this moment.
        new Thread(new BgLoaderTask(this, new Bitmap[1], this.sourceBitmap, this.blurBar.getProgress(), 5)).start();
        // The three bars share one listener class and differ only by mode: 1 here, 2 for alphaBar,
        // and 0 for intensityBar, which is bound to the view id blurBar.
        this.blurBar.setOnSeekBarChangeListener(new TemplateBgSeekListener(this, 1));
        this.alphaBar = (SeekBar) findViewById(R.id.alphaBar);
        this.alphaBar.setOnSeekBarChangeListener(new TemplateBgSeekListener(this, 2));
        findViewById(R.id.exportClickListener).setOnClickListener(new TemplateBgSaveClick(this));
        findViewById(R.id.dismissClickListener).setOnClickListener(new TemplateBgApplyClick(this));

        findViewById(R.id.tickIcon).setOnClickListener(new TemplateBgEffectToggle(this));
        findViewById(R.id.templateBgEraserClickListener).setOnClickListener(new TemplateBgEraserClickListener(this));
        findViewById(R.id.templateRemoveBgClickListener).setOnClickListener(new TemplateRemoveBgClickListener(this));

        this.topLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.topRecyclerView.setLayoutManager(this.topLinearLayoutManager);
        this.topRecyclerView.setHasFixedSize(true);
        // activityRef is assigned to this in onCreate.
        backgroundAdapter = new AssetGridAdapter(this.activityRef, true);
        // The activity is registered as the CountCallback, so the adapter can report a tile index
        // to onCountChanged.
        backgroundAdapter.callback = this;
        topRecyclerView.setAdapter(backgroundAdapter);
        backgroundAdapter.setItems(bgImages);
        ScreenHelpers.setLinearLayoutManager(0, false, this.bottomRecyclerView);
        this.bottomRecyclerView.setHasFixedSize(true);
        ArrayList adjustItems = android.support.v4.media.session.AdjustTools.items(this);
        MultiViewTypeAdapter adapter = new MultiViewTypeAdapter(this, adjustItems);
        this.itemAdapter = adapter;
        this.bottomRecyclerView.setAdapter(adapter);
        this.itemAdapter.data = new TargetDispatcher(this, 1);
        // Thirteen category tabs are added in a fixed order; TabSelectionHandler mode 12 and
        // CategoryScrollListener mode 7 link them to positions in the top list, so the order must
        // match that list.
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.animal_label)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.beach_label)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.birthday_label)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.city_label)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.color_label)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.flower_label)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.god_label)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.minimal_label)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.heart_label)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.nature_label)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.sky_label)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.texture_label)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.retro_label)));
        this.tabLayout.addOnTabSelectedListener(new TabSelectionHandler(this, 12));

        this.topRecyclerView.addOnScrollListener(new CategoryScrollListener(this, 7));
        this.intensityBar = (SeekBar) findViewById(R.id.blurBar);
        this.intensityBar.setOnSeekBarChangeListener(new TemplateBgSeekListener(this, 0));
        // resetAdjustments runs before the bar is reconfigured, so whatever the preview shows is
        // taken as the new unfiltered base.
        resetAdjustments();
        // On a 0..200 range, progress 100 is the midpoint, which leaves room to move the
        // adjustment in either direction.
        this.intensityBar.setMax(200);
        this.intensityBar.setProgress(100);
        this.pickerType = 2;
        AppUtils.applySavedLanguage(this);

        // When item 1 is in the premium set and there is no subscription, the purchase screen
        // opens instead of the default background being applied.
        if (!PremiumManager.isSubscribed() && PremiumManager.premiumIds.contains(1)) {
            PremiumManager.openSubscriptionForResult(this, REQUEST_CODE_PURCHASE);
        } else {
            backgroundBitmap = defaultBackgroundBitmap;
            // Alpha is reset to 0 each time a new background is shown, here and in onCountChanged.
            this.alphaBar.setProgress(0);

            this.backgroundView.setImageBitmap(backgroundBitmap);
        }

    }

    /**
     * Bakes the current colour filter into the image: the drawing cache renders the view with its
     * filter, the filter is then cleared, and the snapshot becomes the plain image.
     */
    public final void resetAdjustments() {
        Bitmap snapshot = null;
        ImageView preview = this.previewView;
        try {
            // If the view has no size yet, the cache is null and createBitmap throws; the catch
            // below then leaves snapshot null, so the preview is cleared.
            preview.setDrawingCacheEnabled(true);
            preview.buildDrawingCache();
            snapshot = Bitmap.createBitmap(preview.getDrawingCache());
            preview.destroyDrawingCache();
            preview.setDrawingCacheEnabled(false);
        } catch (Exception ignored) {
        }
        this.previewView.setColorFilter(null);
        this.previewView.setImageBitmap(snapshot);
    }

    /**
     * The saved language is applied to the base context before super, so resources in this
     * activity resolve in that locale.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.applySavedLanguage(newBase));
    }



    public final void showExitDialog() {
        // A repeated call returns here once the flag is set, whether or not the dialog is still
        // open.
        if (this.isAdShown)
            return;

        // Built as a full-size dialog with bottom gravity that cannot be cancelled by touch or
        // back; it closes only through its two buttons.
        dialog = new Dialog(this, R.style.ExitDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        ScreenHelpers.setWindowBackgroundColor(0, dialog.getWindow());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        dialog.setContentView(R.layout.dialog_exit);

        TextView cancelTV = dialog.findViewById(R.id.cancelButton);
        TextView exitTV = dialog.findViewById(R.id.exitButton);
        // The same listener class is used for both buttons, with mode 0 for cancel and mode 1 for
        // exit.
        cancelTV.setOnClickListener(new TemplateBgDialogClickListener(this, 0));
        exitTV.setOnClickListener(new TemplateBgDialogClickListener(this, 1));

        // The flag is set before the ad call, so a second back press during ad loading already
        // returns early.
        isAdShown = true;
        AdUtils.showAdForScreen(this, this, dialog.findViewById(R.id.shimmerView), dialog.findViewById(R.id.app_exit),
                dialog.findViewById(R.id.rightFrame), "EDIT_EXIT");
        dialog.show();
    }

    /**
     * The premium check runs first for every index, including 0, so a premium tile never reaches
     * the gallery or the asset load.
     */
    @Override
    public final void onCountChanged(int count) {
        if (!PremiumManager.isSubscribed() && PremiumManager.premiumIds.contains(count)) {
            PremiumManager.openSubscriptionForResult(this, REQUEST_CODE_PURCHASE);
            return;
        }

        // Index 0 is reserved for picking a custom background from the gallery; any other index is
        // an asset tile.
        if (count == 0) {

            // pickerType must be 1 for the generic result branch below to decode the returned
            // image as a background. setupViews sets it to 2 when the screen is built.
            this.pickerType = 1;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, ACTION_LOAD_BACKGROUND);
        } else {
            // The name is cast from the adapter's items, and the path becomes bg/<name>.webp; an
            // index past the list size throws.
            String name = (String) backgroundAdapter.items.get(count);
            backgroundBitmap = AppUtils.loadAssetBitmap(this, "bg/" + name + ".webp");

            // Alpha is reset so the new background is shown without the previous alpha setting.
            this.alphaBar.setProgress(0);
            this.backgroundView.setImageBitmap(backgroundBitmap);
        }
    }


    @Override
    public final void onActivityResult(int p_iRequestCode, int p_iResultCode, Intent data) {
        super.onActivityResult(p_iRequestCode, p_iResultCode, data);
        // Purchase results are ignored here.
        if (p_iRequestCode == REQUEST_CODE_PURCHASE) {
            return;
        }
        if (p_iRequestCode == RESULT_SELECT_IMAGE) {
            if (data != null) {
                this.imageUri = data.getData();
                if (this.imageUri != null) {
                    // When the Uri is null, imagePath keeps its earlier value, so the validity
                    // check below tests that earlier path.
                    this.imagePath = AppConfig.getPathFromUri(this, this.imageUri);
                } else {
                    Toast.makeText(this, getString(R.string.please_try_again_label), Toast.LENGTH_SHORT).show();
                }

                // An invalid path returns without a message, apart from the null-Uri toast above.
                if (AdHelper.isValidString(this.imagePath)) {
                    try {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        // The decode bound leaves a 4 dp horizontal margin and a 109 dp vertical
                        // margin; for example, on a 1080 px wide display where 4 dp converts to 12
                        // px, the width bound is 1068.
                        int width = displayMetrics.widthPixels - AppConfig.dpToPx(this, 4);
                        int height = displayMetrics.heightPixels - AppConfig.dpToPx(this, 109);
                        AdHelper.deleteTempCroppedBitmap(this);
                        AdHelper.deleteTempCroppedMaskBitmap(this);
                        // A null result or any exception during decoding ends the activity after
                        // the toast.
                        Bitmap bitmap = AppConfig.decodeScaledBitmap(this, this.imageUri, width, height);
                        if (bitmap != null) {
                            // Both fields refer to the same bitmap object. The screen is
                            // already set up, so only the picked photo is shown again.
                            pickedBitmap = bitmap;
                            originalBitmap = bitmap;
                            showInitialImage(this);
                        } else {
                            Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } catch (Exception e3) {
                        Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else {
                    return;
                }
            } else {
                // A null result intent, as when the pick is cancelled, closes this screen.
                finish();
            }
        } else if (p_iRequestCode != ACTION_LOAD_BACKGROUND || (data != null && data.getStringExtra("url") == null)) {
            // This branch is reached for any other request code, and for request 20 when the
            // result intent has no url extra; results with request 20 and a url extra go to the
            // final branch.
            if (p_iResultCode == RESULT_OK && p_iRequestCode == 1024) {
                // Crop results need no handling here.
            } else if (p_iResultCode == RESULT_OK && this.pickerType == 1) {
                // The stream is closed by try-with-resources; the image is decoded at full size,
                // and a null decode result clears backgroundView.
                try (InputStream inputStream = getContentResolver().openInputStream(data.getData())) {
                    Bitmap image = BitmapFactory.decodeStream(inputStream);
                    this.backgroundView.setImageBitmap(image);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.select_at_least_one_photo_label, Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Reached for request 20 when the extra is present or the intent is null; an exception
            // from reading a null intent is caught and printed.
            try {
                String l_sImagePath = data.getStringExtra("url");
                if (l_sImagePath != null) {
                    // The switch to template mode hides the picker guard and the raw pick and
                    // enables touch editing before segmentation starts.
                    this.imageSelected = true;
                    findViewById(R.id.templateBgGalleryGuardListener).setVisibility(View.GONE);
                    this.pickedImageView.setVisibility(View.GONE);
                    this.previewView.setOnTouchListener(new NeonTouchListener((Activity) this));
                    this.animationView.setVisibility(View.GONE);
                    this.previewView.setVisibility(View.GONE);
                    // backgroundView and previewView are made visible before analysis, so the
                    // segmented result has visible targets when the success listener fires.
                    Bitmap mediaBitmap = BitmapDecoder.decodeFile(this, l_sImagePath);
                    this.backgroundView.setVisibility(View.VISIBLE);
                    this.previewView.setVisibility(View.VISIBLE);
                    analyseSegmentation(mediaBitmap);
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // With no picked photo, the back press is consumed and nothing happens, because super is
        // not called.
        if (TemplateBgActivity.pickedBitmap != null) {
            showExitDialog();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The dark flag is read from the push preferences and falls back to
        // AppUtils.isAnimationEnabled when it has not been stored.
        SharedPreferences sharedPref = getSharedPreferences("push", Context.MODE_PRIVATE);

        AppConfig.isDarkTheme = sharedPref.getBoolean("dark", AppUtils.isAnimationEnabled);
        // The theme must be set before super.onCreate and setContentView for it to take effect on
        // this screen.
        if (AppConfig.isDarkTheme) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(bundle);
        disableWindowAnimation();

        setContentView(R.layout.activity_template_bg);
        String openFrom = getIntent().getStringExtra("openFrom");
        templateCode = getIntent().getStringExtra("template_code");
        String templateModel = getIntent().getStringExtra("templateModel");

        TemplateModel templateModel1 = new Gson().fromJson(templateModel, TemplateModel.class);

        // Both flags are read from the extras bundle, and missing keys give false.
        imageSelected = getIntent().getExtras().getBoolean("imageSelected");
        serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        String tableHeader = "Template Background";
        firebaseAnalytics.logEvent(ScreenHelpers.appendReplacing(tableHeader, " ", "_", new StringBuilder("SCREEN_VIEW_")),
                ScreenHelpers.stringBundle("item_name", tableHeader));
        firebaseAnalytics.b();
        // Replaces the process-wide default uncaught exception handler, not only the handler for
        // this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, 1));
        this.activityRef = this;
        String template_url = getIntent().getStringExtra("template_url");
        String template_url_face = getIntent().getStringExtra("template_url_face");

        // The download task receives the template URL first and the face URL second.
        String[] urls = new String[2];
        urls[0] = template_url;
        urls[1] = template_url_face;
        new BitmapDownloadTask(this).execute(urls);


        try {
            // ApiCallTask mode 1 receives the template code, an empty string and edit, in that
            // order.
            new ApiCallTask(1).execute(templateCode, "", "edit");


        } catch (Exception e) {
            // Failures here are ignored.
        }
    }


}
