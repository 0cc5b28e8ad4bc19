/*
 * Lets the user pick a replacement background for a cut-out photo. A horizontal list of numbered
 * background assets, grouped into category tabs, feeds loadBackground, which shows the chosen
 * image in resultImageView either from bundled assets or after a download. Position 0 of the list
 * instead opens the gallery, and the picked file comes back through onActivityResult while
 * pickMode is 1. List scrolling, tab taps and the strength seek bar are handed to listener objects
 * that receive this activity, so its public fields are the state they share. A premium check
 * guards every list selection, including the first background loaded in onCreate.
 */
package com.caltetix.photo.editor.activities;

import app.wrapper.TypedDelegate;

import app.touch.CountCallback;
import app.touch.NeonTouchListener;

import crash.CrashHandler;

import app.editor.tools.AppUtils;
import app.editor.tools.LoadingDialog;

import app.editor.tabs.TabSelectionHandler;

import provider.AppProvider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.CategoryScrollListener;

import com.caltetix.photo.editor.R;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.tabs.TabLayout;

import app.listeners.RemoveBgDelayedTask;
import app.listeners.RemoveBgRunClick;
import app.listeners.CallbackDispatcher;
import app.listeners.RemoveBgCloseClick;
import app.listeners.RemoveBgToggleClick;
import app.listeners.RemoveBgEraserClick;
import app.listeners.RemoveBgOpenEraserListener;
import app.listeners.BaseActivity;
import app.listeners.ActivityProgressListener;

import app.adapters.AssetGridAdapter;

import app.ui.adapter.MultiViewTypeAdapter;

import java.util.ArrayList;

import app.config.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.imaging.BitmapDecoder;

import app.download.AssetDownloadTask;

import app.premium.PremiumManager;

import api.ApiClient;
import api.RemoveBgService;

/**
 * Receives list taps through CountCallback.onCountChanged, because it registers itself as the
 * background adapter's callback.
 */
public class RemoveBgObjectsActivity extends BaseActivity implements CountCallback {

    public static final int INITIAL_INDEX = 0;
    public RemoveBgObjectsActivity activity;
    public TypedDelegate titleBar;
    public ImageView previewImageView, resultImageView, compareImageView;
    public final boolean active = true;
    public NeonTouchListener touchHandler;
    public RelativeLayout contentLayout;

    public View loadingView;
    public SeekBar strengthSeekBar;
    public LoadingDialog loadingDialog;
    public MultiViewTypeAdapter toolAdapter;
    public AssetGridAdapter backgroundAdapter;
    public RecyclerView backgroundList, toolList;
    public LinearLayoutManager backgroundLayoutManager;
    public TabLayout categoryTabs;
    // Set while a list item is being applied; tab taps wait (TabSelectionHandler).
    public boolean isProcessing;
    public boolean serviceStatus;
    public boolean toggled = false;
    /**
     * Number of downloadable backgrounds; list positions 1 to backgroundCount each name one of
     * them, and the value matches the last entry of tabBoundaries.
     */
    public final int backgroundCount = 123;
    /**
     * Start of each category tab's range, counted as list position minus one; tab k covers values
     * from tabBoundaries[k] up to but not including tabBoundaries[k+1], so 13 tabs need 14
     * ascending entries.
     */
    public final int[] tabBoundaries = {0, 4, 7, 13, 22, 59, 64, 69, 73, 93, 101, 107, 111, 123};
    /**
     * Asset names backing the list; index i holds "bg_i" for every i from 1 up.
     */
    public final ArrayList backgroundNames = new ArrayList<>();
    /**
     * 1 while a gallery pick started from position 0 is pending, so onActivityResult applies it;
     * onCreate ends by setting it to 2.
     */
    public int pickMode = 1;
    public boolean pendingSelect = false;

    public RemoveBgObjectsActivity() {
        super(0);
    }

    // Returns the index of the range in bounds that contains value, or -1 if none does.
    public static int findRangeIndex(int value, int[] bounds) {
        // Bounds are read as ascending range starts, and the first index whose start is at or
        // below value and whose next start is above it wins. With tabBoundaries and value 10:
        // index 0 fails 10 < 4, index 1 fails 10 < 7, and index 2 has 10 ≥ 7 and 10 < 13, so 2 is
        // returned.
        for (int i = 0; i < bounds.length; i++) {
            if (value >= bounds[i]) {
                // The last start has no upper bound, so any value at or above it maps to the last
                // index; a value below bounds[0] matches nothing and falls through to -1.
                boolean inLastBucket = (i == bounds.length - 1);
                if (inLastBucket || value < bounds[i + 1]) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved language before any resources are read, so strings
        // load in that locale.
        super.attachBaseContext(AppUtils.applySavedLanguage(newBase));
    }

    @Override
    public final void onCountChanged(int position) {

        // Premium-only positions open the subscription screen with request code 13337 instead of
        // applying the item; onActivityResult ignores that code.
        if (!PremiumManager.isSubscribed() && PremiumManager.idListO.contains(position)) {
            PremiumManager.openSubscriptionForResult(this, 13337);
        } else {
            // Position 0 is the gallery entry. Setting pickMode to 1 marks the pick, so the result
            // returned for request code 20 is shown in resultImageView.
            if (position == 0) {
                touchHandler.resetView(previewImageView);
                pickMode = 1;
                Intent intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("tool", "activity_result");
                startActivityForResult(intent, 20);
            } else {
                loadBackground(position);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the subscription screen applies nothing, even on success.
        if (requestCode == 13337) {
            return;
        }
        // Only a successful gallery result that arrives while pickMode is 1 is applied; results
        // for request code 1024 are left alone.
        if (resultCode == RESULT_OK && requestCode != 1024 && pickMode == 1) {
            try {
                String selectedImage = data.getStringExtra("url");
                // The "url" extra is a file path that is decoded at a scaled size. A null data
                // Intent throws inside the try and, like any decode failure, ends in the generic
                // error toast.
                Bitmap bitmap = BitmapDecoder.decodeScaled(BitmapDecoder.targetSize(3), selectedImage, false);
                resultImageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.app_unknow_error, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is chosen from the stored dark-mode flag before super.onCreate and
        // setContentView, so the layout inflates with it.
        SharedPreferences preferences = getSharedPreferences("push", MODE_PRIVATE);
        AppConfig.darkMode = preferences.getBoolean("dark", AppUtils.isAnimationEnabled);

        if (AppConfig.darkMode) {
            setTheme(R.style.AppTheme_Dark);
        } else {
            setTheme(R.style.AppTheme_Light);
        }

        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.activity_remove_bg_demo_new);



        // ApiClient.retrofit is a shared static; it is built once on first use and reused
        // afterwards.
        if (ApiClient.retrofit == null) {
            ApiClient.retrofit = new Retrofit.Builder()
                    .baseUrl("https://bgremove.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        RemoveBgService service = ApiClient.retrofit.create(RemoveBgService.class);

        getIntent().getStringExtra("openFrom");

        serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");


        titleBar = new TypedDelegate(this, 17);


        loadingDialog = new LoadingDialog(this, 0);


        titleBar.logScreenView("Remove Background");


        // Installs a process-wide handler for uncaught exceptions on threads that have none of
        // their own, replacing any earlier default.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, 1));



        activity = this;
        // Runs a task one second after creation; activity is assigned just before that.
        new Handler().postDelayed(new RemoveBgDelayedTask(this, 1), 1000);

        // Index 0 gets a placeholder so that list position p names asset "bg_p". With 123
        // backgrounds the list holds 124 entries, and position 5 names "bg_5".
        backgroundNames.add("bg_1");
        for (int i = 1; i <= backgroundCount; i++) {
            backgroundNames.add("bg_" + i);
        }

        previewImageView = findViewById(R.id.img_resultImage);
        contentLayout = findViewById(R.id.root_view);
        // Posting to the view runs the task only after the preview is attached and laid out.
        previewImageView.post(new RemoveBgDelayedTask(this, 0));

        categoryTabs = findViewById(R.id.category_tabs);
        loadingView = findViewById(R.id.overlay_loading_view);

        resultImageView = findViewById(R.id.done_button);
        compareImageView = findViewById(R.id.compareImage);

        backgroundList = findViewById(R.id.background_options_container);
        toolList = findViewById(R.id.photo_blur_type_container);

        touchHandler = new NeonTouchListener((Activity) this);
        previewImageView.setOnTouchListener(touchHandler);


        View apply_background = findViewById(R.id.apply_background);
        apply_background.setOnClickListener(new RemoveBgRunClick(this));


        View cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new RemoveBgCloseClick(this));

        View compare = findViewById(R.id.compareImage);
        compare.setOnClickListener(new RemoveBgToggleClick(this));

        View comparel = findViewById(R.id.done_layout_button);
        comparel.setOnClickListener(new RemoveBgEraserClick(this));

        View reopen = findViewById(R.id.reopen);
        reopen.setOnClickListener(new RemoveBgOpenEraserListener(this));

        backgroundLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        backgroundList.setLayoutManager(backgroundLayoutManager);
        backgroundList.setHasFixedSize(true);

        // This activity is the adapter's callback, so taps arrive in onCountChanged carrying the
        // list position.
        backgroundAdapter = new AssetGridAdapter(activity, true);
        backgroundAdapter.callback = this;
        backgroundList.setAdapter(backgroundAdapter);
        backgroundAdapter.setItems(backgroundNames);


        ScreenHelpers.setLinearLayoutManager(0, false, toolList);
        toolList.setHasFixedSize(true);
        ArrayList toolItems = android.support.v4.media.session.AdjustTools.items(this);
        toolAdapter = new MultiViewTypeAdapter(this, toolItems);
        toolList.setAdapter(toolAdapter);
        toolAdapter.data = new CallbackDispatcher(this, 5);

        // Thirteen tabs whose order must match the ranges in tabBoundaries, because loadBackground
        // uses those ranges to move the indicator to the tab for a position.
        TabLayout.Tab tab = categoryTabs.newTab();
        tab.setText(getResources().getString(R.string.unsplash));
        categoryTabs.addTab(tab);
        tab = categoryTabs.newTab();
        tab.setText(getResources().getString(R.string.trending));
        categoryTabs.addTab(tab);
        tab = categoryTabs.newTab();
        tab.setText(getResources().getString(R.string.nature));
        categoryTabs.addTab(tab);
        tab = categoryTabs.newTab();
        tab.setText(getResources().getString(R.string.solids));
        categoryTabs.addTab(tab);
        tab = categoryTabs.newTab();
        tab.setText(getResources().getString(R.string.city));
        categoryTabs.addTab(tab);
        tab = categoryTabs.newTab();
        tab.setText(getResources().getString(R.string.beach));
        categoryTabs.addTab(tab);
        tab = categoryTabs.newTab();
        tab.setText(getResources().getString(R.string.flower));
        categoryTabs.addTab(tab);
        tab = categoryTabs.newTab();
        tab.setText(getResources().getString(R.string.god));
        categoryTabs.addTab(tab);
        tab = categoryTabs.newTab();
        tab.setText(getResources().getString(R.string.animal));
        categoryTabs.addTab(tab);
        tab = categoryTabs.newTab();
        tab.setText(getResources().getString(R.string.vibe));
        categoryTabs.addTab(tab);
        tab = categoryTabs.newTab();
        tab.setText(getResources().getString(R.string.wood));
        categoryTabs.addTab(tab);
        tab = categoryTabs.newTab();
        tab.setText(getResources().getString(R.string.leaf));
        categoryTabs.addTab(tab);
        tab = categoryTabs.newTab();
        tab.setText(getResources().getString(R.string.interior));
        categoryTabs.addTab(tab);
        categoryTabs.addOnTabSelectedListener(new TabSelectionHandler(this, 10));

        backgroundList.addOnScrollListener(new CategoryScrollListener(this, 5));
        strengthSeekBar = findViewById(R.id.fade_seekbar);


        strengthSeekBar.setOnSeekBarChangeListener(new ActivityProgressListener(this, 10));

        // Takes a snapshot of the preview before the seek bar is set up; the bar runs from 0 to
        // 200 and starts at its midpoint, 100.
        refreshPreviewFromCache();
        strengthSeekBar.setMax(200);
        strengthSeekBar.setProgress(100);
        // From here on, gallery results are ignored until position 0 is tapped again.
        pickMode = 2;

        AppUtils.applySavedLanguage(this);

        // Shows background 1 at start, behind the same premium check that a tap goes through.
        if (!PremiumManager.isSubscribed() && PremiumManager.idListO.contains(1)) {
            PremiumManager.openSubscriptionForResult(this, 13337);
        } else {
            loadBackground(1);
        }

    }


    // Uses the bundled asset when present, otherwise downloads it first.
    public final void loadBackground(int position) {
        // The item name comes from the adapter's list, so position must be a valid index into
        // items; position 12 loads "bg/bg_12.webp".
        Bitmap bitmap = AppUtils.loadAssetBitmap(this, "bg/" + (String) backgroundAdapter.items.get(position) + ".webp");

        if (bitmap != null) {
            // When the asset is found it is applied, the item is marked selected and the tab
            // indicator moves. Position minus one is looked up because the ranges start at bg_1:
            // position 12 gives 11, which falls in [7, 13) and selects tab 2.
            touchHandler.resetView(previewImageView);
            resultImageView.setImageBitmap(bitmap);
            backgroundAdapter.setSelected(position, true);
            backgroundAdapter.notifyDataSetChanged();
            int newIndex = findRangeIndex(position - 1, tabBoundaries);
            categoryTabs.setScrollPosition(newIndex, 0f, true);
        } else {
            // The loading dialog stays up while the file downloads into "bg". AppProvider is given
            // the position, and the download URL ends in the same file name as the asset path.
            loadingDialog.show();
            new AssetDownloadTask(getApplicationContext(), "bg", "" + (String) backgroundAdapter.items.get(position) + ".webp", new AppProvider(this, position, 20))
                    .execute("https://cdn.example/assets/bg/" + (String) backgroundAdapter.items.get(position) + ".webp");
        }

    }

    public final void refreshPreviewFromCache() {
        Bitmap bitmap = null;
        try {
            View preview = previewImageView;
            // Renders the view into its drawing cache and copies that bitmap, since
            // destroyDrawingCache releases the cache. If any step throws, bitmap stays null and
            // the preview is cleared.
            preview.setDrawingCacheEnabled(true);
            preview.buildDrawingCache();
            bitmap = Bitmap.createBitmap(preview.getDrawingCache());
            preview.destroyDrawingCache();
            preview.setDrawingCacheEnabled(false);
        } catch (Exception ignored) {
        }

        // Any tint is dropped so the snapshot shows as captured.
        previewImageView.setColorFilter(null);
        previewImageView.setImageBitmap(bitmap);
    }
}
