/*
 * Edits a single photo. Creation opens the gallery at once with request code 20, and
 * onActivityResult decodes the returned path against screen-derived bounds into the static
 * scaledBitmap. Two bitmaps carry the edit: sourceBitmap is the committed image and filteredBitmap
 * is the latest preview from applyFilter. Save buttons in onClick copy the preview into
 * sourceBitmap, while cancel buttons redisplay sourceBitmap. onModeSelected records the chosen
 * ToolType in currentMode and opens its panel, and onBackPressed reads the same currentMode to
 * decide what to close. Filter and sticker picks pass a premium check before they are applied.
 */
package com.caltetix.photo.editor.activities;

import app.touch.IndexCallback;
import app.touch.NeonTouchListener;
import app.touch.ObjectCallback;
import app.touch.SelectionCallback;

import crash.CrashHandler;

import app.editor.tools.AppUtils;
import app.editor.tools.LoadingDialog;

import ads.webview.FilterSession;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.adapters.RecyclerTabLayout;
import com.caltetix.photo.editor.sticker.StickerView;
import com.caltetix.photo.editor.utils.DegreeSeekBar;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.listeners.AnalyseFailureListener;
import app.listeners.BaseActivity;
import app.listeners.DirectoryFilter;
import app.listeners.DispatchRunnable;
import app.listeners.NoOpAnimationListener;
import app.listeners.TargetDispatcher;
import app.listeners.TemplateBorderBackClickListener;
import app.listeners.TemplateBorderClickListener;
import app.listeners.TemplateBorderImageLoader;
import app.listeners.TemplateBorderLoadClickListener;
import app.listeners.TemplateBorderPagerAdapter;
import app.listeners.TemplateBorderSaveTask;

import app.adapters.AdjustState;
import app.adapters.EditorMenuAdapter;
import app.adapters.OnBitmapSelectedListener;
import app.adapters.OnModeChangeListener;
import app.adapters.StickerCategoryAdapter;
import app.adapters.ToolMenuAdapter;

import app.editor.fragments.BitmapResultCallback;
import fragments.TextFragment;
import app.editor.fragments.HslFragment;

import app.tools.ToolType;

import app.config.AppConfig;

import app.ads3.AdHelper;
import app.ads4.AdUtils;

import app.download.ApiCallTask;

import app.premium.PremiumManager;

import sticker.StickerLayer;

import app.palette.ColorPalette;

import java.io.File;
import java.util.ArrayList;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Acts as its own listener for tool modes, touch selection, index and object callbacks, bitmap
 * picks and bitmap results, so the adapters, seek bar and fragments it creates all report back to
 * this instance.
 */
public class TemplateBorderActivity extends BaseActivity
        implements OnModeChangeListener,
        SelectionCallback, IndexCallback, ObjectCallback,
        OnBitmapSelectedListener, BitmapResultCallback {

    /**
     * Cleared, with the background list redrawn, when back is pressed in the mode at ordinal 12;
     * nothing in this class adds to it.
     */
    public final ArrayList pendingItems = new ArrayList();
    public final TemplateBorderImageLoader imageLoadCallback = new TemplateBorderImageLoader(this);
    public final ToolMenuAdapter toolAdapter = new ToolMenuAdapter(this);
    /**
     * Static, so it is shared by every instance and outlives the activity; onActivityResult
     * replaces it on each successful decode and leaves it unchanged when decoding throws.
     */
    public static Bitmap scaledBitmap;
    public Dialog exitDialog;
    public EditorMenuAdapter filterAdapter;
    public ImageView mainImageView;
    public RecyclerView toolList;
    public ConstraintLayout menuPanel;
    public FrameLayout frameContainer;
    public ConstraintLayout toolPanel;
    public LinearLayout optionsBar;
    public ConstraintLayout backgroundPanel;
    public RecyclerView backgroundList;
    public ConstraintLayout filterPanel;
    public Animation slideUpAnim;
    public Animation slideDownAnim;
    public RelativeLayout stickerPanel;
    public DegreeSeekBar degreeSeekBar;
    public StickerView stickerView;
    /**
     * Committed image: filters start from it, the HSL fragment receives it, and cancel buttons put
     * it back into mainImageView.
     */
    public Bitmap sourceBitmap;
    public RecyclerView filterList;
    /**
     * Output of the latest applyFilter call; it becomes the committed image only when a save
     * button copies it into sourceBitmap.
     */
    public Bitmap filteredBitmap;
    /**
     * Drives onBackPressed. It starts at NONE, is set by onModeSelected, and is reset to NONE by
     * onClick and by the panel-closing back branches.
     */
    public ToolType currentMode = ToolType.NONE;
    /**
     * Guards showExitDialog against building a second dialog; this class sets it but does not
     * reset it.
     */
    public boolean exitDialogShown;
    public String savedPath;
    public LoadingDialog progressDialog;
    public boolean shouldReload = true;
    public String assetsPath;
    public ImageView photoPreview;
    public ImageView doneButton;
    public String templateCode;
    public boolean isServiceActive;

    public TemplateBorderActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // When no preference is stored, the dark flag falls back to AppUtils.isAnimationEnabled,
        // and the result is published in AppConfig.isDarkMode.
        SharedPreferences pref = getSharedPreferences("push", MODE_PRIVATE);
        boolean isDarkMode = pref.getBoolean("dark", AppUtils.isAnimationEnabled);
        AppConfig.isDarkMode = isDarkMode;
        // The theme is set before super.onCreate and setContentView so the inflated layout picks
        // up its attributes.
        if (isDarkMode) {
            setTheme(R.style.AppTheme_Dark);
        } else {
            setTheme(R.style.AppTheme_Day);
        }
        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.activity_flare_editor);

        // Replaces the process-wide default handler for uncaught exceptions on every thread, not
        // just this screen's.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, 1));

        getIntent().getStringExtra("openFrom");
        templateCode = getIntent().getStringExtra("template_code");
        // Precondition: the launching intent must carry extras, because getExtras() is
        // dereferenced without a check.
        isServiceActive = getIntent().getExtras().getBoolean("booleanServicfeStatus");

        progressDialog = new LoadingDialog(this, 0);

        FirebaseAnalytics tracker = FirebaseAnalytics.getInstance(this);
        tracker.logEvent(ScreenHelpers.appendReplacing("Template Border", " ", "_", new StringBuilder("SCREEN_VIEW_")),
                ScreenHelpers.stringBundle("item_name", "Template Border"));
        tracker.b();

        // Downloaded assets live under the app's external files directory, and stickers are read
        // from its stickers subfolder further down.
        assetsPath = new File(getApplicationContext().getExternalFilesDir(null), "assets").getAbsolutePath();

        backgroundPanel = findViewById(R.id.fx_panel);
        menuPanel = findViewById(R.id.menu_panel);
        filterPanel = findViewById(R.id.filter_panel);
        stickerView = findViewById(R.id.sticker_view);
        filterList = findViewById(R.id.rv_filter);
        ScreenHelpers.setLinearLayoutManager(0, false, filterList);
        filterList.setHasFixedSize(true);
        filterAdapter = new EditorMenuAdapter(getApplicationContext(), this);
        filterList.setAdapter(filterAdapter);

        degreeSeekBar = findViewById(R.id.seek_bar);
        degreeSeekBar.setCenterTextColor(getResources().getColor(R.color.seekbar_center_text));
        if (isDarkMode) {
            degreeSeekBar.setTextColor(getResources().getColor(R.color.white));
            degreeSeekBar.setPointColor(getResources().getColor(R.color.white));
        } else {
            degreeSeekBar.setTextColor(getResources().getColor(R.color.black));
            degreeSeekBar.setPointColor(getResources().getColor(R.color.black));
        }
        degreeSeekBar.refresh();
        degreeSeekBar.setScrollingListener(new TargetDispatcher(this, 2));

        backgroundList = findViewById(R.id.fx_list);
        toolList = findViewById(R.id.rv_tools);
        // Tools scroll sideways in a single row.
        LinearLayoutManager toolLayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        toolList.setLayoutManager(toolLayout);
        toolList.setAdapter(toolAdapter);
        toolList.setHasFixedSize(true);

        ImageView selectedItemView = findViewById(R.id.ib_fx_save_list);
        ImageView previewImageView = findViewById(R.id.ib_fx_list);

        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);


        // Registered before any filter runs, so the native filter library has its image-loading
        // callback in place when applyFilter processes a config.
        CGENativeLibrary.setLoadImageCallback(imageLoadCallback, null);

        photoPreview = findViewById(R.id.iv_photo_preview);
        mainImageView = findViewById(R.id.iv_image);
        mainImageView.setOnTouchListener(new NeonTouchListener(this));
        frameContainer = findViewById(R.id.iv_frame_container);

        Intent opengallery = new Intent(TemplateBorderActivity.this, GalleryActivity.class);
        opengallery.putExtra("tool", "activity_result");
        // Opens the gallery immediately. The pick comes back to onActivityResult under request
        // code 20, and a result with no data closes this screen.
        startActivityForResult(opengallery, 20);

        findViewById(R.id.iv_back).setOnClickListener(new TemplateBorderBackClickListener(this));

        findViewById(R.id.iv_save).setOnClickListener(new TemplateBorderLoadClickListener(this));

        toolPanel = findViewById(R.id.tool_panel);

        optionsBar = findViewById(R.id.options_bar);
        SeekBar opacityBar = findViewById(R.id.opacity_bar);
        opacityBar.setVisibility(View.GONE);

        doneButton = findViewById(R.id.done_button);
        // The done button stays hidden until onBitmapReady adds a sticker.
        doneButton.setVisibility(View.GONE);
        doneButton.setOnClickListener(new TemplateBorderClickListener(this, 3));


        //sticker panel initialize
        String stickerPath = this.assetsPath + "/stickers";
        // Only entries accepted by the directory filter become pager pages. listFiles returns null
        // when the folder is missing or unreadable, and that value is passed to the pager adapter
        // as is.
        File[] folders = new File(stickerPath).listFiles(new DirectoryFilter(3));


        ArrayList category = ColorPalette.loadStickerPacks(this);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new TemplateBorderPagerAdapter(this, folders));

        RecyclerTabLayout newTabLayout = findViewById(R.id.recycler_tab_layout);
        newTabLayout.setUpWithAdapter(new StickerCategoryAdapter(viewPager, getApplicationContext(), category));
        newTabLayout.setPositionThreshold(0.5f);

        if (isDarkMode) {
            newTabLayout.setBackgroundColor(getColor(R.color.white_color));
        } else {
            newTabLayout.setBackgroundColor(getColor(R.color.black_color));
        }


        stickerPanel = findViewById(R.id.sticker_panel);
        TextView close = findViewById(R.id.iv_close);
        close.setOnClickListener(new TemplateBorderClickListener(this, 2));
        AppUtils.applySavedLanguage(this);

        try {
            // Exceptions from starting the task are swallowed, and the screen opens either way.
            new ApiCallTask(1).execute(new String[]{templateCode, "", "edit"});
        } catch (Exception e) {
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Wraps the base context with the saved language before the activity uses it, so resources
        // resolve in that locale.
        super.attachBaseContext(AppUtils.applySavedLanguage(base));
    }


    @Override
    public final void onModeSelected(ToolType mode) {
        // currentMode is recorded before the switch, so even modes with no case here change what a
        // later back press does.
        currentMode = mode;
        // The cases are enum ordinals, so reordering ToolType changes which branch each mode
        // takes.
        switch (mode.ordinal()) {
            case 8:
                // The HSL fragment receives the committed sourceBitmap, not the filter preview.
                HslFragment.show(this, this, sourceBitmap);
                break;
            case 11:
                menuPanel.setVisibility(View.GONE);
                stickerView.setLocked(false);
                TextFragment
                        .newInstance(this)
                        .callback = new AnalyseFailureListener(this);
                slideDown(toolList);
                stickerPanel.setVisibility(View.VISIBLE);
                break;
            case 12:
                menuPanel.setVisibility(View.GONE);
                new TemplateBorderSaveTask(this, 0).execute(new Void[0]);
                break;
            case 19:
                toolPanel.setVisibility(View.VISIBLE);
                optionsBar.setVisibility(View.VISIBLE);
                menuPanel.setVisibility(View.GONE);
                stickerView.setLocked(false);
                slideDown(toolList);
                slideUp(toolPanel);
                break;
            case 20:
                menuPanel.setVisibility(View.GONE);
                // A new adapter replaces the previous one and the seek bar returns to 0. Its
                // formula is applied at once, so filteredBitmap and the preview reflect the new
                // adapter's state before the panel slides up.
                filterAdapter = new EditorMenuAdapter(getApplicationContext(), this);
                filterList.setAdapter(filterAdapter);
                degreeSeekBar.setCurrentDegrees(0);
                applyFilter(filterAdapter.buildAdjustFormula());
                slideUp(filterPanel);
                slideDown(toolList);
                break;
            case 51:
                // Reuses request code 20, so a replacement photo goes through the same
                // onActivityResult path, including finish() when no data comes back.
                Intent opengallery = new Intent(TemplateBorderActivity.this, GalleryActivity.class);
                opengallery.putExtra("tool", "activity_result");
                startActivityForResult(opengallery, 20);
                break;
        }
    }


    @Override
    public final void onItemSelected(AdjustState adj) {
        // Maps value from [minValue, maxValue] onto seek-bar degrees -50..50; the divisor is half
        // the range over 50. For min -100, max 100 and value 0, the half-range is 100 and the
        // divisor 2, so 100 / 2 = 50, minus 50 gives 0. For value 100 it is 200 / 2 - 50 = 50. The
        // int cast truncates toward zero before the offset is subtracted.
        degreeSeekBar.setCurrentDegrees((int) ((adj.value - adj.minValue) / ((adj.maxValue - (adj.minValue + adj.maxValue) / 2.0f) / 50.0f)) - 50);
    }

    @Override
    public final void onPositionChanged(int position) {
    }

    @Override
    public final void onResult(int premiumIndex, String filePath, String presetConfig) {
        // Applies the filter when the user is subscribed or the index is not in idListF. Otherwise
        // it opens the subscription screen under request code 13337 and leaves the image
        // unchanged.
        if (PremiumManager.isSubscribed() || !PremiumManager.idListF.contains(premiumIndex)) {
            applyFilter(filePath);
            return;
        }

        PremiumManager.openSubscriptionForResult(this, 13337);
    }

    /**
     * Always starts from sourceBitmap, so repeated calls replace the preview rather than stacking
     * on it. The result goes only to filteredBitmap and the view, leaving sourceBitmap untouched.
     * The string is handed to the native handler as a filter configuration, and the work runs
     * between beginSession and endSession of the shared FilterSession.
     */
    public final void applyFilter(String filePath) {
        FilterSession session = FilterSession.getInstance();
        session.beginSession();
        CGEImageHandler filterHandler = new CGEImageHandler();
        filterHandler.initWithBitmap(sourceBitmap);
        filterHandler.setFilterWithConfig(filePath);
        filterHandler.processFilters();
        // The result is read before release(), which frees the handler's native resources.
        filteredBitmap = filterHandler.getResultBitmap();
        filterHandler.release();
        mainImageView.setImageBitmap(filteredBitmap);
        session.endSession();
    }

    /**
     * Only request code 20 is handled here. A null result closes the screen, while an empty or
     * invalid url leaves it open with nothing changed.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {

            if (data != null) {
                photoPreview.setVisibility(View.VISIBLE);

                ToolType toolType = ToolType.NONE;
                String selectedImagePath = data.getStringExtra("url");
                if (AdHelper.isValidString(selectedImagePath)) {

                    try {
                        int reqWidth;
                        int reqHeight;
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        // The bounds are the screen minus 4 dp of width and 109 dp of height. On a
                        // 1080x2340 screen at density 3 that is 1080 - 12 = 1068 by 2340 - 327 =
                        // 2013 pixels.
                        reqWidth = displayMetrics.widthPixels - AppConfig.dpToPxContext(this, 4);
                        reqHeight = displayMetrics.heightPixels - AppConfig.dpToPxContext(this, 109);
                        // Leftover cropped and mask temp files are deleted before the new image
                        // replaces scaledBitmap.
                        AdHelper.deleteTempCroppedBitmap(this);
                        AdHelper.deleteTempCroppedMaskBitmap(this);
                        scaledBitmap =
                                AppConfig.decodeScaledBitmap(this, Uri.fromFile(new File(selectedImagePath)),
                                        reqWidth, reqHeight);

                        // The preview is cleared and shouldReload is raised. The runnable then
                        // runs one second later on the looper of the thread that created the
                        // Handler.
                        photoPreview.setImageBitmap(null);
                        shouldReload = true;
                        Handler delay = new Handler();
                        delay.postDelayed(new DispatchRunnable(this, 13), 1000);
                    } catch (Exception e) {

                    }
                }
                return;

            }
            finish();
        }
    }

    public void onClick(View v) {
        // The mode is reset before dispatching, so after any of these buttons the next back press
        // is handled as NONE.
        this.currentMode = ToolType.NONE;
        switch (v.getId()) {
            case R.id.ib_save:
                // Commits the tool panel's result, so the next filter, HSL edit or sticker work
                // starts from this image.
                sourceBitmap = filteredBitmap;
                slideDown(optionsBar);
                slideDown(toolPanel);
                slideUp(toolList);
                showMainMenu();
                break;


            case R.id.iv_back_arrow:
                showMainMenu();
                // currentMode is already NONE here, so onBackPressed takes whichever branch NONE's
                // ordinal selects.
                onBackPressed();
                break;
            case R.id.ib_crop_list:
                // Cancelling restores the committed image in the view, discarding the filter
                // preview.
                mainImageView.setImageBitmap(sourceBitmap);
                slideDown(filterPanel);
                slideUp(toolList);
                showMainMenu();
                break;
            case R.id.ib_fx_list:
                mainImageView.setImageBitmap(sourceBitmap);
                slideDown(backgroundPanel);
                slideUp(toolList);
                showMainMenu();
                break;

            case R.id.list_close:
                // Deselects any sticker and locks the sticker view again before hiding the panel.
                stickerView.setHandlingSticker(null);
                stickerView.setLocked(true);
                slideDown(stickerPanel);
                slideUp(toolList);
                showMainMenu();
                break;
            case R.id.ib_done:
                mainImageView.setImageBitmap(sourceBitmap);
                slideDown(optionsBar);
                slideDown(toolPanel);
                slideUp(toolList);
                showMainMenu();
                break;
            case R.id.ib_save_list:
                sourceBitmap = filteredBitmap;
                slideDown(filterPanel);
                slideUp(toolList);
                showMainMenu();
                break;
            case R.id.ib_fx_save_list:
                sourceBitmap = filteredBitmap;
                slideDown(backgroundPanel);
                slideUp(toolList);
                showMainMenu();
                break;

        }
    }


    public final void showMainMenu() {
        menuPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is never called, so back alone does not close the activity; it
        // either closes the open panel or shows the exit dialog.
        if (currentMode != null) {
            try {
                // The listed ordinals behave like default and show the exit dialog. Ordinals 11,
                // 12, 19 and 20 close their panel, bring back the tool list and menu, and reset
                // currentMode to NONE.
                switch (currentMode.ordinal()) {
                    case 0:
                    case 5:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 13:
                    case 14:
                    case 17:
                    case 26:
                    case 27:
                    case 29:
                    case 30:
                    case 32:
                    case 34:
                    case 37:
                        showExitDialog();
                        break;
                    case 11:
                        stickerPanel.setVisibility(View.GONE);
                        slideUp(toolList);
                        showMainMenu();
                        currentMode = ToolType.NONE;
                        break;

                    case 12:
                        slideDown(backgroundPanel);
                        slideUp(toolList);
                        showMainMenu();
                        // Leaving this mode empties pendingItems and redraws the background list
                        // when it has an adapter.
                        pendingItems.clear();
                        if (backgroundList.getAdapter() != null) {
                            backgroundList.getAdapter().notifyDataSetChanged();
                        }
                        currentMode = ToolType.NONE;

                        break;
                    case 19:
                        // Restores the options bar that onBitmapReady hid and hides the done
                        // button again.
                        optionsBar.setVisibility(View.VISIBLE);
                        slideUp(toolList);
                        slideDown(toolPanel);
                        doneButton.setVisibility(View.GONE);
                        currentMode = ToolType.NONE;
                        showMainMenu();

                        break;
                    case 20:
                        slideDown(filterPanel);
                        slideUp(toolList);
                        showMainMenu();
                        currentMode = ToolType.NONE;
                        break;
                    default:
                        showExitDialog();
                        break;
                }
            } catch (Exception e) {
                // Any exception while switching panels is printed and swallowed, so back does not
                // crash the screen.
                e.printStackTrace();
            }
        }
    }

    public void slideDown(final View viewToHide) {
        // The single slideDownAnim instance is reused for every view, and its listener is replaced
        // on each call.
        viewToHide.setVisibility(View.GONE);
        viewToHide.startAnimation(slideDownAnim);
        slideDownAnim.setAnimationListener(new NoOpAnimationListener(8));
    }

    public void slideUp(View viewToShow) {
        viewToShow.setVisibility(View.VISIBLE);
        // A new slide-up animation is loaded on each call, so each view gets its own instance and
        // slideUpAnim holds the most recent one.
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        viewToShow.startAnimation(slideUpAnim);
        slideUpAnim.setAnimationListener(new NoOpAnimationListener(9));
    }

    public final void showExitDialog() {
        // Repeated back presses return here without building a second dialog.
        if (exitDialogShown) {
            return;
        }

        exitDialog = new Dialog(this, R.style.Theme_Photoshoot);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Non-cancelable, so neither back nor an outside touch dismisses it; only the yes and no
        // buttons can.
        exitDialog.setCancelable(false);
        ScreenHelpers.setWindowBackgroundColor(0, exitDialog.getWindow());
        Window window = exitDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Anchored to the bottom edge and sized to its content.
        wlp.gravity = Gravity.BOTTOM;
        wlp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        wlp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        exitDialog.setContentView(R.layout.dialog_exit);
        TextView confirm_button = exitDialog.findViewById(R.id.btn_yes);
        TextView deny_button = exitDialog.findViewById(R.id.btn_no);

        confirm_button.setOnClickListener(new TemplateBorderClickListener(this, 0));
        deny_button.setOnClickListener(new TemplateBorderClickListener(this, 1));

        // The flag is set before the ad request and show, so a back press during that work is also
        // ignored.
        exitDialogShown = true;
        AdUtils.showAdForScreen(
                this,
                this,
                exitDialog.findViewById(R.id.shimmer_container),
                exitDialog.findViewById(R.id.ad_container),
                exitDialog.findViewById(R.id.native_banner_large),
                "EDIT_EXIT"
        );
        exitDialog.show();
    }

    @Override
    public final void onBitmapReady(Bitmap sticker, int premiumIndex) {
        // Stickers are added when the user is subscribed or the index is not in idListN. Otherwise
        // the subscription screen opens with request code 13337 and nothing is added.
        if (PremiumManager.isSubscribed() || !PremiumManager.idListN.contains(premiumIndex)) {
            stickerView.addSticker(new StickerLayer(new BitmapDrawable(getResources(), sticker)));
            // Adding a sticker hides the options bar and reveals the done button, which the
            // mode-19 back branch reverses.
            slideDown(optionsBar);
            doneButton.setVisibility(View.VISIBLE);
        } else {
            PremiumManager.openSubscriptionForResult(this, 13337);
        }
    }

    @Override
    public final void onBitmapResult(Bitmap bitmap) {
        // Commits directly: the returned bitmap becomes sourceBitmap without passing through
        // filteredBitmap.
        this.sourceBitmap = bitmap;
        this.mainImageView.setImageBitmap(bitmap);
    }

}
