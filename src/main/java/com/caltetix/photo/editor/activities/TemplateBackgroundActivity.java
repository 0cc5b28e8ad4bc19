/*
 * Runs a template-background editing screen. It loads a template picture named by the launch
 * intent and lets the user pick or download backgrounds. A chosen photo is run through the HMS
 * image segmentation analyzer, and the resulting layers sit as stickers on a sticker editor with
 * filters, adjustments and text. The separate listener, task and adapter classes read and write
 * many public fields and a few static bitmaps, so these field names are the contract with those
 * classes. onCreate finds the views, starts the template load and then calls setupViews, which
 * needs several of onCreate's fields already assigned. Picker, text-editor and subscription
 * screens report back through onActivityResult by request code, and onBackPressed closes whichever
 * panel currentMode names. Each layer in the sticker editor is expected to share its index with an
 * entry in templateBitmaps, which holds the unfiltered original that filtering and discarding
 * start from.
 */
package com.caltetix.photo.editor.activities;

import app.touch.CountCallback;
import app.touch.IndexCallback;
import app.touch.NeonTouchListener;
import app.touch.ObjectCallback;
import app.touch.SelectionCallback;

import crash.CrashHandler;

import sticker.StickerIcon;
import sticker.StickerLayer;
import sticker.StickerView2;

import app.editor.tools.AppUtils;

import ads.webview.FilterSession;

import app.editor.tools.LoadingDialog;

import app.measurement.core.BgLoaderTask;

import app.sticker.StickerCallback;
import app.sticker.TextSticker;
import sticker.StickerTextView;
import app.sticker.BrushView;

import org.wysaid.view.ImageGLSurfaceView;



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
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.Editor.PhotoEditorView;
import com.caltetix.photo.editor.adapters.RecyclerTabLayout;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;
import com.caltetix.photo.editor.model.FilterSelectedModel;
import com.caltetix.photo.editor.model.TemplateBitmapModel;
import com.caltetix.photo.editor.model.TemplateModel;
import com.caltetix.photo.editor.model.ToolModel;
import com.caltetix.photo.editor.sticker.StickerView;
import com.caltetix.photo.editor.utils.DegreeSeekBar;
import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import app.filter.FilterDownloadListener;

import app.palette.ColorPalette;
import app.data.ShareItem;

import app.listeners.AnimationListener;
import app.listeners.TargetDispatcher;
import app.listeners.TemplateBackgroundBackClickListener;
import app.listeners.PagerPageChangeListener;
import app.listeners.TemplateBackgroundClickListener;
import app.listeners.TemplateBackClickListener;
import app.listeners.ImageLoadTask;
import app.listeners.MultiTypeCallback;
import app.listeners.AnalyseFailureListener;
import app.listeners.DirectoryFilter;
import app.listeners.NoOpAnimationListener;
import app.listeners.TemplateBackgroundCallbacks;
import app.listeners.TemplateBackgroundClickListener2;
import app.listeners.TemplateBackgroundRunnable;
import app.listeners.ViewCallbacks;
import app.listeners.TemplateBgOptionsClickListener;
import app.listeners.TemplateBgGalleryClickListener;
import app.listeners.TemplateBackgroundGalleryClickListener;
import app.listeners.TemplateBackgroundPermissionClickListener;
import app.listeners.TemplateBackgroundBlurSeekBarListener;
import app.listeners.TemplateBackgroundStickerClickListener;
import app.listeners.TemplateBackgroundDoneListener;
import app.listeners.TemplateListCallback;
import app.listeners.TemplateBackgroundBackClickListener2;
import app.listeners.TemplateBackgroundNavListener;
import app.listeners.TemplateBackgroundSaveClickListener;
import app.listeners.TemplateBackgroundApplyClickListener;
import app.listeners.TemplateEffectToggleListener;
import app.listeners.TemplateRemoveBgClickListener2;
import app.listeners.TemplateBackgroundRemoveBgClickListener;
import app.listeners.TemplateBackgroundCallback;
import app.listeners.BaseActivity;
import app.listeners.TemplateBackgroundSelectListener;
import app.listeners.TemplateBackgroundScrollListener;
import app.listeners.TemplateBackgroundStickerListener;

import app.adapters.OnTemplateSelectedListener;
import app.adapters.FilterAdapter;
import app.adapters.AdjustState;
import app.adapters.EditorMenuAdapter;
import app.adapters.AssetGridAdapter;
import app.adapters.ToolsListAdapter;
import app.adapters.OnBitmapSelectedListener;
import app.adapters.StickerCategoryAdapter;
import app.adapters.StickerPagerAdapter;
import app.adapters.StoreAdapter;

import api.ApiService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.download.ApiCallTask;
import app.download.AssetDownloadTask;
import app.download.StickerDownloadTask;

import app.ui.adapter.MultiViewTypeAdapter;
import app.wrapper.TypedDelegate;
import app.tools.ToolType;
import app.gallery.MultiModeTask;
import app.premium.PremiumManager;
import app.ads3.AdHelper;
import app.ads4.AdUtils;
import zoomevents.ZoomIconEvent;
import iconevents.DeleteIconEvent;

import editorcore.PhotoEditorController;

import app.config.AppConfig;
import core.FlipIconEvent;

import editevents.EditIconEvent;

import org.wysaid.nativePort.CGEImageHandler;

import app.imaging.BitmapDecoder;

/**
 * The activity is its own adapter and sticker callback. Most of those interface methods are empty
 * here; the ones with bodies (onTemplateSelected, onCountChanged, onIndexSelected, onResult,
 * onBitmapReady) route a picked item into loading, filtering or the premium gate.
 */
public class TemplateBackgroundActivity extends BaseActivity implements CountCallback,
        StickerCallback, OnTemplateSelectedListener, SelectionCallback, IndexCallback,
        ObjectCallback, OnBitmapSelectedListener {

    /**
     * Static, so it is shared by every instance and outlives this one. It is set by the request-3
     * gallery result, shown by showLoadedImage, handed to the filter adapter in setupViews and put
     * back into the views by onBackPressed.
     */
    public static Bitmap templateBitmap;
    public static Bitmap previewBitmap;
    /**
     * The background last chosen for the preview. setupViews takes it from foregroundBitmap and
     * onIndexSelected loads it from a bundled asset; both then show it in previewImage.
     */
    public static Bitmap selectedBitmap;
    public static boolean isReady;
    /**
     * Shown in previewImage, through selectedBitmap by setupViews and directly by the
     * template-panel back handler.
     */
    public static Bitmap foregroundBitmap;
    /**
     * Shown in foregroundView by setupViews, onIndexSelected and onBackPressed; when it is null,
     * the back handler clears that view instead.
     */
    public static Bitmap backgroundBitmap;

    // ── UI elements ───────────────────────────────────────────────────────────
    public ImageView effectToggleView;
    public ImageView foregroundView;
    public ImageView templatePreview;
    public ImageView overlayView;
    public ImageView placeholderView;
    public View containerView;
    public TabLayout tabLayout;
    public PhotoEditorView baseEditor;
    public PhotoEditorView stickerEditor;
    public PhotoEditorView previewEditor;
    public ConstraintLayout rootLayout;
    /**
     * Bound to R.id.sticker_view in setupViews. It gets the NeonTouchListener only when a photo
     * was already selected at that point.
     */
    public ImageView backgroundView;
    public ImageView closeButton;
    /**
     * Bound to R.id.imgPreview in setupViews; editLayout refers to the same view object.
     */
    public ImageView previewImage;
    public ImageView adLockView;
    /**
     * Its visibility doubles as a busy flag. isIdle reports busy whenever it is not GONE, and both
     * segmentation methods show it before analysing.
     */
    public LottieAnimationView progressView;
    public LottieAnimationView animationView;
    public DegreeSeekBar degreeSeekBar;
    public FrameLayout adContainer;
    public Dialog exitDialog;

    // ── Filter / adjust ───────────────────────────────────────────────────────
    public final ArrayList<String> filterNames = new ArrayList<>();
    public FilterAdapter filterAdapter;
    public SeekBar filterSeekBar;
    public SeekBar intensitySeekBar;
    public SeekBar blurSeekBar;
    public SeekBar shadowSeekBar;
    /**
     * The configuration string last applied through applyFilter; applyFilterConfig hands it to the
     * image handler.
     */
    public String filterConfig;
    /**
     * applyFilterConfig divides this by 100 as a float, so 100 means strength 1.0.
     */
    public int filterIntensity;

    // ── Sticker panel ─────────────────────────────────────────────────────────
    public ViewPager stickerViewPager;
    public RecyclerTabLayout recyclerTabLayout;
    public StickerPagerAdapter stickerPagerAdapter;
    /**
     * The pack list built in onCreate. When a purchase completes, a non-negative
     * pendingFilterIndex picks the pack from it to download.
     */
    public ArrayList<ShareItem> stickerCategories;

    // ── Background gallery ────────────────────────────────────────────────────
    public RecyclerView backgroundRecycler;
    public RecyclerView tertiaryRecycler;
    public RecyclerView secondaryRecycler;

    // ── State flags ───────────────────────────────────────────────────────────
    public boolean isEnabled = true;
    public boolean needsRefresh = false;
    public boolean isPending = false;
    public boolean isExitDialogShown = false; // prevents stacking exit dialogs
    public boolean adWatched = false;
    public boolean isLaunching = false;
    public boolean pendingSegmentation = false;
    public boolean isTemplateLoading = false;
    /**
     * While true, onTemplateSelected ignores taps and the template-panel back branch does nothing.
     */
    public boolean isTemplateBusy = false;
    public boolean isTemplateSelected = false;
    public boolean isPrepared = false;
    public int pendingFilterIndex = -1;   // sticker pack to download once the purchase completes
    /**
     * Searched by the template-panel back branch for the model whose url matches the launch url,
     * so it must be filled before that branch runs.
     */
    public ArrayList<TemplateModel> templateModels;
    /**
     * When true, segmentation results go to the alternative callbacks.
     */
    public boolean useFallbackSegmentation = false;
    /**
     * Kept parallel to the sticker editor's list. Entry i holds the original bitmap and current
     * sticker for the layer at sticker index i, which is why indexOfSticker results index into it
     * directly.
     */
    public final ArrayList<TemplateBitmapModel> templateBitmaps = new ArrayList<>();
    public FilterSelectedModel pendingFilter = null; // pending filter for sticker after purchase

    public boolean imageSelected;
    public Bitmap sourceBitmap;
    public Bitmap originalBitmap;
    /**
     * At most one analyzer is kept: each segmentation call stops the previous one before it
     * creates a new one.
     */
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public Uri selectedImageUri;
    public String imagePath;
    public int pickMode = 1; // 1 = background, 2 = sticker
    public String assetsDirPath;
    public String templateCode;

    /**
     * Number of bundled background names that setupViews generates, from bg_1 to bg_123.
     */
    public final int backgroundCount = 123;
    public final int[] levelSteps = {0, 4, 7, 13, 22, 59, 64, 69, 73, 93, 101, 107, 111, 123};
    public final ArrayList<String> backgroundNames = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public LinearLayoutManager templateLayoutManager;
    public MultiViewTypeAdapter categoryAdapter;

    // ── Category list panel views ─────────────────────────────────────────────
    public RecyclerView subToolsRecycler;
    public RecyclerView categoryRecycler;
    public TabLayout categoryTabs;
    public ViewPager categoryPager;

    public final ArrayList historyStack = new ArrayList<>();
    public final ArrayList selectedItems = new ArrayList<>();
    public List itemList;
    public List templateList;
    /**
     * Built in setupViews around baseEditor's brush and GL views, with brush drawing turned off.
     */
    public PhotoEditorController brushState;
    public RecyclerView toolsRecycler;

    // ── Tool state ────────────────────────────────────────────────────────────
    public ToolType currentMode = ToolType.NONE;
    // ── Adapters ──────────────────────────────────────────────────────────────
    public AssetGridAdapter backgroundAdapter;
    public StoreAdapter storeAdapter;
    public EditorMenuAdapter editorMenuAdapter;
    /**
     * Final and filled in the constructor, so the tool strip exists before any view is inflated.
     */
    public final ToolsListAdapter toolsAdapter;

    /**
     * onCreate sets this to this before setupViews, which passes it to AssetGridAdapter. Calling
     * setupViews before that assignment would hand the adapter null.
     */
    public TemplateBackgroundActivity activity;

    // ── Loading ───────────────────────────────────────────────────────────────
    public LoadingDialog loadingDialog;

    // ── Analytics ─────────────────────────────────────────────────────────────
    public TypedDelegate analyticsDelegate;

    /**
     * The layer that the tools act on when the editor has no current sticker. After every replace,
     * the text results, the back branches and the filter code point it at the new instance.
     */
    public StickerView2 activeSticker;
    /**
     * The launch intent's template_url. The template-panel back branch compares every model url
     * against it to restore the first selection.
     */
    public String templateUrl;
    public String foregroundUrl;
    public String faceUrl;
    public String currentUrl;
    public ApiService apiService;

    public LinearLayout bottomPanel;
    public ConstraintLayout menuPanel;
    public ConstraintLayout bottomBar;

    /**
     * slideUp reloads this on every call, whereas slideDownAnim is loaded once in onCreate and
     * reused.
     */
    public Animation slideUpAnim;
    public Animation slideDownAnim;
    public ConstraintLayout filterPanel;
    public ConstraintLayout stickerToolPanel;
    public ConstraintLayout adjustPanel;

    // ── Named by the listeners ───────────────────────────────────────────────
    /** 2..6: brightness, contrast, saturation, hue, warmth; set by TemplateBackgroundCallback. */
    public int adjustMode;
    public int progressValue;
    public boolean backgroundScrolling;
    public boolean styleScrolling;
    public final ArrayList styleSectionStarts = new ArrayList();
    public final ArrayList styleNames = new ArrayList();
    public boolean replacingImage;
    public boolean addingImage;
    public View dimOverlay;
    public View secondOverlay;
    public static boolean isFirstLoad;
    public static Bitmap currentBackground;
    public static Bitmap cachedBitmap;
    public boolean finishing;
    public boolean hasTemplateOverlay;
    public ImageView watermarkView;
    public boolean watermarkRemoved;
    public boolean saved;
    // Named by TemplateListCallback, SaveBitmapTask and TemplateEffectToggleListener.
    public List categories;
    public ViewPager templatePager;
    public final ArrayList tabStartPositions = new ArrayList();
    public final ArrayList categoryCodes = new ArrayList();
    public boolean effectListVisible;
    public boolean showWatermark = true;
    public RecyclerView filterRecycler;
    public View emptyLayout;
    public View contentLayout;
    public View loadingLayout;
    // Read by MultiModeTask mode 12 (a demo picture or a missing url, downloaded): the same views
    // the gallery path hides and shows.
    public boolean isImageLoaded;
    public boolean replaceMode;
    /**
     * Set from pickMode just before MultiModeTask mode 12 is started in the request-20 result.
     */
    public boolean useBackground;
    /**
     * setupViews fills these five with views the activity already holds under other names, for use
     * by MultiModeTask mode 12.
     */
    public View selectLayout;
    public View emptyView;
    public View addButton;
    public View editLayout;
    public View hintText;

    /**
     * Builds the tool strip before any view exists. Each ToolModel is kept in a named adapter
     * field so that the state methods can flip its active flag, while the order of the items.add
     * calls decides the on-screen order.
     */
    public TemplateBackgroundActivity() {
        super(0);
        TemplateBackgroundCallbacks cb = new TemplateBackgroundCallbacks(this);
        toolsAdapter = new ToolsListAdapter();
        ArrayList<ToolModel> items = new ArrayList<>();
        toolsAdapter.tools = items;
        toolsAdapter.selectedIndex = 0;
        // One TemplateBackgroundCallbacks receives the strip's item events; setupViews creates
        // separate instances for the filter adapter.
        toolsAdapter.listener = cb;

        // The state methods use this field-to-tool map: firstTool UP, secondTool DOWN, thirdTool
        // DELETE, fourthTool TEMPLATE, fifthTool ADDMORE, sixthTool REPLACE, seventhTool FILTER,
        // eighthTool ADJUST, ninthTool FLIP, tenthTool STICKERSAVE, eleventhTool STICKER,
        // twelfthTool TEXT. All of them start inactive.
        ToolModel toolAdd = toolsAdapter.firstTool = new ToolModel(R.string.tool_add, R.drawable.ic_bottom_tab_brush, ToolType.UP, false); //0
        ToolModel toolChange = toolsAdapter.secondTool = new ToolModel(R.string.tool_change, R.drawable.ic_bottom_tab_change, ToolType.DOWN, false); //1
        ToolModel toolDelete = toolsAdapter.thirdTool = new ToolModel(R.string.delete, R.drawable.ic_bottom_tab_delete, ToolType.DELETE, false); //2
        ToolModel toolBackground = toolsAdapter.fourthTool = new ToolModel(R.string.text_background, R.drawable.ic_bottom_tab_background, ToolType.TEMPLATE, false); //3
        ToolModel toolAddMore = toolsAdapter.fifthTool = new ToolModel(R.string.add_more, R.drawable.ic_bottom_tab_add, ToolType.ADDMORE, false); //4
        ToolModel toolReplace = toolsAdapter.sixthTool = new ToolModel(R.string.replace, R.drawable.ic_tool_background_gallery, ToolType.REPLACE, false); //5
        ToolModel toolFilter = toolsAdapter.seventhTool = new ToolModel(R.string.filter, R.drawable.ic_bottom_filter, ToolType.FILTER, false); //6
        ToolModel toolSticker = toolsAdapter.eleventhTool = new ToolModel(R.string.tool_sticker, R.drawable.ic_bottom_tab_sticker, ToolType.STICKER, false);
        ToolModel toolText = toolsAdapter.twelfthTool = new ToolModel(R.string.text_text, R.drawable.ic_bottom_text, ToolType.TEXT, false);
        ToolModel toolAdjust = toolsAdapter.eighthTool = new ToolModel(R.string.adjust, R.drawable.ic_bottom_adjust, ToolType.ADJUST, false);
        ToolModel toolFlip = toolsAdapter.ninthTool = new ToolModel(R.string.flip, R.drawable.ic_bottom_rotation, ToolType.FLIP, false);
        ToolModel toolSave = toolsAdapter.tenthTool = new ToolModel(R.string.save_, R.drawable.ic_bottom_tab_download, ToolType.STICKERSAVE, false);
        // The displayed order is background, add more, replace, delete, filter, adjust, flip,
        // sticker, text, add, change, save. This differs from the order of the field assignments
        // above.
        items.add(toolBackground);
        items.add(toolAddMore);
        items.add(toolReplace);
        items.add(toolDelete);
        items.add(toolFilter);
        items.add(toolAdjust);
        items.add(toolFlip);
        items.add(toolSticker);
        items.add(toolText);
        items.add(toolAdd);
        items.add(toolChange);
        items.add(toolSave);
        toolsAdapter.context = this;
    }

    /**
     * Static, and takes the activity as an argument. With a template bitmap and a selected photo,
     * it goes straight to segmentation. With a bitmap but no photo, it shows the template alone
     * and plays the loading animation. With no bitmap, it brings back the placeholder so the user
     * can pick a picture.
     */
    public static void showLoadedImage(TemplateBackgroundActivity activity) {
        Bitmap bitmap = TemplateBackgroundActivity.templateBitmap;
        if (bitmap != null) {
            if (activity.imageSelected) {
                // Segmentation shows progressView itself, so this branch leaves the progress view
                // as it is.
                activity.startSegmentation(bitmap);
            } else {
                activity.progressView.setVisibility(View.GONE);
                // The background view's old image is dropped before the view is hidden, so it
                // can't show again with stale content.
                activity.backgroundView.setImageBitmap(null);
                activity.templatePreview.setImageBitmap(TemplateBackgroundActivity.templateBitmap);
                activity.animationView.setVisibility(View.VISIBLE);
                ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(activity.animationView.getDuration() * 2L);
                activity.animationView.playAnimation();
                activity.templatePreview.setVisibility(View.VISIBLE);
                activity.backgroundView.setVisibility(View.GONE);
                activity.foregroundView.setVisibility(View.GONE);
                activity.previewImage.setVisibility(View.GONE);
            }
        } else {
            // No bitmap arrived: the progress view goes away and the placeholder becomes the tap
            // target for choosing a picture.
            activity.progressView.setVisibility(View.GONE);
            activity.placeholderView.setVisibility(View.VISIBLE);
            activity.templatePreview.setVisibility(View.VISIBLE);
            activity.backgroundView.setVisibility(View.GONE);
            activity.foregroundView.setVisibility(View.GONE);
            activity.previewImage.setVisibility(View.GONE);
            activity.backgroundView.setImageBitmap(null);
            activity.animationView.setVisibility(View.VISIBLE);
            ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(activity.animationView.getDuration() * 2L);
            activity.animationView.playAnimation();
        }
    }

    public static void showToast(TemplateBackgroundActivity context) {
        Toast.makeText(context.getApplicationContext(),
                context.getResources().getString(R.string.cannot_load), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Crops away fully transparent borders by scanning for the first content column from the left,
     * then the first row from the top, the last column and the last row. Example: on a 6x5 bitmap
     * whose only content pixels are (1,1) and (4,3), the bounds become minX 1, minY 1, maxX 4,
     * maxY 3, giving a 4x3 crop from (1,1).
     */
    public static Bitmap trimBitmap(Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        int minX = 0, maxX = width - 1, minY = 0, maxY = height - 1;

        // A single getPixels call copies the whole bitmap into a row-major array, so pixel (x, y)
        // sits at x + y * width. A 1000x1000 bitmap needs a four-million-int array.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // Find leftmost column with content
        for (int x = 0; x < width; x++) {
            boolean stop = false;
            for (int y = 0; y < height; y++) {
                // Content means any int other than Color.TRANSPARENT, which is 0. A pixel with
                // zero alpha but non-zero colour bits still counts as content.
                if (pixels[x + y * width] != Color.TRANSPARENT) {
                    minX = x;
                    stop = true;
                    break;
                }
            }
            if (stop) break;
        }

        // Find top row with content
        for (int y = 0; y < height; y++) {
            boolean stop = false;
            // Starting at minX is enough, because every column to the left of minX was found to be
            // fully transparent.
            for (int x = minX; x < width; x++) {
                if (pixels[x + y * width] != Color.TRANSPARENT) {
                    minY = y;
                    stop = true;
                    break;
                }
            }
            if (stop) break;
        }

        // Find rightmost column with content
        for (int x = width - 1; x >= minX; x--) {
            boolean stop = false;
            // Rows above minY have no content in any column, so the scan starts at minY. The
            // bottom-row scan below also starts at minX for the same reason.
            for (int y = minY; y < height; y++) {
                if (pixels[x + y * width] != Color.TRANSPARENT) {
                    maxX = x;
                    stop = true;
                    break;
                }
            }
            if (stop) break;
        }

        // Find bottom row with content
        for (int y = height - 1; y >= minY; y--) {
            boolean stop = false;
            for (int x = minX; x < width; x++) {
                if (pixels[x + y * width] != Color.TRANSPARENT) {
                    maxY = y;
                    stop = true;
                    break;
                }
            }
            if (stop) break;
        }

        // If every pixel is transparent, no scan ever matches, the bounds keep their start values
        // of 0..width-1 and 0..height-1, and the result is a full-size copy.
        int trimmedWidth = maxX - minX + 1;
        int trimmedHeight = maxY - minY + 1;

        return Bitmap.createBitmap(bitmap, minX, minY, trimmedWidth, trimmedHeight);
    }

    @Override
    public final void onPositionChanged(int position) {
    }

    // ── Template selection callback ──────────────────────────────────────────────

    @Override
    public final void onTemplateSelected(TemplateModel model, final int position) {
        // Taps are dropped while a template load is marked busy. The loading dialog is shown first
        // and is dismissed here only on the offline path; on the online path this method leaves it
        // showing.
        if (!isTemplateBusy) {
            loadingDialog.show();
            if (!AppUtils.isInternetConnected(this)) {
                Toast.makeText(this, getString(R.string.no_preset_available), Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                return;
            }
            isTemplateLoading = true;
            // The model's background url is held in fg. When it is non-empty it goes first to
            // ImageLoadTask; otherwise imageUrl goes first. Example: an empty imageUrlBackground
            // gives execute(imageUrl, "", templateUrl).
            String fg = model.getImageUrlBackground();
            String bg = model.getImageUrl();
            String face = model.getTemplateUrl();
            isTemplateSelected = true;
            // With a photo selected, the task runs in mode 0 and the sticker editor is hidden
            // during the load. Without one it runs in mode 1, the same mode onCreate uses for the
            // launch template.
            if (imageSelected) {
                this.stickerEditor.setVisibility(View.GONE);
                if (fg != null && !fg.equalsIgnoreCase("")) {
                    new ImageLoadTask(this, 0).execute(fg, bg, face);
                } else {
                    new ImageLoadTask(this, 0).execute(bg, fg, face);
                }
                templateLayoutManager.scrollToPositionWithOffset(position, 0);
                // Frame-background models are highlighted in the store list by their background
                // url and others by imageUrl, the same two keys the template-panel back branch
                // matches against.
                if (model.getIsFrameBg()) {
                    storeAdapter.setSelectedCode(model.getImageUrlBackground());
                } else {
                    storeAdapter.setSelectedCode(model.imageUrl);
                }
            } else {
                if (fg != null && !fg.equalsIgnoreCase("")) {
                    new ImageLoadTask(this, 1).execute(fg, bg, face);
                } else {
                    new ImageLoadTask(this, 1).execute(bg, fg, face);
                }
                templateLayoutManager.scrollToPositionWithOffset(position, 0);
                if (model.getIsFrameBg()) {
                    storeAdapter.setSelectedCode(model.getImageUrlBackground());
                } else {
                    storeAdapter.setSelectedCode(model.imageUrl);
                }
            }
        }
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onSizeChanged(int newSize) {
    }

    @Override
    public final void onItemSelected(AdjustState item) {
    }

    /**
     * Runs body segmentation on the bitmap; results arrive in the success and failure listeners.
     */
    public final void startSegmentation(Bitmap bitMap) {
        // Progress is shown before the null check, which is why the null branch has to hide it
        // again.
        progressView.setVisibility(View.VISIBLE);
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting
                .Factory()
                .setAnalyzerType(0)
                .create();
        // Stopping the old analyzer first leaves at most one running. An IOException from stop is
        // only printed.
        if (segmentationAnalyzer != null) {
            try {
                segmentationAnalyzer.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The new analyzer is created before the null check, so even a null bitmap replaces the
        // previous analyzer.
        segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        if (bitMap == null) {
            progressView.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), R.string.text_image_loading_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        MLFrame frame = new MLFrame.Creator().setBitmap(bitMap).create();
        // Results arrive asynchronously: success goes to AnalyseFailureListener and failure to
        // TargetDispatcher in mode 0. startSegmentationWithFallback differs only in these two
        // listeners.
        segmentationAnalyzer.asyncAnalyseFrame(frame)
                .addOnSuccessListener(new AnalyseFailureListener((Object) this))
                .addOnFailureListener(new TargetDispatcher(this, 0));
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The base context is wrapped with the saved language before it is attached, so every
        // resource this activity loads uses that locale.
        super.attachBaseContext(AppUtils.applySavedLanguage(newBase));
    }

    /**
     * Same as startSegmentation() but hands the result to the alternative callbacks.
     */
    public final void startSegmentationWithFallback(Bitmap bitMap) {
        progressView.setVisibility(View.VISIBLE);
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting
                .Factory()
                .setAnalyzerType(0)
                .create();
        if (segmentationAnalyzer != null) {
            try {
                segmentationAnalyzer.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        if (bitMap == null) {
            progressView.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), R.string.text_image_loading_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        MLFrame frame = new MLFrame.Creator().setBitmap(bitMap).create();
        // Success goes to TemplateBackgroundStickerListener and failure to
        // TemplateBackgroundCallback, the same classes setupViews uses as the sticker-operation
        // listener and the category callback.
        segmentationAnalyzer.asyncAnalyseFrame(frame)
                .addOnSuccessListener(new TemplateBackgroundStickerListener(this))
                .addOnFailureListener(new TemplateBackgroundCallback(this));
    }

    @Override
    public final void onCountChanged(int count) {
        // A reported count is handled as an item index, so it passes through the same premium gate
        // and picking as onIndexSelected.
        onIndexSelected(count);
    }

    public final void selectSticker(StickerView2 sticker) {
        // Any sticker that is not a TextSticker must be a StickerLayer, because
        // updateToolStatesForSticker casts it.
        if (!(sticker instanceof TextSticker)) {
            updateToolStatesForSticker(sticker);
            activeSticker = sticker;
            // activeSticker is assigned first because updateToolStates() falls back to it when
            // the editor has no current sticker.
            updateToolStates();
        } else {
            // Text stickers skip the layer checks: they get the text tool set and the full
            // four-handle icon set, delete included.
            activeSticker = sticker;
            setTextToolStates();
            updateStickerIcons(true);
        }
    }

    /**
     * The delete handle and the DELETE tool are shown or hidden together.
     * updateToolStatesForSticker passes false when the selected highlighted layer is the only
     * highlighted one, so that layer can't be deleted from this screen.
     */
    public final void updateStickerIcons(boolean includeDelete) {
        if (includeDelete) {
            // Delete, scale, flip and edit handles, each with its own event class. The second
            // constructor argument differs for each handle.
            StickerIcon[] icons = new StickerIcon[4];
            StickerIcon deleteIcon = new StickerIcon(getDrawable(R.drawable.ic_delete_icon), 0, "DELETE");
            deleteIcon.iconEvent = new DeleteIconEvent();
            icons[0] = deleteIcon;
            StickerIcon scaleIcon = new StickerIcon(getDrawable(R.drawable.ic_scale_icon_2), 3, "SCALE");
            scaleIcon.iconEvent = new ZoomIconEvent();
            icons[1] = scaleIcon;
            StickerIcon flipIcon = new StickerIcon(getDrawable(R.drawable.ic_flip_icon), 2, "FLIP");
            flipIcon.iconEvent = new FlipIconEvent();
            icons[2] = flipIcon;
            StickerIcon editIcon = new StickerIcon(getDrawable(R.drawable.text), 1, "EDIT");
            editIcon.iconEvent = new EditIconEvent(0);
            icons[3] = editIcon;
            stickerEditor.setIcons(Arrays.asList(icons));
            // Both branches set the same black background and unlock the editor before
            // refreshIcons, so the new icon set is drawn at once.
            stickerEditor.setBackgroundColor(Color.BLACK);
            stickerEditor.setLocked(false);
            stickerEditor.refreshIcons();
            toolsAdapter.thirdTool.active = true;
            toolsAdapter.notifyDataSetChanged();
        } else {
            StickerIcon[] icons = new StickerIcon[3];
            StickerIcon scaleIcon = new StickerIcon(getDrawable(R.drawable.ic_scale_icon_2), 3, "SCALE");
            scaleIcon.iconEvent = new ZoomIconEvent();
            icons[0] = scaleIcon;
            StickerIcon flipIcon = new StickerIcon(getDrawable(R.drawable.ic_flip_icon), 2, "FLIP");
            flipIcon.iconEvent = new FlipIconEvent();
            icons[1] = flipIcon;
            StickerIcon editIcon = new StickerIcon(getDrawable(R.drawable.text), 1, "EDIT");
            editIcon.iconEvent = new EditIconEvent(0);
            icons[2] = editIcon;
            stickerEditor.setIcons(Arrays.asList(icons));
            stickerEditor.setBackgroundColor(Color.BLACK);
            stickerEditor.setLocked(false);
            stickerEditor.refreshIcons();
            toolsAdapter.thirdTool.active = false;
            toolsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the loading dialog and downloads the pack named by packId; MultiTypeCallback in mode 8
     * receives the outcome together with the folder. The subscription result calls this when a
     * pack was waiting for the purchase.
     */
    public final void downloadStickerPack(ShareItem folder) {
        loadingDialog.show();
        String[] urls = new String[1];
        String name = folder.packId;
        AsyncTask task = new StickerDownloadTask(this, name, new MultiTypeCallback(8, this, folder));
        // The archive name is the pack id followed by .zip.
        urls[0] = "https://cdn.editor.example/assets/stickers/" + name + ".zip";
        task.execute(urls);
    }

    /**
     * Reduces the sticker editor to the edit handle alone. It then re-selects a sticker so the
     * handle appears: the current sticker if there is one, otherwise activeSticker.
     */
    public final void showEditIconOnly() {
        StickerIcon[] icons = new StickerIcon[1];
        StickerIcon editIcon = new StickerIcon(getDrawable(R.drawable.text), 1, "EDIT");
        editIcon.iconEvent = new EditIconEvent(0);
        icons[0] = editIcon;
        stickerEditor.setIcons(Arrays.asList(icons));
        stickerEditor.setBackgroundColor(Color.BLACK);
        stickerEditor.setLocked(false);
        stickerEditor.refreshIcons();
        if (stickerEditor.getCurrentSticker() != null) {
            StickerView2 currentSticker = stickerEditor.getCurrentSticker();
            indexOfSticker(currentSticker);
            // Re-select the current sticker so the new icons are drawn
            stickerEditor.setHandlingSticker(null);
            stickerEditor.setHandlingSticker(currentSticker);
        } else {
            stickerEditor.setHandlingSticker(activeSticker);
            stickerEditor.invalidate();
        }
    }

    @Override
    public final void onCompleted() {
    }

    /**
     * Builds two blurred silhouettes of the bitmap's alpha: one shrunk inward, one grown outward.
     */
    public final Bitmap[] createShadowBitmaps(Bitmap bitmap, int radius) {
        Bitmap[] bitmaps = new Bitmap[2];
        // blurred has the input's size and config. Drawing the extracted alpha mask through a
        // BlurMaskFilter gives a soft silhouette of the input's opaque area.
        Bitmap blurred = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Bitmap alpha = bitmap.extractAlpha();
        Canvas canvas = new Canvas();
        canvas.setBitmap(blurred);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        float offset = radius;
        // BlurMaskFilter requires a radius greater than zero, so radius must be at least 1.
        paint.setMaskFilter(new BlurMaskFilter(offset, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(alpha, 0.0F, 0.0F, paint);
        Bitmap inner = bitmaps[0] = Bitmap.createBitmap(blurred.getWidth(), blurred.getHeight(), blurred.getConfig());
        int doubled = radius * 2;
        // radius * 2 must stay below both the width and the height, or createScaledBitmap gets a
        // size of zero or less. Example: 200x100 with radius 10 gives a 180x80 copy drawn at (10,
        // 10), leaving a clear 10-pixel margin on each side.
        Bitmap shrunk = Bitmap.createScaledBitmap(blurred, blurred.getWidth() - doubled, blurred.getHeight() - doubled, true);
        Canvas innerCanvas = new Canvas();
        innerCanvas.setBitmap(inner);
        innerCanvas.drawBitmap(shrunk, offset, offset, null);
        Bitmap outer = bitmaps[1] = Bitmap.createBitmap(blurred.getWidth(), blurred.getHeight(), blurred.getConfig());
        // Example: a 220x120 copy drawn at (-10, -10) on a 200x100 canvas loses 10 pixels on each
        // side, so the silhouette spreads outward instead.
        Bitmap enlarged = Bitmap.createScaledBitmap(blurred, blurred.getWidth() + doubled, blurred.getHeight() + doubled, true);
        Canvas outerCanvas = new Canvas();
        outerCanvas.setBitmap(outer);
        float negativeOffset = -radius;
        outerCanvas.drawBitmap(enlarged, negativeOffset, negativeOffset, null);
        // Index 0 holds the shrunk silhouette and index 1 the grown one; the input bitmap is only
        // read.
        return bitmaps;
    }

    /**
     * Counts only StickerLayer instances whose highlighted flag is set; text stickers never count.
     */
    public final int countHighlightedStickers() {
        int count = 0;
        if (stickerEditor.getStickers().size() > 0) {
            for (StickerView2 sticker : stickerEditor.getStickers()) {
                if (sticker instanceof StickerLayer) {
                    if (((StickerLayer) sticker).highlighted) {
                        ++count;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Returns 0 both when no layer is highlighted and when only the first one is, so the result
     * alone can't tell those two cases apart.
     */
    public final int lastHighlightedStickerIndex() {
        int size = stickerEditor.getStickers().size();
        int lastIndex = 0;
        for (int i = 0; i < size; i++) {
            StickerView2 sticker = stickerEditor.getStickers().get(i);
            if (sticker instanceof StickerLayer && ((StickerLayer) sticker).highlighted) {
                lastIndex = i;
            }
        }
        return lastIndex;
    }

    /**
     * Matches by identity (==), so an equal but separate object is not found, and -1 means absent.
     * Callers that index templateBitmaps with the result need the sticker to be in the editor.
     */
    public final int indexOfSticker(StickerView2 sticker) {
        List<StickerView2> stickerList = stickerEditor.getStickers();
        if (stickerList.size() > 0) {
            for (int i = 0; i < stickerList.size(); i++) {
                if (sticker == stickerList.get(i))
                    return i;
            }
        }
        return -1;
    }

    /**
     * Builds the editing panels and wires their listeners. It needs adLockView, placeholderView,
     * stickerEditor, baseEditor, filterSeekBar and activity already assigned by onCreate. It
     * assigns progressView, backgroundView, foregroundView and the other views that the
     * segmentation, back and filter code read later. The request-3 gallery result calls it again.
     */
    public final void setupViews() {
        final Handler handler = new Handler();
        // TemplateBackgroundRunnable mode 0 runs one second later on this thread's looper.
        handler.postDelayed(new TemplateBackgroundRunnable(this, 0),
                1000L);
        // Produces the names bg_1 to bg_123, which onIndexSelected turns into asset paths.
        for (int i = 1; i <= backgroundCount; ++i) {
            backgroundNames.add("bg_" + i);
        }

        backgroundView = findViewById(R.id.sticker_view);
        foregroundView = findViewById(R.id.stickerViewblack);
        rootLayout = findViewById(R.id.mainConstrainLayout);
        progressView = findViewById(R.id.progressBar);
        animationView = findViewById(R.id.loadingAnimationView);
        animationView.addAnimatorListener(new AnimationListener(this, 0));
        // Mode 1 is queued through backgroundView, so it runs later on the UI thread rather than
        // during setup.
        backgroundView.post(new TemplateBackgroundRunnable(this, 1));
        adLockView.setOnClickListener(new TemplateBgOptionsClickListener(this));
        findViewById(R.id.imgelibraryOption).setOnClickListener(new TemplateBgGalleryClickListener(this));
        placeholderView.setOnClickListener(new TemplateBackgroundGalleryClickListener(this));
        if (PremiumManager.isSubscribed()) {
            findViewById(R.id.proOptionLayout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.proOptionLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.proOptionLayout).setOnClickListener(new TemplateBackgroundPermissionClickListener(this));
        }
        // The ad lock shows only for users without a subscription and only while a banner has been
        // shown; onResume re-checks this.
        if (!PremiumManager.isSubscribed() && AppUtils.isBannerShown) {
            adLockView.setVisibility(View.VISIBLE);
        } else {
            adLockView.setVisibility(View.GONE);
        }

        tabLayout = findViewById(R.id.tabLayout);
        containerView = findViewById(R.id.llDownloadContent);
        previewImage = findViewById(R.id.imgPreview);
        overlayView = findViewById(R.id.imgDownloadOverlay);
        templatePreview = findViewById(R.id.templatePreview);
        // These alias assignments give MultiModeTask mode 12 its views: the placeholder,
        // sticker_view again, templatePreview, imgPreview again and the loading animation again.
        selectLayout = findViewById(R.id.placeholderView);
        emptyView = findViewById(R.id.sticker_view);
        addButton = templatePreview;
        editLayout = findViewById(R.id.imgPreview);
        hintText = findViewById(R.id.loadingAnimationView);
        effectToggleView = findViewById(R.id.btnEffectToggle);
        backgroundRecycler = findViewById(R.id.backgroundGrid);
        categoryRecycler = findViewById(R.id.rvEditOptionsList);
        tertiaryRecycler = findViewById(R.id.effectListRV);
        secondaryRecycler = findViewById(R.id.tabContainer);

        // The touch listener is attached only if a photo was selected when setupViews runs.
        if (imageSelected) {
            backgroundView.setOnTouchListener(new NeonTouchListener((Activity) this));
        }

        blurSeekBar = findViewById(R.id.blurBackgroundSlider);
        Bitmap bitmap = this.originalBitmap;
        int progress = blurSeekBar.getProgress();
        // The one-element array is an output slot that BgLoaderTask mode 4 can fill from its own
        // thread while it blurs originalBitmap at the slider's current progress.
        Bitmap[] blurred = new Bitmap[1];
        new Thread(new BgLoaderTask(this, blurred, bitmap, progress, 4)).start();
        // Seek-bar listener modes: 0 for blur and 1 for shadow here, 3 for intensity below, and 2
        // for the filter slider set up in onCreate.
        blurSeekBar.setOnSeekBarChangeListener(new TemplateBackgroundBlurSeekBarListener(this, 0));
        shadowSeekBar = findViewById(R.id.stickerBackgroundOpacityBar);
        shadowSeekBar.setOnSeekBarChangeListener(new TemplateBackgroundBlurSeekBarListener(this, 1));

        findViewById(R.id.btnBackgroundRemove).setOnClickListener(new TemplateBackgroundStickerClickListener(this));
        findViewById(R.id.btnBackgroundConfirm).setOnClickListener(new TemplateBackgroundDoneListener(this));
        findViewById(R.id.btnPrevStep).setOnClickListener(new TemplateBackgroundBackClickListener2(this));
        findViewById(R.id.btnNextStep).setOnClickListener(new TemplateBackgroundNavListener(this));
        findViewById(R.id.btnBackgroundSave).setOnClickListener(
                new TemplateBackgroundSaveClickListener(this));
        findViewById(R.id.btnBackgroundApply).setOnClickListener(
                new TemplateBackgroundApplyClickListener(this));
        findViewById(R.id.btnEffectToggle).setOnClickListener(new TemplateEffectToggleListener(this));
        findViewById(R.id.btnStickerRemove).setOnClickListener(new TemplateRemoveBgClickListener2(this));
        findViewById(R.id.btnStickerReset).setOnClickListener(
                new TemplateBackgroundRemoveBgClickListener(this));

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        backgroundRecycler.setLayoutManager(layoutManager);
        backgroundRecycler.setHasFixedSize(true);

        // Takes the activity field rather than this, which is why onCreate assigns activity first.
        backgroundAdapter = new AssetGridAdapter(activity, true);
        backgroundAdapter.callback = this;

        backgroundRecycler.setAdapter(backgroundAdapter);
        backgroundAdapter.setItems(backgroundNames);

        ScreenHelpers.setLinearLayoutManager(0, false, categoryRecycler);
        categoryRecycler.setHasFixedSize(true);

        ArrayList items = android.support.v4.media.session.AdjustTools.items(this);
        categoryAdapter = new MultiViewTypeAdapter(this, items);
        categoryRecycler.setAdapter(categoryAdapter);

        categoryAdapter.data = new TemplateBackgroundCallback(this);
        // Thirteen category tabs in a fixed order. Select listener mode 0 and the grid's scroll
        // listener mode 0 tie the tabs to backgroundRecycler.
        addTab(tabLayout, R.string.animal_label);
        addTab(tabLayout, R.string.beach_label);
        addTab(tabLayout, R.string.birthday_label);
        addTab(tabLayout, R.string.city_label);
        addTab(tabLayout, R.string.color_label);
        addTab(tabLayout, R.string.flower_label);
        addTab(tabLayout, R.string.god_label);
        addTab(tabLayout, R.string.minimal_label);
        addTab(tabLayout, R.string.heart_label);
        addTab(tabLayout, R.string.nature_label);
        addTab(tabLayout, R.string.sky_label);
        addTab(tabLayout, R.string.texture_label);
        addTab(tabLayout, R.string.retro_label);
        tabLayout.addOnTabSelectedListener(new TemplateBackgroundSelectListener(this, 0));
        backgroundRecycler.addOnScrollListener(new TemplateBackgroundScrollListener(this, 0));

        stickerEditor.onStickerOperationListener = new TemplateBackgroundStickerListener(this);

        // Wire the brush state to the base editor's brush and GL views
        final PhotoEditorView tmpView = this.baseEditor;
        final BrushView tmpBrush = tmpView.getBrushDrawingView();
        final ImageGLSurfaceView tmpRenderer = tmpView.getGLSurfaceView();
        // Controller mode 6 gets the editor, brush and GL views, becomes the brush change
        // listener, and starts with empty added and redo lists and brush drawing off.
        PhotoEditorController brushState = new PhotoEditorController(6);
        brushState.editorView = tmpView;
        brushState.brushDrawingView = tmpBrush;
        brushState.glSurfaceView = tmpRenderer;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tmpBrush.setBrushViewChangeListener(brushState);
        brushState.addedViews = new ArrayList<>();
        brushState.redoViews = new ArrayList<>();
        this.brushState = brushState;
        brushState.activity = this;
        brushState.setBrushDrawingMode(false);
        // Both callback arguments are new TemplateBackgroundCallbacks instances. The static
        // templateBitmap is passed as it stands when this line runs.
        filterAdapter = new FilterAdapter(filterNames, new TemplateBackgroundCallbacks(this),
                new TemplateBackgroundCallbacks(this), this, ColorPalette.getFilterThumbnails(getApplicationContext()), templateBitmap);
        intensitySeekBar = findViewById(R.id.intensityBar);
        intensitySeekBar.setOnSeekBarChangeListener(new TemplateBackgroundBlurSeekBarListener(this, 3));
        captureBackground();
        // A range of 0 to 200 starting at 100 puts the default at the midpoint.
        intensitySeekBar.setMax(200);
        intensitySeekBar.setProgress(100);
        // From here on the picker targets stickers, until onIndexSelected(0) sets pickMode back to
        // 1.
        pickMode = 2;
        AppUtils.applySavedLanguage(this);
        // Checks item 1 against idListO, the list onIndexSelected uses. Otherwise it shows the
        // current bitmaps with the shadow slider at 0, as a non-zero pick in onIndexSelected does.
        if (!PremiumManager.isSubscribed() && PremiumManager.idListO.contains(1)) {
            PremiumManager.openSubscriptionForResult(this, 13337);
        } else {
            selectedBitmap = foregroundBitmap;
            shadowSeekBar.setProgress(0);
            previewImage.setImageBitmap(selectedBitmap);
            foregroundView.setImageBitmap(backgroundBitmap);
        }
    }

    private void addTab(TabLayout layout, int titleRes) {
        TabLayout.Tab tab = layout.newTab();
        tab.setText(getResources().getString(titleRes));
        layout.addTab(tab);
    }

    /**
     * Locked indices open the subscription screen with request code 13337. Index 0 sets pickMode
     * to 1 and opens the system image picker with request 20. Any other index loads a bundled
     * background.
     */
    @Override
    public final void onIndexSelected(int index) {
        if (!PremiumManager.isSubscribed() && PremiumManager.idListO.contains(index)) {
            PremiumManager.openSubscriptionForResult(this, 13337);
        } else if (index == 0) {
            pickMode = 1;
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("image/*");
            startActivityForResult(intent, 20);
        } else {
            // Example: if items holds "bg_5" at this index, the asset loaded is bg/bg_5.webp. The
            // shadow slider resets to 0 and the new background appears in previewImage.
            selectedBitmap = AppUtils.loadAssetBitmap(this, "bg/" + (String) backgroundAdapter.items.get(index) + ".webp");
            shadowSeekBar.setProgress(0);
            previewImage.setImageBitmap(selectedBitmap);
            foregroundView.setImageBitmap(backgroundBitmap);
        }
    }

    /**
     * State with nothing selected: the handling sticker is cleared, and only the background and
     * add-more tools stay enabled.
     */
    public final void setBasicToolStates() {
        stickerEditor.setHandlingSticker(null);
        toolsAdapter.fourthTool.active = true;
        toolsAdapter.fifthTool.active = true;
        toolsAdapter.thirdTool.active = false;
        toolsAdapter.twelfthTool.active = false;
        toolsAdapter.eleventhTool.active = false;

        toolsAdapter.sixthTool.active = false;
        toolsAdapter.seventhTool.active = false;
        toolsAdapter.tenthTool.active = false;
        toolsAdapter.ninthTool.active = false;
        toolsAdapter.eighthTool.active = false;
        toolsAdapter.firstTool.active = false;
        toolsAdapter.secondTool.active = false;
        toolsAdapter.notifyDataSetChanged();
    }

    /**
     * Enables the general tools but leaves thirdTool, sixthTool and tenthTool as selectSticker's
     * earlier call to updateToolStatesForSticker set them. It then works out which of the two
     * reorder flags apply to the selected layer.
     */
    public final void updateToolStates() {
        toolsAdapter.fourthTool.active = true;
        toolsAdapter.fifthTool.active = true;
        toolsAdapter.seventhTool.active = true;
        toolsAdapter.ninthTool.active = true;
        toolsAdapter.eighthTool.active = true;
        toolsAdapter.firstTool.active = false;
        toolsAdapter.secondTool.active = false;
        toolsAdapter.twelfthTool.active = true;
        toolsAdapter.eleventhTool.active = true;
        toolsAdapter.notifyDataSetChanged();
        // With no stickers nothing is selected and setActiveStates is not called, so those flags
        // keep their previous values.
        StickerView2 sticker = null;
        if (stickerEditor.getStickers().size() > 0) {
            if (stickerEditor.getCurrentSticker() != null) {
                sticker = stickerEditor.getCurrentSticker();
            } else {
                sticker = activeSticker;
            }
        }
        if (sticker != null) {
            int index = indexOfSticker(sticker);
            // Index 0 gives setActiveStates(true, false), the last templateBitmaps index gives
            // (false, true), and anything between gives (true, true). Example: with three layers,
            // index 2 gives (false, true). Fewer than two stickers, or no selected photo, gives
            // (false, false).
            if (stickerEditor.getStickers().size() >= 2 && imageSelected) {
                if (index == 0) {
                    toolsAdapter.setActiveStates(true, false);
                } else if (index == templateBitmaps.size() - 1) {
                    toolsAdapter.setActiveStates(false, true);
                } else {
                    toolsAdapter.setActiveStates(true, true);
                }
            } else {
                toolsAdapter.setActiveStates(false, false);
            }
        }
    }

    /**
     * Text stickers get delete, background, add-more, text and sticker. The layer-only tools
     * (replace, filter, adjust, flip, save, up and down) are turned off.
     */
    public final void setTextToolStates() {
        toolsAdapter.fourthTool.active = true;
        toolsAdapter.fifthTool.active = true;
        toolsAdapter.thirdTool.active = true;
        toolsAdapter.twelfthTool.active = true;
        toolsAdapter.eleventhTool.active = true;

        toolsAdapter.sixthTool.active = false;
        toolsAdapter.seventhTool.active = false;
        toolsAdapter.tenthTool.active = false;
        toolsAdapter.ninthTool.active = false;
        toolsAdapter.eighthTool.active = false;
        toolsAdapter.firstTool.active = false;
        toolsAdapter.secondTool.active = false;
        toolsAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onOptionSelected(int position) {
    }

    /**
     * Busy means the loading dialog is showing or progressView is anything but GONE, so INVISIBLE
     * also counts as busy. The panel back branches act only when this returns true.
     */
    public final boolean isIdle() {
        return !loadingDialog.isShowing() && progressView.getVisibility() == View.GONE;
    }

    /**
     * Dispatches on request code: 13337 for the subscription screen, 3 for an image from a data
     * URI, 567 for a new text sticker, 568 for an edited one, and 20 for either picker. A final
     * branch handles other successful picks while pickMode is 1.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ── Subscription screen result ────────────────────────────────────────
        if (requestCode == 13337) {
            if (resultCode == RESULT_OK) {
                // Purchase completed: apply the pending item and hide the upsell views
                if (filterAdapter != null) {
                    // Applies the filter the user tapped before being sent to buy it, at the
                    // position stored by getItemCurrent.
                    if (pendingFilter != null)
                        applyFilter(pendingFilter.getItemCurrent(), pendingFilter.getString());
                    filterAdapter.notifyDataSetChanged();
                }
                if (storeAdapter != null) {
                    storeAdapter.notifyDataSetChanged();
                }
                if (stickerPagerAdapter != null) {
                    // A non-negative index means a sticker pack was waiting for the purchase, so
                    // it is downloaded instead of just refreshing the pager.
                    if (pendingFilterIndex >= 0) {
                        downloadStickerPack(stickerCategories.get(pendingFilterIndex));
                    } else {
                        stickerPagerAdapter.notifyDataSetChanged();
                    }
                }
                findViewById(R.id.proOptionLayout).setVisibility(View.GONE);
                adLockView.setVisibility(View.GONE);
                findViewById(R.id.texProOptionLayout).setVisibility(View.GONE);
                // After a purchase, the banner container is emptied as well as hidden.
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
            } else {
                // Purchase cancelled: deselect the locked filter
                if (pendingFilter != null) {
                    filterAdapter.setSelectedPosition(pendingFilter.getItemCurrent(), false);
                    filterAdapter.notifyDataSetChanged();
                }
            }
            // Both pending values are cleared whatever the result, so a later subscription result
            // can't apply them again.
            pendingFilterIndex = -1;
            pendingFilter = null;
            return;
        }

        if (requestCode == 3) {
            // A null intent means the user left the picker, and that closes this screen.
            if (data != null) {
                Uri uri = data.getData();
                selectedImageUri = uri;
                if (uri != null) {
                    imagePath = AppConfig.getPath(this, uri);
                } else {
                    Toast.makeText(this, getString(R.string.selected_image_not_soppurt),
                            Toast.LENGTH_SHORT).show();
                }
                if (AdHelper.isValidPath(imagePath)) {
                    try {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        // Decoding is bounded by the display size less 4dp of width and 109dp of
                        // height.
                        int width = displayMetrics.widthPixels - AppConfig.dpToPx(this, 4);
                        int height = displayMetrics.heightPixels - AppConfig.dpToPx(this, 109);
                        AdHelper.getScreenWidth(this);
                        AdHelper.getScreenHeight(this);
                        Bitmap bitmap = AppConfig.decodeBitmap(this, selectedImageUri, width,
                                height);
                        // A file that doesn't decode, or any exception along the way, closes the
                        // screen after the toast.
                        if (bitmap == null) {
                            Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG)
                                    .show();
                            finish();
                        } else {
                            // The decoded photo becomes both the static templateBitmap and
                            // sourceBitmap before setupViews rebuilds the panels.
                            templateBitmap = bitmap;
                            this.sourceBitmap = bitmap;
                            setupViews();
                        }
                    } catch (Exception ignored) {
                        Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG)
                                .show();
                        finish();
                    }
                }
            } else {
                finish();
            }
        } else if (requestCode == 567) {
            // A new text sticker is added only on RESULT_OK with a stickerTextView extra, but the
            // tool strip slides back up either way.
            if (resultCode == Activity.RESULT_OK && data != null
                    && data.getSerializableExtra("stickerTextView") != null) {
                StickerTextView stickerData =
                        (StickerTextView) data.getSerializableExtra("stickerTextView");
                TextSticker textStickerRec = new TextSticker(this, stickerData);
                stickerEditor.addSticker(textStickerRec);
            }
            slideUp(toolsRecycler);
        } else if (requestCode == 568) {
            // Only RESULT_OK with the extra changes anything; any other result leaves the selected
            // text sticker as it was.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getSerializableExtra("stickerTextView") != null) {
                    StickerTextView stickerData =
                            (StickerTextView) data.getSerializableExtra("stickerTextView");
                    TextSticker textStickerRec = new TextSticker(this, stickerData);
                    // An edited text sticker replaces the selected one, and activeSticker
                    // follows it so later tools act on the new instance.
                    stickerEditor.replace(textStickerRec);
                    activeSticker = textStickerRec;
                }
            }
        } else if (requestCode == 20) {
            // onIndexSelected's system picker and openGallery both use request 20. A url extra
            // that is not a demo asset is decoded and segmented here. Anything else goes to
            // MultiModeTask mode 12, including a system-picker result, which carries no url extra.
            if (resultCode == RESULT_OK) {
                try {
                    String url = data.getStringExtra("url");
                    boolean isDemoAsset = data.getBooleanExtra("isDemo", false);
                    if (url != null && !isDemoAsset) {
                        imageSelected = true;
                        templatePreview.setVisibility(View.GONE);
                        placeholderView.setVisibility(View.GONE);
                        backgroundView.setVisibility(View.GONE);

                        previewImage.setVisibility(View.VISIBLE);
                        foregroundView.setVisibility(View.VISIBLE);

                        Bitmap bitmap = BitmapDecoder.decode(this, url);
                        // pendingSegmentation forces the fallback callbacks once and is then
                        // cleared; without it, useFallbackSegmentation chooses between the two.
                        if (!pendingSegmentation) {
                            if (!useFallbackSegmentation) {
                                startSegmentation(bitmap);
                            } else {
                                startSegmentationWithFallback(bitmap);
                            }
                        } else {
                            startSegmentationWithFallback(bitmap);
                            pendingSegmentation = false;
                        }
                        // imageSelected was set at the top of this branch, so the loading
                        // animation is hidden every time this runs.
                        if (imageSelected) {
                            animationView.setVisibility(View.GONE);
                        }
                    } else {
                        // The picked picture goes where the picker was opened for (pickMode 1: background).
                        useBackground = pickMode == 1;
                        new MultiModeTask(12, this, url).execute(new String[0]);
                    }
                } catch (Exception ignored) {
                    placeholderView.setVisibility(View.VISIBLE);
                    showToast(this);
                }
            } else {
                // A cancelled pick re-selects activeSticker so that its icons and tool states come
                // back.
                StickerView2 sticker = activeSticker;
                if (sticker != null) {
                    selectSticker(sticker);
                }
            }
        } else if (!(resultCode == RESULT_OK && requestCode == 1024)
                && resultCode == RESULT_OK && pickMode == 1) {
            try {
                Uri myUri = data.getData();
                // try-with-resources closes the stream. The full-size decode goes to previewImage,
                // and an IOException shows a toast instead.
                try (InputStream in = getContentResolver().openInputStream(myUri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    previewImage.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                Toast.makeText(this,
                        R.string.text_text_background_save,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Acts on currentMode.ordinal(). Ordinal 0 opens the exit dialog. Ordinals 52, 19, 20 and 12
     * close their panels and reset currentMode to NONE, but only when not busy. Any other ordinal
     * does nothing.
     */
    @Override
    public final void onBackPressed() {
        switch (currentMode.ordinal()) {
            case 0: {
                showExitDialog();
                break;
            }
            case 52: {
                // Closing the template panel is refused while the loading dialog shows or a
                // template load is busy.
                if (!loadingDialog.isShowing()) {
                    boolean busy = isTemplateBusy;
                    if (!busy) {
                        if (isTemplateLoading || busy) {
                            isTemplateLoading = false;
                            isTemplateBusy = false;
                        }
                        loadingDialog.dismiss();

                        // Restores the launch url, then scrolls to and highlights each model whose
                        // imageUrl or background url equals it. The loop doesn't stop at a match,
                        // so the last match decides the final scroll. equals is called on
                        // currentUrl, so the template_url extra must be present.
                        currentUrl = this.templateUrl;
                        for (int i = 0; i < templateModels.size(); i++) {
                            TemplateModel templateModel = templateModels.get(i);
                            if (currentUrl.equals(templateModel.getImageUrl())) {
                                this.templateLayoutManager.scrollToPositionWithOffset(i, 0);
                                storeAdapter.setSelectedCode(templateModel.getImageUrl());
                            } else if (currentUrl.equals(templateModel.getImageUrlBackground())) {
                                this.templateLayoutManager.scrollToPositionWithOffset(i, 0);
                                storeAdapter.setSelectedCode(templateModel.getImageUrlBackground());
                            }
                        }
                        // With a photo, the preview editor is hidden and the sticker editor
                        // returns with its GL surface fully transparent. Without one, the launch
                        // bitmaps go back into the preview, foreground, background and template
                        // views.
                        if (!loadingDialog.isShowing() && imageSelected) {
                            previewEditor.setVisibility(View.GONE);
                            overlayView.setImageBitmap(null);
                            stickerEditor.setVisibility(View.VISIBLE);
                            stickerEditor.getGLSurfaceView().setAlpha(0.0f);
                            if (backgroundBitmap != null) {
                                foregroundView.setImageBitmap(backgroundBitmap);
                            } else {
                                foregroundView.setImageBitmap(null);
                            }
                            rootLayout.invalidate();
                        } else {
                            if (!imageSelected && placeholderView.getVisibility() == View.GONE) {
                                placeholderView.setVisibility(View.VISIBLE);
                            }
                            if (!loadingDialog.isShowing()) {
                                this.previewImage.setImageBitmap(foregroundBitmap);
                                if (backgroundBitmap != null) {
                                    foregroundView.setImageBitmap(backgroundBitmap);
                                } else {
                                    foregroundView.setImageBitmap(null);
                                }
                                backgroundView.setImageBitmap(templateBitmap);
                                templatePreview.setImageBitmap(templateBitmap);
                                rootLayout.invalidate();
                            }
                        }
                        slideUp(toolsRecycler);
                        slideDown(menuPanel);
                        bottomBar.setVisibility(View.VISIBLE);
                        currentMode = ToolType.NONE;
                    }
                }
                break;
            }
            case 19: {
                if (isIdle()) {
                    // Sticker panel: the close button and panel are hidden and the tool strip
                    // comes back.
                    closeButton.setVisibility(View.GONE);
                    slideDown(bottomPanel);
                    stickerToolPanel.setVisibility(View.GONE);
                    slideUp(toolsRecycler);
                    currentMode = ToolType.NONE;
                }
                break;
            }
            case 20: {
                // Discarding adjust changes: the selected layer is rebuilt from its unfiltered
                // original in templateBitmaps, keeping its highlighted flag. The editor,
                // templateBitmaps and activeSticker are all pointed at the new layer so they stay
                // in step.
                if (isIdle()) {
                    stickerEditor.setIsSwitchAllowed(true);
                    // activeSticker must be a StickerLayer here; a text sticker would fail the
                    // cast.
                    if (((StickerLayer) activeSticker).highlighted) {
                        // Delete stays hidden only when this is the last highlighted layer, the
                        // same rule updateToolStatesForSticker applies.
                        if (countHighlightedStickers() == 1) {
                            updateStickerIcons(false);
                        } else {
                            updateStickerIcons(true);
                        }
                    } else {
                        updateStickerIcons(true);
                    }
                    StickerView2 cs = stickerEditor.getCurrentSticker();
                    int index = indexOfSticker(activeSticker);

                    // index is -1 when activeSticker is no longer in the editor, and then no layer
                    // is rebuilt.
                    if (index >= 0) {
                        Bitmap original = templateBitmaps.get(index).getOriginal();
                        if (cs != null) {
                            StickerLayer st;
                            if (((StickerLayer) cs).highlighted) {
                                st = new StickerLayer(new BitmapDrawable(getResources(), original));
                                st.highlighted = true;
                            } else {
                                st = new StickerLayer(new BitmapDrawable(getResources(), original));
                            }
                            stickerEditor.replace(st);
                            templateBitmaps.get(index).setSticker(st);
                            activeSticker = st;
                        } else {
                            // With no current sticker, the stored sticker's highlighted flag
                            // decides, and activeSticker is made the handling sticker again before
                            // replace.
                            StickerView2 previous = templateBitmaps.get(index).getSticker();
                            if (previous instanceof StickerLayer) {
                                if (((StickerLayer) previous).highlighted) {
                                    StickerLayer st = new StickerLayer(new BitmapDrawable(getResources(), original));
                                    cs = st;
                                    st.highlighted = true;
                                } else {
                                    cs = new StickerLayer(new BitmapDrawable(getResources(), original));
                                }
                            }
                            stickerEditor.setHandlingSticker(activeSticker);
                            stickerEditor.invalidate();
                            stickerEditor.replace(cs);
                            templateBitmaps.get(index).setSticker(cs);
                            activeSticker = cs;
                        }
                    }

                    slideDown(adjustPanel);
                    bottomBar.setVisibility(View.VISIBLE);
                    filterSeekBar.setVisibility(View.GONE);

                    slideUp(toolsRecycler);
                    bottomBar.setVisibility(View.VISIBLE);
                    currentMode = ToolType.NONE;
                }
                break;
            }
            // Discarding filter changes: the same layer rebuild as in the adjust branch, after
            // which the filter panel is hidden.
            case 12: {
                if (isIdle()) {
                    stickerEditor.setIsSwitchAllowed(true);
                    if (((StickerLayer) activeSticker).highlighted) {
                        if (countHighlightedStickers() == 1) {
                            updateStickerIcons(false);
                        } else {
                            updateStickerIcons(true);
                        }
                    } else {
                        updateStickerIcons(true);
                    }
                    StickerView2 cs = stickerEditor.getCurrentSticker();
                    int index = indexOfSticker(activeSticker);

                    if (index >= 0) {
                        Bitmap original = templateBitmaps.get(index).getOriginal();
                        if (cs != null) {
                            StickerLayer st;
                            if (((StickerLayer) cs).highlighted) {
                                st = new StickerLayer(new BitmapDrawable(getResources(), original));
                                st.highlighted = true;
                            } else {
                                st = new StickerLayer(new BitmapDrawable(getResources(), original));
                            }
                            stickerEditor.replace(st);
                            templateBitmaps.get(index).setSticker(st);
                            activeSticker = st;
                        } else {
                            StickerView2 previous = templateBitmaps.get(index).getSticker();
                            if (previous instanceof StickerLayer) {
                                if (((StickerLayer) previous).highlighted) {
                                    StickerLayer st = new StickerLayer(new BitmapDrawable(getResources(), original));
                                    cs = st;
                                    st.highlighted = true;
                                } else {
                                    cs = new StickerLayer(new BitmapDrawable(getResources(), original));
                                }
                            }
                            stickerEditor.setHandlingSticker(activeSticker);
                            stickerEditor.invalidate();
                            stickerEditor.replace(cs);
                            templateBitmaps.get(index).setSticker(cs);
                            activeSticker = cs;
                        }
                    }

                    filterPanel.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.VISIBLE);
                    filterSeekBar.setVisibility(View.GONE);

                    slideUp(toolsRecycler);
                    // The filter list goes back to position 0, so the next visit starts
                    // unselected.
                    filterAdapter.setSelectedPosition(0, true);
                    filterAdapter.notifyDataSetChanged();
                    currentMode = ToolType.NONE;
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Apply the saved theme before the views are inflated
        SharedPreferences prefs = getSharedPreferences("push",
                MODE_PRIVATE);
        // The dark flag falls back to AppUtils.isAnimationEnabled when nothing is stored. The
        // theme is set before super.onCreate and setContentView so the inflated views use it.
        AppConfig.isDarkMode = prefs.getBoolean("dark", AppUtils.isAnimationEnabled);

        if (AppConfig.isDarkMode) {
            setTheme(R.style.AppTheme_Dark);
        } else {
            setTheme(R.style.AppTheme_Light);
        }
        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.activity_editor_template_background);
        adLockView = findViewById(R.id.optionsButton);
        watermarkView = findViewById(R.id.watermarkView);
        templatePager = findViewById(R.id.templatePager);
        emptyLayout = findViewById(R.id.llDownloadContent);
        filterRecycler = findViewById(R.id.rvFilterView);
        contentLayout = filterRecycler;
        loadingLayout = findViewById(R.id.loadingAnimationView);

        loadingDialog = new LoadingDialog(this, 0);

        String fromWhere = getIntent().getStringExtra("openFrom");
        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        // imageSelected later decides between segmentation and a template-only display.
        imageSelected = getIntent().getExtras().getBoolean("imageSelected");
        templateCode = getIntent().getExtras().getString("template_code");
        boolean serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");

        analyticsDelegate = new TypedDelegate(this, 17);
        analyticsDelegate.logScreen("Template Background");
        // Installs CrashHandler as the process-wide handler for uncaught exceptions, replacing any
        // handler set before.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, 1));
        // Must come before setupViews, which hands this field to AssetGridAdapter.
        activity = this;

        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fadeout);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);

        placeholderView = findViewById(R.id.placeholderView);
        degreeSeekBar = findViewById(R.id.seekBar);

        // Dark mode uses dayTextColor and light mode nightTextColor; refresh applies the colours.
        degreeSeekBar.setCenterTextColor(getResources().getColor(R.color.colorPrimary));
        if (AppConfig.isDarkMode) {
            degreeSeekBar.setTextColor(getResources().getColor(R.color.dayTextColor));
            degreeSeekBar.setPointColor(getResources().getColor(R.color.dayTextColor));
        } else {
            degreeSeekBar.setTextColor(getResources().getColor(R.color.nightTextColor));
            degreeSeekBar.setPointColor(getResources().getColor(R.color.nightTextColor));
        }
        degreeSeekBar.refresh();
        degreeSeekBar.setScrollingListener(new TemplateListCallback(this));

        filterSeekBar = findViewById(R.id.filterSeekBar);
        filterSeekBar.setOnSeekBarChangeListener(new TemplateBackgroundBlurSeekBarListener(this, 2));

        stickerViewPager = findViewById(R.id.sticker_view_pager);
        recyclerTabLayout = findViewById(R.id.recycler_tab_layout);
        bottomPanel = findViewById(R.id.bottomBar);

        bottomBar = findViewById(R.id.bottom_bar);
        menuPanel = findViewById(R.id.constraint_Menu);
        ConstraintLayout layout = findViewById(2131362261);

        filterPanel = findViewById(R.id.constraint_Filter);
        stickerToolPanel = findViewById(R.id.constraint_sticker);
        adjustPanel = findViewById(R.id.constraint_adjust);

        // The three launch urls are kept for the back branch and passed to ImageLoadTask in mode
        // 1, the no-photo mode that onTemplateSelected also uses.
        templateUrl = getIntent().getStringExtra("template_url");
        currentUrl = templateUrl;
        foregroundUrl = getIntent().getStringExtra("template_foreground_url");
        faceUrl = getIntent().getStringExtra("template_url_face");
        new ImageLoadTask(this, 1)
                .execute(templateUrl, foregroundUrl, faceUrl);

        baseEditor = findViewById(R.id.baseEditor);
        stickerEditor = findViewById(R.id.sticker_editor);
        previewEditor = findViewById(R.id.previewEditor);
        // The preview editor carries only the edit handle, set up the same way as in
        // showEditIconOnly.
        StickerIcon[] icons = new StickerIcon[1];
        StickerIcon editIcon = new StickerIcon(getDrawable(R.drawable.text), 1, "EDIT");
        editIcon.iconEvent = new EditIconEvent(0);
        icons[0] = editIcon;
        previewEditor.setIcons(Arrays.asList(icons));
        previewEditor.setBackgroundColor(Color.BLACK);
        previewEditor.setLocked(false);
        previewEditor.refreshIcons();
        toolsRecycler = findViewById(R.id.tools_recycler);
        ScreenHelpers.setLinearLayoutManager(0, false, toolsRecycler);
        toolsRecycler.setAdapter(toolsAdapter);
        toolsRecycler.setHasFixedSize(true);

        subToolsRecycler = findViewById(R.id.view1);
        subToolsRecycler.addOnScrollListener(new TemplateBackgroundScrollListener(this, 1));

        categoryTabs = findViewById(R.id.tab_layout_sticker);
        categoryPager = findViewById(R.id.view_pager_sticker);
        categoryTabs.addOnTabSelectedListener(new TemplateBackgroundSelectListener(this, 1));

        findViewById(R.id.btnBack).setOnClickListener(new TemplateBackgroundBackClickListener(this));
        findViewById(R.id.btnSaveEdit).setOnClickListener(new TemplateBackgroundClickListener(this));
        ((ImageView) findViewById(R.id.ivCancelEdit)).setOnClickListener(
                new TemplateBackClickListener(this));
        closeButton = findViewById(R.id.ivCloseSticker);
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new TemplateBackgroundClickListener2(this, 2));

        // Downloaded assets live in an assets folder under the app's external files directory.
        assetsDirPath = new File(getApplicationContext().getExternalFilesDir(null), "assets").getAbsolutePath();

        String stickersPath = assetsDirPath + "/stickers";

        File stickersDir = new File(stickersPath);
        stickersDir.listFiles(new DirectoryFilter(2));

        // A trailing Stickers entry is added only when downloaded stickers exist.
        stickerCategories = ColorPalette.loadStickerPacks(this);
        if (ColorPalette.getDownloadedStickers().size() > 0) {
            stickerCategories.add(new ShareItem("Stickers", null, null, false));
        }
        stickerPagerAdapter = new StickerPagerAdapter(this, stickerCategories, this, new ViewCallbacks(this, 3));

        stickerViewPager.setAdapter(stickerPagerAdapter);

        StickerCategoryAdapter tabAdapter = new StickerCategoryAdapter(stickerViewPager, getApplicationContext(),
                stickerCategories);
        // PagerPageChangeListener mode 3 passes page changes to the tab adapter, and
        // setUpWithAdapter gives the tab strip that same adapter.
        stickerViewPager.addOnPageChangeListener(new PagerPageChangeListener(tabAdapter, 3));

        recyclerTabLayout.setUpWithAdapter(tabAdapter);
        recyclerTabLayout.setPositionThreshold(0.5F);
        if (AppConfig.isDarkMode)
            recyclerTabLayout.setBackgroundColor(getColor(R.color.dayBGColor));
        else recyclerTabLayout.setBackgroundColor(getColor(R.color.nightBGColor));
        // Any exception while starting the API call is swallowed, so the screen still opens.
        try {
            new ApiCallTask(1).execute(templateCode,
                    "", "edit");
        } catch (Exception ignored) {
        }

        // The editor's views and panels; the template load (ImageLoadTask mode 1) shows into them.
        setupViews();

        // Found only after setupViews; nothing in setupViews uses it.
        adContainer = findViewById(R.id.ad_layout);

        // A banner loads only for users without a subscription and only when the config allows it;
        // otherwise the container is hidden.
        if (!PremiumManager.isSubscribed() && AppConfig.showBannerEdit) {
            AppConfig.loadBannerAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", this,
                    this, adContainer);
        } else adContainer.setVisibility(View.GONE);
    }

    /**
     * Re-shows the ad lock for users without a subscription unless an ad was watched, unlocks the
     * sticker editor, and re-selects activeSticker so the tool states and icons match it again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (!PremiumManager.isSubscribed() && AppUtils.isBannerShown && !adWatched) {
            adLockView.setVisibility(View.VISIBLE);
        }
        StickerView editor = this.stickerEditor;
        if (editor != null) {
            editor.setLocked(false);
            StickerView2 sticker = activeSticker;
            if (sticker != null) {
                selectSticker(sticker);
                this.stickerEditor.setHandlingSticker(activeSticker);
            }
        }
        // A one-shot flag: it is cleared before the placeholder is restored for the no-photo case.
        if (needsRefresh) {
            needsRefresh = false;
            if (!imageSelected && placeholderView.getVisibility() == View.GONE) {
                placeholderView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the progress view and blocks touches while busy.
     */
    /** A downloaded picture as the background: shown in the preview like a gallery pick. */
    public final void setBackgroundImage(Bitmap bitmap) {
        // Setting imageSelected sends later template picks to ImageLoadTask mode 0 and makes
        // showLoadedImage segment instead of just displaying. The static currentBackground keeps
        // the same bitmap.
        imageSelected = true;
        currentBackground = bitmap;
        previewImage.setImageBitmap(bitmap);
    }

    /** A downloaded picture as the template layer, over the background. */
    public final void setTemplateImage(Bitmap bitmap) {
        imageSelected = true;
        foregroundView.setVisibility(View.VISIBLE);
        foregroundView.setImageBitmap(bitmap);
    }

    /** The filter list is loaded: the filter panel takes the tools' place, as the adjust panel does. */
    public final void updateLabels() {
        slideDown(toolsRecycler);
        slideUp(filterPanel);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches while the progress view shows. A
     * call with false must follow, or the screen stays unresponsive.
     */
    public final void showProgress(boolean show) {
        if (show) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressView.setVisibility(View.VISIBLE);
            return;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Replaces the background view's image with a snapshot of its drawing cache.
     */
    public final void captureBackground() {
        // Bakes what backgroundView currently draws, colour filter included, into a new bitmap,
        // then clears the filter so it isn't applied twice. createBitmap copies the cache before
        // destroyDrawingCache releases it. If the view has not drawn yet, the cache is null, and
        // the exception path leaves the view with no image.
        Bitmap bitmap;
        ImageView view = backgroundView;
        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            bitmap = null;
        }
        backgroundView.setColorFilter(null);
        backgroundView.setImageBitmap(bitmap);
    }

    /**
     * Opens the in-app gallery with request 20, the same code the system picker uses;
     * onActivityResult reads its url and isDemo extras.
     */
    public final void openGallery() {
        Intent intent = new Intent(this, GalleryAdvancedActivity.class);
        intent.putExtra("tool", "ACTIVITY_RESULT");
        intent.putExtra("module", "ACTIVITY_RESULT");
        startActivityForResult(intent, 20);
    }

    /**
     * Locked filters in idListF are parked in pendingFilter with -1 as the last argument, and the
     * subscription screen opens; its 13337 result then applies or deselects the filter.
     */
    @Override
    public final void onResult(int id, String filterName, String displayName) {
        if (!PremiumManager.isSubscribed() && PremiumManager.idListF.contains(id)) {
            pendingFilter = new FilterSelectedModel(id, filterName, displayName, -1);
            PremiumManager.openSubscriptionForResult(this, 13337);
        } else {
            applyFilter(id, filterName);
        }
    }

    /**
     * The flag is set before show, so further back presses return here early instead of stacking
     * dialogs.
     */
    public final void showExitDialog() {
        if (isExitDialogShown) return;   // already visible
        exitDialog = new Dialog(this, R.style.CricketTheme_Full);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the two buttons close it: btExit with listener mode 0 and btNo
        // with mode 1.
        exitDialog.setCancelable(false);
        ScreenHelpers.setWindowBackgroundColor(0, exitDialog.getWindow());
        // Bottom-anchored dialog
        Window window = exitDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window fills the screen and has BOTTOM gravity.
        window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        exitDialog.setContentView(R.layout.popup_exit_dialog);
        TextView btnExit = exitDialog.findViewById(R.id.btExit);
        TextView btnNo = exitDialog.findViewById(R.id.btNo);

        btnExit.setOnClickListener(new TemplateBackgroundClickListener2(this, 0));
        btnNo.setOnClickListener(new TemplateBackgroundClickListener2(this, 1));

        isExitDialogShown = true;
        // A native ad is loaded into the dialog's own containers under the EDIT_EXIT placement.
        AdUtils.loadNativeAd(this, this,
                (ShimmerFrameLayout) exitDialog.findViewById(R.id.shimmerContainer),
                (FrameLayout) exitDialog.findViewById(R.id.adLayout),
                (FrameLayout) exitDialog.findViewById(R.id.masterContainer),
                "EDIT_EXIT");

        exitDialog.show();
    }

    /**
     * The view is GONE before the fade-out starts. The shared slideDownAnim instance gets a new
     * NoOpAnimationListener in mode 7 after it has started.
     */
    public void slideDown(View view) {
        view.setVisibility(View.GONE);
        view.startAnimation(this.slideDownAnim);
        this.slideDownAnim.setAnimationListener(new NoOpAnimationListener(7));
    }

    /**
     * VISIBLE first, then a freshly loaded slide_up animation, so each call gets its own Animation
     * object; listener mode 6 is attached after the start.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        this.slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
        view.startAnimation(this.slideUpAnim);
        this.slideUpAnim.setAnimationListener(new NoOpAnimationListener(6));
    }

    /**
     * sticker must be a StickerLayer. For a highlighted layer, a single highlighted layer hides
     * delete, more than one allows it, and replace (sixthTool) and save (tenthTool) are turned on.
     * For a plain layer, delete is allowed and replace and save are turned off. Example: with two
     * highlighted layers, the four-handle set shows and DELETE is active.
     */
    public final void updateToolStatesForSticker(final StickerView2 sticker) {
        if (((StickerLayer) sticker).highlighted) {
            if (countHighlightedStickers() == 1) {
                updateStickerIcons(false);
                this.toolsAdapter.thirdTool.active = false;
                this.toolsAdapter.notifyDataSetChanged();
            } else if (countHighlightedStickers() > 1) {
                updateStickerIcons(true);
                this.toolsAdapter.thirdTool.active = true;
                this.toolsAdapter.notifyDataSetChanged();
            }
            this.toolsAdapter.tenthTool.active = true;
            this.toolsAdapter.notifyDataSetChanged();
            this.toolsAdapter.sixthTool.active = true;
            this.toolsAdapter.notifyDataSetChanged();
            return;
        }
        updateStickerIcons(true);
        this.toolsAdapter.tenthTool.active = false;
        this.toolsAdapter.notifyDataSetChanged();
        this.toolsAdapter.sixthTool.active = false;
        this.toolsAdapter.notifyDataSetChanged();
    }

    /**
     * Shows or hides the save and back buttons together.
     */
    public final void setConfirmButtonsVisible(boolean visible) {
        int vis = visible ? View.VISIBLE : View.GONE;
        findViewById(R.id.btnSaveEdit).setVisibility(vis);
        findViewById(R.id.btnBack).setVisibility(vis);
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap, int idx) {
        // Each pick is logged with its index first. Indices in idListN open the subscription
        // screen, and any other index becomes a new StickerLayer in the editor.
        analyticsDelegate.logButtonClick("Template Background", "Sticker_ITEM_" + idx);
        if (!PremiumManager.isSubscribed() && PremiumManager.idListN.contains(idx)) {
            PremiumManager.openSubscriptionForResult(this, 13337);
        } else {
            StickerLayer stickerLayer = new StickerLayer(new BitmapDrawable(getResources(), bitmap));
            stickerEditor.addSticker(stickerLayer);
        }
    }

    /**
     * Runs bitmap through CGEImageHandler between FilterSession.begin and end. The handler is
     * loaded, given filterConfig and an intensity, processed, read back and released, and the
     * result replaces activeSticker's drawable.
     */
    public final void applyFilterConfig(Bitmap bitmap) {
        FilterSession session = FilterSession.getInstance();
        session.begin();
        CGEImageHandler hander = new CGEImageHandler();
        hander.initWithBitmap(bitmap);
        hander.setFilterWithConfig(filterConfig);
        // Example: filterIntensity 100 gives 1.0 and 50 gives 0.5; dividing by a float keeps the
        // fraction.
        hander.setFilterIntensity(filterIntensity / 100f);
        hander.processFilters();
        Bitmap outBitmap = hander.getResultBitmap();
        hander.release();
        BitmapDrawable drawable = new BitmapDrawable(getResources(), outBitmap);
        activeSticker.setDrawable(drawable);
        stickerEditor.setHandlingSticker(activeSticker);
        session.end();
    }

    /**
     * Filters the layer's unfiltered original from templateBitmaps rather than its shown drawable,
     * so one filter replaces another instead of stacking. The current sticker is preferred;
     * otherwise activeSticker is re-selected and used. No intensity is set here.
     */
    public final void applyFilterByName(String name) {
        Bitmap bitmap = null;
        if (stickerEditor.getStickers().size() > 0) {
            if (stickerEditor.getCurrentSticker() != null) {
                bitmap = templateBitmaps.get(indexOfSticker(stickerEditor.getCurrentSticker())).getOriginal();
            } else {
                stickerEditor.setHandlingSticker(activeSticker);
                stickerEditor.invalidate();
                bitmap = templateBitmaps.get(indexOfSticker(activeSticker)).getOriginal();
            }
        }
        FilterSession session = FilterSession.getInstance();
        session.begin();
        CGEImageHandler hander = new CGEImageHandler();
        hander.initWithBitmap(bitmap);
        hander.setFilterWithConfig(name);
        hander.processFilters();
        Bitmap outBitmap = hander.getResultBitmap();
        hander.release();
        BitmapDrawable drawable = new BitmapDrawable(getResources(), outBitmap);
        activeSticker.setDrawable(drawable);
        stickerEditor.setHandlingSticker(activeSticker);
        session.end();
    }

    /**
     * position indexes both filterNames and the filter adapter. The source is the selected layer's
     * original, chosen as in applyFilterByName. An empty editor or a zero-sized bitmap makes the
     * call do nothing.
     */
    public final void applyFilter(int position, String config) {
        Bitmap bitmap = null;
        if (stickerEditor.getStickers().size() > 0) {
            if (stickerEditor.getCurrentSticker() != null) {
                bitmap = templateBitmaps.get(indexOfSticker(stickerEditor.getCurrentSticker())).getOriginal();
            } else {
                stickerEditor.setHandlingSticker(activeSticker);
                stickerEditor.invalidate();
                bitmap = templateBitmaps.get(indexOfSticker(activeSticker)).getOriginal();
            }
        }
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            String key = filterNames.get(position);
            // A named filter whose asset file is missing is downloaded first under the loading
            // dialog, and FilterDownloadListener gets the position, config and source to finish
            // the job. An empty key skips the download even when no asset loads.
            Bitmap bitmap1 = AppUtils.loadAssetBitmap(this, "filter/" + key);
            if (!key.equalsIgnoreCase("") && bitmap1 == null) {
                loadingDialog.show();
                new AssetDownloadTask(getApplicationContext(), "filter", key,
                        new FilterDownloadListener(this, position, config, bitmap, bitmap))
                        .execute("https://cdn.editor.example/assets/filter/" + key);
            } else {
                if (position == 0) {
                    filterSeekBar.setVisibility(View.GONE);
                } else {
                    filterSeekBar.setVisibility(View.GONE);
                }
                // The slider returns to 100, and config is stored for applyFilterConfig before the
                // image is processed. The adapter then marks position as selected.
                filterSeekBar.setProgress(100);
                filterConfig = config;
                if (stickerEditor.getStickers().size() > 0) {
                    applyFilterConfig(bitmap);
                }
                filterAdapter.setSelectedPosition(position, true);
                filterAdapter.notifyDataSetChanged();
            }
        }
    }
}
