/*
 * Runs the main editing screen around one PhotoEditorView and an EditorController that share the
 * current bitmap. The starting image comes either from a file path in the intent (LoadImageTask)
 * or from the static GraphicsUtils.lastBitmap (ScaleBitmapTask), and both paths downscale it
 * before display. Tool picks from the adapters arrive as ToolType callbacks that switch on the
 * enum ordinal. Each pick then opens an in-screen panel, a dialog fragment or a separate activity,
 * and separate activities report back through request code 900 and the same static bitmap.
 * currentTool and editMode are the shared state that decide what back presses, saves and item
 * clicks do. Heavy work runs in the inner AsyncTasks, which show the loading dialog in
 * onPreExecute and hide it when they post their result.
 */
package com.caltetix.photo.editor.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.u_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltetix.photo.editor.Editor.MagicBrushAssets;
import com.caltetix.photo.editor.Editor.MagicBrushView;
import com.caltetix.photo.editor.Editor.PhotoEditorView;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.adapters.RecyclerTabLayout;
import com.caltetix.photo.editor.adapters.StickerTabAdapter;
import com.caltetix.photo.editor.utils.AppOpenManager;
import com.caltetix.photo.editor.utils.DegreeSeekBar;
import com.caltetix.photo.editor.views.ZoomLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.nativePort.CGENativeLibrary;

import app.editor.ui.AdjustAdapter;
import app.editor.ui.BrushAdapter;
import app.editor.ui.ColorPaletteAdapter;
import app.editor.ui.EffectsAdapter;
import app.editor.ui.FilterAdapter2;
import app.editor.ui.FilterAdapter5;
import adapter.OverlayAdapter;
import app.editor.ui.StickerAdapter;
import app.editor.ui.StickerPagerAdapter;
import app.editor.ui.ToolsAdapter2;
import adapter.ToolsAdapter3;
import app.editor.ui.ToolsAdapter4;
import app.editor.assets.FilterLoader;
import app.editor.assets.OverlayLoader;
import app.editor.assets.StickerLoader;
import app.callbacks.AdapterPageChangeListener;
import app.callbacks.BasePermissionActivity;
import app.callbacks.BillingClickListener3;
import app.callbacks.BitmapArrayCallback;
import callbacks.BlueChannelSeekListener;
import callbacks.BottomSheetCloseListener;
import app.callbacks.BrushSizeListener;
import app.callbacks.CallbackAdapter;
import app.callbacks.ClickActionListener;
import app.callbacks.ClickDispatcher;
import app.callbacks.ClickDispatcher2;
import app.callbacks.ColorChannelSeekListener;
import app.callbacks.ColorSeekListener;
import app.callbacks.ColorSeekListener2;
import app.callbacks.DirectoryFilter2;
import app.callbacks.EditorTask;
import callbacks.ExitClickListener;
import app.callbacks.FilterIntensityListener;
import app.callbacks.FilterIntensityListener2;
import callbacks.KeyboardHeightListener;
import app.callbacks.PhotoEditorOpacityListener;
import app.callbacks.PhotoEditorTouchListener;
import callbacks.PremiumClickListener;
import app.callbacks.ResultHolderCallback;
import callbacks.RewardAdClickListener;
import callbacks.SaveClickListener;
import callbacks.StickerOperationListener;
import app.callbacks.StickerSizeListener;
import app.callbacks.TaskRunnable;
import callbacks.TaskRunnableHolder;
import app.callbacks.TouchZoomListener;
import compat.ResourceCompat;
import config.EditorUtils;
import app.theme.ThemeConfig;
import app.download.AssetDownloadTask;
import editing.EditIconEvent;
import editor.EditorController;
import editor.ResultBitmapCallback;
import editor.StickerHost;
import editor.TextSettings;
import editor.TextSticker;
import events.DeleteIconEvent;
import exif.ExifReader;
import flipping.FlipIconEvent;
import fragments.CropFragment;
import fragments.EffectFragment;
import app.editor.ratio.MosaicFragment;
import app.editor.ratio.RatioFragment;
import fragments.ToolFragment;
import gestures.ZoomIconEvent;
import glcontext.GlContext;
import glview.FilterSurfaceView;
import glview.QueueEventRunnable;
import app.graphics.GraphicsUtils;
import image.DisplayUtils;
import keyboard.GlobalLayoutListener;
import keyboard.KeyboardHeightProvider;
import keyboard.ShowPopupRunnable;
import listeners.AdjustCallback;
import listeners.BitmapCallback;
import listeners.DownloadCallback;
import listeners.EditorHost;
import listeners.FilterCallback;
import listeners.ToolCallback;
import logging.DebugLog;
import app.common.ViewUtils;
import rating.RatingPreferences;
import sticker.StickerDrawable;
import sticker.StickerIcon;
import tools.ToolType;
import util.AdHelper;
import app.photo.BitmapUtils;
import app.photo.ImageSaver;
import app.editor.tools.LoadingDialog;
import app.photo.LocaleManager;

/**
 * Main photo editing screen.
 * Handles filters, effects, stickers, text, overlays and brush/paint modes.
 */
public class PhotoEditorActivity extends BasePermissionActivity implements StickerHost, ColorPaletteAdapter.ColorSelectListener, EditorHost,
        View.OnClickListener, MosaicFragment.EditorCallback,
        ToolFragment.ToolListener,
        StickerAdapter.StickerListener,
        CropFragment.CropListener, RatioFragment.RatioListener, EffectFragment.EffectListener, ToolsAdapter2.ToolListener, ToolsAdapter3.ToolListener, ToolsAdapter4.ToolSelectListener, EffectsAdapter.EffectSelectListener, ToolCallback,
        FilterCallback, AdjustCallback, BitmapCallback {
    // ==================== State Flags ====================
    public static boolean busy;
    // ==================== Edit Modes ====================
    private static final int EDIT_MODE_PAINT_CUSTOM = 1;
    /**
     * PAINT_CUSTOM and PAINT_COLOR are the only modes that applyBrushColor and onColorSelected act
     * on. The other modes are read only by ToolLaunchTask.onPostExecute to choose which activity
     * receives the current bitmap.
     */
    private static final int EDIT_MODE_PAINT_COLOR = 2;
    private static final int EDIT_MODE_DRIP = 3;
    private static final int EDIT_MODE_PRISMA = 4;
    private static final int EDIT_MODE_NEON = 5;
    private static final int EDIT_MODE_CUTOUT = 6;
    private static final int EDIT_MODE_DOUBLE_EXPOSURE = 7;
    private static final int EDIT_MODE_FRAME = 8;
    private static final int EDIT_MODE_MOTION_BLUR = 9;
    private static final int EDIT_MODE_BODY = 10;
    private static final int EDIT_MODE_REMOVE_BG = 11;
    private static final int EDIT_MODE_OVERLAY_LOAD = 12;
    private static final int EDIT_MODE_SKETCH = 13;
    // ==================== Layouts & Views ====================
    public TabLayout filterTabLayout;
    public TabLayout paintTabLayout;
    /**
     * The popup is dismissed in onPause and shown again, through a posted ShowPopupRunnable, in
     * onResume. In onCreate it gets a KeyboardHeightListener observer, after the stored keyboard
     * height has been reset to 0.
     */
    public KeyboardHeightProvider popupSheet;
    public AdjustAdapter adjustAdapter;
    public EditorController editorController;
    public PhotoEditorView photoEditorView;
    public Animation slideUpAnim;
    public Animation slideDownAnim;
    public ImageView addStickerView;
    public ImageView compareFilterView;
    public ImageView compareOverlayView;
    public ImageView compareAdjustView;
    public ImageView colorPreviewView;
    public AdView adView;
    public TextView addTextView;
    public RelativeLayout textLayout;
    public RelativeLayout saveStickerLayout;
    public RelativeLayout saveTextLayout;
    public RelativeLayout toolsLayoutView;
    public ZoomLayout zoomLayout;
    public OverlayAdapter overlayAdapter;
    public LinearLayout stickerListLayout;
    public FilterAdapter5 filterAdapter;
    public LinearLayout colorLayout;
    public FilterAdapter2 effectsAdapterHolder;
    public View viewIdView;
    public BrushAdapter brushAdapter;
    public DegreeSeekBar degreeSeekBar;
    public SeekBar eraserSeekBar;
    public ViewPager stickerViewPager;
    public SeekBar filterSeekBar;
    public RecyclerTabLayout recyclerTabLayout;
    public SeekBar brushSeekBar;
    public LinearLayoutManager filterLayoutManager;
    public SeekBar overlaySeekBar;
    public LinearLayoutManager overlayLayoutManager;
    public SeekBar stickerAlphaSeekBar;
    public ConstraintLayout paintLayout;
    public u_2 analytics;
    public ConstraintLayout filterLayout;
    public Dialog exitDialog;
    public ConstraintLayout rootLayout;
    public LoadingDialog loadingDialog;
    public ConstraintLayout adjustLayout;
    public ImageView watermarkView;
    public ConstraintLayout overlayLayout;
    /**
     * Read only by SaveAndShareTask.onPostExecute, which puts it back as the image source after an
     * export.
     */
    public Bitmap pendingBitmap;
    public ConstraintLayout saveControlLayout;
    public StickerPagerAdapter stickerPagerAdapter;
    public ConstraintLayout stickerLayout;
    public ConstraintLayout allConfigLayout;
    public RecyclerView adjustRecycler;
    public RecyclerView filterRecycler;
    public RecyclerView overlayRecycler;
    public RecyclerView toolsRecycler;
    /**
     * Set in onCreate to the "assets" folder under the app's external files directory.
     * imageLoadCallback resolves image names against it, and the sticker path is built from it.
     */
    public String assetsPath;
    public RecyclerView toolsEffectRecycler;
    public RecyclerView colorRecycler;
    public RecyclerView allConfigRecycler;
    public Guideline paintGuideline;
    public Guideline guideline;
    public TabLayout tabLayout;
    // ==================== Core Components ====================
    public final ToolsAdapter2 toolsAdapter = new ToolsAdapter2(this);
    public final ToolsAdapter3 toolsAdapter3 = new ToolsAdapter3(this);
    public final ToolsAdapter4 toolsAdapter4 = new ToolsAdapter4(this);
    public final EffectsAdapter effectsAdapter = new EffectsAdapter(this);
    /**
     * Must be assigned before ToolLaunchTask is executed, because its onPostExecute reads the
     * value to pick the target activity. It starts in custom paint mode.
     */
    public int editMode = EDIT_MODE_PAINT_CUSTOM;
    /**
     * Names the tool whose panel is open. onBackPressed switches on its ordinal, and
     * onFilterClicked and onFilterItemApplied branch on it for the FILTER and EFFECT cases. Every
     * save or close path sets it back to NONE.
     */
    public ToolType currentTool = ToolType.NONE;
    /**
     * These three lists are the same instances the adapters were built with in onCreate. The load
     * tasks therefore clear and refill them in place, and a list position equals the adapter
     * position passed to onFilterClicked.
     */
    public final ArrayList filterNames = new ArrayList<>();
    public final ArrayList effectNames = new ArrayList<>();
    public final ArrayList overlayNames = new ArrayList<>();
    /**
     * Keeps exitWithDialog from showing the exit dialog again once it has been shown.
     */
    public boolean exitShown = false;
    public String filterName = "";
    public String adjustValue = "";
    public String overlayName = "";
    /**
     * Grows by one space-separated record per saved adjust, filter or overlay. A saved filter
     * named "vintage" at strength 80, for example, appends " vintage 80".
     */
    public String historyLog = "";
    public int toolIndex = 0;
    public String toolName = "";
    public boolean needsRefresh = false;
    /**
     * Set by both RecyclerView scroll listeners while a list is not idle. The tab listeners skip
     * moving the list while it is true, and the scroll listeners only update the selected tab
     * while it is true.
     */
    public boolean userScrolling = false;
    public boolean removeWatermark = false;
    /**
     * Registered with CGENativeLibrary in onCreate, so filter configs that name an image load it
     * from the downloaded assets folder instead of from resources.
     */
    public final CGENativeLibrary.LoadImageCallback imageLoadCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public final Bitmap loadImage(String name, Object arg) {
            try {
                // The name passed in by the native library is used as a file name relative to
                // assetsPath.
                String path = assetsPath + "/" + name;
                try (FileInputStream in = new FileInputStream(path)) {
                    return BitmapFactory.decodeStream(in);
                }
            } catch (IOException e) {
                // A missing or unreadable file yields null instead of an exception.
                return null;
            }
        }

        @Override
        public final void loadImageOK(Bitmap bitmap, Object arg) {
            // Runs once the library has finished with the bitmap from loadImage, so the pixels are
            // released right away.
            bitmap.recycle();
        }
    };
    /**
     * A single instance shared by the three compare buttons for adjust, filter and overlay.
     */
    public final PhotoEditorTouchListener compareTouchListener = new PhotoEditorTouchListener(this);
    /**
     * Default first-item index of each filter group. onCreate replaces it with values computed
     * from the filter group JSON, or with {0} when there is none.
     */
    public int[] filterTabPositions = {0, 4, 8, 18, 21, 33, 39, 46, 58, 64, 73, 93, 100, 109, 116, 121, 132, 148, 158, 173, 187};
    /**
     * Default first-item index of each overlay group. onCreate replaces it with values computed
     * from the overlay group JSON.
     */
    public int[] tabPositions = {0, 33, 92, 122, 155, 175, 205, 225, 281};

    /**
     * Updates the active filter and effect UI after a filter item is applied.
     *
     * @param position clicked position.
     */
    @Override
    public final void onFilterItemApplied(int position) {
        // Check for premium-only filters/effects
        if (currentTool == ToolType.EFFECT) {
            // When RatingPreferences is not in its enabled state, a premium effect position opens
            // BillingActivity under request 13337 and returns before the slider changes. A
            // successful purchase is handled in onActivityResult under that request code.
            if (!RatingPreferences.isStateEnabled() && RatingPreferences.premiumEffectIds.contains(position)) {
                startActivityForResult(new Intent(this, BillingActivity.class), 13337);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
                return;
            }
        } else if (currentTool == ToolType.FILTER) {
            if (!RatingPreferences.isStateEnabled() && RatingPreferences.premiumFilterIds.contains(position)) {
                startActivityForResult(new Intent(this, BillingActivity.class), 13337);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
                return;
            }
        }

        // Log tool interaction for analytics
        if (currentTool != null) {
            analytics.b("PhotoEditor", currentTool.name(), "SEEKBAR");
        }

        // Show the strength slider for the current tool;
        // hide it for the first "none" item.
        if (currentTool == ToolType.EFFECT) {
            // The slider is made visible first and hidden again only for position 0. Position 0
            // therefore ends hidden, and any other position, such as 5, ends visible.
            overlaySeekBar.setVisibility(View.VISIBLE);
            if (position == 0) {
                overlaySeekBar.setVisibility(View.GONE);
            }
        } else if (currentTool == ToolType.FILTER) {
            filterSeekBar.setVisibility(View.VISIBLE);
            if (position == 0) {
                filterSeekBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onStartViewChange() {
        // These view-change callbacks only log. The view type they print is always BRUSH_DRAWING,
        // whatever the event was.
        Log.d("PhotoEditorActivity", "onStartViewChangeListener() called with: " + "viewType = [" + ToolType.BRUSH_DRAWING + "]");
    }

    @Override
    public final void onAddViewChange(int numberOfAddedViews) {
        Log.d("PhotoEditorActivity", "onAddViewListener() called with: " + "viewType = [" + ToolType.BRUSH_DRAWING + "], numberOfAddedViews = [" +
                numberOfAddedViews + "]");
    }

    @Override
    public final void onEffectToolSelected(ToolType toolType) {
        // currentTool is stored before the switch, so the tool is recorded even when it is handed
        // to another activity.
        currentTool = toolType;
        analytics.a("PhotoEditor", "TOOL_EFFECT_" + toolType.name());
        // Hides the secondary tool strip, which may have been opened by one of the grouped tool
        // cases in onToolSelected.
        toolsLayoutView.setVisibility(View.GONE);
        // cases are ToolType ordinals
        switch (toolType.ordinal()) {
            // Passes the current bitmap to BlurActivity through the static
            // GraphicsUtils.lastBitmap, not through the intent. The result returns as request 900,
            // and onActivityResult rescales it from that same field.
            case 5: {
                GraphicsUtils.lastBitmap = photoEditorView.getCurrentBitmap();
                startActivityForResult(new Intent(this, BlurActivity.class), 900);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            }
            case 9: {
                GraphicsUtils.lastBitmap = photoEditorView.getCurrentBitmap();
                // Opens SplashActivity with openFrom set to openDripItem and uses the same
                // lastBitmap handoff and request code 900 as the case above.
                Intent intent = new Intent(this, SplashActivity.class);
                intent.putExtra("openFrom", "openDripItem");
                startActivityForResult(intent, 900);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            }
            case 10:
                // Only sets a selector here; ToolLaunchTask does the actual launch. All the
                // following cases except 21 use the same assign-then-execute pattern.
                editMode = EDIT_MODE_BODY;
                new ToolLaunchTask().execute();
                break;

            case 14:
                editMode = EDIT_MODE_DOUBLE_EXPOSURE;
                new ToolLaunchTask().execute();
                break;

            case 15:
                editMode = EDIT_MODE_MOTION_BLUR;
                new ToolLaunchTask().execute();
                break;

            case 16:
                editMode = EDIT_MODE_REMOVE_BG;
                new ToolLaunchTask().execute();
                toolsLayoutView.setVisibility(View.GONE);
                break;

            case 18:
                editMode = EDIT_MODE_PRISMA;
                new ToolLaunchTask().execute();
                break;

            case 21:
                // Hides the save controls and opens the overlay panel through OverlayLoadTask,
                // which refills overlayNames before the panel appears.
                overlayLayoutHide();
                editMode = EDIT_MODE_OVERLAY_LOAD;
                new OverlayLoadTask().execute();
                break;

            case 27:
                editMode = EDIT_MODE_DRIP;
                new ToolLaunchTask().execute();
                break;

            case 29:
                editMode = EDIT_MODE_NEON;
                new ToolLaunchTask().execute();
                break;

            case 33:
                editMode = EDIT_MODE_SKETCH;
                new ToolLaunchTask().execute();
                break;

            case 34:
                editMode = EDIT_MODE_CUTOUT;
                new ToolLaunchTask().execute();
                break;

            case 37:
                editMode = EDIT_MODE_FRAME;
                new ToolLaunchTask().execute();
                break;

            default:
                break;
        }
        // Clears any sticker selection after every choice, including ordinals that match no case.
        photoEditorView.setHandlingSticker(null);
    }

    @Override
    public final void onStopViewChange() {
        Log.d("PhotoEditorActivity", "onStopViewChangeListener() called with: " + "viewType = [" + ToolType.BRUSH_DRAWING + "]");
    }

    @Override
    public final void onRemoveViewChange(int numberOfAddedViews) {
        Log.d("PhotoEditorActivity", "onRemoveViewListener() called with: " + "viewType = [" + ToolType.BRUSH_DRAWING + "], numberOfAddedViews = " +
                "[" + numberOfAddedViews + "]");
    }

    @Override
    public final void onToolSelected(ToolType toolType) {
        // Saved before the switch so that onBackPressed can later undo the panel this method
        // opens.
        currentTool = toolType;
        analytics.a("PhotoEditor", "TOOL_" + toolType.name());
        // cases are ToolType ordinals
        switch (toolType.ordinal()) {

            case 1: {
                // Writes openFrom into this activity's own launching intent, so any later
                // getIntent() call sees openPaint.
                getIntent().putExtra("openFrom", "openPaint");
                findViewById(R.id.llColor).setVisibility(View.GONE);
                // Puts the brush into custom color mode with draw mode 1, eraser 100 and brush
                // size 20 before the paint panel slides in.
                resetBrushTool();

                refreshPreview();
                paintTabLayout.setVisibility(View.VISIBLE);
                TabLayout.Tab tabPaint = paintTabLayout.i(0);
                paintTabLayout.l(tabPaint, true);
                toolsLayoutView.setVisibility(View.GONE);
                editorController.setBrushDrawingMode(true);
                slideDown(toolsRecycler);
                slideUp(paintLayout);
                saveControlLayout.setVisibility(View.GONE);
                // Switches the preview to the paint layout variant so it sits above paintLayout.
                // onBackPressed switches it back with constrainPreviewToTools.
                constrainPreviewToPaint();
                editorController.brushDrawingView.setDrawMode(1);
                findViewById(R.id.llPaint).setVisibility(View.VISIBLE);
                break;
            }

            // Magic brush mode. The color row gets a BrushAdapter instead of the palette, and draw
            // mode 3 is used. The eraser and size values are the same ones resetBrushTool sets.
            case 3: {
                findViewById(R.id.llColor).setVisibility(View.GONE);
                colorRecycler.f0(0);
                colorRecycler.setAdapter(new BrushAdapter(this, this));
                brushAdapter = (BrushAdapter) colorRecycler.getAdapter();
                // The brush list is built again here only to take its first entry, which is cast
                // to MagicBrushAssets and made the current brush.
                MagicBrushAssets magicBrushAssets = (MagicBrushAssets) BrushAdapter.buildBrushList(getApplicationContext()).get(0);
                editorController.brushDrawingView.setCurrentMagicBrush(magicBrushAssets);
                if (brushAdapter != null) {
                    // Adapter position 0 is selected to match the brush chosen above.
                    brushAdapter.selectedPosition = 0;
                }
                if (brushAdapter != null) {
                    brushAdapter.d();
                }

                viewIdView.setVisibility(View.GONE);
                eraserSeekBar.setProgress(100);
                editorController.brushDrawingView.setDrawMode(3);
                editorController.setBrushDrawingMode(true);
                brushSeekBar.setProgress(20);

                refreshPreview();
                paintTabLayout.setVisibility(View.GONE);
                toolsLayoutView.setVisibility(View.GONE);
                editorController.setBrushDrawingMode(true);
                slideDown(toolsRecycler);
                slideUp(paintLayout);
                saveControlLayout.setVisibility(View.GONE);
                constrainPreviewToPaint();
                editorController.brushDrawingView.setDrawMode(3);
                findViewById(R.id.llPaint).setVisibility(View.VISIBLE);
                break;
            }

            // Opens the secondary strip with toolsAdapter4. Cases 28 and 31 do the same with
            // effectsAdapter and toolsAdapter3, and because every adapter was built with this
            // activity as listener, their picks come back here.
            case 4:
                slideUp(toolsLayoutView);
                toolsEffectRecycler.setAdapter(toolsAdapter4);
                break;

            case 7:
                // Mirror uses the same static-bitmap handoff and request 900 as the separate tool
                // activities.
                GraphicsUtils.lastBitmap = photoEditorView.getCurrentBitmap();
                startActivityForResult(new Intent(this, MirrorActivity.class), 900);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                toolsLayoutView.setVisibility(View.GONE);
                AdHelper.showInterstitial(this, "editor");
                break;

            case 8:
                // busy is a static flag. While it is set this case does nothing, and it is set
                // here just before ToolFragment is shown.
                if (busy) return;
                busy = true;
                ToolFragment.show(this, this, photoEditorView.getCurrentBitmap());
                toolsLayoutView.setVisibility(View.GONE);
                break;

            case 11: {
                overlayLayoutHide();
                // Unlocks the sticker view so the text sticker coming back from TextEditorActivity
                // can be handled. Saving or backing out locks it again.
                photoEditorView.setLocked(false);
                Intent intent = new Intent(this, TextEditorActivity.class);
                // The editor returns a TextSettings extra under request 567, and onActivityResult
                // turns it into a TextSticker.
                startActivityForResult(intent, 567);
                slideDown(toolsRecycler);
                slideUp(saveTextLayout);
                textLayout.setVisibility(View.VISIBLE);
                toolsLayoutView.setVisibility(View.GONE);
                constrainPreviewToTools();
                break;
            }

            case 12:
                overlayLayoutHide();
                new FilterLoadTask().execute();
                toolsLayoutView.setVisibility(View.GONE);
                break;

            case 13: {
                // Uses the same static busy guard as case 8, here before the crop fragment opens.
                if (busy) return;
                busy = true;
                Bitmap bitmap = photoEditorView.getCurrentBitmap();
                CropFragment cropFragment = new CropFragment();
                // The bitmap and listener are set as fields before the fragment is shown under the
                // tag CropFragment. Its result comes back through the CropFragment.CropListener
                // callbacks.
                cropFragment.bitmap = bitmap;
                cropFragment.listener = this;
                cropFragment.r0(getSupportFragmentManager(), "CropFragment");
                toolsLayoutView.setVisibility(View.GONE);
                break;
            }

            case 17:
                // MosaicTask builds the original and blurred bitmaps off the main thread before
                // MosaicFragment opens.
                new MosaicTask().execute();
                toolsLayoutView.setVisibility(View.GONE);
                break;

            case 19:
                stickerLayout.setVisibility(View.VISIBLE);
                stickerListLayout.setVisibility(View.VISIBLE);
                overlayLayoutHide();
                photoEditorView.setLocked(false);
                slideDown(toolsRecycler);
                toolsLayoutView.setVisibility(View.GONE);
                slideUp(stickerLayout);
                slideUp(saveStickerLayout);
                constrainPreviewToTools();
                // needsRefresh is set just before the delayed refresh is posted, the same as in
                // the filter, effect and overlay load tasks.
                needsRefresh = true;
                refreshPreview();
                break;

            case 20: {
                overlayLayoutHide();
                refreshPreview();
                // Adjust starts from a fresh AdjustAdapter and a centered degree bar, so values
                // from an earlier session are not carried over.
                compareAdjustView.setVisibility(View.VISIBLE);
                adjustAdapter = new AdjustAdapter(this, this);
                adjustRecycler.setAdapter(adjustAdapter);
                degreeSeekBar.setCurrentDegrees(0);
                // The GL view previews the combined config from buildAdjustString as a live
                // filter. It stays live until image_view_save_adjust bakes it with
                // ApplyFilterTask, or until back clears it with an empty effect.
                editorController.glSurfaceView.setFilterWithConfig(adjustAdapter.buildAdjustString());
                // This is the same constraint rebuild as constrainPreviewToTools, except that
                // adjustLayout's id stands where guideline's id is used there.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.c(rootLayout);
                constraintSet.d(zoomLayout.getId(), 1, rootLayout.getId(), 1);
                constraintSet.d(zoomLayout.getId(), 4, adjustLayout.getId(), 3);
                constraintSet.d(zoomLayout.getId(), 2, rootLayout.getId(), 2);
                constraintSet.a(rootLayout);
                slideUp(adjustLayout);
                slideDown(toolsRecycler);
                toolsLayoutView.setVisibility(View.GONE);
                break;
            }

            case 22:
                // Uses the same static busy guard as the crop and tool fragments, this time before
                // RatioTask starts.
                if (busy) return;
                busy = true;
                new RatioTask().execute();
                toolsLayoutView.setVisibility(View.GONE);
                break;

            case 26:
                // Three effect tasks follow the same pattern: each builds an original/processed
                // pair in the background and then opens EffectFragment. This one uses
                // FilterLoader.blurBitmap with 2.5.
                new BlurTaskHolder().execute();
                toolsLayoutView.setVisibility(View.GONE);
                break;

            case 28:
                slideUp(toolsLayoutView);
                toolsEffectRecycler.setAdapter(effectsAdapter);
                break;

            case 30:
                new SketchTask().execute();
                toolsLayoutView.setVisibility(View.GONE);
                break;

            case 31:
                slideUp(toolsLayoutView);
                toolsEffectRecycler.setAdapter(toolsAdapter3);
                break;

            case 32:
                new BlurTask().execute();
                toolsLayoutView.setVisibility(View.GONE);
                break;

            case 33:
                // Does the same as ordinal 33 in onEffectToolSelected: sketch mode through
                // ToolLaunchTask.
                editMode = EDIT_MODE_SKETCH;
                new ToolLaunchTask().execute();
                break;

            case 53:
                // Forwards to the effect handler with ToolType.EFFECT, which switches on that
                // constant's own ordinal.
                onEffectToolSelected(ToolType.EFFECT);
                break;

            case 75:
                overlayLayoutHide();
                // Despite its name, StickerLoadTask fills effectNames and opens the all-config
                // effect panel.
                new StickerLoadTask().execute();
                toolsLayoutView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
        // Deselects any sticker after every tool choice, the same as onEffectToolSelected does.
        photoEditorView.setHandlingSticker(null);
    }

    /**
     * Called when a filter or overlay item is selected for preview or download.
     *
     * @param position  clicked item position.
     * @param filterName filter or overlay configuration of the item.
     * @param groupName name of the item's group.
     */
    @Override
    public final void onFilterClicked(int position, String filterName, String groupName) {
        // A string resource named after the lowercased group name replaces groupName with its
        // localized text. The tab titles were built the same way in onCreate, so both sides
        // compare in the same language.
        int resId = getResources().getIdentifier(groupName.toLowerCase(Locale.ROOT), "string", getPackageName());
        int groupIndex = 0;
        if (resId != 0) {
            groupName = getResources().getString(resId);
        }
        // groupIndex becomes the first tab whose b matches groupName ignoring case. If no tab
        // matches it stays 0, so the first group's tab is selected.
        if (currentTool == ToolType.FILTER) {
            for (int i = 0; i < filterTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = filterTabLayout.i(i);
                if (tab.b.toString().equalsIgnoreCase(groupName)) {
                    groupIndex = i;
                    break;
                }
            }
        } else if (currentTool == ToolType.EFFECT) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.i(i);
                if (tab.b.toString().equalsIgnoreCase(groupName)) {
                    groupIndex = i;
                    break;
                }
            }
        }
        // A final copy is needed because the download callbacks below capture the index.
        final int tabIndex = groupIndex;
        analytics.b("PhotoEditor", currentTool.name(), filterName);
        // For a locked premium filter the adapter selection is rolled back with
        // updateSelection(position, false) before billing opens, so the locked item does not look
        // applied.
        if (!RatingPreferences.isStateEnabled() && currentTool == ToolType.FILTER && RatingPreferences.premiumFilterIds.contains(position)) {
            filterAdapter.updateSelection(position, false);
            filterAdapter.d();
            startActivityForResult(new Intent(this, BillingActivity.class), 13337);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        } else if (!RatingPreferences.isStateEnabled() && currentTool == ToolType.EFFECT && RatingPreferences.premiumEffectIds.contains(position)) {
            // For a locked premium effect the highlight returns to the last applied overlay.
            overlayAdapter.selectedIndex = overlayAdapter.appliedIndex;
            overlayAdapter.d();
            startActivityForResult(new Intent(this, BillingActivity.class), 13337);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        } else if (currentTool == ToolType.EFFECT) {
            // overlayNames was filled by OverlayLoadTask in adapter order, so the clicked position
            // indexes it directly.
            String overlayFileName = (String) overlayNames.get(position);
            // Overlays not stored locally are downloaded first
            Bitmap overLayBitmap = BitmapUtils.loadAssetBitmap(this,
                    "overlay" + "/" + overlayFileName);
            // An empty file name skips the download and goes straight to the apply branch below.
            if (overlayFileName.equalsIgnoreCase("") == false && overLayBitmap == null) {
                showProgress(true);
                // The download address is a fixed base plus overlayFileName. The callback runs
                // with true on success, and the UI is only updated after that.
                new AssetDownloadTask(this.getApplicationContext(), "overlay", overlayFileName, new DownloadCallback() {
                    @Override
                    public final void onDownloaded(boolean z) {
                        showProgress(false);
                        // The success path repeats the local apply branch. Both sliders are hidden
                        // and reset to 100, and intensity 1 matches that slider value.
                        if (z) {
                            filterSeekBar.setVisibility(View.GONE);
                            overlaySeekBar.setVisibility(View.GONE);
                            editorController.setFilterEffect(filterName);
                            filterSeekBar.setProgress(100);
                            overlaySeekBar.setProgress(100);
                            photoEditorView.getGLSurfaceView().setFilterIntensity(1);
                            overlayName = filterName;
                            // Hiding both sliders first lets onFilterItemApplied show the one for
                            // the current tool again, except at position 0. It also runs the
                            // premium check again.
                            onFilterItemApplied(position);
                            tabLayout.n(tabIndex, 0, true, true);
                        } else {
                            Toast.makeText(PhotoEditorActivity.this, R.string.went_wrong, Toast.LENGTH_SHORT).show();
                        }
                        // On failure the highlight returns to the last applied overlay, so a
                        // failed download leaves the visible selection unchanged.
                        if (z) {
                            overlayAdapter.selectedIndex = position;
                            overlayAdapter.appliedIndex = position;
                        } else {
                            overlayAdapter.selectedIndex = overlayAdapter.appliedIndex;
                        }
                        overlayAdapter.d();
                    }
                }).execute(new String[]{"https://assets-cdn.example/assets/overlay/".concat(overlayFileName)});
            } else {
                // Bundled overlays, or the empty "none" entry, are applied at once, and both
                // selected and applied indices move to this position.
                filterSeekBar.setVisibility(View.GONE);
                overlaySeekBar.setVisibility(View.GONE);
                editorController.setFilterEffect(filterName);

                filterSeekBar.setProgress(100);
                overlaySeekBar.setProgress(100);
                photoEditorView.getGLSurfaceView().setFilterIntensity(1);
                overlayName = filterName;
                overlayAdapter.selectedIndex = position;
                overlayAdapter.appliedIndex = position;
                overlayAdapter.d();
                onFilterItemApplied(position);
                tabLayout.n(tabIndex, 0, true, true);
            }
        } else if (currentTool == ToolType.FILTER) {
            // filterNames is indexed the same way, after FilterLoadTask has filled it in adapter
            // order.
            String designFileName = (String) filterNames.get(position);
            Bitmap bgBitmap = BitmapUtils.loadAssetBitmap(this,
                    "filter" + "/" + designFileName);

            if (designFileName.equalsIgnoreCase("") == false && bgBitmap == null) {
                showProgress(true);
                new AssetDownloadTask(this.getApplicationContext(), "filter", designFileName, new DownloadCallback() {
                    @Override
                    public final void onDownloaded(boolean z) {
                        showProgress(false);
                        if (z) {
                            filterSeekBar.setVisibility(View.GONE);
                            overlaySeekBar.setVisibility(View.GONE);
                            editorController.setFilterEffect(filterName);
                            filterSeekBar.setProgress(100);
                            overlaySeekBar.setProgress(100);
                            photoEditorView.getGLSurfaceView().setFilterIntensity(1);
                            PhotoEditorActivity.this.filterName = filterName;
                            onFilterItemApplied(position);
                            filterTabLayout.n(tabIndex, 0, true, true);
                        } else {
                            Toast.makeText(PhotoEditorActivity.this, R.string.went_wrong, Toast.LENGTH_SHORT).show();
                        }
                        // updateSelection gets the download result, so a failed download does not
                        // leave this item marked as applied.
                        filterAdapter.updateSelection(position, z);
                        filterAdapter.d();
                    }
                }).execute(new String[]{"https://assets-cdn.example/assets/filter/".concat(designFileName)});
            } else {
                filterSeekBar.setVisibility(View.GONE);
                overlaySeekBar.setVisibility(View.GONE);
                editorController.setFilterEffect(filterName);
                filterSeekBar.setProgress(100);
                overlaySeekBar.setProgress(100);
                photoEditorView.getGLSurfaceView().setFilterIntensity(1);
                PhotoEditorActivity.this.filterName = filterName;

                filterAdapter.updateSelection(position, true);
                filterAdapter.d();

                onFilterItemApplied(position);
                filterTabLayout.n(tabIndex, 0, true, true);
            }
        }
    }

    /**
     * Called when a palette color is picked.
     *
     * @param colorItem color of the palette selection.
     * @param colorCode position of the selection; 0 opens the custom color picker.
     */
    @Override
    public final void onColorSelected(ColorPaletteAdapter.ColorItem colorItem, int colorCode) {
        // Position 0 is the custom color entry. It opens the RGB picker and applies the color
        // currently on the three sliders right away.
        if (colorCode == 0) {
            findViewById(R.id.llColor).setVisibility(View.VISIBLE);
            findViewById(R.id.clSave).setVisibility(View.GONE);
            // Each slider's progress becomes two hex digits. Red 255, green 128 and blue 0, for
            // example, give "#ff8000".
            applyBrushColor(String.format("#%02x%02x%02x", ((SeekBar) findViewById(R.id.sb_red)).getProgress(),
                    ((SeekBar) findViewById(R.id.sb_green)).getProgress(),
                    ((SeekBar) findViewById(R.id.sb_blue)).getProgress()));
            findViewById(R.id.vColor).setVisibility(View.VISIBLE);
            return;
        }
        // Only the two paint modes take palette colors, and both set the brush color. In any other
        // edit mode the pick is ignored.
        if (editMode == EDIT_MODE_PAINT_CUSTOM) {
            MagicBrushView brushDrawingView = editorController.brushDrawingView;
            if (brushDrawingView != null) {
                brushDrawingView.setBrushColor(colorItem.color);
            }
            return;
        }
        if (editMode == EDIT_MODE_PAINT_COLOR) {
            MagicBrushView brushDrawingView = editorController.brushDrawingView;
            if (brushDrawingView != null) {
                brushDrawingView.setBrushColor(colorItem.color);
            }
        }
    }

    @Override
    public final void onBitmapUpdated(Bitmap bitmap) {
        // A bitmap pushed back from a tool replaces the image, and the tool state returns to NONE.
        photoEditorView.setImageSource(bitmap);
        currentTool = ToolType.NONE;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 13337 is the billing request used by every premium gate. On success the banner is hidden
        // and the adapters redraw, presumably to drop their lock marks, and the remove-ads button
        // is hidden.
        if (requestCode == 13337) {
            if (resultCode == RESULT_OK) {
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
                filterAdapter.d();
                overlayAdapter.d();
                stickerPagerAdapter.i();
                findViewById(R.id.remove_ads).setVisibility(View.GONE);
            }
        } else if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                try {
                    Bitmap b;
                    try (InputStream inputStream = getContentResolver().openInputStream(data.getData())) {
                        b = BitmapFactory.decodeStream(inputStream);
                    }

                    float width = b.getWidth();
                    float height = b.getHeight();

                    // The longer side is limited to 1280 px. A 4000×3000 image gives ratio 3.125
                    // and becomes 1280×960, while a 1000×800 image has ratio below 1 and keeps its
                    // size.
                    float ratio = Math.max(width / 1280f, height / 1280f);

                    if (ratio > 1) {
                        b = Bitmap.createScaledBitmap(b, (int) (width / ratio), (int) (height / ratio), false);
                    }
                    Bitmap rotatedBitmap;
                    // A second stream is opened for the EXIF data, because the first one was used
                    // up by decoding.
                    try (InputStream exifStream = getContentResolver().openInputStream(data.getData())) {
                        rotatedBitmap = DisplayUtils.rotateBitmap(b, new ExifReader(exifStream).getRotation());
                    }
                    // The pre-rotation bitmap is recycled only when rotation produced a new
                    // object; otherwise it is the same bitmap.
                    if (rotatedBitmap != b) {
                        b.recycle();
                        b = rotatedBitmap;
                    }
                    photoEditorView.setImageSource(b);
                    refreshPreview();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // The error toast is cached in DeleteIconEvent's static fields. It is created
                    // again only when the weak reference is empty or points to another activity,
                    // then its text is set and it is shown.
                    Reference contextRef = DeleteIconEvent.contextRef;
                    if (contextRef == null || contextRef.get() != this) {
                        DeleteIconEvent.contextRef = new WeakReference(this);
                        DeleteIconEvent.toast = Toast.makeText((Context) DeleteIconEvent.contextRef.get(), "", Toast.LENGTH_LONG);
                        DeleteIconEvent.toast.setDuration(Toast.LENGTH_LONG);
                    }
                    if (DeleteIconEvent.contextRef.get() != null) {
                        Toast toast = DeleteIconEvent.toast;
                        if (toast != null) {
                            toast.setText("Error: Can not open image");
                            DeleteIconEvent.toast.show();
                        }
                    }
                }
            } else {
                finish();
            }
        } else if (requestCode == 900) {
            // 900 is the shared return code for the separate tool activities. Only a "done"
            // MESSAGE with a non-null GraphicsUtils.lastBitmap is taken, rescaled and displayed.
            if (data != null && data.getStringExtra("MESSAGE").equals("done") && GraphicsUtils.lastBitmap != null) {
                new ScaleBitmapTask().execute(GraphicsUtils.lastBitmap);
            }
        } else if (requestCode == 567) {
            // 567 adds a new text sticker from the returned TextSettings. A missing result adds
            // nothing.
            if (data == null || data.getSerializableExtra("stickerTextView") == null) {
                return;
            }
            TextSettings textSettings = (TextSettings) data.getSerializableExtra("stickerTextView");
            TextSticker textStickerView = new TextSticker(this, textSettings);
            photoEditorView.addSticker(textStickerView);
        } else if (requestCode == 568) {
            // 568 is the edit-text return. Without a result the sticker being handled is made
            // visible again; with one, that sticker is replaced by a new TextSticker.
            if (data == null || data.getSerializableExtra("stickerTextView") == null) {
                photoEditorView.getLastHandlingSticker().visible = true;
            } else {
                TextSettings textSettings = (TextSettings) data.getSerializableExtra("stickerTextView");
                TextSticker textStickerView = new TextSticker(this, textSettings);
                photoEditorView.replaceSticker(textStickerView);
            }
        }
    }

    /**
     * Closes the open tool panel, or shows the exit dialog when no tool panel is open.
     */
    @Override
    public final void onBackPressed() {
        // The secondary tool strip always closes first. A null currentTool then stops here, with
        // no exit dialog.
        toolsLayoutView.setVisibility(View.GONE);
        if (currentTool == null) return;

        analytics.a("PhotoEditor", "BACK_TOOL_" + currentTool.name());

        try {
            // cases are ToolType ordinals
            switch (currentTool.ordinal()) {
                // Ordinals 1 and 3, paint and magic brush, share one teardown. Drawing mode is
                // turned off, unsaved strokes are cleared, and the tools layout comes back.
                case 1:
                case 3: {
                    slideDown(paintLayout);
                    slideUp(toolsRecycler);
                    saveControlLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.llPaint).setVisibility(View.GONE);
                    editorController.setBrushDrawingMode(false);
                    constrainPreviewToTools();
                    editorController.clearBrushAllViews();
                    showSaveControls();
                    currentTool = ToolType.NONE;

                    refreshPreview();
                    return;
                }
                // Backing out of text discards every sticker placed in this session, then
                // deselects and locks the sticker view.
                case 11: {
                    if (!photoEditorView.getStickers().isEmpty()) {
                        photoEditorView.getStickers().clear();
                        photoEditorView.setHandlingSticker(null);
                    }
                    slideDown(saveTextLayout);
                    textLayout.setVisibility(View.GONE);
                    photoEditorView.setHandlingSticker(null);
                    slideUp(toolsRecycler);
                    photoEditorView.setLocked(true);
                    showSaveControls();
                    constrainPreviewToTools();
                    currentTool = ToolType.NONE;

                    refreshPreview();
                    return;
                }
                // The live preview filter is dropped with an empty effect, and filterNames is
                // cleared so FilterLoadTask refills it on the next visit.
                case 12: {
                    slideDown(filterLayout);
                    slideUp(toolsRecycler);
                    showSaveControls();

                    editorController.setFilterEffect("");
                    filterNames.clear();
                    if (filterRecycler.getAdapter() != null) {
                        filterRecycler.getAdapter().d();
                    }
                    constrainPreviewToTools();

                    currentTool = ToolType.NONE;
                    compareFilterView.setVisibility(View.GONE);
                    filterSeekBar.setVisibility(View.GONE);

                    refreshPreview();
                    return;
                }
                // Backing out of stickers takes one of three paths. With no stickers the panel
                // just closes. With stickers and the add button visible, the placed stickers are
                // discarded. With stickers and the list still open, only the list is swapped for
                // the add button, and the method returns with the tool still active.
                case 19: {
                    if (photoEditorView.getStickers().size() <= 0) {
                        stickerListLayout.setVisibility(View.VISIBLE);
                        slideUp(toolsRecycler);
                        slideDown(stickerLayout);
                        addStickerView.setVisibility(View.GONE);
                        photoEditorView.setHandlingSticker(null);
                        photoEditorView.setLocked(true);
                        currentTool = ToolType.NONE;
                    } else {
                        if (addStickerView.getVisibility() == View.VISIBLE) {
                            photoEditorView.getStickers().clear();
                            addStickerView.setVisibility(View.GONE);
                            slideUp(toolsRecycler);
                            slideDown(stickerLayout);
                            photoEditorView.setHandlingSticker(null);
                            stickerListLayout.setVisibility(View.VISIBLE);
                            currentTool = ToolType.NONE;
                        } else {
                            stickerListLayout.setVisibility(View.GONE);
                            addStickerView.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                    stickerListLayout.setVisibility(View.VISIBLE);
                    currentTool = ToolType.NONE;
                    showSaveControls();
                    saveStickerLayout.setVisibility(View.GONE);

                    constrainPreviewToTools();
                    refreshPreview();
                    return;
                }
                // The unsaved adjust config is dropped from the GL view before the panel slides
                // away.
                case 20: {
                    editorController.setFilterEffect("");
                    compareAdjustView.setVisibility(View.GONE);
                    slideDown(adjustLayout);
                    slideUp(toolsRecycler);
                    showSaveControls();
                    constrainPreviewToTools();
                    currentTool = ToolType.NONE;
                    refreshPreview();
                    return;
                }
                // Overlay teardown mirrors the filter case. It assumes overlayRecycler already has
                // an adapter, which OverlayLoadTask sets before the panel is shown.
                case 21: {
                    editorController.setFilterEffect("");
                    overlayNames.clear();
                    slideUp(toolsRecycler);
                    slideDown(overlayLayout);
                    showSaveControls();
                    constrainPreviewToTools();
                    overlayRecycler.getAdapter().d();
                    currentTool = ToolType.NONE;
                    compareOverlayView.setVisibility(View.GONE);
                    overlaySeekBar.setVisibility(View.GONE);
                    refreshPreview();
                    return;
                }
                // Any other ordinal, meaning no panel to close, asks to leave through the exit
                // dialog.
                default:
                    exitWithDialog();
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The clicked view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The four panel close buttons all go through onBackPressed, so they get the same
            // teardown as the system back key.
            case R.id.closeSticker:
            case R.id.imageViewClosePaint:
            case R.id.image_view_close_adjust:
            case R.id.image_view_close_text: {
                analytics.a("PhotoEditor", "FILTER_Adjust_PAINT_STICKER_TEXT");
                showSaveControls();
                onBackPressed();
                break;
            }
            // Both buttons of the RGB picker only close it and bring back the save bar. The color
            // has already been applied live by the channel listeners.
            case R.id.imageViewClosePaintPicker:
            case R.id.imageViewSavePaintPicker: {
                colorLayout.setVisibility(View.GONE);
                findViewById(R.id.clSave).setVisibility(View.VISIBLE);
                return;
            }
            // Paint redo and undo go to the EditorController's brush history. The plain redo and
            // undo buttons below act on photoEditorView.
            case R.id.imageViewPaintRedo: {
                analytics.a("PhotoEditor", "PAINT_REDO");
                editorController.redo();
                break;
            }
            case R.id.imageViewPaintUndo: {
                analytics.a("PhotoEditor", "PAINT_UNDO");
                editorController.undo();
                break;
            }
            case R.id.imageViewRedo: {
                analytics.a("PhotoEditor", "REDO");
                photoEditorView.redo();
                break;
            }
            // Paint save hands off to EditorTask on the UI thread and clears currentTool.
            case R.id.imageViewSavePaint: {
                analytics.a("PhotoEditor", "PAINT_SAVE");
                showProgress(true);
                findViewById(R.id.llPaint).setVisibility(View.GONE);
                runOnUiThread(new EditorTask(0, this));
                showSaveControls();
                currentTool = ToolType.NONE;
                break;
            }
            case R.id.imageViewUndo: {
                analytics.a("PhotoEditor", "UNDO");
                photoEditorView.undo();
                break;
            }
            // filterName is cleared after onBackPressed has removed the live filter, so the next
            // save history starts clean.
            case R.id.image_view_close_filter: {
                analytics.a("PhotoEditor", "FILTER_CLOSE");
                showSaveControls();
                onBackPressed();
                filterName = "";
                break;
            }
            // Resetting both overlay indices to 0 puts the highlight back on the first entry
            // before the panel tears down.
            case R.id.image_view_close_overlay: {
                analytics.a("PhotoEditor", "OVERLAY_CLOSE");
                overlayAdapter.selectedIndex = 0;
                overlayAdapter.appliedIndex = 0;
                overlayAdapter.d();
                showSaveControls();
                onBackPressed();
                overlayName = "";
                break;
            }
            // The adjust string is captured before ApplyFilterTask bakes the GL output into a new
            // source bitmap.
            case R.id.image_view_save_adjust: {
                analytics.a("PhotoEditor", "ADJUST_SAVE");
                adjustValue = adjustAdapter.buildAdjustString();
                historyLog = historyLog + " " + adjustValue;
                new ApplyFilterTask().execute();
                compareAdjustView.setVisibility(View.GONE);
                slideDown(adjustLayout);
                slideUp(toolsRecycler);
                showSaveControls();
                constrainPreviewToTools();
                refreshPreview();
                currentTool = ToolType.NONE;
                break;
            }
            // The history records the filter name with the slider strength at save time.
            // ApplyFilterTask then turns the live GL result into the image.
            case R.id.image_view_save_filter: {
                analytics.a("PhotoEditor", "FILTER_SAVE");
                historyLog = historyLog + " " + filterName + " " + filterSeekBar.getProgress();
                new ApplyFilterTask().execute();
                slideDown(filterLayout);
                slideUp(toolsRecycler);
                showSaveControls();
                constrainPreviewToTools();
                refreshPreview();
                compareFilterView.setVisibility(View.GONE);
                filterSeekBar.setVisibility(View.GONE);
                currentTool = ToolType.NONE;
                break;
            }
            // The overlay save works like the filter save, and the overlay adapter's indices are
            // reset to the first entry afterwards.
            case R.id.image_view_save_overlay: {
                analytics.a("PhotoEditor", "OVERLAY_SAVE");
                historyLog = historyLog + " " + overlayName + " " + overlaySeekBar.getProgress();
                new ApplyFilterTask().execute();
                slideDown(overlayLayout);
                slideUp(toolsRecycler);
                showSaveControls();
                constrainPreviewToTools();
                compareOverlayView.setVisibility(View.GONE);
                overlaySeekBar.setVisibility(View.GONE);
                refreshPreview();
                currentTool = ToolType.NONE;
                overlayAdapter.selectedIndex = 0;
                overlayAdapter.appliedIndex = 0;
                overlayAdapter.d();
                break;
            }
            // Text is flattened into the image only if at least one sticker exists.
            // StickerSaveTask renders it and clears the sticker list.
            case R.id.image_view_save_text: {
                analytics.a("PhotoEditor", "TEXT_SAVE");
                photoEditorView.setHandlingSticker(null);
                photoEditorView.setLocked(true);
                saveTextLayout.setVisibility(View.GONE);
                if (!photoEditorView.getStickers().isEmpty()) {
                    new StickerSaveTask().execute();
                }
                constrainPreviewToTools();
                slideDown(textLayout);
                slideUp(toolsRecycler);
                showSaveControls();
                refreshPreview();
                currentTool = ToolType.NONE;
                break;
            }
            // Sticker save locks the view and renders placed stickers into the bitmap the same
            // way. The sticker panels then all slide away.
            case R.id.saveSticker: {
                analytics.a("PhotoEditor", "STICKER_SAVE");
                photoEditorView.setHandlingSticker(null);
                photoEditorView.setLocked(true);
                saveStickerLayout.setVisibility(View.GONE);
                addStickerView.setVisibility(View.GONE);
                if (!photoEditorView.getStickers().isEmpty()) {
                    new StickerSaveTask().execute();
                }

                refreshPreview();
                constrainPreviewToTools();
                slideDown(stickerListLayout);
                slideDown(stickerLayout);
                slideDown(saveStickerLayout);
                slideUp(toolsRecycler);
                showSaveControls();
                currentTool = ToolType.NONE;
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme has to be chosen before super.onCreate and setContentView so that inflated
        // views pick it up. The dark flag is read from the "push" preferences, with AdHelper
        // providing the default.
        SharedPreferences themeSharedPreferences = getSharedPreferences("push", MODE_PRIVATE);
        ThemeConfig.isDark = themeSharedPreferences.getBoolean("dark", AdHelper.darkThemeDefault);
        if (ThemeConfig.isDark) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        showPermissionSettings();

        setContentView(R.layout.activity_photo_editor);

        loadingDialog = new LoadingDialog(this);

        watermarkView = (ImageView) findViewById(R.id.ivWatermark);

        // removeWatermark is only ever switched on by the intent extra, never off.
        if (getIntent() != null) {
            if (getIntent().getBooleanExtra("remove_watermark", false)) {
                removeWatermark = getIntent().getBooleanExtra("remove_watermark", false);
            }
        }

        AdHelper.loadInterstitial(this, "editor");
        // The watermark shows only when the premium state is off, AdHelper has the watermark
        // enabled, and the intent did not remove it. Only in that case is a rewarded ad preloaded.
        if (!RatingPreferences.isStateEnabled() && AdHelper.watermarkEnabled && !removeWatermark) {
            AdHelper.loadRewardedAd(this, "all");
            watermarkView.setVisibility(View.VISIBLE);
        } else {
            watermarkView.setVisibility(View.GONE);
        }

        watermarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoEditorActivity photoEditorActivity = PhotoEditorActivity.this;
                // When a rewarded ad is loaded, the tap offers a bottom sheet with close, watch-ad
                // and premium buttons. Otherwise it goes straight to billing under request 13337.
                if (AdHelper.rewardAdEnabled && AdHelper.rewardedAd != null) {
                    boolean isBusy = PhotoEditorActivity.busy;

                    final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(photoEditorActivity);
                    bottomSheetDialog.setContentView(R.layout.one_time_premium);

                    bottomSheetDialog.findViewById(R.id.closeBottomSheet)
                            .setOnClickListener(new BottomSheetCloseListener(bottomSheetDialog));

                    bottomSheetDialog.findViewById(R.id.rewardAdButton)
                            .setOnClickListener(new RewardAdClickListener(photoEditorActivity, bottomSheetDialog));

                    bottomSheetDialog.findViewById(R.id.premiumButton)
                            .setOnClickListener(new PremiumClickListener(photoEditorActivity, bottomSheetDialog));

                    bottomSheetDialog.show();
                } else {
                    photoEditorActivity.startActivityForResult(new Intent(photoEditorActivity, BillingActivity.class), 13337);
                    photoEditorActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
                }
            }
        });

        analytics = new u_2(this);
        analytics.c("Photo Editor Main");

        // getExternalFilesDir may return null, and the File constructor then resolves "assets"
        // against no parent.
        File externalFilesDir = this.getApplicationContext().getExternalFilesDir(null);
        assetsPath = new File(externalFilesDir, "assets").getAbsolutePath();

        new ArrayList<>();

        getIntent().getStringExtra("openFrom");
        viewIdView = findViewById(R.id.viewID);
        stickerListLayout = (LinearLayout) findViewById(R.id.linear_layout_wrapper_sticker_list);
        colorLayout = (LinearLayout) findViewById(R.id.llColor);
        photoEditorView = (PhotoEditorView) findViewById(R.id.photo_editor_view);
        colorPreviewView = (ImageView) findViewById(R.id.vColor);
        photoEditorView.setVisibility(View.INVISIBLE);
        toolsRecycler = (RecyclerView) findViewById(R.id.recycler_view_tools);
        toolsEffectRecycler = (RecyclerView) findViewById(R.id.recycler_view_tools_effect);
        paintGuideline = (Guideline) findViewById(R.id.guidelinePaint);
        guideline = (Guideline) findViewById(R.id.guideline);
        filterRecycler = (RecyclerView) findViewById(R.id.recycler_view_filter);
        allConfigRecycler = (RecyclerView) findViewById(R.id.recycler_view_allconfig);
        overlayRecycler = (RecyclerView) findViewById(R.id.rvOverlay);
        toolsLayoutView = (RelativeLayout) findViewById(R.id.rlTools);
        adjustRecycler = (RecyclerView) findViewById(R.id.recycler_view_adjust);
        rootLayout = (ConstraintLayout) findViewById(R.id.constraint_layout_root_view);
        filterLayout = (ConstraintLayout) findViewById(R.id.constraint_layout_filter);
        allConfigLayout = (ConstraintLayout) findViewById(R.id.constraint_layout_all_config);
        overlayLayout = (ConstraintLayout) findViewById(R.id.constraint_layout_overlay);
        adjustLayout = (ConstraintLayout) findViewById(R.id.constraint_layout_adjust);
        stickerLayout = (ConstraintLayout) findViewById(R.id.constraint_layout_sticker);
        saveStickerLayout = (RelativeLayout) findViewById(R.id.relativeLayoutSaveSticker);
        saveTextLayout = (RelativeLayout) findViewById(R.id.relativeLayoutSaveText);
        stickerViewPager = (ViewPager) findViewById(R.id.sticker_viewpaper);
        filterSeekBar = (SeekBar) findViewById(R.id.seekbar_filter);
        overlaySeekBar = (SeekBar) findViewById(R.id.seekbar_overlay);
        stickerAlphaSeekBar = (SeekBar) findViewById(R.id.seekbarStickerAlpha);
        stickerAlphaSeekBar.setVisibility(View.GONE);
        paintLayout = (ConstraintLayout) findViewById(R.id.constraintLayoutPaint);
        zoomLayout = (ZoomLayout) findViewById(R.id.relative_layout_wrapper_photo);
        adView = (AdView) findViewById(R.id.adView);
        // The banner loads only when AdHelper enables it. Otherwise the view is removed from
        // layout.
        if (AdHelper.bannerEnabled)
            AdHelper.loadBanner(this, adView, "edit");
        else
            adView.setVisibility(View.GONE);
        zoomLayout.setOnTouchListener(new TouchZoomListener(this));

        brushSeekBar = (SeekBar) findViewById(R.id.seekbarBrushSize);
        eraserSeekBar = (SeekBar) findViewById(R.id.seekbarEraserSize);
        TextView paintSaveTextView = (TextView) findViewById(R.id.imageViewSaveFinal);
        // The save label uses the "save" string resource when one exists, and otherwise keeps the
        // text from the layout.
        int resId = getResources().getIdentifier("save", "string", getPackageName());
        if (resId != 0) {
            paintSaveTextView.setText(getResources().getString(resId));
        }
        saveControlLayout = (ConstraintLayout) findViewById(R.id.constraint_save_control);
        paintSaveTextView.setOnClickListener(new SaveClickListener(this, 2));

        compareAdjustView = (ImageView) findViewById(R.id.image_view_compare_adjust);
        compareAdjustView.setOnTouchListener(compareTouchListener);
        compareAdjustView.setVisibility(View.GONE);
        compareFilterView = (ImageView) findViewById(R.id.image_view_compare_filter);
        compareFilterView.setOnTouchListener(compareTouchListener);
        compareOverlayView = (ImageView) findViewById(R.id.image_view_compare_overlay);
        compareOverlayView.setOnTouchListener(compareTouchListener);

        findViewById(R.id.image_view_exit).setOnClickListener(new ExitClickListener(this, 0));

        // The remove-ads button is shown and wired to billing only while the premium state is off.
        if (RatingPreferences.isStateEnabled()) {
            findViewById(R.id.remove_ads).setVisibility(View.GONE);
        } else {
            findViewById(R.id.remove_ads).setVisibility(View.VISIBLE);
            findViewById(R.id.remove_ads).setOnClickListener(new BillingClickListener3(this));
        }
        eraserSeekBar.setOnSeekBarChangeListener(new PhotoEditorOpacityListener(this));
        brushSeekBar.setOnSeekBarChangeListener(new BrushSizeListener(this));
        stickerAlphaSeekBar.setOnSeekBarChangeListener(new StickerSizeListener(this));

        addStickerView = (ImageView) findViewById(R.id.imageViewAddSticker);
        addStickerView.setVisibility(View.GONE);

        addStickerView.setOnClickListener(new ClickActionListener(this, 1));
        addTextView = (TextView) findViewById(R.id.addNewText);
        textLayout = (RelativeLayout) findViewById(R.id.relativeLayoutText);
        addTextView.setOnClickListener(new ClickDispatcher2(1, this));
        degreeSeekBar = (DegreeSeekBar) findViewById(R.id.seekbarAdjust);
        degreeSeekBar.setCenterTextColor(getResources().getColor(R.color.mainColor));
        if (ThemeConfig.isDark) {
            degreeSeekBar.setTextColor(getResources().getColor(R.color.iconColor));
            degreeSeekBar.setPointColor(getResources().getColor(R.color.iconColor));
        } else {
            degreeSeekBar.setTextColor(getResources().getColor(R.color.iconColorLight));
            degreeSeekBar.setPointColor(getResources().getColor(R.color.iconColorLight));
        }
        degreeSeekBar.updateColors();
        degreeSeekBar.setScrollingListener(new ColorSeekListener(this));

        Object lock = ResourceCompat.lock;
        Drawable closeDrawable = ResourceCompat.DrawableHelper.getDrawable(this, R.drawable.ic_outline_close);
        // Five handle icons are created for stickers: delete, scale, flip, edit and rotate. Each
        // gets the event that runs when its handle is used.
        StickerIcon deleteIcon = new StickerIcon(closeDrawable, 0, "DELETE");
        deleteIcon.iconEvent = new DeleteIconEvent();

        Drawable scaleDrawable = ResourceCompat.DrawableHelper.getDrawable(this, R.drawable.ic_outline_scale);
        StickerIcon scaleIcon = new StickerIcon(scaleDrawable, 3, "SCALE");
        scaleIcon.iconEvent = new ZoomIconEvent();

        Drawable flipDrawable = ResourceCompat.DrawableHelper.getDrawable(this, R.drawable.ic_outline_flip);
        StickerIcon flipIcon = new StickerIcon(flipDrawable, 2, "FLIP");
        flipIcon.iconEvent = new FlipIconEvent();

        Drawable editDrawable = ResourceCompat.DrawableHelper.getDrawable(this, R.drawable.ic_outline_edit);
        StickerIcon editIcon = new StickerIcon(editDrawable, 1, "EDIT");
        editIcon.iconEvent = new EditIconEvent();

        Drawable rotateDrawable = ResourceCompat.DrawableHelper.getDrawable(this, R.drawable.ic_outline_rotate);
        // The rotate handle reuses ZoomIconEvent, the same event class as the scale handle.
        StickerIcon rotateIcon = new StickerIcon(rotateDrawable, 1, "ROTATE");
        rotateIcon.iconEvent = new ZoomIconEvent();

        // The order of this list is the order in which the icons are passed to the sticker view.
        photoEditorView.setIcons(Arrays.asList(new StickerIcon[]{deleteIcon, scaleIcon, flipIcon, editIcon, rotateIcon}));
        photoEditorView.setBackgroundColor(Color.BLACK);
        photoEditorView.setLocked(false);
        photoEditorView.setupStickerView();
        // The sticker operation listener is assigned directly to the public field, not through a
        // setter.
        photoEditorView.onStickerOperationListener = new StickerOperationListener(this);
        filterSeekBar.setOnSeekBarChangeListener(new FilterIntensityListener(this));
        overlaySeekBar.setOnSeekBarChangeListener(new FilterIntensityListener2(this));

        getWindowManager().getDefaultDisplay().getSize(new Point());

        String stickerPath = androidx.activity.result.d_2.f(new StringBuilder(), assetsPath, "/stickers");

        new File(stickerPath).listFiles(new DirectoryFilter2());

        // The built-in sticker groups come first. One extra "Stickers" group with null data is
        // appended only when custom stickers exist.
        ArrayList<StickerLoader.StickerItem> stickersList = StickerLoader.loadStickerGroups(this);

        if (StickerLoader.loadCustomStickers().size() > 0) {
            stickersList.add(new StickerLoader.StickerItem("Stickers", null, null, false, false));
        }

        stickerPagerAdapter = new StickerPagerAdapter(this, stickersList, this);
        stickerViewPager.setAdapter(stickerPagerAdapter);

        StickerTabAdapter adapter = new StickerTabAdapter(stickerViewPager, this.getApplicationContext(), stickersList);

        // The tab adapter and the pager share stickersList, and this listener keeps the tab row
        // following the page.
        stickerViewPager.b(new AdapterPageChangeListener(adapter));

        recyclerTabLayout = (RecyclerTabLayout) findViewById(R.id.recycler_tab_layout);
        recyclerTabLayout.setUpWithAdapter(adapter);
        recyclerTabLayout.setPositionThreshold(0.5f);
        if (ThemeConfig.isDark) {
            recyclerTabLayout.setBackgroundColor(ResourceCompat.ColorHelper.getColor(this, R.color.BackgroundColor));
        } else {
            recyclerTabLayout.setBackgroundColor(ResourceCompat.ColorHelper.getColor(this, R.color.BackgroundColorLight));
        }

        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_down);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        // If registering the native image callback fails, the exception is ignored, and filters
        // that name images would not find them in assetsPath.
        try {
            CGENativeLibrary.setLoadImageCallback(imageLoadCallback, null);
        } catch (Exception e) {
        }
        // Before Android O the window is told not to resize for the keyboard. On O and later the
        // manifest or theme setting is left as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            );
        }
        toolsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        toolsRecycler.setAdapter(toolsAdapter);
        toolsRecycler.setHasFixedSize(true);

        toolsEffectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        toolsEffectRecycler.setHasFixedSize(true);

        filterLayoutManager = new LinearLayoutManager(0);
        overlayLayoutManager = new LinearLayoutManager(0);
        filterRecycler.setLayoutManager(filterLayoutManager);
        filterRecycler.setHasFixedSize(true);

        overlayRecycler.setLayoutManager(overlayLayoutManager);
        overlayRecycler.setHasFixedSize(true);
        // The overlay adapter receives overlayNames while it is still empty. OverlayLoadTask fills
        // that same list before the adapter is attached.
        overlayAdapter = new OverlayAdapter(overlayNames, this, this, getApplicationContext(), OverlayLoader.loadOverlayItems(getApplicationContext()));
        // Both filter adapters get a 100×100 thumbnail of whatever bitmap the editor holds at this
        // point. FilterLoadTask and StickerLoadTask replace it when they run.
        effectsAdapterHolder = new FilterAdapter2(effectNames, this, getApplicationContext(), ThumbnailUtils.extractThumbnail(photoEditorView.
                getCurrentBitmap(), 100, 100));
        filterAdapter = new FilterAdapter5(filterNames, this, this, this, FilterLoader.loadFilterItems(getApplicationContext()), ThumbnailUtils.extractThumbnail
                (photoEditorView.getCurrentBitmap(), 100, 100));

        new LinearLayoutManager(0);
        adjustRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adjustRecycler.setHasFixedSize(true);
        adjustAdapter = new AdjustAdapter(getApplicationContext(), this);
        adjustRecycler.setAdapter(adjustAdapter);

        editorController = new EditorController(new EditorController.Options(this, photoEditorView));
        editorController.listener = this;
        // Touching the photo collapses the secondary strip. Returning false leaves the event to
        // the view's own touch handling.
        photoEditorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {

                if (toolsLayoutView.getVisibility() == View.VISIBLE) {
                    slideDown(toolsLayoutView);
                }
                return false;
            }
        });
        if (toolsLayoutView.getVisibility() == View.VISIBLE) {
            slideDown(toolsLayoutView);
        }

        // Single-element arrays let the three channel listeners share mutable values. Each
        // listener gets its own channel first and the other two after it, and all start at 255.
        int[] red = {255};
        int[] green = {255};
        int[] blue = {255};

        ((SeekBar) findViewById(R.id.sb_red)).setOnSeekBarChangeListener(new ColorSeekListener2(this, red, green, blue));

        ((SeekBar) findViewById(R.id.sb_green)).setOnSeekBarChangeListener(new ColorChannelSeekListener(this, green, red, blue));

        ((SeekBar) findViewById(R.id.sb_blue)).setOnSeekBarChangeListener(new BlueChannelSeekListener(this, blue, red, green));

        findViewById(R.id.vColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The stored keyboard height is reset to 0 before the provider is created.
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("APP_EDITOR", MODE_PRIVATE).edit();
        editor.putInt("height_of_keyboard", 0);
        editor.apply();
        popupSheet = new KeyboardHeightProvider(this);
        KeyboardHeightListener keyboardHeightListener = new KeyboardHeightListener();
        popupSheet.observers.add(keyboardHeightListener);

        colorRecycler = (RecyclerView) findViewById(R.id.recyclerViewColor);
        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        editorController.setBrushDrawingMode(false);
        // The starting image is chosen in priority order: a file path in SELECTED_PHOTOS, then a
        // "done" MESSAGE with lastBitmap, then source 1 with lastBitmap. With none of these, no
        // image is loaded here.
        final Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString("SELECTED_PHOTOS") != null) {
            new LoadImageTask().execute(extras.getString("SELECTED_PHOTOS"));
        } else if (extras != null && extras.getString("MESSAGE") != null && extras.getString("MESSAGE").equals("done")) {
            if (GraphicsUtils.lastBitmap != null) {
                new ScaleBitmapTask().execute(GraphicsUtils.lastBitmap);
            }
        } else if (getIntent().getIntExtra("source", 0) == 1 && GraphicsUtils.lastBitmap != null) {
            new ScaleBitmapTask().execute(GraphicsUtils.lastBitmap);
        }

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        ArrayList<String> groupNames = new ArrayList<String>();

        // Group names are collected only where the type changes from one entry to the next. Types
        // A, A, B, C, for example, give the tabs A, B and C.
        String overlayConfig = OverlayLoader.loadOverlayGroups(getApplicationContext());
        String lastType = "";
        if (overlayConfig != null) {
            try {
                JSONArray json = new JSONArray(overlayConfig);
                String previousType = "";
                for (int n = 0; n < json.length(); ++n) {
                    String type = json.getJSONObject(n).getString("type");
                    if (previousType.equalsIgnoreCase(type) == false) {
                        groupNames.add(type);
                    }
                    previousType = type;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Start indices are summed per group from the counts of every entry except the last. With
        // types A, A, B, C and counts 10, 5, 20, 7, groupCount is 3 and the result is {0, 15, 35}:
        // group A starts at 0, B at 15 and C at 35.
        String overlayConfig2 = OverlayLoader.loadOverlayGroups(getApplicationContext());
        int[] tabPositions2;
        if (overlayConfig2 == null) {
            tabPositions2 = new int[] {0};
        } else {
            try {
                JSONArray json = new JSONArray(overlayConfig2);
                String previousType = "";
                int groupCount = 1;
                for (int n = 0; n < json.length() - 1; ++n) {
                    String type = json.getJSONObject(n).getString("type");
                    if (previousType.equalsIgnoreCase(type) == false) {
                        groupCount++;
                    }
                    previousType = type;
                }

                tabPositions2 = new int[groupCount];
                tabPositions2[0] = 0;
                int groupLast = 0;
                for (int n = 0; n < json.length() - 1; ++n) {
                    JSONObject object = json.getJSONObject(n);
                    int count = object.getInt("count");
                    String type = object.getString("type");
                    if (lastType.equalsIgnoreCase(type) == true) {
                        tabPositions2[groupLast] = tabPositions2[groupLast] + count;
                    } else {
                        groupLast++;
                        tabPositions2[groupLast] = tabPositions2[groupLast - 1] + count;
                    }
                    lastType = type;
                }
                // The array is cut to the number of tab names so that each tab has exactly one
                // start index.
                if (groupNames.size() > 0 && tabPositions2.length > groupNames.size()) {
                    tabPositions2 = Arrays.copyOf(tabPositions2, groupNames.size());
                }
            } catch (JSONException e) {
                tabPositions2 = new int[1];
                e.printStackTrace();
            }
        }
        tabPositions = tabPositions2;
        for (int i = 0; i < groupNames.size(); i++) {
            // Tab titles use the localized string when a resource with the lowercased group name
            // exists. Otherwise the raw type text is used.
            resId = getResources().getIdentifier(groupNames.get(i).toLowerCase(Locale.ROOT), "string", getPackageName());

            if (resId != 0) {
                TabLayout.Tab tab = tabLayout.j();
                tab.c(getResources().getString(resId));
                tabLayout.b(tab);
            } else {
                TabLayout.Tab tab = tabLayout.j();
                tab.c(groupNames.get(i));
                tabLayout.b(tab);
            }
        }
        // Overlay tabs scroll the overlay list to the start of their group
        tabLayout.a(new TabLayout.d_2() {
            @Override
            public final void b(TabLayout.Tab tab) {
                int position = tab.d;
                // Tab changes move the list only while no user scroll is in progress.
                if (userScrolling == false)
                    overlayLayoutManager.m1(tabPositions[position], 0);
            }

            @Override
            public final void a() {

            }

            @Override
            public final void c(TabLayout.Tab tab) {

            }
        });

        filterTabLayout = (TabLayout) findViewById(R.id.tabLayoutFilter);
        ArrayList<String> groupNames2 = new ArrayList<String>();
        // Unlike the overlays, every filter entry becomes its own tab, with no merging of equal
        // types.
        String filterConfig = FilterLoader.loadFilterGroups(getApplicationContext());
        if (filterConfig != null) {
            try {
                JSONArray json = new JSONArray(filterConfig);
                for (int n = 0; n < json.length(); ++n) {
                    groupNames2.add(json.getJSONObject(n).getString("type"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String filterConfig2 = FilterLoader.loadFilterGroups(getApplicationContext());
        int[] filterPositions;
        if (filterConfig2 == null) {
            filterPositions = new int[] {0};
        } else {
            try {
                // Each start is the previous start plus that entry's count, and the last entry's
                // count is never used. Counts 4, 4 and 10 give {0, 4, 8}.
                JSONArray json = new JSONArray(filterConfig2);
                filterPositions = new int[json.length()];
                filterPositions[0] = 0;
                for (int n = 0; n < json.length() - 1; ++n) {
                    JSONObject object = json.getJSONObject(n);
                    object.getString("type");
                    int count = object.getInt("count");
                    filterPositions[n + 1] = filterPositions[n] + count;
                }
            } catch (JSONException e) {
                filterPositions = new int[1];
                e.printStackTrace();
            }
        }
        filterTabPositions = filterPositions;
        for (int i = 0; i < groupNames2.size(); i++) {
            resId = getResources().getIdentifier(groupNames2.get(i).toLowerCase(Locale.ROOT), "string", getPackageName());

            if (resId != 0) {
                TabLayout.Tab tab = filterTabLayout.j();
                tab.c(getResources().getString(resId));
                filterTabLayout.b(tab);
            } else {
                TabLayout.Tab tab = filterTabLayout.j();
                tab.c(groupNames2.get(i));
                filterTabLayout.b(tab);
            }
        }
        filterTabLayout.a(new TabLayout.d_2() {
            @Override
            public final void b(TabLayout.Tab tab) {
                int position = tab.d;
                if (userScrolling == false)
                    filterLayoutManager.m1(filterTabPositions[position], 0);
            }

            @Override
            public final void a() {

            }

            @Override
            public final void c(TabLayout.Tab tab) {

            }
        });

        // Scrolling the lists selects the tab of the first visible group
        overlayRecycler.j(new RecyclerView.OnScrollListener() {
            @Override
            public final void a(RecyclerView recyclerView, int scrollState) {
                // State 0 is RecyclerView's idle state, so userScrolling is true for dragging and
                // settling.
                if (scrollState == 0) {
                    userScrolling = false;
                } else {
                    userScrolling = true;
                }
            }

            @Override
            public final void b(RecyclerView recyclerView, int dx, int dy) {
                // The tab is found from group starts. With tabPositions {0, 15, 35} and a position
                // of 20, the range check matches n = 1. When X0 equals the last list index, or the
                // position equals the last start, the last tab is chosen.
                if (userScrolling) {
                    int position = overlayLayoutManager.W0();
                    int tabPosition = 0;

                    if (overlayLayoutManager.X0() == overlayNames.size() - 1) {
                        tabPosition = tabPositions.length - 1;
                    } else if (position != tabPositions[tabPositions.length - 1]) {
                        for (int n = 0; n < tabPositions.length - 1; n++) {
                            if (position == tabPositions[n] || position > tabPositions[n] && position < tabPositions[n + 1]) {
                                tabPosition = n;
                                break;
                            }
                        }
                    } else {
                        tabPosition = tabPositions.length - 1;
                    }
                    tabLayout.n(tabPosition, 0, true, true);
                }
            }
        });

        filterRecycler.j(new RecyclerView.OnScrollListener() {
            @Override
            public final void a(RecyclerView recyclerView, int scrollState) {
                if (scrollState == 0) {
                    userScrolling = false;
                } else {
                    userScrolling = true;
                }
            }

            @Override
            public final void b(RecyclerView recyclerView, int dx, int dy) {
                if (userScrolling) {
                    // This repeats the overlay logic using filterTabPositions and filterNames.
                    int position = filterLayoutManager.W0();
                    int tabPosition = 0;
                    if (filterLayoutManager.X0() == filterNames.size() - 1) {
                        tabPosition = filterTabPositions.length - 1;
                    } else if (position != filterTabPositions[filterTabPositions.length - 1]) {
                        for (int n = 0; n < filterTabPositions.length - 1; n++) {
                            if (position == filterTabPositions[n] || position > filterTabPositions[n] && position < filterTabPositions[n + 1]) {
                                tabPosition = n;
                                break;
                            }
                        }
                    } else {
                        tabPosition = filterTabPositions.length - 1;
                    }
                    filterTabLayout.n(tabPosition, 0, true, true);
                }
            }
        });

        // The paint panel has two fixed tabs, Paint and Neon.
        paintTabLayout = (TabLayout) findViewById(R.id.tabBg);
        TabLayout.Tab paintTab = paintTabLayout.j();
        paintTab.c(getResources().getString(R.string.paint));
        paintTabLayout.b(paintTab);
        TabLayout.Tab neonTab = paintTabLayout.j();
        neonTab.c(getResources().getString(R.string.neon));
        paintTabLayout.b(neonTab);

        paintTabLayout.a(new TabLayout.d_2() {
            @Override
            public final void b(TabLayout.Tab tab) {

                final int position = tab.d;
                // Tab 0 returns to custom color painting through resetBrushTool. Tab 1 switches to
                // palette color mode with draw mode 2, using the same eraser and size values.
                if (position == 0) {
                    resetBrushTool();
                } else if (position == 1) {

                    editMode = EDIT_MODE_PAINT_COLOR;
                    colorRecycler.f0(0);
                    colorRecycler.setAdapter(new ColorPaletteAdapter(PhotoEditorActivity.this, PhotoEditorActivity.this));
                    ColorPaletteAdapter adapter = (ColorPaletteAdapter) colorRecycler.getAdapter();
                    if (adapter != null) {
                        adapter.selectedPosition = 0;
                    }
                    if (adapter != null) {
                        adapter.d();
                    }

                    viewIdView.setVisibility(View.GONE);
                    eraserSeekBar.setProgress(100);
                    editorController.brushDrawingView.setDrawMode(2);
                    editorController.setBrushDrawingMode(true);
                    brushSeekBar.setProgress(20);
                }
            }

            @Override
            public final void a() {

            }

            @Override
            public final void c(TabLayout.Tab tab) {

            }
        });

        // The exit dialog is built once here and only shown later by exitWithDialog. It cannot be
        // cancelled, sits at the bottom, wraps its content and has a transparent window
        // background.
        exitDialog = new Dialog(this, R.style.Theme_Dialog);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setCancelable(false);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = exitDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        exitDialog.setContentView(R.layout.dialog_exit);

        TextView cancel = (TextView) exitDialog.findViewById(R.id.textViewCancel);
        TextView discard = (TextView) exitDialog.findViewById(R.id.textViewDiscard);
        // Cancel and discard are handled by ClickDispatcher and TaskRunnableHolder with their own
        // codes.
        cancel.setOnClickListener(new ClickDispatcher(3, this));

        FrameLayout adHolderExit = (FrameLayout) exitDialog.findViewById(R.id.flAdplaceholder);
        // A native ad loads into the dialog's placeholder now, and the placeholder's slide-up
        // animation starts at creation time.
        AdHelper.loadNative(PhotoEditorActivity.this, adHolderExit, "edit_exit", false);
        adHolderExit.startAnimation(slideUpAnim);
        discard.setOnClickListener(new TaskRunnableHolder(1, this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        KeyboardHeightProvider keyboardHeightProvider = popupSheet;
        DebugLog.tree.debug("onPause", new Object[0]);
        // The keyboard popup is dismissed, and the loading dialog is hidden so it does not stay
        // over the paused screen.
        keyboardHeightProvider.popupView.getViewTreeObserver().removeOnGlobalLayoutListener(new GlobalLayoutListener(keyboardHeightProvider));
        keyboardHeightProvider.dismiss();
        if (loadingDialog != null)
            loadingDialog.hide();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The popup is shown with a post on the content view, which defers it until that view's
        // message queue runs.
        if (loadingDialog != null)
            loadingDialog.hide();
        KeyboardHeightProvider keyboardHeightProvider = popupSheet;
        DebugLog.tree.debug("onResume", new Object[0]);
        View contentView = keyboardHeightProvider.activity.findViewById(android.R.id.content);
        keyboardHeightProvider.parentView = contentView;
        if (contentView != null) {
            contentView.post(new ShowPopupRunnable(keyboardHeightProvider));
        }
    }

    /**
     * Expects a string Color.parseColor accepts, such as "#ff8000". The color goes to both the
     * brush and the vColor swatch, only in the two paint modes. A null string does nothing.
     */
    public final void applyBrushColor(String colorString) {
        if (colorString != null) {
            if (editMode == EDIT_MODE_PAINT_CUSTOM) {
                MagicBrushView brushDrawingView = editorController.brushDrawingView;
                if (brushDrawingView != null) {
                    brushDrawingView.setBrushColor(Color.parseColor(colorString));
                }
                colorPreviewView.setColorFilter(Color.parseColor(colorString));
                return;
            }
            if (editMode == EDIT_MODE_PAINT_COLOR) {
                MagicBrushView brushDrawingView = editorController.brushDrawingView;
                if (brushDrawingView != null) {
                    brushDrawingView.setBrushColor(Color.parseColor(colorString));
                }
                colorPreviewView.setColorFilter(Color.parseColor(colorString));
            }
        }
    }

    /**
     * Puts painting back into custom color mode. A fresh palette adapter is selected at 0, draw
     * mode 1 and drawing mode are on, the eraser is at 100 and the brush size at 20.
     */
    public final void resetBrushTool() {
        editMode = EDIT_MODE_PAINT_CUSTOM;
        colorRecycler.f0(0);
        colorRecycler.setAdapter(new ColorPaletteAdapter(this, this));
        ColorPaletteAdapter adapter = (ColorPaletteAdapter) colorRecycler.getAdapter();
        if (adapter != null) {
            adapter.selectedPosition = 0;
        }
        if (adapter != null) {
            adapter.d();
        }
        viewIdView.setVisibility(View.GONE);
        eraserSeekBar.setProgress(100);
        editorController.brushDrawingView.setDrawMode(1);
        editorController.setBrushDrawingMode(true);
        brushSeekBar.setProgress(20);
    }

    /**
     * The view becomes GONE at once. The shared slideDownAnim plays on it, and its listener is
     * empty.
     */
    public void slideDown(final View view) {
        view.setVisibility(View.GONE);
        view.startAnimation(slideDownAnim);
        slideDownAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void slideUp(final View view) {
        view.setVisibility(View.VISIBLE);
        // The animation is loaded again on each call, so each view that slides up gets its own
        // Animation instance.
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        view.startAnimation(slideUpAnim);
        slideUpAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Safe to call repeatedly. The dialog is only shown when hidden and only hidden when shown,
     * and nothing happens before loadingDialog exists.
     */
    public final void showProgress(boolean show) {
        if (loadingDialog == null)
            return;
        if (show && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        if (!show && loadingDialog.isShowing()) {
            loadingDialog.hide();
        }
    }

    @Override
    public final void onStickerSelected(Bitmap sticker, int id) {
        analytics.a("PhotoEditor", "Sticker_ITEM_" + id);
        // A premium sticker id, while the premium state is off, opens billing under 13337 instead
        // of adding the sticker.
        if (!RatingPreferences.isStateEnabled() && RatingPreferences.premiumStickerIds.contains(id)) {
            startActivityForResult(new Intent(this, BillingActivity.class), 13337);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
            return;
        }
        // The sticker bitmap is wrapped in a BitmapDrawable using this activity's resources.
        photoEditorView.addSticker(new StickerDrawable(new BitmapDrawable(getResources(), sticker)));

        // The list is hidden and the add button shown. onBackPressed checks this button's
        // visibility to decide whether to discard the placed stickers.
        slideDown(stickerListLayout);
        addStickerView.setVisibility(View.VISIBLE);
    }

    /**
     * This is the default preview layout, restored by every close and save path. The
     * panel-specific variants differ from it only in the id passed where guideline's id is used
     * here.
     */
    public final void constrainPreviewToTools() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.c(rootLayout);
        constraintSet.d(zoomLayout.getId(), 1, rootLayout.getId(), 1);
        constraintSet.d(zoomLayout.getId(), 4, guideline.getId(), 3);
        constraintSet.d(zoomLayout.getId(), 2, rootLayout.getId(), 2);
        constraintSet.a(rootLayout);
    }

    /**
     * Differs from constrainPreviewToTools only in using paintGuideline where that method uses
     * guideline.
     */
    public final void constrainPreviewToPaint() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.c(rootLayout);
        constraintSet.d(zoomLayout.getId(), 1, rootLayout.getId(), 1);
        constraintSet.d(zoomLayout.getId(), 4, paintGuideline.getId(), 3);
        constraintSet.d(zoomLayout.getId(), 2, rootLayout.getId(), 2);
        constraintSet.a(rootLayout);
    }

    public final void exitWithDialog() {
        // The exitShown guard shows the dialog at most once for this activity.
        if (exitShown) return;
        // AppOpenManager is disabled before the dialog opens.
        AppOpenManager.enabled = false;
        exitShown = true;

        CardView adCardView = (CardView) exitDialog.findViewById(R.id.adCardView);
        // The ad card inside the exit dialog is hidden when the premium state is on.
        if (adCardView != null && RatingPreferences.isStateEnabled()) {
            adCardView.setVisibility(View.GONE);
        }
        exitDialog.show();
    }

    public final void refreshPreview() {
        // TaskRunnable is posted to run 300 ms later, while the progress dialog is hidden at once.
        photoEditorView.postDelayed(new TaskRunnable(1, this), 300L);
        showProgress(false);
    }

    @Override
    public final void onAdjustValueChanged(AdjustAdapter.AdjustItem adjustItem) {
        // Maps the value into -50 to 50, with half the range split into 50 steps. With min -1 and
        // max 1, each step is 0.02: a value of 0 gives 50 − 50 = 0, and 1 gives 100 − 50 = 50.
        degreeSeekBar.setCurrentDegrees((int) ((adjustItem.currentValue - adjustItem.minValue) / ((adjustItem.maxValue - ((adjustItem.minValue + adjustItem.maxValue) / 2f)) / 50f)) - 50);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // LocaleManager wraps the base context, so resources resolve in the language it chooses.
        super.attachBaseContext(LocaleManager.wrap(newBase));
    }

    @Override
    public final void onViewsRemoved(int numberOfViews) {
        Log.d("PhotoEditorActivity", "onRemoveViewListener() called with: " + "numberOfAddedViews = [" + numberOfViews + "]");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onPermissionResult(boolean granted) {
        if (granted) {
            // SaveShareTask runs only when permission is granted and saves the current bitmap. A
            // denial does nothing.
            new SaveShareTask().execute();
        }
    }

    /**
     * The name aside, the next method only hides the save bar. This one shows it again and is
     * called as each panel closes.
     */
    public final void showSaveControls() {
        saveControlLayout.setVisibility(View.VISIBLE);
    }

    public final void overlayLayoutHide() {
        saveControlLayout.setVisibility(View.GONE);
    }

    /**
     * Decodes the starting image from a file path, downscales it to at most 1280 px per side and
     * applies the EXIF rotation. It then displays the image and opens the tool named in the
     * intent, if there is one.
     */
    public final class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... strings) {
            Context context = PhotoEditorActivity.this;
            Bitmap bitmap;
            try {
                // The first parameter is a plain file path, turned into a file URI for the content
                // resolver.
                final Uri imageUri = Uri.fromFile(new File(strings[0]));

                Bitmap b = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);

                float width = b.getWidth();
                float height = b.getHeight();

                // Uses the same 1280 px limit as the picker result, so a 2560×1440 image becomes
                // 1280×720.
                float ratio = Math.max(width / 1280f, height / 1280f);

                if (ratio > 1) {
                    b = Bitmap.createScaledBitmap(b, (int) (width / ratio), (int) (height / ratio), false);
                }
                // The EXIF rotation is read from a separate stream on the same URI.
                try (InputStream exifStream = context.getContentResolver().openInputStream(imageUri)) {
                    bitmap = DisplayUtils.rotateBitmap(b, new ExifReader(exifStream).getRotation());
                }
                // Only the intermediate bitmap is recycled, and only when rotation produced a new
                // object.
                if (bitmap != b) {
                    b.recycle();
                }
            } catch (Exception exception) {
                // Any failure, such as a missing file or an unsupported format, becomes a null
                // result.
                exception.printStackTrace();
                bitmap = null;
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showProgress(false);

            // A null result shows a toast and closes the editor, so a null bitmap never reaches
            // the editor view.
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            photoEditorView.setImageSource(bitmap);
            // The "tool" extra maps a fixed set of names to tools. "effect" goes to the effect
            // handler; any other name opens nothing. tool_index is stored alongside it.
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.getString("tool") != null) {
                toolName = extras.getString("tool");
                toolIndex = extras.getInt("tool_index", 0);
                switch (toolName) {
                    case "e_tools":
                        onToolSelected(ToolType.E_TOOLS);
                        break;

                    case "sticker":
                        onToolSelected(ToolType.STICKER);
                        break;

                    case "adjust":
                        onToolSelected(ToolType.ADJUST);
                        break;

                    case "effect":
                        onEffectToolSelected(ToolType.EFFECT);
                        break;

                    case "filter":
                        onToolSelected(ToolType.FILTER);
                        break;

                    case "overlay":
                        onToolSelected(ToolType.OVERLAY);
                        break;

                    case "mirror":
                        onToolSelected(ToolType.MIRROR);
                        break;

                    case "square":
                        onToolSelected(ToolType.SQUARE);
                        break;

                    case "draw":
                        onToolSelected(ToolType.DRAW);
                        break;

                    case "text":
                        onToolSelected(ToolType.TEXT);
                        break;

                    case "magic":
                        onToolSelected(ToolType.MAGIC);
                        break;

                    case "paint":
                        onToolSelected(ToolType.PAINT);
                        break;

                    default:
                        break;
                }
            }

            // The delayed refresh is scheduled whether or not a tool was opened.
            refreshPreview();
        }

        @Override
        protected void onPreExecute() {
            showProgress(true);
        }
    }

    /**
     * Downscales the static handoff bitmap so its longer side is at most 1280 px, then makes it
     * the image source. A failure gives null, which is passed to setImageSource as is.
     */
    public final class ScaleBitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            Bitmap bitmap;
            try {
                bitmap = bitmaps[0];

                float width = (float) bitmap.getWidth();
                float height = (float) bitmap.getHeight();

                float ratio = Math.max(width / 1280f, height / 1280f);

                if (ratio > 1) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (width / ratio), (int) (height / ratio),
                            false);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                bitmap = null;
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            photoEditorView.setImageSource(bitmap);
            showProgress(false);

            refreshPreview();
        }

        @Override
        protected void onPreExecute() {
            showProgress(true);
        }
    }

    /**
     * Exports the editor's rendered result, stickers included, to a timestamped file. It then
     * restores pendingBitmap in the editor and opens ShareActivity with the saved path.
     */
    public final class SaveAndShareTask extends AsyncTask<Void, Void, String> {

        public static final int DEFAULT_VALUE = 0;

        @Override
        protected String doInBackground(Void... params) {
            Bitmap[] results = new Bitmap[1];
            String path = null;
            results[0] = null;

            Bitmap bitmap;
            // wait until the editor delivers the rendered bitmap
            while (true) {
                bitmap = results[0];
                if (bitmap != null) {
                    break;
                }
                try {
                    // CallbackAdapter writes the rendered bitmap into results[0]. The inner loop
                    // checks it every 100 ms, and if saveAsBitmap throws, the outer loop calls it
                    // again.
                    editorController.saveAsBitmap(new CallbackAdapter(2, results));
                    while (results[0] == null) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                }
            }

            File savedFile;
            try {
                // The file name comes from the current time in yyyyMMdd_HHmmss form with English
                // digits.
                savedFile = ImageSaver.saveBitmap(PhotoEditorActivity.this, bitmap,
                        new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()),
                        null);
            } catch (IOException ex) {
                // A save IOException is rethrown unchecked instead of becoming a null path.
                throw new RuntimeException(ex);
            }

            return savedFile != null ? savedFile.getAbsolutePath() : path;
        }

        @Override
        protected void onPostExecute(String path) {
            showProgress(false);

            // The editor gets pendingBitmap back, placed stickers are cleared, and the GL view is
            // made opaque again.
            photoEditorView.setImageSource(pendingBitmap);
            photoEditorView.getStickers().clear();
            photoEditorView.getGLSurfaceView().setAlpha(1f);

            refreshPreview();

            if (path == null) {
                Toast.makeText(getApplicationContext(), R.string.went_wrong, Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(PhotoEditorActivity.this, ShareActivity.class);
                intent.putExtra("path", path);
                startActivity(intent);
                AdHelper.showInterstitial(PhotoEditorActivity.this, "editor");
            }
        }

        @Override
        protected void onPreExecute() {
            // The GL view is hidden with alpha 0 while rendering runs, and onPostExecute restores
            // it to 1.
            photoEditorView.getGLSurfaceView().setAlpha(0.0f);
            showProgress(true);
        }
    }

    /**
     * Saves the current bitmap straight to a timestamped file without rendering stickers. On
     * success ShareActivity opens with the path; a failed save shows an error toast.
     */
    public final class SaveShareTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            String path = null;

            try {
                File savedFile = ImageSaver.saveBitmap(PhotoEditorActivity.this,
                        photoEditorView.getCurrentBitmap(),
                        new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()),
                        null);
                if (savedFile != null) {
                    path = savedFile.getAbsolutePath();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            return path;
        }

        @Override
        protected void onPostExecute(String path) {
            showProgress(false);

            if (path == null) {
                Toast.makeText(getApplicationContext(), R.string.went_wrong, Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(PhotoEditorActivity.this, ShareActivity.class);
                intent.putExtra("path", path);
                startActivity(intent);
                AdHelper.showInterstitial(PhotoEditorActivity.this, "editor");
            }
        }

        @Override
        protected void onPreExecute() {
            showProgress(true);
        }
    }

    /**
     * Bakes the live GL filter into a new source bitmap. The request is queued to the surface
     * view's thread, and the background thread waits until the result arrives.
     */
    public final class ApplyFilterTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap[] holder = {null};
            PhotoEditorView editorView = photoEditorView;
            BitmapArrayCallback callback = new BitmapArrayCallback(holder, 0);
            // The result is requested only while the GL surface is visible, because the holder is
            // only filled by that queued request.
            if (editorView.imageGlSurfaceView.getVisibility() == View.VISIBLE) {
                FilterSurfaceView surfaceView = editorView.imageGlSurfaceView;
                ResultBitmapCallback resultCallback = new ResultBitmapCallback(callback);
                // queueEvent hands the render request to the surface's own thread.
                // ResultBitmapCallback then passes the bitmap on to BitmapArrayCallback, which
                // writes it into holder.
                surfaceView.queueEvent(new QueueEventRunnable(surfaceView, resultCallback));
            }

            // The background thread checks the holder every 100 ms and returns the first non-null
            // bitmap.
            while (true) {
                Bitmap bitmap = holder[0];
                if (bitmap != null) {
                    return bitmap;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            photoEditorView.setImageSource(bitmap);
            // The filter is cleared once the baked bitmap is the source, so the same effect is not
            // drawn a second time on top of it.
            photoEditorView.setFilterEffect("");
            showProgress(false);
        }

        @Override
        protected void onPreExecute() {
            showProgress(true);
        }
    }

    /**
     * Renders the editor with its stickers into one bitmap, makes it the new source and clears the
     * sticker list, because the stickers are now part of the pixels.
     */
    public final class StickerSaveTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap[] results = {null};

            while (true) {
                Bitmap bitmap = results[0];
                if (bitmap != null) {
                    return bitmap;
                }
                try {
                    editorController.saveAsBitmap(new ResultHolderCallback(results));
                    while (results[0] == null) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            photoEditorView.setImageSource(result);
            // Clearing the stickers after setImageSource keeps them from being drawn again over
            // the flattened image.
            photoEditorView.getStickers().clear();
            photoEditorView.getGLSurfaceView().setAlpha(1.0f);
            showProgress(false);
            refreshPreview();
        }

        @Override
        protected void onPreExecute() {
            photoEditorView.getGLSurfaceView().setAlpha(0.0f);
            showProgress(true);
        }
    }

    public final class MosaicTask extends AsyncTask<Void, Void, List<Bitmap>> {

        @Override
        protected List<Bitmap> doInBackground(Void... aVoid) {
            List<Bitmap> list = new ArrayList<>();

            Bitmap processedBitmap = photoEditorView.getCurrentBitmap();

            if (processedBitmap != null && processedBitmap.getWidth() > 0 && processedBitmap.getHeight() > 0) {
                // A shared GL context is made current around each CGEImageHandler run and released
                // afterwards.
                GlContext glContext = GlContext.getInstance();
                glContext.makeCurrent();
                CGEImageHandler imageHandler = new CGEImageHandler();

                imageHandler.initWithBitmap(processedBitmap);
                // An empty config leaves the image unfiltered. This first pass is skipped for a
                // null or zero-size bitmap, which is then added to the list as it is.
                imageHandler.setFilterWithConfig("");
                imageHandler.processFilters();
                processedBitmap = imageHandler.getResultBitmap();
                glContext.release();
            }
            list.add(processedBitmap);

            Bitmap blurredBitmap = photoEditorView.getCurrentBitmap();
            GlContext glContext = GlContext.getInstance();
            glContext.makeCurrent();
            CGEImageHandler imageHandler = new CGEImageHandler();

            imageHandler.initWithBitmap(blurredBitmap);
            // MessageFormat fills the amount into the config string, giving "@blur lerp 0.8".
            imageHandler.setFilterWithConfig(MessageFormat.format("@blur lerp {0}", "0.8"));
            imageHandler.processFilters();
            Bitmap resultBitmap = imageHandler.getResultBitmap();
            glContext.release();

            list.add(resultBitmap);

            return list;
        }

        @Override
        protected void onPostExecute(List<Bitmap> bitmapList) {
            showProgress(false);

            // The fragment reads index 0 as the original and index 1 as the blurred bitmap, in the
            // order doInBackground added them.
            Bitmap originalBitmap = bitmapList.get(0);
            Bitmap blurredBitmap = bitmapList.get(1);
            MosaicFragment fragment = new MosaicFragment();
            fragment.originalBitmap = originalBitmap;
            fragment.blurredBitmap = blurredBitmap;
            fragment.listener = PhotoEditorActivity.this;
            fragment.r0(getSupportFragmentManager(), "MosaicFragment");
        }

        @Override
        protected void onPreExecute() {
            showProgress(true);
        }
    }

    /**
     * Refills filterNames in adapter order, then attaches filterAdapter with a new thumbnail and
     * slides the filter panel up above the preview.
     */
    public final class FilterLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // The list is cleared and refilled in place because filterAdapter holds this same
            // instance.
            filterNames.clear();
            ArrayList names = filterNames;
            ThumbnailUtils.extractThumbnail(photoEditorView.getCurrentBitmap(), 100, 100);
            names.addAll(FilterLoader.loadFilterNames(getApplicationContext()));
            Log.d("XXXXXXXX", "LoadFilterBitmap " + names.size());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The thumbnail is taken again on the main thread from the current image, so the
            // previews reflect edits made since onCreate.
            filterAdapter.thumbnail = ThumbnailUtils.extractThumbnail(photoEditorView.getCurrentBitmap(), 100, 100);
            filterRecycler.setAdapter(filterAdapter);
            filterAdapter.d();

            slideDown(toolsRecycler);
            slideUp(filterLayout);
            compareFilterView.setVisibility(View.VISIBLE);

            // The preview layout is rebuilt like constrainPreviewToTools, with filterLayout's id
            // where guideline's id is used there.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.c(rootLayout);
            constraintSet.d(zoomLayout.getId(), 1, rootLayout.getId(), 1);
            constraintSet.d(zoomLayout.getId(), 4, filterLayout.getId(), 3);
            constraintSet.d(zoomLayout.getId(), 2, rootLayout.getId(), 2);
            constraintSet.a(rootLayout);

            showProgress(false);
            needsRefresh = true;
            refreshPreview();
        }

        @Override
        protected void onPreExecute() {
            showProgress(true);
        }
    }

    /**
     * Blurs the current bitmap with FilterLoader.blurBitmap at 5.0, then opens RatioFragment with
     * the original and the blurred copy.
     */
    public final class RatioTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void... aVoid) {
            return FilterLoader.blurBitmap(photoEditorView.getCurrentBitmap(), 5.0F);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showProgress(false);
            Bitmap originalBitmap = photoEditorView.getCurrentBitmap();

            RatioFragment fragment = new RatioFragment();
            fragment.originalBitmap = originalBitmap;
            fragment.blurredBitmap = bitmap;
            fragment.listener = PhotoEditorActivity.this;
            fragment.r0(getSupportFragmentManager(), "RatioFragment");
        }

        @Override
        protected void onPreExecute() {
            showProgress(true);
        }
    }

    /**
     * Produces an original/effect pair for EffectFragment. If createEffectBitmap returns null, the
     * original is added again in its place.
     */
    public final class BlurTask extends AsyncTask<Void, Void, List<Bitmap>> {

        public final boolean enabled;

        public BlurTask() {
            enabled = true;
        }

        @Override
        protected List<Bitmap> doInBackground(Void... aVoid) {
            Bitmap previewBitmap = photoEditorView.getCurrentBitmap();

            ArrayList<Bitmap> list = new ArrayList<>();
            list.add(previewBitmap);
            // enabled is always true from the only constructor, so in practice this check depends
            // only on the bitmap being non-null and non-empty.
            if (enabled && previewBitmap != null && previewBitmap.getWidth() > 0 && previewBitmap.getHeight() > 0) {
                Bitmap result = GraphicsUtils.createEffectBitmap(previewBitmap);
                if (result != null) {
                    list.add(result);
                } else {
                    list.add(previewBitmap);
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<Bitmap> bitmapList) {
            showProgress(false);
            if (enabled) {
                EffectFragment.show(PhotoEditorActivity.this, bitmapList.get(0), bitmapList.get(1), PhotoEditorActivity.this, true);
            }
        }

        @Override
        protected void onPreExecute() {
            showProgress(true);
        }
    }

    /**
     * Like BlurTask, but the second bitmap comes from GraphicsUtils.createBlendBitmap with 0.8.
     */
    public final class SketchTask extends AsyncTask<Void, Void, List<Bitmap>> {

        public final boolean enabled;

        public SketchTask() {
            enabled = true;
        }

        @Override
        protected List<Bitmap> doInBackground(Void... aVoid) {
            Bitmap previewBitmap = photoEditorView.getCurrentBitmap();

            List<Bitmap> list = new ArrayList<>();
            list.add(previewBitmap);
            if (enabled) {
                list.add(GraphicsUtils.createBlendBitmap(previewBitmap, 0.8f));
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<Bitmap> bitmapList) {
            showProgress(false);
            if (enabled) {
                EffectFragment.show(PhotoEditorActivity.this, bitmapList.get(0), bitmapList.get(1), PhotoEditorActivity.this, true);
            }
        }

        @Override
        protected void onPreExecute() {
            showProgress(true);
        }
    }

    /**
     * Like BlurTask, with a FilterLoader.blurBitmap copy at 2.5. It calls EffectFragment.show with
     * false as the last argument instead of true, and hides progress after the show.
     */
    public final class BlurTaskHolder extends AsyncTask<Void, Void, List<Bitmap>> {

        public final boolean enabled;

        public BlurTaskHolder() {
            enabled = true;
        }

        @Override
        protected List<Bitmap> doInBackground(Void... aVoid) {
            Bitmap previewBitmap = photoEditorView.getCurrentBitmap();

            List<Bitmap> list = new ArrayList<>();
            list.add(previewBitmap);
            if (enabled) {
                list.add(FilterLoader.blurBitmap(previewBitmap, 2.5f));
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<Bitmap> bitmapList) {
            if (enabled) {
                EffectFragment.show(PhotoEditorActivity.this, bitmapList.get(0), bitmapList.get(1), PhotoEditorActivity.this, false);
            }
            showProgress(false);
        }

        @Override
        protected void onPreExecute() {
            showProgress(true);
        }
    }

    /**
     * Starts the separate tool activity chosen by editMode. It does no background work; the task
     * only puts the progress show and launch into the usual AsyncTask pre and post steps.
     */
    public final class ToolLaunchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void result) {
            // EditorUtils prepare and reset run before the bitmap is handed over, for every mode.
            EditorUtils.prepare(PhotoEditorActivity.this);
            EditorUtils.reset(PhotoEditorActivity.this);
            showProgress(false);
            if (editMode == EDIT_MODE_DRIP) {
                // Each branch gives the current bitmap to the target activity through its static
                // inputBitmap, stores it with EditorUtils.storeBitmap, and starts the activity
                // under request 900, which onActivityResult handles.
                DripActivity.inputBitmap = photoEditorView.getCurrentBitmap();
                EditorUtils.storeBitmap(PhotoEditorActivity.this, photoEditorView.getCurrentBitmap());
                Intent intent = new Intent(PhotoEditorActivity.this, DripActivity.class);
                intent.putExtra("openFrom", "openDripItem");
                intent.putExtra("booleanServicfeStatus", false);
                startActivityForResult(intent, 900);
            } else if (editMode == EDIT_MODE_CUTOUT) {
                PortraitActivity.inputBitmap = photoEditorView.getCurrentBitmap();
                EditorUtils.storeBitmap(PhotoEditorActivity.this, photoEditorView.getCurrentBitmap());
                Intent intent = new Intent(PhotoEditorActivity.this, PortraitActivity.class);
                intent.putExtra("openFrom", "openPortrait");
                intent.putExtra("booleanServicfeStatus", false);
                startActivityForResult(intent, 900);
            } else if (editMode == EDIT_MODE_SKETCH) {
                SketchActivity.inputBitmap = photoEditorView.getCurrentBitmap();
                EditorUtils.storeBitmap(PhotoEditorActivity.this, photoEditorView.getCurrentBitmap());
                Intent intent = new Intent(PhotoEditorActivity.this, SketchActivity.class);
                intent.putExtra("openFrom", "sketch_out");
                intent.putExtra("booleanServicfeStatus", false);
                startActivityForResult(intent, 900);
            } else if (editMode == EDIT_MODE_NEON) {
                NeonActivity.inputBitmap = photoEditorView.getCurrentBitmap();
                EditorUtils.storeBitmap(PhotoEditorActivity.this, photoEditorView.getCurrentBitmap());
                Intent intent = new Intent(PhotoEditorActivity.this, NeonActivity.class);
                intent.putExtra("openFrom", "openNeon");
                intent.putExtra("booleanServicfeStatus", false);
                startActivityForResult(intent, 900);
            } else if (editMode == EDIT_MODE_FRAME) {
                BorderActivity.inputBitmap = photoEditorView.getCurrentBitmap();
                EditorUtils.storeBitmap(PhotoEditorActivity.this, photoEditorView.getCurrentBitmap());
                Intent intent = new Intent(PhotoEditorActivity.this, BorderActivity.class);
                intent.putExtra("openFrom", "openFrame");
                intent.putExtra("booleanServicfeStatus", false);
                startActivityForResult(intent, 900);
            } else if (editMode == EDIT_MODE_MOTION_BLUR) {
                MotionActivity.inputBitmap = photoEditorView.getCurrentBitmap();
                EditorUtils.storeBitmap(PhotoEditorActivity.this, photoEditorView.getCurrentBitmap());
                Intent intent = new Intent(PhotoEditorActivity.this, MotionActivity.class);
                intent.putExtra("openFrom", "openFromTool");
                intent.putExtra("booleanServicfeStatus", false);
                startActivityForResult(intent, 900);
            } else if (editMode == EDIT_MODE_DOUBLE_EXPOSURE) {
                DoubleActivity.inputBitmap = photoEditorView.getCurrentBitmap();
                EditorUtils.storeBitmap(PhotoEditorActivity.this, photoEditorView.getCurrentBitmap());
                Intent intent = new Intent(PhotoEditorActivity.this, DoubleActivity.class);
                // This branch adds only openFrom, without the booleanServicfeStatus extra that the
                // other branches pass.
                intent.putExtra("openFrom", "openFromTool");
                startActivityForResult(intent, 900);
            } else if (editMode == EDIT_MODE_REMOVE_BG) {
                RemoveBgActivity.inputBitmap = photoEditorView.getCurrentBitmap();
                EditorUtils.storeBitmap(PhotoEditorActivity.this, photoEditorView.getCurrentBitmap());
                Intent intent = new Intent(PhotoEditorActivity.this, RemoveBgActivity.class);
                intent.putExtra("openFrom", "openBg");
                intent.putExtra("booleanServicfeStatus", false);
                startActivityForResult(intent, 900);
            } else if (editMode == EDIT_MODE_BODY) {
                BodyActivity.inputBitmap = photoEditorView.getCurrentBitmap();
                EditorUtils.storeBitmap(PhotoEditorActivity.this, photoEditorView.getCurrentBitmap());
                Intent intent = new Intent(PhotoEditorActivity.this, BodyActivity.class);
                intent.putExtra("openFrom", "openFromTool");
                intent.putExtra("booleanServicfeStatus", false);
                startActivityForResult(intent, 900);
            } else if (editMode == EDIT_MODE_PRISMA) {
                PrismaActivity.inputBitmap = photoEditorView.getCurrentBitmap();
                EditorUtils.storeBitmap(PhotoEditorActivity.this, photoEditorView.getCurrentBitmap());
                Intent intent = new Intent(PhotoEditorActivity.this, PrismaActivity.class);
                intent.putExtra("openFrom", "openFromTool");
                intent.putExtra("booleanServicfeStatus", false);
                startActivityForResult(intent, 900);
            }
            // The transition is applied even when editMode matches no branch and nothing was
            // started.
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPreExecute() {
            showProgress(true);
        }
    }

    /**
     * Despite its name, it loads effect configs. It fills effectNames with the first 94 entries of
     * ViewUtils.effectItems, then shows them in allConfigRecycler through effectsAdapterHolder.
     */
    public final class StickerLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            effectNames.clear();
            ArrayList names = effectNames;
            ThumbnailUtils.extractThumbnail(photoEditorView.getCurrentBitmap(), 100, 100);
            getApplicationContext();
            ArrayList effectItems = new ArrayList<>();

            // The loop copies a fixed count of 94, so effectItems must hold at least that many
            // entries.
            for (int i = 0; i < 94; i++) {
                effectItems.add(ViewUtils.effectItems[i]);
            }

            names.addAll(effectItems);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            effectsAdapterHolder.thumbnail = ThumbnailUtils.extractThumbnail(photoEditorView.getCurrentBitmap(), 100, 100);
            allConfigRecycler.setAdapter(effectsAdapterHolder);
            effectsAdapterHolder.d();

            slideDown(toolsRecycler);
            slideUp(allConfigLayout);
            compareFilterView.setVisibility(View.VISIBLE);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.c(rootLayout);
            constraintSet.d(zoomLayout.getId(), 1, rootLayout.getId(), 1);
            constraintSet.d(zoomLayout.getId(), 4, allConfigLayout.getId(), 3);
            constraintSet.d(zoomLayout.getId(), 2, rootLayout.getId(), 2);
            constraintSet.a(rootLayout);

            showProgress(false);
            needsRefresh = true;
            refreshPreview();
        }

        @Override
        protected void onPreExecute() {
            showProgress(true);
        }
    }

    /**
     * Refills overlayNames with the fileName of each OverlayLoader item in list order, which
     * onFilterClicked relies on when it indexes by adapter position. It then attaches
     * overlayAdapter and opens the overlay panel.
     */
    public final class OverlayLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            overlayNames.clear();
            ArrayList names = overlayNames;
            ThumbnailUtils.extractThumbnail(photoEditorView.getCurrentBitmap(), 100, 100);
            // The same loader that fed overlayAdapter in onCreate is read again here, so names and
            // adapter items line up by index.
            ArrayList<OverlayLoader.OverlayItem> overlayList = OverlayLoader.loadOverlayItems(getApplicationContext());
            ArrayList overlayFileNames = new ArrayList<>();
            for (int i = 0; i < overlayList.size(); i++) {
                overlayFileNames.add(overlayList.get(i).fileName);
            }

            names.addAll(overlayFileNames);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            overlayRecycler.setAdapter(overlayAdapter);
            overlayAdapter.d();

            slideDown(toolsRecycler);
            slideUp(overlayLayout);
            compareOverlayView.setVisibility(View.VISIBLE);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.c(rootLayout);
            constraintSet.d(zoomLayout.getId(), 1, rootLayout.getId(), 1);
            constraintSet.d(zoomLayout.getId(), 4, overlayLayout.getId(), 3);
            constraintSet.d(zoomLayout.getId(), 2, rootLayout.getId(), 2);
            constraintSet.a(rootLayout);

            needsRefresh = true;
            refreshPreview();
            showProgress(false);
            // The overlay slider is reset to full strength each time the panel opens.
            overlaySeekBar.setProgress(100);
        }

        @Override
        protected void onPreExecute() {
            showProgress(true);
        }
    }
}
