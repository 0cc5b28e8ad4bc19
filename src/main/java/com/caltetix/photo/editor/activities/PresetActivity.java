/*
 * Runs the preset filter screen: it loads a photo into a PhotoEditorView, lists presets under
 * tabs, and saves the edited image. onCreate sets the theme and the watermark, wires buttons and
 * touch handlers, and builds a PhotoEditorController around the editor's brush and GL views. It
 * then picks the image source from the intent extras and starts the matching PresetTask mode.
 * pendingSelection holds a preset that is waiting on the subscription screen; the 13337 result
 * either reapplies it after 50 ms or restores the adapter's highlight, and clears it in both
 * cases. Back opens an exit dialog once, and prepareSnapshot captures the current bitmap before
 * saving.
 */
package com.caltetix.photo.editor.activities;

import app.storage.StorageChecker;

import app.items.PresetItem;

import app.tools.ToolType;

import app.editor.tools.AppUtils;

import app.editor.tools.LoadingDialog;

import dispatch.TouchHandler;

import app.dispatch2.ActionDispatcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.CategoryScrollListener;

import app.sticker.BrushView;
import drawing.EditorViewListener;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.Editor.PhotoEditorView;
import com.caltetix.photo.editor.model.PresetSelectModel;
import com.caltetix.photo.editor.views.ZoomLayout;
import com.applovin.impl.sdk.ScreenRunnable;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.presets.PresetApplyRunnable;

import app.listeners.PresetActionClickListener;
import app.listeners.PresetImageLoader;
import app.listeners.PresetClickListener;
import app.listeners.PresetTask;
import app.listeners.NoOpAnimationListener;
import app.listeners.BaseActivity;

import app.adapters.AssetImageLoader2;
import app.adapters.FilterPresetAdapter;

import java.util.ArrayList;

import app.config.AppConfig;

import org.wysaid.nativePort.CGENativeLibrary;

import app.premium.PremiumManager;

import editorcore.PhotoEditorController;

import app.editor.tabs.TabSelectionHandler;

import dispatch.TouchHandler;

import sticker.StickerLayer;

import org.wysaid.view.ImageGLSurfaceView;

import app.ads3.AdHelper;

import app.ads4.AdUtils;

public class PresetActivity extends BaseActivity implements EditorViewListener {

    /**
     * Static handoff bitmap, used when the intent carries use_bitmap.
     */
    public static Bitmap sharedBitmap;
    /**
     * Set to sharedBitmap in the use_bitmap path; the other load paths go through PresetTask.
     */
    public Bitmap currentBitmap;
    public LoadingDialog progressDialog;
    public Animation slideUpAnimation;
    public Animation slideDownAnimation;
    public TabLayout tabLayout;
    public LinearLayoutManager layoutManager;
    public PhotoEditorView photoEditor;
    public ConstraintLayout rightPanel;
    public ConstraintLayout leftPanel;
    public RelativeLayout bottomBar;
    public ZoomLayout zoomLayout;
    public View overlayView;
    public RecyclerView presetRecycler;
    public RecyclerView thumbRecycler;
    /**
     * Built in onCreate around presetItems and a 100 by 100 thumbnail of the editor's bitmap.
     */
    public FilterPresetAdapter presetAdapter;
    /**
     * Holds the editor's brush and GL views, and receives the brush view's change events.
     */
    public PhotoEditorController brushController;
    public String selectedPhotosPath;
    public Dialog exitDialog;
    /**
     * The same list instance is handed to presetAdapter as its items, so filling this list fills
     * the adapter.
     */
    public final ArrayList presetItems = new ArrayList<>();
    public String presetKey = "";
    public boolean busy = false;
    /**
     * Preset waiting on the subscription screen; read and cleared in onActivityResult.
     */
    public PresetSelectModel pendingSelection = null;
    public boolean removeWatermark = false;
    public boolean isPrepared = false;
    /**
     * Registered as the native library's image loader at the start of onCreate.
     */
    public final PresetImageLoader imageLoadCallback = new PresetImageLoader(this);
    public final TouchHandler touchListener = new TouchHandler(this, 5);
    public final int[] presetOffsets = {
            0, 4, 8, 18, 21, 33, 39, 46, 58, 64,
            73, 93, 100, 109, 116, 121, 132, 148,
            158, 173, 187
    };
    public ImageView previewImage;
    public ImageView watermarkView;
    public FrameLayout adContainer;
    /**
     * Set when the exit dialog is first shown; onBackPressed ignores every back press after that.
     */
    public boolean exitDialogShown = false;
    /**
     * Editor bitmap captured by prepareSnapshot before either save path runs.
     */
    public Bitmap snapshotBitmap;

    public PresetActivity() {
        super(0);
        ToolType toolType = ToolType.NONE;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved language before attachment, so resources resolve
        // in that locale.
        Context context = AppUtils.applySavedLanguage(newBase);
        super.attachBaseContext(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The assignment also stores the flag in AppConfig.isDarkMode, and
        // AppUtils.isAnimationEnabled is used when no "dark" preference is saved. The theme is set
        // before super.onCreate so inflation uses it.
        if (AppConfig.isDarkMode = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled)) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.LightTheme);
        }
        super.onCreate(savedInstanceState);
        // Created before any load path runs, so setLoadingVisible always has a dialog to show or
        // hide.
        this.progressDialog = new LoadingDialog(this, 0);
        disableWindowAnimation();
        setContentView(R.layout.activity_edit_preset);
        removeWatermark = getIntent().getBooleanExtra("remove_watermark", false);
        watermarkView = findViewById(R.id.preview_watermark);
        // The watermark shows only when all three conditions hold: no subscription,
        // AppUtils.isBannerShown is true, and the remove_watermark extra is absent or false.
        if (!PremiumManager.isSubscribed() && AppUtils.isBannerShown && !removeWatermark) {
            watermarkView.setVisibility(View.VISIBLE);
        } else {
            watermarkView.setVisibility(View.GONE);
        }

        watermarkView.setOnClickListener(new PresetClickListener(this));

        overlayView = findViewById(R.id.touch_overlay);
        photoEditor = findViewById(R.id.photoEditor);
        final ImageView imageView = findViewById(R.id.iv_done_edit_control);
        // The editor keeps its layout size while hidden, unlike GONE.
        photoEditor.setVisibility(View.INVISIBLE);
        thumbRecycler = findViewById(R.id.rvTools);
        presetRecycler = findViewById(R.id.rv_filter);
        bottomBar = findViewById(R.id.bvControl);
        rightPanel = findViewById(R.id.effect_details);
        leftPanel = findViewById(R.id.preset_select);
        zoomLayout = findViewById(R.id.layout_zoom);
        zoomLayout.setOnTouchListener(new TouchHandler(this, 7));
        findViewById(R.id.editor_preview_cross).setOnClickListener(new PresetActionClickListener(this, 2));
        previewImage = findViewById(R.id.preview_image);
        previewImage.setOnTouchListener(touchListener);
        ((Button) findViewById(R.id.btnEffectApply)).setOnClickListener(new PresetActionClickListener(this, 3));
        ((Button) findViewById(R.id.btnEffectCancel)).setOnClickListener(new PresetActionClickListener(this, 4));
        ((TextView) findViewById(R.id.tv_remove_strength)).setOnClickListener(new PresetActionClickListener(this, 5));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logs an event whose name is built from the SCREEN_VIEW_ prefix and "Presets", with an
        // item_name bundle of Presets.
        firebaseAnalytics.logEvent(ScreenHelpers.appendReplacing("Presets", " ", "_", new StringBuilder("SCREEN_VIEW_")), ScreenHelpers.stringBundle("item_name", "Presets"));
        firebaseAnalytics.b();
        this.slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        this.slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        // Registered before any preset is rendered; the adapter setup further down registers its
        // own loader through the same call.
        CGENativeLibrary.setLoadImageCallback(this.imageLoadCallback, null);
        // Applied only below API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        // Horizontal and not reversed; kept in the field and used as presetRecycler's layout
        // manager.
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.presetRecycler.setLayoutManager(this.layoutManager);
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        presetRecycler.setHasFixedSize(true);

        PhotoEditorView photoEditorView = this.photoEditor;
        BrushView brushDrawingView = photoEditorView.getBrushDrawingView();
        ImageGLSurfaceView glSurfaceView = photoEditorView.getGLSurfaceView();
        // The controller gets the editor, its brush view, its GL surface, fresh add and redo
        // lists, and this activity as listener, so brush events come back through the
        // EditorViewListener methods below.
        PhotoEditorController brushState = new PhotoEditorController(6);
        brushState.editorView = photoEditorView;
        brushState.brushDrawingView = brushDrawingView;
        brushState.glSurfaceView = glSurfaceView;
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService("layout_inflater");
        brushDrawingView.setBrushViewChangeListener(brushState);
        brushState.addedViews = new ArrayList<>();
        brushState.redoViews = new ArrayList<>();
        this.brushController = brushState;
        brushState.listener = this;
        this.selectedPhotosPath = "";

        Bundle extras = getIntent().getExtras();
        // The source branches are tried in order and the first match wins. A SELECTED_PHOTOS path
        // loads through PresetTask mode 1, a MESSAGE of "done" with AppUtils.cachedBitmap uses
        // mode 4, use_bitmap takes sharedBitmap directly, and otherwise a source of 1 with a
        // cached bitmap uses mode 4. An intent with both a path and use_bitmap takes the path
        // branch.
        if (extras != null && extras.getString("SELECTED_PHOTOS") != null) {
            this.selectedPhotosPath = extras.getString("SELECTED_PHOTOS");
            PresetTask loadTask = new PresetTask(this, 1);
            loadTask.execute(extras.getString("SELECTED_PHOTOS"));
        } else if (extras != null && extras.getString("MESSAGE") != null && extras.getString("MESSAGE").equals("done")) {
            // When MESSAGE is "done" but no cached bitmap exists, nothing is loaded.
            if (AppUtils.cachedBitmap != null) {
                PresetTask loadTask = new PresetTask(this, 4);
                loadTask.execute(AppUtils.cachedBitmap);

            }

        } else if (extras != null && extras.getBoolean("use_bitmap", false)) {
            // This branch shows the bitmap at once, without PresetTask loading it, and hides the
            // bottom bar.
            setLoadingVisible(false);
            currentBitmap = sharedBitmap;
            photoEditor.setImageSource(currentBitmap);
            finishLoading();
            PresetTask loadTask = new PresetTask(this, 0);
            loadTask.execute();
            bottomBar.setVisibility(View.GONE);
            setLoadingVisible(false);
        } else {

            // Any other source value, or a missing cached bitmap, loads nothing.
            int intExtra = getIntent().getIntExtra("source", 0);
            if (intExtra == 1 && AppUtils.cachedBitmap != null) {
                PresetTask loadTask = new PresetTask(this, 4);
                loadTask.execute(AppUtils.cachedBitmap);
            }
        }

        ArrayList arrayList = this.presetItems;

        Context applicationContext = getApplicationContext();
        // ThumbnailUtils center-crops the bitmap the editor holds at this point to 100 by 100.
        Bitmap extractThumbnail = ThumbnailUtils.extractThumbnail(photoEditor.getCurrentBitmap(), 100, 100);
        FilterPresetAdapter filterPresetAdapter = new FilterPresetAdapter();
        // The highlight and the count both start at 0.
        filterPresetAdapter.selectedIndex = 0;
        filterPresetAdapter.count = 0;
        AssetImageLoader2 assetLoadCallback = new AssetImageLoader2(filterPresetAdapter);
        filterPresetAdapter.activity = this;
        filterPresetAdapter.context = applicationContext;
        filterPresetAdapter.items = arrayList;
        filterPresetAdapter.sourceBitmap = extractThumbnail;
        // AssetImageLoader2 wraps this adapter, so images the native library requests from here on
        // go through the adapter's loader.
        CGENativeLibrary.setLoadImageCallback(assetLoadCallback, null);
        this.presetAdapter = filterPresetAdapter;
        TabLayout tabLayout = (TabLayout) findViewById(R.id.preset_tabs);
        this.tabLayout = tabLayout;
        // Only an "All" tab is added here; TabSelectionHandler reacts to tab changes and
        // CategoryScrollListener to scrolling of the preset list.
        TabLayout.Tab allTab = tabLayout.newTab();
        allTab.setText(getResources().getString(R.string.all_title));
        tabLayout.addTab(allTab);
        this.tabLayout.addOnTabSelectedListener(new TabSelectionHandler(this, 7));
        presetRecycler.addOnScrollListener(new CategoryScrollListener(this, 3));

        AppUtils.applySavedLanguage(this);

        adContainer = findViewById(R.id.adMobContainer);
        // The banner loads only for non-subscribers when showBannerEdit is on; otherwise the
        // container is GONE.
        if (!PremiumManager.isSubscribed() && AppConfig.showBannerEdit) {
            AppConfig.loadBanner("YOUR_ADMOB_BANNER_ID", this, this, adContainer);
        } else {
            adContainer.setVisibility(View.GONE);
        }

    }

    public void slideDown(View view) {
        // The view is hidden at once and the slide-down animation plays on it;
        // NoOpAnimationListener is attached after the animation starts.
        view.setVisibility(View.GONE);
        view.startAnimation(this.slideDownAnimation);
        this.slideDownAnimation.setAnimationListener(new NoOpAnimationListener(4));
    }

    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        // A fresh animation is loaded on every call and replaces the field, so the one loaded in
        // onCreate is used only until the first slideUp.
        Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        this.slideUpAnimation = loadAnimation;
        view.startAnimation(loadAnimation);
        this.slideUpAnimation.setAnimationListener(new NoOpAnimationListener(5));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 13337: result of the subscription screen
        if (requestCode == 13337) {
            // On success the pending preset and its position are applied 50 ms later with the
            // loading dialog showing, and the watermark, the remove-ads entry and the banner are
            // hidden.
            if (resultCode == Activity.RESULT_OK) {
                if (pendingSelection != null) {
                    int j = pendingSelection.getItemCurrent();
                    PresetItem presetSmall = pendingSelection.getPresetCode();
                    setLoadingVisible(true);
                    new Handler().postDelayed(new PresetApplyRunnable(this, presetSmall, j, 1, false), 50);
                }
                findViewById(R.id.remove_ads).setVisibility(View.GONE);
                watermarkView.setVisibility(View.GONE);

                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);

            } else {
                // On cancel no preset is applied; the adapter's selectedIndex is set to its count
                // value and the list is redrawn.
                if (pendingSelection != null) {
                    pendingSelection.getItemCurrent();
                    presetAdapter.selectedIndex = presetAdapter.count;
                    presetAdapter.notifyDataSetChanged();
                }
            }
            // Cleared after both outcomes so a later result cannot reapply the same preset.
            pendingSelection = null;

        }
    }

    @Override
    public final void onBackPressed() {

        // exitDialogShown is only ever set to true in this class, so the dialog is built and shown
        // at most once per activity.
        if (exitDialogShown) {
            return;
        }

        exitDialog = new Dialog(this, R.style.ThemeDialogCustom);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Not cancelable, so a back press or an outside tap does not dismiss it; its two buttons
        // get PresetActionClickListener modes 0 and 1.
        exitDialog.setCancelable(false);
        ScreenHelpers.setWindowBackgroundColor(0, exitDialog.getWindow());
        Window window = exitDialog.getWindow();
        android.view.WindowManager.LayoutParams wlp = window.getAttributes();
        // Anchored to the bottom of the window and sized to its content.
        wlp.gravity = Gravity.BOTTOM;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        exitDialog.setContentView(R.layout.dialog_exit_edit);

        TextView textView = (TextView) exitDialog.findViewById(R.id.dialogDisplayButton);
        TextView textView2 = (TextView) exitDialog.findViewById(R.id.dialogDisplayCancel);

        textView.setOnClickListener(new PresetActionClickListener(this, 0));

        textView2.setOnClickListener(new PresetActionClickListener(this, 1));

        exitDialogShown = true;
        // Fills the dialog's native ad slots for the EDIT_EXIT placement before the dialog is
        // shown.
        AdUtils.showAdForScreen(this, this,
                (ShimmerFrameLayout) exitDialog.findViewById(R.id.facebookNativeAd),
                (FrameLayout) exitDialog.findViewById(R.id.frame),
                (FrameLayout) exitDialog.findViewById(R.id.appLovinNative),
                "EDIT_EXIT");
        exitDialog.show();
    }

    public final void loadWatermarkOverlay() {
        // Decodes the watermark drawable, scales it by 0.75 on both axes, and adds it to the
        // editor as a sticker.
        Bitmap rawBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.watermark);

        int width = rawBitmap.getWidth();
        int height = rawBitmap.getHeight();
        float scale = 0.75f;

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // A 400 by 200 source becomes 300 by 150. The matrix is not the identity, so createBitmap
        // returns a new bitmap, and recycling the source on the next line does not affect it.
        Bitmap scaledBitmap = Bitmap.createBitmap(rawBitmap, 0, 0, width, height, matrix, false);
        rawBitmap.recycle();


        Drawable watermarkDrawable = new BitmapDrawable(getResources(), scaledBitmap);
        StickerLayer stickerLayer = new StickerLayer(watermarkDrawable);
        Drawable drawable = stickerLayer.drawable;


        // An alpha of 100 out of 255 makes the mark about 39 percent opaque.
        drawable.setAlpha(100);
        photoEditor.addSticker(stickerLayer);

        // The sticker is not left as the handled one, and the editor is locked before PresetTask
        // mode 3 runs.
        photoEditor.setHandlingSticker(null);
        photoEditor.setLocked(true);
        new PresetTask(this, 3).execute();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Dismisses any loading dialog still showing when the screen comes back to the foreground.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    public final void prepareSnapshot() {
        // Nothing happens unless StorageChecker.check passes.
        if (StorageChecker.check(this)) {

            // Captured before either path, so the saved image matches the editor at this moment
            // even if an ad is shown first.
            snapshotBitmap = photoEditor.getCurrentBitmap();


            // Subscribers save through PresetTask mode 2 at once; others are shown an ad first,
            // with ActionDispatcher mode 27 as the callback.
            if (PremiumManager.isSubscribed()) {
                PresetTask savetask = new PresetTask(this, 2);
                savetask.execute();
            } else {
                AdHelper.showAdWithFallback(this,
                        new ActionDispatcher(this, 27),
                        "YOUR_ADMOB_AD_UNIT_ID_1", "YOUR_ADMOB_AD_UNIT_ID_2",
                        AdHelper.fullScreenAdEnabled,
                        AdHelper.preloadEnabled
                );
            }

        }
    }

    public final void finishLoading() {
        // The runnable runs on the editor 300 ms later, while the dialog is hidden now.
        photoEditor.postDelayed(new ScreenRunnable(this, 27), 300);
        setLoadingVisible(false);
    }

    // Shows the progress dialog when true, hides it when false
    public final void setLoadingVisible(boolean i) {
        // The dialog is shown only if it is not already showing, and hidden only if it is showing
        // and the activity is not finishing; a null dialog is ignored.
        if (this.progressDialog != null && i && !this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
        if (this.progressDialog != null && !i && !isFinishing() && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();

        }


    }

    /**
     * These listener methods receive the brush view events routed through brushController and do
     * nothing with them.
     */
    @Override
    public final void onStartViewChangeListener() {
    }

    @Override
    public final void onAddViewListener(int i) {
    }

    @Override
    public final void onRemoveViewListener(int i) {
    }

    @Override
    public final void onStopViewChangeListener() {
    }

    @Override
    public final void onRemoveViewTypeListener(int i) {
    }


}
