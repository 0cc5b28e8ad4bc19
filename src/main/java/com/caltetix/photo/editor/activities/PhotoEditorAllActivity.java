/*
 * Runs a photo editor screen that shows one decoded image and lets the user switch between tool
 * modes: sticker, text, HSL, template, effect, filter and gallery. Each mode shows its own panel
 * and hides the rest. The currentMode field gates every tool: onModeSelected opens a tool only
 * while the mode is NONE, and the back handler, the save buttons and the result callbacks set it
 * back to NONE. Images move through static bitmaps: loadedBitmap is fitted into previewBitmap,
 * filters render previewBitmap into filteredBitmap, and the save buttons copy filteredBitmap back
 * into previewBitmap. Premium items open a subscription screen with request code 13337, and
 * onActivityResult then either replays or rolls back the pending filter, template or sticker pack.
 */
package com.caltetix.photo.editor.activities;

import app.touch.IndexCallback;
import app.touch.ObjectCallback;
import app.touch.SelectionCallback;

import decor.CellDecor;

import runnables.TemplateRunnable;

import app.editor.tools.AppUtils;
import app.editor.tools.LoadingDialog;

import dispatch.MenuClickListener;

import app.editor.fragments.BitmapResultCallback;
import app.editor.fragments.HslFragment;
import app.editor.fragments.TemplateFragment2;

import stickers.StickerCallback;
import sticker.StickerTextView;
import app.sticker.TextSticker;

import ads.webview.FilterSession;

import app.config.AppConfig;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.caltetix.photo.editor.Editor.PhotoEditorView;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.adapters.RecyclerTabLayout;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;
import com.caltetix.photo.editor.model.FilterSelectedModel;
import com.caltetix.photo.editor.model.TemplateCategoryModel;
import com.caltetix.photo.editor.model.TemplateModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.listeners.BaseActivity;
import app.listeners.DispatchRunnable;
import app.listeners.EditorTask;
import app.listeners.MultiTypeCallback;
import app.listeners.NoOpAnimationListener;
import app.listeners.PhotoEditorActionClickListener2;
import app.listeners.PhotoEditorAdRewardListener;
import app.listeners.PhotoEditorAllClickListener;
import app.listeners.PhotoEditorApplyClickListener;
import app.listeners.PhotoEditorImageLoader2;
import app.listeners.PhotoEditorLoadTask;
import app.listeners.PhotoEditorResetClickListener;
import app.listeners.PhotoEditorRewardAdListener;
import app.listeners.PhotoEditorTemplateCallback;
import app.listeners.PhotoEditorTemplateClickListener;

import app.adapters.AdjustState;
import app.adapters.EditorMenuAdapter;
import app.adapters.FilterAdapter;
import app.adapters.FragmentListAdapter;
import app.adapters.OnBitmapSelectedListener;
import app.adapters.OnModeChangeListener;
import app.adapters.StickerPagerAdapter;
import app.adapters.ToolMenuAdapter;

import app.download.ApiCallTask;
import app.download.AssetDownloadTask;
import app.download.StickerDownloadTask;

import app.gallery.MultiModeTask;

import app.premium.PremiumManager;

import app.ads3.AdHelper;
import app.ads4.AdUtils;

import app.tools.ToolType;

import api.ApiClient;
import api.ApiService;

import sticker.StickerLayer;
import com.caltetix.photo.editor.utils.DegreeSeekBar;

import app.data.ShareItem;

import app.imaging.BitmapDecoder;

import editorcore.PhotoEditorController;

import app.dialogs.ActionDialog;

import pager.PageChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Implements several editor callback interfaces. Some of them, such as onEditCancelled,
 * onEditFinished, onIndexChanged, onColorChanged and onStickerSelected, have empty bodies and so
 * ignore their events.
 */
public class PhotoEditorAllActivity
    extends BaseActivity
    implements StickerCallback, OnModeChangeListener, OnBitmapSelectedListener, SelectionCallback, IndexCallback, ObjectCallback, BitmapResultCallback {

    public LinearLayout bottomToolbar;
    public ImageView ivCancel,ivApply;
    public ImageView ivStickerTools;
    public TextView titleText;
    public FrameLayout adContainer;
    public PhotoEditorView photoEditor;
    public ImageView originalImage;
    public ImageView previewImage;
    public StickerPagerAdapter pagerAdapter;
    /**
     * Raw list whose entries are cast to ShareItem in onActivityResult and indexed by
     * pendingFilterPosition, so it must hold ShareItem objects in adapter order.
     */
    public ArrayList stickerItems;
    public EditorMenuAdapter effectAdapter;
    public RelativeLayout textPanel;
    public RelativeLayout textOptionsPanel;
    public RecyclerView filterRecycler;
    public RelativeLayout adjustPanel;
    public RecyclerView toolsRecycler, effectRecycler;
    public DegreeSeekBar degreeSeekBar;
    public ConstraintLayout toolPanel;
    public ConstraintLayout effectPanel,stickerPanel,filterPanel;
    /**
     * Semi-transparent sticker added by showPlaceholderSticker. onResume removes it and sets this
     * back to null when ads apply and adDismissed is false.
     */
    public StickerLayer placeholderSticker;
    /**
     * When true, updatePreviewBitmap hides removeAdsButton and onResume skips showing it again.
     */
    public boolean adDismissed=false;
    public ConstraintLayout templatePanel;
    public TabLayout categoryTabs;
    public ViewPager2 templatePager;
    public FragmentListAdapter templatePagerAdapter;
    public ApiService templateApiService;
    /**
     * Set in onActivityResult from categoryCodes.indexOf, so it is -1 when the current category
     * code is not in the list.
     */
    public int tabIndex=-1;
    /**
     * The TEMPLATE case of onModeSelected opens the template panel only while this is false.
     */
    public boolean templateLoaded = true;
    /**
     * Filled by onResult when a premium filter needs a subscription. onActivityResult replays it
     * on success, or clears its selection on failure, and then sets it to null.
     */
    public FilterSelectedModel pendingFilter = null;
    /**
     * Index into stickerItems for a sticker pack waiting on the subscription result. A value of -1
     * means none is waiting, and it is reset to -1 after every 13337 result.
     */
    public int pendingFilterPosition = -1;
    /**
     * currentTemplate is the template on screen, selectedTemplate is the one picked in the panel,
     * and pendingTemplate is the one waiting on a subscription. confirmTemplateChange copies
     * selected into current, and a successful subscription result copies pending into current.
     */
    public TemplateModel currentTemplate;
    public TemplateModel selectedTemplate;
    public TemplateModel pendingTemplate;
    public LoadingDialog loadingDialog;
    public String templateCode;

    public PhotoEditorAllActivity() {
        super(0);
    }

    @Override
    public final void onEditCancelled() {
    }

    @Override
    public final void onEditFinished() {
    }

    @Override
    public final void onItemSelected(AdjustState adjustState) {
        // Maps the adjust value onto a -50..50 scale. For example, with min -100 and max 100 the
        // midpoint is 0 and each step is (100 - 0) / 50 = 2. A value of -100 gives 0 / 2 - 50 =
        // -50, a value of 0 gives 100 / 2 - 50 = 0, and a value of 100 gives 50. The int cast
        // truncates before the 50 is subtracted. If max equals min, the division yields NaN, which
        // the cast turns into 0, so the result is -50.
        degreeSeekBar.setCurrentDegrees((int) ((adjustState.value - adjustState.minValue) / ((adjustState.maxValue - ((adjustState.minValue + adjustState.maxValue) / 2.0f)) / 50.0f)) - 50);
    }

    @Override
    public final void onIndexChanged(int i) {
    }

    /**
     * Gate for all tool modes. onModeSelected returns early unless this is NONE, so every path out
     * of a tool must set it back to NONE, or no other tool can open.
     */
    public ToolType currentMode = ToolType.NONE;

    public ImageView removeAdsButton;
    public Dialog exitDialog;
    public boolean exitDialogShown = false;
    public final MenuClickListener menuClickListener = new MenuClickListener(this, 4);
    /**
     * Static, so these bitmaps outlive the activity instance. loadedBitmap is set from the intent
     * path, the gallery result and request code 3. updatePreviewBitmap shows originalBitmap in
     * originalImage.
     */
    public static Bitmap originalBitmap,loadedBitmap;
    public PhotoEditorController stickerController;
    public Animation slideDownAnimation, slideUpAnimation;
    public Bitmap pendingBitmap;

    /**
     * Builds the exit dialog at most once while exitDialogShown is true. A second call returns
     * before any view is created.
     */
    public final void showExitDialog() {
        if (exitDialogShown) {
            return;
        }
        exitDialog = new Dialog(this, R.style.ExitDialogTheme);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setCancelable(false);
        // Passes colour 0 for the window background, which is fully transparent, so only the
        // dialog layout's own background shows.
        ScreenHelpers.setWindowBackgroundColor(0, exitDialog.getWindow());
        Window window = exitDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Anchors the dialog to the bottom of the screen and sizes it to its content.
        attributes.gravity = Gravity.BOTTOM;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        exitDialog.setContentView(R.layout.dialog_exit);
        TextView btnCancel = (TextView) exitDialog.findViewById(R.id.cancelButton);
        TextView btnConfirm = (TextView) exitDialog.findViewById(R.id.exitButton);
        // Both buttons use the same listener class, told apart only by the int passed with this
        // activity.
        btnCancel.setOnClickListener(new PhotoEditorAllClickListener(this,4));
        btnConfirm.setOnClickListener(new PhotoEditorAllClickListener(this,5));

        // The flag is set before the ad is requested and before the dialog is shown, so a repeated
        // back press during that time does not build a second dialog.
        exitDialogShown = true;
        ShimmerFrameLayout lnrAdNative = (ShimmerFrameLayout) exitDialog.findViewById(R.id.shimmerView);
        FrameLayout frameLayout = (FrameLayout) exitDialog.findViewById(R.id.app_exit);
        FrameLayout adContainer = (FrameLayout) exitDialog.findViewById(R.id.rightFrame);

        // Loads the ad for the exit placement into the dialog's shimmer placeholder and its two
        // frames. These views must exist in the dialog layout.
        AdUtils.showAdForScreen(this, this, lnrAdNative, frameLayout, adContainer, "EDIT_EXIT");

        exitDialog.show();
    }


    public List templateItems = new ArrayList<>();

    public final ArrayList<TemplateCategoryModel> templateCategories = new ArrayList<TemplateCategoryModel>();
    public final ArrayList<String> categoryCodes = new ArrayList<String>();

    public final ToolMenuAdapter stickerListener = new ToolMenuAdapter(this);

    /**
     * Decodes the placeholder drawable and scales it to 75%, so a 400x200 source becomes 300x150.
     * Because the scale is not the identity, createBitmap returns a new bitmap, which is why the
     * source can be recycled right after.
     */
    public final void showPlaceholderSticker() {
        Bitmap stickerBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_sticker_bitmap);
        int width = stickerBitmap.getWidth();
        int height = stickerBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(0.75f, 0.75f);
        Bitmap resizedSticker = Bitmap.createBitmap(stickerBitmap, 0, 0, width, height, matrix, false);
        stickerBitmap.recycle(); // Recycle the original
        placeholderSticker = new StickerLayer(new BitmapDrawable(getResources(), resizedSticker));
        // An alpha of 100 out of 255 draws the placeholder at about 39% opacity.
        placeholderSticker.drawable.setAlpha(100);
        removeAdsButton.setVisibility(View.GONE);
        photoEditor.addSticker(placeholderSticker);
        // With no handling sticker and the editor locked, the placeholder cannot be selected or
        // moved until a tool mode unlocks the editor.
        photoEditor.setHandlingSticker(null);
        photoEditor.setLocked(true);

        // Starts the editor background task in its mode 2 once the placeholder is on the canvas.
        EditorTask taskStickerSetup = new EditorTask(this, 2);
        taskStickerSetup.execute();
    }

    /**
     * Shows the loading dialog before the download starts. The callback gets the ShareItem and can
     * add the pack when the archive arrives.
     */
    public final void downloadStickerPack(ShareItem shareItem) {
        this.loadingDialog.show();
        AsyncTask task = new StickerDownloadTask(this, shareItem.packId, new MultiTypeCallback(2, this, shareItem));
        String str = shareItem.packId;
        // The archive name is the pack id with a .zip suffix, so packId must be non-null and valid
        // in a path.
        task.execute("https://cdn.example/assets/stickers/" + str + ".zip");
    }

    /**
     * Compares template codes without regard to case. If they match, nothing is reloaded and the
     * dialog is just dismissed. Otherwise the new image download starts and the loading dialog is
     * shown. In both cases the template panel closes and the mode returns to NONE.
     */
    public final void confirmTemplateChange() {
        if (currentTemplate.getCode().equalsIgnoreCase(selectedTemplate.getCode())) {
            currentTemplate = selectedTemplate;
            loadingDialog.dismiss();
        } else {
            currentTemplate = selectedTemplate;
            // The task runs asynchronously, so the loading dialog is shown after the download has
            // started and stays up until the task's own code dismisses it.
            downloadTemplateImage(currentTemplate, false);
            loadingDialog.show();
        }
        templatePanel.setVisibility(View.GONE);
        toolPanel.setVisibility(View.VISIBLE);
        currentMode = ToolType.NONE;
    }
    public final void showToolPanel() {
        toolPanel.setVisibility(View.VISIBLE);
    }


    /**
     * Chooses the layout from the premium flag. Both layouts must contain all three view ids,
     * because each findViewById result is dereferenced without a check.
     */
    public final void showTemplateDialog(TemplateModel templ, boolean isPremiumTemplate) {
        ActionDialog dialog = new ActionDialog(this, R.style.RationaleDialogTheme);
        if (isPremiumTemplate) {
            dialog.setContentView(R.layout.dialog_action);
        } else {

            dialog.setContentView(R.layout.layout_permission_rationale_dialog);
        }
        // The first two listeners receive the template and the premium flag, so they can apply or
        // unlock that template. The third gets only the dialog.
        dialog.findViewById(R.id.dialogDismissListener2).setOnClickListener(new PhotoEditorTemplateClickListener(this, templ, dialog, isPremiumTemplate));
        dialog.findViewById(R.id.templateDialogDismissListener).setOnClickListener(new PhotoEditorRewardAdListener(this, templ, dialog, isPremiumTemplate));
        dialog.findViewById(R.id.permissionRequestListener).setOnClickListener(new PhotoEditorAdRewardListener(this, dialog));
        dialog.show();
    }


    /**
     * Registered with the native filter library in onCreate, so the library can load images
     * through this activity.
     */
    public final PhotoEditorImageLoader2 imageLoadCallback = new PhotoEditorImageLoader2(this);
    public String filterConfig;
    /**
     * Filter strength on a 0..100 scale. applyCurrentFilter divides it by 100, so 75 becomes 0.75.
     */
    public int filterIntensity;
    /**
     * Snapshot of the sticker list taken by text_save and sticker_save. The back handler compares
     * its size with the live list to remove stickers added since the last save.
     */
    public final ArrayList savedStickers = new ArrayList();
    public static Bitmap filteredBitmap;


    public static Bitmap previewBitmap;

    /**
     * Filter file names by adapter position, read by selectFilter. The FILTER back path clears the
     * list.
     */
    public final ArrayList filterNames = new ArrayList();
    public String assetsPath;

    /**
     * Renders previewBitmap through the current filter config at filterIntensity and shows the
     * result. The result bitmap is fetched before the handler is released, and the filter session
     * is opened and closed around the native work. Unlike applyFilterConfig, there is no size
     * check and no finally block.
     */
    public final void applyCurrentFilter() {
        FilterSession filterSession = FilterSession.getInstance();
        filterSession.begin();
        CGEImageHandler cgeImageHandler = new CGEImageHandler();
        cgeImageHandler.initWithBitmap(previewBitmap);
        cgeImageHandler.setFilterWithConfig(filterConfig);
        cgeImageHandler.setFilterIntensity(((float) filterIntensity) / 100.0f);
        cgeImageHandler.processFilters();
        filteredBitmap = cgeImageHandler.getResultBitmap();
        cgeImageHandler.release();
        previewImage.setImageBitmap(filteredBitmap);
        filterSession.end();
    }

    public FilterAdapter filterAdapter;

    /**
     * Previews a filter config at the handler's default intensity. It does nothing if
     * previewBitmap is null or has zero size. The finally block releases the native handler and
     * ends the session even if processing throws.
     */
    public final void applyFilterConfig(String s) {
        if (previewBitmap != null && previewBitmap.getWidth() > 0 && previewBitmap.getHeight() > 0) {
            FilterSession filterSession = FilterSession.getInstance();
            filterSession.begin();
            CGEImageHandler cgeImageHandler = new CGEImageHandler();
            try {
                cgeImageHandler.initWithBitmap(previewBitmap);
                cgeImageHandler.setFilterWithConfig(s);
                cgeImageHandler.processFilters();
                filteredBitmap = cgeImageHandler.getResultBitmap();
                previewImage.setImageBitmap(filteredBitmap);
            } finally {
                cgeImageHandler.release();
                filterSession.end();
            }
        }
    }

    /**
     * Applies the filter at adapter position i if its asset is already on disk or its name is
     * empty. Otherwise it downloads the asset, and the CellDecor callback receives i and s to
     * finish the selection later. It does nothing without a usable previewBitmap.
     */
    public final void selectFilter(int i, final String s) {
        if (previewBitmap != null && previewBitmap.getWidth() > 0 && previewBitmap.getHeight() > 0) {
            String filterName = (String) this.filterNames.get(i);
            Bitmap loadAssetBitmap = AppUtils.loadAssetBitmap(this, "filter/" + filterName);

            // An empty name skips the asset check. A missing asset (null bitmap) sends the flow to
            // the download branch.
            if (filterName.equalsIgnoreCase("") || loadAssetBitmap != null) {
                // Position 0 hides the intensity slider. Every other position shows it. Either way
                // the slider is reset to 100 before the filter is applied.
                if (i == 0) {
                    seekBarIntensity.setVisibility(View.GONE);
                } else {
                    seekBarIntensity.setVisibility(View.VISIBLE);
                }
                seekBarIntensity.setProgress(100);
                filterConfig = s;
                applyCurrentFilter();
                filterAdapter.setSelectedPosition(i, true);
                filterAdapter.notifyDataSetChanged();
            } else {
                this.loadingDialog.show();
                // Shows the loading dialog first. The download is saved under the filter folder
                // with the same name that loadAssetBitmap looks up.
                AssetDownloadTask downloadTask = new AssetDownloadTask(getApplicationContext(), "filter", filterName, new CellDecor(this, i, s, 16));
                downloadTask.execute("https://cdn.example/assets/filter/" + filterName);
            }
        }

    }
    /**
     * Starts the image download for a template with the load task's first flag set to false,
     * whereas onCreate passes true for the first load. eventPager is passed through unchanged.
     */
    public final void downloadTemplateImage(TemplateModel templ, boolean eventPager) {
        new PhotoEditorLoadTask(this, false, eventPager).execute(templ.getImageUrl());
    }

    public RecyclerTabLayout recyclerTabLayout;
    public ViewPager viewPager;


    public String initialTemplateCategory;

    /**
     * Stores the template's category and code in the global AppConfig first. The runnable, posted
     * 100 ms later, reads the category code passed to it. The no-argument Handler binds to the
     * calling thread's looper.
     */
    public final void selectTemplate(TemplateModel templ, boolean eventPager) {
        AppConfig.currentCategoryCode = templ.tempCatCode;
        AppConfig.currentTemplateCode = templ.getCode();

        String categoryCode = AppConfig.currentCategoryCode;

        new Handler().postDelayed(new TemplateRunnable(this, eventPager, categoryCode,2), 100);
    }

    /**
     * Rebuilds the preview from loadedBitmap, fitted within 1024x1024. It does nothing if
     * loadedBitmap is null.
     */
    public final void updatePreviewBitmap() {

        if (loadedBitmap != null) {

            previewBitmap = AppUtils.fitBitmap(loadedBitmap, 1024, 1024);
            // Resets filteredBitmap to the new preview, so a save pressed before any filter runs
            // commits the unfiltered image.
            filteredBitmap = previewBitmap;

            if (previewImage != null) {
                previewImage.setImageBitmap(previewBitmap);
            }

            if (originalImage != null) {
                originalImage.setImageBitmap(originalBitmap);
            }

            // Hides the remove-ads button for subscribers, when no banner is shown, or once the ad
            // was dismissed. Otherwise the button is shown.
            if (PremiumManager.isSubscribed() || !AppUtils.isBannerShown || adDismissed) {
                removeAdsButton.setVisibility(View.GONE);
            } else {
                removeAdsButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onColorChanged(int selectedColor) {

    }

    /**
     * Opens a tool panel for the requested mode. Leaving HSL clears the mode first, so a non-HSL
     * mode can open even if the HSL result never reset it. Any other mode that is not NONE blocks
     * the request.
     */
    @Override
    public final void onModeSelected(ToolType newMode) {

        // Reset mode when leaving HSL
        if (currentMode == ToolType.HSL && newMode != ToolType.HSL) {
            currentMode = ToolType.NONE;
        }

        if (currentMode != ToolType.NONE) {
            return;
        }
        currentMode = newMode;

        switch (newMode) {
            case STICKER:
                stickerPanel.setVisibility(View.VISIBLE);
                bottomToolbar.setVisibility(View.VISIBLE);
                toolPanel.setVisibility(View.GONE);
                photoEditor.setLocked(false);
                slideDown(toolsRecycler);
                slideUp(stickerPanel);
                slideUp(adjustPanel);
                break;


            // The text editor opens with request code 567. Its result is added as a TextSticker in
            // onActivityResult, while the text panels are shown here right away.
            case TEXT:
                toolPanel.setVisibility(View.GONE);
                photoEditor.setLocked(false);
                Intent intent = new Intent(this, TextEditorActivity.class);
                startActivityForResult(intent, 567);
                slideDown(toolsRecycler);
                slideUp(textOptionsPanel);
                textPanel.setVisibility(View.VISIBLE);
                break;

            // HslFragment.show receives this activity and the current previewBitmap.
            // onBitmapResult stores the edited bitmap and resets the mode when it is called. The
            // dispatch runnable fires 1000 ms later on the main looper.
            case HSL:
                Bitmap before = Bitmap.createBitmap(photoEditor.getWidth(), photoEditor.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(before);
                photoEditor.draw(canvas);
                HslFragment.show(this, this, previewBitmap);

                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(this, 3), 1000);

                break;


            // Without internet a toast is shown and the mode goes back to NONE. When the templates
            // are not yet loaded, the pager is moved to the selected template's category and the
            // panel is shown. An unknown category falls back to tab 0.
            case TEMPLATE:
                if (!AppUtils.isInternetAvailable(this)) {
                    Toast.makeText(this, getString(R.string.no_internet_connection_label), Toast.LENGTH_SHORT).show();
                    currentMode = ToolType.NONE;
                } else if (!templateLoaded) {
                    AppConfig.currentCategoryCode = selectedTemplate.tempCatCode;
                    AppConfig.currentTemplateCode = selectedTemplate.getCode();
                    String categoryCode = AppConfig.currentCategoryCode;
                    int index = categoryCodes.indexOf(categoryCode);
                    if (index == -1) {
                        index = 0;
                    }
                    templatePager.setCurrentItem(index, false);
                    Log.e("tabIndex", "" + index);
                    Fragment fragment = ((FragmentListAdapter) templatePager.getAdapter()).getFragmentAt(index);
                    // The fragment at a tab can be null if it has not been created yet. In that
                    // case the template is not highlighted, but the panel still opens.
                    if (fragment != null) {
                        ((TemplateFragment2) fragment).selectCurrentTemplate();
                    }
                    templatePanel.setVisibility(View.VISIBLE);
                    toolPanel.setVisibility(View.GONE);
                    loadingDialog.dismiss();
                }
                break;

            // A new menu adapter is created on each entry, the degree bar returns to 0, and the
            // adapter's current formula is previewed at once.
            case EFFECT:
                toolPanel.setVisibility(View.GONE);
                ivCancel.setVisibility(View.GONE);
                effectAdapter = new EditorMenuAdapter(this, this);
                effectRecycler.setAdapter(effectAdapter);
                degreeSeekBar.setCurrentDegrees(0);
                applyFilterConfig(effectAdapter.buildAdjustFormula());
                slideUp(effectPanel);
                slideDown(toolsRecycler);
                break;

            case FILTER:
                toolPanel.setVisibility(View.GONE);
                // Filter panel setup runs in the editor background task in its mode 0. Only the
                // tool panel is hidden here.
                new EditorTask(this, 0).execute();
                break;


            // Opens the gallery with request code 20. The mode stays GALLERY until the result
            // handler for code 20 sets it back to NONE.
            case GALLERY:
                Intent galleryIntent = new Intent(this, GalleryAdvancedActivity.class);
                galleryIntent.putExtra("tool", "ACTIVITY_RESULT");
                galleryIntent.putExtra("module", "ACTIVITY_RESULT");
                startActivityForResult(galleryIntent, 20);
                break;

        }
    }

    /**
     * Replaces the default back action. Each tool mode closes its own panel, and only NONE or an
     * unlisted mode reaches the exit dialog. The preview is first restored to previewBitmap, which
     * drops any filter preview that was not saved. Exceptions are caught and logged.
     */
    @Override
    public final void onBackPressed() {
        if (currentMode == null) return;

        if (previewImage != null) {
            previewImage.setImageBitmap(previewBitmap);
        }

        try {
            switch (currentMode) {
                case TEMPLATE:
                    confirmTemplateChange();
                    break;
                // The sticker mode has three states. With no stickers it closes the tool. With the
                // sticker tools visible it removes stickers added since the last save and closes.
                // Otherwise it shows the sticker tools. The toolbar is hidden afterwards in every
                // case.
                case STICKER:
                    if (photoEditor.getStickers().size() <= 0) {
                        bottomToolbar.setVisibility(View.VISIBLE);
                        slideUp(toolsRecycler);
                        slideDown(stickerPanel);
                        this.ivStickerTools.setVisibility(View.GONE);
                        photoEditor.setHandlingSticker(null);
                        photoEditor.setLocked(true);
                        adjustPanel.setVisibility(View.GONE);
                        showToolPanel();
                        currentMode = ToolType.NONE;
                    } else if (this.ivStickerTools.getVisibility() == View.VISIBLE) {
                        if (!photoEditor.getStickers().isEmpty()) {
                            // Stickers beyond the saved snapshot are removed. For example, with 2
                            // saved and 5 live stickers, the call passes 2 and 4: the first index
                            // past the snapshot and the last index. With no snapshot, all stickers
                            // are removed.
                            if (savedStickers.size() != photoEditor.getStickers().size() && bottomToolbar.getVisibility() != View.VISIBLE) {
                                photoEditor.setHandlingSticker(null);
                                int startIndex = photoEditor.getStickers().size() - 1;
                                int savedCount = savedStickers.size();

                                if (savedCount == 0) {
                                    photoEditor.removeAllStickers();
                                } else {
                                    photoEditor.removeStickers(savedCount, startIndex);
                                }

                            } else if (savedStickers.size() != photoEditor.getStickers().size()) {
                                bottomToolbar.getVisibility();
                            }
                            photoEditor.setHandlingSticker(null);
                        }
                        this.ivStickerTools.setVisibility(View.GONE);
                        slideUp(toolsRecycler);
                        slideDown(stickerPanel);
                        photoEditor.setHandlingSticker(null);
                        bottomToolbar.setVisibility(View.VISIBLE);
                        adjustPanel.setVisibility(View.GONE);
                        currentMode = ToolType.NONE;
                        showToolPanel();
                    } else {
                        bottomToolbar.setVisibility(View.GONE);
                        this.ivStickerTools.setVisibility(View.VISIBLE);
                        adjustPanel.setVisibility(View.VISIBLE);
                        toolPanel.setVisibility(View.GONE);
                    }
                    bottomToolbar.setVisibility(View.GONE);
                    return;

                case EFFECT:
                    // Clears the controller's filter name, so leaving the effect tool keeps no
                    // effect selection. The preview was already reset to previewBitmap above.
                    stickerController.setFilterName("");
                    ivCancel.setVisibility(View.GONE);
                    slideDown(effectPanel);
                    slideUp(toolsRecycler);
                    showToolPanel();
                    currentMode = ToolType.NONE;
                    break;

                case TEXT:
                    if (!photoEditor.getStickers().isEmpty()) {
                        // Uses the same rollback as the sticker mode, with savedStickers as the
                        // snapshot, but without checking the toolbar. Text stickers added without
                        // text_save are removed.
                        if (savedStickers.size() != photoEditor.getStickers().size()) {
                            photoEditor.setHandlingSticker(null);
                            int startIndex = photoEditor.getStickers().size() - 1;
                            int savedCount = savedStickers.size();

                            if (savedCount == 0) {
                                photoEditor.removeAllStickers();
                            } else {
                                photoEditor.removeStickers(savedCount, startIndex);
                            }
                        }
                        photoEditor.setHandlingSticker(null);
                    }
                    slideDown(textOptionsPanel);
                    textPanel.setVisibility(View.GONE);
                    photoEditor.setHandlingSticker(null);
                    slideUp(toolsRecycler);
                    photoEditor.setLocked(true);
                    showToolPanel();
                    currentMode = ToolType.NONE;
                    break;
                case FILTER:
                    slideDown(filterPanel);
                    slideUp(toolsRecycler);
                    showToolPanel();
                    stickerController.setFilterName("");
                    // Clearing filterNames means selectFilter would fail on its list lookup until
                    // the filter task refills it. The adapter selection goes back to position 0.
                    filterNames.clear();
                    if (this.filterRecycler.getAdapter() != null) {
                        filterRecycler.getAdapter().notifyDataSetChanged();
                    }

                    currentMode = ToolType.NONE;
                    ivApply.setVisibility(View.GONE);
                    seekBarIntensity.setVisibility(View.GONE);
                    filterAdapter.setSelectedPosition(0, true);
                    filterAdapter.notifyDataSetChanged();
                    break;
                default:
                    showExitDialog();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the editor's buttons. Undo and redo for the paint layer go to stickerController,
     * while the general undo and redo go to photoEditor.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_editor_3:
                // currentMode is forced to NONE after onBackPressed, because some back paths, such
                // as showing the sticker tools, leave the mode set.
                showToolPanel();
                onBackPressed();
                currentMode = ToolType.NONE;
                break;

            case R.id.paint_redo:
                stickerController.redo();
                break;

            case R.id.paint_undo:
                stickerController.undo();
                break;
            case R.id.redo:
                photoEditor.redo();
                break;

            case R.id.undo:
                photoEditor.undo();
                break;

            case R.id.onBackPressed:
            case R.id.photo_editor:
            case R.id.photo_editor_2:
            case R.id.filter_close:
            case R.id.overlay_close:
                onBackPressed();
                break;

            case R.id.text_save:
                // Saving text copies the live stickers into savedStickers, so later back presses
                // keep them.
                savedStickers.clear();
                savedStickers.addAll(photoEditor.getStickers());

                photoEditor.setHandlingSticker(null);
                photoEditor.setLocked(true);
                textOptionsPanel.setVisibility(View.GONE);
                slideDown(textPanel);
                slideUp(toolsRecycler);
                showToolPanel();
                currentMode = ToolType.NONE;

                break;

            case R.id.adjust_save:
                // Commits the effect preview by making filteredBitmap the new previewBitmap. Later
                // filters and back presses start from it.
                previewBitmap = filteredBitmap;
                slideDown(effectPanel);
                slideUp(toolsRecycler);
                showToolPanel();
                currentMode = ToolType.NONE;
                break;

            case R.id.filter_save:
                // Commits the filter like adjust_save, then hides the slider and apply button and
                // resets the adapter to position 0 for the next entry.
                previewBitmap = filteredBitmap;
                slideDown(filterPanel);
                slideUp(toolsRecycler);
                seekBarIntensity.setVisibility(View.GONE);
                ivApply.setVisibility(View.GONE);
                showToolPanel();
                filterAdapter.setSelectedPosition(0, true);
                filterAdapter.notifyDataSetChanged();

                currentMode = ToolType.NONE;
                break;
            case R.id.sticker_save:
                // Saving stickers takes the same snapshot as text_save and locks the editor, so
                // the stickers can no longer be moved.
                savedStickers.clear();
                savedStickers.addAll(photoEditor.getStickers());

                photoEditor.setHandlingSticker(null);
                photoEditor.setLocked(true);
                adjustPanel.setVisibility(View.GONE);
                ivStickerTools.setVisibility(View.GONE);
                previewImage.setImageBitmap(previewBitmap);
                slideDown(bottomToolbar);
                slideDown(stickerPanel);
                slideDown(adjustPanel);
                slideUp(toolsRecycler);
                showToolPanel();
                currentMode = ToolType.NONE;

                break;


        }

    }

    /**
     * Loads a fresh slide-up animation on each call and replaces the shared field. The listener is
     * attached after the animation starts.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        view.startAnimation(slideUpAnimation);
        this.slideUpAnimation.setAnimationListener(new NoOpAnimationListener(2));
    }

    /**
     * Reuses the slide-down animation loaded in onCreate, so it must not be called before onCreate
     * has run. The view is set to GONE before the animation starts.
     */
    public void slideDown(View view) {
        view.setVisibility(View.GONE);
        view.startAnimation(slideDownAnimation);
        this.slideDownAnimation.setAnimationListener(new NoOpAnimationListener(3));
    }


    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved language before the activity uses it, so resources
        // resolve in that locale.
        super.attachBaseContext(AppUtils.applySavedLanguage(newBase));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences sharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);

        // The theme must be set before super.onCreate and setContentView, or the views would
        // inflate with the default theme. The dark flag falls back to AppUtils.isAnimationEnabled
        // when no preference is stored.
        AppConfig.darkTheme = sharedPreferences.getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.darkTheme) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);

        disableWindowAnimation();
        setContentView(R.layout.activity_photo_editor_all);

        // Get extras from intent
        Bundle extras = getIntent().getExtras();
        // When the intent carries a photo path, it is decoded into the static loadedBitmap, which
        // updatePreviewBitmap later turns into the preview.
        if (extras != null && extras.getString("SELECTED_PHOTOS") != null) {
            String path = extras.getString("SELECTED_PHOTOS");
            loadedBitmap = BitmapDecoder.decodeFromPath(this, path);
        }

        removeAdsButton = findViewById(R.id.ivWatermark);
        removeAdsButton.setVisibility(View.GONE);
        removeAdsButton.setOnClickListener(new PhotoEditorApplyClickListener(this));

        if (!PremiumManager.isSubscribed() && AppUtils.isBannerShown) {
            removeAdsButton.setVisibility(View.VISIBLE);
        } else {
            removeAdsButton.setVisibility(View.GONE);
        }

        // Both fields start from the same intent extra, so confirmTemplateChange finds equal codes
        // until the user picks another template.
        currentTemplate = (TemplateModel) getIntent().getSerializableExtra("temp_obj");
        selectedTemplate = (TemplateModel) getIntent().getSerializableExtra("temp_obj");

        templatePanel = findViewById(R.id.templatePanel);
        categoryTabs = findViewById(R.id.categoryTabs);
        templatePager = findViewById(R.id.templatePager);
        templatePager.setOffscreenPageLimit(1);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent(ScreenHelpers.appendReplacing("Template Frames", " ", "_", new StringBuilder("SCREEN_VIEW_")), ScreenHelpers.stringBundle("item_name", "Template Frames"));
        firebaseAnalytics.b();

        loadingDialog = new LoadingDialog(this, 0);

        // Asset downloads are kept under an assets folder in the app's external files directory.
        assetsPath = (new File(getApplicationContext().getExternalFilesDir(null), "assets")).getAbsolutePath();
        CGENativeLibrary.setLoadImageCallback(imageLoadCallback, null);

        getIntent().getStringExtra("openFrom");
        templateCode = getIntent().getStringExtra("template_code");
        String templateUrl = getIntent().getStringExtra("template_url");

        // Both animations are loaded before any task can call slideUp or slideDown.
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_down);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        // The first template image load passes true for both flags, unlike later calls through
        // downloadTemplateImage.
        new PhotoEditorLoadTask(this, true, true).execute(templateUrl);

        AppUtils.applySavedLanguage(this);

        try {
            // Reports the template code with the edit action. Any exception from starting the task
            // is ignored.
            ApiCallTask apiCallTask = new ApiCallTask(1);
            apiCallTask.execute(templateCode,"","edit");
        } catch (Exception e) {
        }

        adContainer = findViewById(R.id.adContainer);


        // The banner is loaded only for users who are not subscribed and only when
        // AppConfig.showBannerEdit is true. Otherwise the container is hidden.
        if (PremiumManager.isSubscribed() || !AppConfig.showBannerEdit) {
            adContainer.setVisibility(View.GONE);

        } else {
            AppConfig.showBannerAd("ca-app-pub-0000000000000000/0000000000", this,this,adContainer);
        }


        findViewById(R.id.photoEditorResetClickListener).setOnClickListener(new PhotoEditorResetClickListener(this));
        findViewById(R.id.photoEditorActionClickListener2).setOnClickListener(new PhotoEditorActionClickListener2(this));

        // The loading dialog is shown while the template list request is pending. The template
        // callback and the load task handle what follows.
        loadingDialog.show();
        initialTemplateCategory = AppConfig.currentCategoryCode;
        templatePagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), getLifecycle());

        templateApiService = ApiClient.getClient().create(ApiService.class);
        templateApiService.getTemplates().enqueue(new PhotoEditorTemplateCallback(this));

        templatePager.registerOnPageChangeCallback(new PageChangeListener(this, 3));

    }

    /**
     * Filter ids on the premium list send non-subscribers to the subscription screen and remember
     * the choice. The -1 fills the model's last field. All other filters are selected right away.
     */
    @Override
    public final void onResult(int i, String str, String str2) {
        if (!PremiumManager.isSubscribed() && PremiumManager.idListF.contains(i)) {
            pendingFilter = new FilterSelectedModel(i, str, str2, -1);
            PremiumManager.openSubscriptionForResult(this, 13337);
        } else {
            selectFilter(i, str);
        }
    }


    /**
     * For non-subscribers who see banners and have not dismissed the ad, this removes the
     * placeholder sticker, if both it and the editor exist, and shows the remove-ads button.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (!PremiumManager.isSubscribed() && AppUtils.isBannerShown) {
            if (!this.adDismissed) {
                if (this.photoEditor != null && this.placeholderSticker != null) {
                    photoEditor.remove(placeholderSticker);
                    placeholderSticker = null;
                    removeAdsButton.setVisibility(View.VISIBLE);
                }
                removeAdsButton.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the subscription screen
        if (requestCode == 13337) {
            if (resultCode == RESULT_OK) {
                if (currentMode == ToolType.TEMPLATE) {
                    currentTemplate = pendingTemplate;
                    downloadTemplateImage(currentTemplate, true);
                }
                if (filterAdapter != null) {

                    if (pendingFilter != null) {
                        selectFilter(pendingFilter.getItemCurrent(), pendingFilter.getString());
                    }
                    filterAdapter.notifyDataSetChanged();
                }
                if (pagerAdapter != null) {
                    // A pending sticker position downloads that pack. Without one, the pager is
                    // only refreshed, so newly unlocked items can redraw.
                    if (pendingFilterPosition >= 0) {
                        ShareItem shareItem = (ShareItem) stickerItems.get(pendingFilterPosition);
                        downloadStickerPack(shareItem);
                    } else {
                        pagerAdapter.notifyDataSetChanged();
                    }
                }

                findViewById(R.id.photoEditorShareListener).setVisibility(View.GONE);
                removeAdsButton.setVisibility(View.GONE);
                findViewById(2131361893).setVisibility(View.GONE);
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
            } else {
                if (pendingFilter != null) {
                    filterAdapter.setSelectedPosition(pendingFilter.getItemCurrent(), false);
                    filterAdapter.notifyDataSetChanged();
                }

                if (currentMode == ToolType.TEMPLATE) {
                    TemplateModel item = pendingTemplate;
                    // Finds the category that holds the pending template by comparing codes
                    // without regard to case. The labeled break stops both loops at the first
                    // match. With no match, AppConfig keeps its earlier codes.
                    search:
                    for (int i = 0; i < templateCategories.size(); i++) {
                        TemplateCategoryModel category = templateCategories.get(i);
                        List<TemplateModel> items = category.getItems();
                        if (items != null) {
                            for (TemplateModel temp : items) {
                                if (item.getCode().equalsIgnoreCase(temp.getCode())) {
                                    AppConfig.currentCategoryCode = templateCategories.get(i).getCode();
                                    AppConfig.currentTemplateCode = temp.getCode();
                                    break search;
                                }
                            }
                        }
                    }
                    tabIndex = categoryCodes.indexOf(AppConfig.currentCategoryCode);
                    Fragment fragment = ((FragmentListAdapter) templatePager.getAdapter()).getFragmentAt(tabIndex);
                    if (fragment != null) {
                        TemplateFragment2 templateFragment = (TemplateFragment2) fragment;
                        if (templateFragment.adapter != null) {

                            // Clears the fragment's highlighted item, so the template the user
                            // declined no longer looks selected.
                            int previousPosition = templateFragment.adapter.selectedPosition;
                            templateFragment.adapter.selectedPosition = -1; // Reset the selected position
                            templateFragment.adapter.notifyItemChanged(previousPosition); // Unselect the previous item
                        }
                    }
                    // Reselects the template that was on screen before the premium pick, with
                    // eventPager false.
                    pendingTemplate = currentTemplate;
                    selectTemplate(pendingTemplate, false);
                }
            }
            pendingFilterPosition = -1;
            pendingFilter = null;

            return;
        }


        // Image result for request code 3. A null intent finishes the activity. A valid url
        // replaces loadedBitmap with a decode scaled to the screen.
        if (requestCode == 3) {

            if (data != null) {

                currentMode = ToolType.NONE;

                if (AdHelper.isValidString(data.getStringExtra("url"))) {
                    try {

                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        // Bounds leave room for the editor chrome. For example, on a 1080x2340
                        // screen at density 3, 4 dp is 12 px and 109 dp is 327 px, giving a
                        // maximum of 1068x2013.
                        int maxWidth = displaymetrics.widthPixels - AppConfig.dpToPx(this, 4);
                        int maxHeight = displaymetrics.heightPixels - AppConfig.dpToPx(this, 109);

                        // Temporary crop and mask files are deleted before the new image is
                        // decoded.
                        AdHelper.deleteTempCroppedBitmap(this);
                        AdHelper.deleteTempCroppedMaskBitmap(this);

                        Bitmap scaledImage = AppConfig.decodeScaledBitmap(this, Uri.fromFile(new File(data.getStringExtra("url"))), maxWidth, maxHeight);
                        // A null decode means the file could not be read, so the user is told and
                        // the activity finishes.
                        if (scaledImage == null) {
                            Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            loadedBitmap = scaledImage;
                            updatePreviewBitmap();

                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                finish();
            }

        }

        // Code 567 adds a new text sticker from the text editor. A missing intent or missing extra
        // adds nothing.
        if (requestCode == 567) {
            if (data == null || data.getSerializableExtra("stickerTextView") == null) {
                return;
            }
            StickerTextView stickerData = (StickerTextView) data
                    .getSerializableExtra("stickerTextView");
            TextSticker textSticker = new TextSticker(this, stickerData);

            photoEditor.addSticker(textSticker);
        } else if (requestCode == 568) {
            if (data == null || data.getSerializableExtra("stickerTextView") == null) {
                photoEditor.getLastHandlingSticker().getClass();
            } else {
                StickerTextView stickerData = (StickerTextView) data
                        .getSerializableExtra("stickerTextView");
                TextSticker textSticker = new TextSticker(this, stickerData);

                if (stickerData.text.equals("")) {
                    photoEditor.remove(photoEditor.getLastHandlingSticker());
                    return;
                }
                photoEditor.replace(textSticker);
            }
        } else if (requestCode == 20) {
            // The mode is reset before the intent is read, so a null intent, which throws inside
            // the try, still leaves the tools usable.
            currentMode = ToolType.NONE;
            try {
                String imageUrl = data.getStringExtra("url");
                boolean isStickerSelected = data.getBooleanExtra("isDemo", false);
                // A plain image replaces loadedBitmap with a decode from the url. An image flagged
                // isDemo is handed to the multi-mode task instead.
                if (imageUrl != null && !isStickerSelected) {
                    loadedBitmap = BitmapDecoder.decodeFromUrl(BitmapDecoder.createOptions(3), imageUrl, false);
                    updatePreviewBitmap();

                } else if(imageUrl != null && isStickerSelected) {
                    MultiModeTask multiModeTask = new MultiModeTask(8, PhotoEditorAllActivity.this, imageUrl);
                    multiModeTask.execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public final void onStickerSelected(int itemId) {
    }

    /**
     * Sticker positions on the premium list send non-subscribers to the subscription screen.
     * pendingFilterPosition is not set here. Any other position adds the bitmap as a sticker and
     * shows the sticker tools, which selects the rollback branch of the sticker back handler.
     */
    @Override
    public final void onBitmapReady(Bitmap bitmap, int position) {

        if (!PremiumManager.isSubscribed() && PremiumManager.idListN.contains(position)) {
            PremiumManager.openSubscriptionForResult(this, 13337);

        } else {
            photoEditor.addSticker(new StickerLayer(new BitmapDrawable(getResources(), bitmap)));

            slideDown(bottomToolbar);
            ivStickerTools.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Filter intensity slider. selectFilter hides it for position 0 and resets its progress to 100
     * for every filter.
     */
    public SeekBar seekBarIntensity;
    public SeekBar seekBarSecondary;

    /**
     * Takes an edited bitmap, such as the HSL result, as the new preview directly, without going
     * through filteredBitmap, and frees the mode gate.
     */
    @Override
    public final void onBitmapResult(Bitmap bitmap) {
        currentMode = ToolType.NONE;
        previewBitmap = bitmap;
        previewImage.setImageBitmap(bitmap);
    }

    /**
     * Opens the subscription screen when a non-subscriber moves to a premium filter position. It
     * stores nothing, so the 13337 result has no pending filter to replay.
     */
    @Override
    public final void onPositionChanged(int position) {
        if (!PremiumManager.isSubscribed() && PremiumManager.idListF.contains(position)) {
            PremiumManager.openSubscriptionForResult(this, 13337);
        }
    }
}
