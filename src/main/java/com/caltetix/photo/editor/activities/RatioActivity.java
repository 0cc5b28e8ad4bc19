/*
 * Lets the user place a photo in a preview frame of a chosen aspect ratio and colour or decorate
 * the space around it. onCreate decodes the photo into the static selectedBitmap and puts a
 * blurred copy behind it. It sizes the preview frame as a square of the screen width, centred in
 * the root layout, and fills four horizontal lists and four tabs. The adapters receive this
 * activity, which implements the callbacks. onResult resizes and recentres the frame,
 * onItemSelected sets a drawable background, and onColorPicked colours either the frame or the
 * photo depending on mode2. Position 0 in these callbacks shows the blurred copy again.
 */
package com.caltetix.photo.editor.activities;

import app.ui.adapter.MultiViewTypeAdapter;
import ui.FrameAdapter;

import app.palette.ColorPalette;

import app.editor.tools.Ratio;
import app.editor.tools.AppUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.tabs.TabLayout;

import app.listeners.RatioSaveClickListener;
import app.listeners.RatioCloseClickListener;
import app.listeners.BaseActivity;
import app.listeners.ActivityProgressListener;

import app.adapters.OnItemSelectedListener;
import app.adapters.ItemPosition;
import app.adapters.ResultCallback;
import app.adapters.SelectionValue;
import app.adapters.ColorPickListener;
import app.adapters.ColorAdapter;

import app.editor.tabs.TabSelectionHandler;

import app.config.AppConfig;

import app.imaging.BitmapDecoder;

import app.premium.PremiumManager;

import androidx.constraintlayout.widget.ConstraintSet;

public class RatioActivity extends BaseActivity implements OnItemSelectedListener, ColorPickListener, ResultCallback {
    public FrameLayout adContainer, previewFrame;
    /**
     * Chooses what onColorPicked colours: 1, the start value, means the preview frame; 2 means the
     * photo's padded background; any other value is ignored.
     */
    public int mode2 = 1;


    /**
     * Static and set to null in onDestroy, so it stays null until another SELECTED_PHOTOS path is
     * decoded.
     */
    public static Bitmap selectedBitmap;

    public RecyclerView filterList;

    public ImageView photoView, overlayView;
    public RecyclerView frameList;
    public RecyclerView borderList;
    public RecyclerView styleList;
    public TabLayout tabLayout;
    public ConstraintLayout rootLayout;

    public RatioActivity() {
        super(0);
    }

    @Override
    public final void onResult(Ratio ratio) {
        // Uses the display width and the current root height; rootLayout must already be laid out,
        // because getHeight returns 0 before that.
        Display d = getWindowManager().getDefaultDisplay();
        Point p = new Point();
        d.getSize(p);

        int width;
        int height = rootLayout.getHeight();
        // Tall ratios start from the root height. With ratio() giving 0.75, a 1500 px root and a
        // 1080 px screen, width 1125 is too wide, so height becomes 1080 / 0.75 = 1440 and width
        // 1080.
        if (ratio.height > ratio.width) {
            width = (int) (height * ratio.ratio());
            if (width < p.x) {
                width = (int) (height * ratio.ratio());
            } else {
                height = (int) (p.x / ratio
                        .ratio());
                width = p.x;

            }
        } else {
            // Other ratios start from the screen width. With ratio() giving 1.0 on a 1080 px
            // screen, height is 1080; height is clamped to the root height, and width rescaled,
            // only when it would exceed the root.
            width = p.x;
            height = (int) (width / ratio.ratio());
            if (height > this.rootLayout.getHeight()) {
                height = rootLayout.getHeight();
                width = (int) (height * ratio.ratio());
            }
        }
        // New LayoutParams carry no constraints, so the frame is reconnected to the parent below.
        previewFrame.setLayoutParams(new ConstraintLayout.LayoutParams(width, height));


        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
        // ConstraintSet sides 3, 1, 4 and 2 are TOP, LEFT, BOTTOM and RIGHT; tying all four to the
        // parent centres the frame.
        set.connect(previewFrame.getId(), 3, rootLayout.getId(), 3);
        set.connect(previewFrame.getId(), 1, rootLayout.getId(), 1);
        set.connect(previewFrame.getId(), 4, rootLayout.getId(), 4);
        set.connect(previewFrame.getId(), 2, rootLayout.getId(), 2);
        set.applyTo(rootLayout);

    }

    @Override
    public final void onItemSelected(int position, ItemPosition model) {
        // Position 0 brings back the blurred overlay; any other entry uses model.position as a
        // drawable resource for the frame and hides the overlay.
        if (position == 0) {
            overlayView.setVisibility(View.VISIBLE);
        } else if (position != 0) {
            previewFrame.setBackgroundResource(model.position);
            overlayView.setVisibility(View.GONE);
        }
        previewFrame.invalidate();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences sharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
        AppConfig.isDarkMode = sharedPreferences.getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.isDarkMode) {
            this.setTheme(R.style.AppThemeNoAction);
        }else {
            this.setTheme(R.style.AppThemeNoActionLight);
        }
        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.activity_ratio);

        MultiViewTypeAdapter adapter = new MultiViewTypeAdapter(this);
        adapter.owner=this;

        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null) {
            String selectedImagePath = bundle1.getString("SELECTED_PHOTOS");
            if (selectedImagePath != null) {
                RatioActivity.selectedBitmap = BitmapDecoder.decodeFromPath(this, selectedImagePath);
            }
        }


        LottieAnimationView loadingAnimation = findViewById(R.id.animation_view);
        loadingAnimation.setVisibility(View.GONE);


        filterList = findViewById(R.id.ratio_list);
        ScreenHelpers.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL, false, filterList);
        filterList.setAdapter(adapter);

        frameList = findViewById(R.id.frame_list);
        ScreenHelpers.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL, false, frameList);
        frameList.setAdapter(new FrameAdapter(this, this));

        borderList = findViewById(R.id.border_list);
        ScreenHelpers.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL, false, borderList);
        borderList.setAdapter(new ColorAdapter(this, this, true));

        styleList = findViewById(R.id.style_list);
        ScreenHelpers.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL, false, styleList);
        styleList.setAdapter(new ColorAdapter(this, this, true));


        // Four tabs are added in order; TabSelectionHandler receives this activity to act on the
        // selection.
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText(getResources().getString(R.string.text_33));
        tabLayout.addTab(firstTab);
        TabLayout.Tab secondTab = tabLayout.newTab();
        secondTab.setText(getResources().getString(R.string.text_31));
        tabLayout.addTab(secondTab);
        TabLayout.Tab thirdTab = tabLayout.newTab();
        thirdTab.setText(getResources().getString(R.string.text_32));
        tabLayout.addTab(thirdTab);
        TabLayout.Tab fourthTab = tabLayout.newTab();
        fourthTab.setText(getResources().getString(R.string.text_34));
        tabLayout.addTab(fourthTab);

        tabLayout.addOnTabSelectedListener(new TabSelectionHandler(RatioActivity.this, 8));

        SeekBar seekBar = findViewById(R.id.borderSeekbar);
        seekBar.setOnSeekBarChangeListener(new ActivityProgressListener(RatioActivity.this, 9));

        photoView = findViewById(R.id.ratio_image);
        photoView.setImageBitmap(RatioActivity.selectedBitmap);
        photoView.setAdjustViewBounds(true);
        Display d = getWindowManager().getDefaultDisplay();
        Point p = new Point();
        d.getSize(p);

        rootLayout = findViewById(R.id.root_layout);
        // Before any ratio is chosen, the preview starts as a square whose side is the screen
        // width.
        int side = p.x;
        overlayView = findViewById(R.id.background_image);
        // A blurred copy of the photo with radius 5, shown in the background image view whenever
        // position 0 is picked.
        Bitmap overlayBitmap = ColorPalette.applyBlur(RatioActivity.selectedBitmap, 5f);
        overlayView.setImageBitmap(overlayBitmap);

        previewFrame = findViewById(R.id.preview_frame);
        previewFrame.setLayoutParams(new ConstraintLayout.LayoutParams(side, side));


        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
        set.connect(previewFrame.getId(), 3, rootLayout.getId(), 3);
        set.connect(previewFrame.getId(), 1, rootLayout.getId(), 1);
        set.connect(previewFrame.getId(), 4, rootLayout.getId(), 4);
        set.connect(previewFrame.getId(), 2, rootLayout.getId(), 2);
        set.applyTo(rootLayout);
        findViewById(R.id.done_btn).setOnClickListener(new RatioSaveClickListener(this));

        findViewById(R.id.back_btn).setOnClickListener(new RatioCloseClickListener(this));

        adContainer = findViewById(R.id.ad_container);
        // The banner is hidden for subscribers or when AppConfig.showBannerEdit is off; otherwise
        // AppConfig.showAd loads it into adContainer.
        if (PremiumManager.isSubscribed() || !AppConfig.showBannerEdit) {
            adContainer.setVisibility(View.GONE);
        } else {
            String unitId = "ca-app-pub-0000000000000000/0000000003";
            AppConfig.showAd(unitId, this, this, adContainer);
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dropping the static reference stops the bitmap from being held after this activity is
        // gone.
        RatioActivity.selectedBitmap = null;
    }

    @Override
    public final void onColorPicked(int position, SelectionValue value) {
        // In mode 1, any colour except position 0 paints the frame and hides the blurred overlay.
        if (mode2 == 1) {
            if (position != 0) {
                previewFrame.setBackgroundColor(value.value);
                overlayView.setVisibility(View.GONE);
            } else if (position == 0) {
                overlayView.setVisibility(View.VISIBLE);
            }

            previewFrame.invalidate();
        } else if (mode2 == 2) {
            // In mode 2, the colour becomes the photo's background and 10 dp of padding lets it
            // show as a border; setPadding already requests a new layout, so the method returns
            // early. Position 0 removes the padding.
            if (position != 0) {
                photoView.setBackgroundColor(value.value);
                int padding = AppUtils.dpToPxContext(this, 10);
                photoView.setPadding(padding, padding, padding, padding);
                return;
            } else if (position == 0) {
                photoView.setPadding(0, 0, 0, 0);
            }
            previewFrame.invalidate();
        }
    }
}
