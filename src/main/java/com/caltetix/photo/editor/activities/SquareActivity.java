/*
 * Opens a photo from the "SELECTED_PHOTOS" extra and shows it unchanged in the preview. It also
 * builds a grayscale, sketch or blurred copy, chosen by the "toolName" extra, and shows that copy
 * in a SquareView cut by a mask/frame BitmapPair. A horizontal SplashAdapter list offers masks and
 * reports picks back through onItemClick. onItemClick applies the mask and selects the matching
 * category tab using tabOffsets. Tab selection and list scrolling are handed to listeners built
 * with this activity, so they share its recycler, layout manager and tab fields. The static
 * sourceBitmap is set during onCreate and cleared in onDestroy.
 */
package com.caltetix.photo.editor.activities;

import app.palette.ColorPalette;

import app.graphics.BitmapPair;

import app.editor.tools.AppUtils;

import app.editor.tabs.TabSelectionHandler;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.CategoryScrollListener;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.square.SquareView;
import com.google.android.material.tabs.TabLayout;

import app.listeners.SquareFinishClickListener;
import app.listeners.SquareDoneListener;
import app.listeners.ViewCallbacks;
import app.listeners.BaseActivity;
import app.listeners.ActivityProgressListener;

import app.adapters.ItemSelectListener;
import app.adapters.SplashAdapter;

import app.download.StickerDownloadTask;

import app.config.AppConfig;

import app.imaging.BitmapDecoder;

import app.premium.PremiumManager;

/**
 * Implements ItemSelectListener because SplashAdapter is built with this activity as its listener
 * and reports each mask choice to onItemClick.
 */
public class SquareActivity extends BaseActivity implements ItemSelectListener {

    public String toolName;

    /**
     * Static, so it is shared across instances and outlives any single one. onCreate replaces it
     * only when the extra is present; otherwise the last decoded bitmap is shown.
     */
    public static Bitmap sourceBitmap;

    public Bitmap processedBitmap;
    public SeekBar seekBar;

    public FrameLayout adContainer;

    public boolean pendingFlag = false;

    public ImageView previewImage;

    public SquareView squareView;
    public TabLayout tabLayout;
    // First list position of each tab's items
    public final int[] tabOffsets = {0, 14, 28, 43, 54, 72, 86};

    public RecyclerView toolRecycler;
    public LinearLayoutManager layoutManager;

    /**
     * True for "splash_sq" and "sketch_sq", false for "blur_sq". It keeps its default false for
     * any other tool name.
     */
    public boolean hasSeekBar;

    public SquareActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The theme flag comes from the "push" preferences key "dark", falling back to
        // AppUtils.isAnimationEnabled when the key was never written. The result is stored in the
        // shared AppConfig.darkMode.
        SharedPreferences themePreferences = getSharedPreferences("push", MODE_PRIVATE);
        AppConfig.darkMode = themePreferences.getBoolean("dark", AppUtils.isAnimationEnabled);
        // Apply theme before super.onCreate() and setContentView
        if (AppConfig.darkMode) {
            setTheme(R.style.Theme_PhotoEditor_Dark);
        } else {
            setTheme(R.style.Theme_PhotoEditor_Light);
        }
        super.onCreate(savedInstanceState);

        disableWindowAnimation();
        setContentView(R.layout.activity_square);

        // toolName must not be null, because equalsIgnoreCase is called on it below with no null
        // check.
        toolName = getIntent().getStringExtra("toolName");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String selectedPhoto = extras.getString("SELECTED_PHOTOS");
            if (selectedPhoto != null) {
                sourceBitmap = BitmapDecoder.decode(this, selectedPhoto);
            }
        }

        previewImage = findViewById(R.id.preview);
        squareView = findViewById(R.id.square_view);

        // The preview always shows the unprocessed source, while squareView gets the processed
        // copy.
        previewImage.setImageBitmap(sourceBitmap);

        // The match ignores case. A name matching none of the three branches leaves
        // processedBitmap null, so squareView gets a null bitmap.
        if (toolName.equalsIgnoreCase("splash_sq")) {
            processedBitmap = AppUtils.toGrayscale(sourceBitmap);
            hasSeekBar = true;
        } else if (toolName.equalsIgnoreCase("sketch_sq")) {
            // Sketch runs at strength 1f and blur at radius 2.5f, both fixed here.
            processedBitmap = AppUtils.applySketch(sourceBitmap, 1f);
            hasSeekBar = true;
        } else if (toolName.equalsIgnoreCase("blur_sq")) {
            processedBitmap = ColorPalette.blur(sourceBitmap, 2.5f);
            hasSeekBar = false;
        }

        squareView.setImageBitmap(processedBitmap);

        toolRecycler = findViewById(R.id.bottom_options_recycler);
        // Horizontal and not reversed, so list position 0 is at the left edge.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        SplashAdapter adapter = new SplashAdapter(this, this);
        toolRecycler.setAdapter(adapter);
        toolRecycler.setLayoutManager(layoutManager);
        toolRecycler.setHasFixedSize(true);

        // Default to the first mask, downloading it when it is not stored yet
        Bitmap overlay = ColorPalette.loadAsset(this, "splash/mask_1.webp");
        Bitmap thumb = ColorPalette.loadAsset(this, "splash/frame_1.webp");
        // The mask is applied only when both the mask and the frame assets are already present. If
        // either is missing, both are fetched by StickerDownloadTask, and its ViewCallbacks
        // receives this activity.
        if (overlay != null && thumb != null) {
            BitmapPair selectedPair = new BitmapPair(ColorPalette.loadAsset(this, "splash/mask_1.webp"), ColorPalette.loadAsset(this, "splash/frame_1.webp"));
            squareView.applyMask(selectedPair);
            squareView.refreshDrawableState();
            // Hardware layer for the masked view, set only on the path where the mask is applied
            // right away.
            squareView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            new StickerDownloadTask(this, "splash", "mask_1.webp", "frame_1.webp", new ViewCallbacks(this, 1)).execute("https://cdn.example/assets/splash/mask_1.webp", "https://cdn.example/assets/splash/frame_1.webp");
        }

        seekBar = findViewById(R.id.sub_custom_seekbar);
        if (hasSeekBar) seekBar.setVisibility(View.GONE);
        // The seek bar listener is wired whether or not the bar is visible.
        seekBar.setOnSeekBarChangeListener(new ActivityProgressListener(this, 13));

        findViewById(R.id.backBtn).setOnClickListener(new SquareFinishClickListener(this));
        findViewById(R.id.tick_main).setOnClickListener(new SquareDoneListener(this));

        // Tabs
        tabLayout = findViewById(R.id.preset_tabs);
        TabLayout.Tab shapeTab = tabLayout.newTab();
        shapeTab.setText(getResources().getString(R.string.shape));
        tabLayout.addTab(shapeTab);

        TabLayout.Tab mainFilterTab = tabLayout.newTab();
        mainFilterTab.setText(getResources().getString(R.string.main_filter));
        tabLayout.addTab(mainFilterTab);

        TabLayout.Tab artisticEffectTab = tabLayout.newTab();
        artisticEffectTab.setText(getResources().getString(R.string.artistic_effect));
        tabLayout.addTab(artisticEffectTab);

        TabLayout.Tab nostalgiaTab = tabLayout.newTab();
        nostalgiaTab.setText(getResources().getString(R.string.nostalgia));
        tabLayout.addTab(nostalgiaTab);

        TabLayout.Tab holidayTab = tabLayout.newTab();
        holidayTab.setText(getResources().getString(R.string.holiday));
        tabLayout.addTab(holidayTab);

        TabLayout.Tab boostersTab = tabLayout.newTab();
        boostersTab.setText(getResources().getString(R.string.boosters));
        tabLayout.addTab(boostersTab);

        // The handler gets this activity, so tab changes can act on toolRecycler and
        // layoutManager.
        tabLayout.addOnTabSelectedListener(new TabSelectionHandler(this, 11));

        // Scroll listener
        toolRecycler.addOnScrollListener(new CategoryScrollListener(this, 6));

        // Ad banner
        adContainer = findViewById(R.id.adView);
        // The banner loads only for non-subscribers when AppConfig.showBannerEdit is on. Otherwise
        // the container is set to GONE so it takes no space.
        if (!PremiumManager.isSubscribed() && AppConfig.showBannerEdit) {
            AppConfig.loadBanner("YOUR_BANNER_AD_UNIT_ID", this, this, adContainer);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // sourceBitmap is static, so it is nulled here to stop it holding the decoded photo after
        // the activity is gone.
        sourceBitmap = null;
        processedBitmap = null;
    }

    @Override
    public final void onItemClick(BitmapPair selectedPair, int position) {
        squareView.applyMask(selectedPair);
        // update tabs; -1 when the position falls in no tab's range
        int adjustedIndex = position - 1;
        int tabIndex = -1;
        // Finds the tab whose start offset is at most adjustedIndex and whose next offset is above
        // it; the last entry has no upper bound. Example: position 20 gives 19, which lies in
        // 14..27, so tab 1. Position 90 gives 89, which is at least 86, so entry 6. Position 0
        // gives -1, which matches nothing.
        for (int i = 0; i < tabOffsets.length; i++) {
            if (adjustedIndex >= tabOffsets[i] && (i == tabOffsets.length - 1 || adjustedIndex < tabOffsets[i + 1])) {
                tabIndex = i;
                break;
            }
        }
        // The tab is looked up by the computed index and passed to selectTab, including the -1
        // case.
        tabLayout.selectTab(tabLayout.getTabAt(tabIndex));
    }
}
