/*
 * Edits the image held in AppUtils.cachedBitmap inside a MirrorView placed in image_layout, with
 * Mirror and Flip tabs above a horizontal button list. onCreate sets the theme, takes the bitmap,
 * sizes the view from the display and then resizes it to the layout once it is measured, and wires
 * the tabs, adapters and banner ad. loadMirrorBitmap turns a chosen option index into the view's
 * currentIndex and decodes the matching overlay drawable into the view's overlayBitmap, reusing
 * that bitmap's memory when it can. viewWidth and viewHeight are shared by onCreate, its posted
 * layout callback and loadMirrorBitmap.
 */
package com.caltetix.photo.editor.activities;

import app.wrapper.TypedDelegate;

import app.language.LanguageRepository;

import app.editor.tools.AppUtils;


import app.listeners.MultiCallback;

import callbacks.TaggedCallback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.facebook.internal.MultiRoleTask;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.tabs.TabLayout;

import app.listeners.BaseActivity;
import app.listeners.MirrorView;

import app.config.AppConfig;

import app.ui.adapter.MultiViewTypeAdapter;

import app.premium.PremiumManager;

import app.editor.tabs.TabSelectionHandler;

public class MirrorActivity extends BaseActivity {
    /**
     * Taken from AppUtils.cachedBitmap in onCreate rather than from the intent.
     */
    public Bitmap sourceBitmap;
    public MirrorView mirrorView;

    public FrameLayout adContainer;
    public TypedDelegate tracker;

    /**
     * Start as the display size and are replaced by image_layout's measured size after layout;
     * each refresh of mirrorView is given these values.
     */
    public int viewWidth;
    public int viewHeight;

    public TabLayout tabImage;
    public RecyclerView recyclerView;

    public final Matrix flipMatrix = new Matrix();
    public final Matrix scaleMatrix = new Matrix();
    public final Matrix rotateMatrix = new Matrix();
    public final Matrix skewMatrix = new Matrix();

    /**
     * Indexed directly by the option index in loadMirrorBitmap, so valid options run from 0 to 23;
     * most neighbouring options share a drawable, e.g. options 4 and 5 both use mirror9.
     */
    public final int[] mirrorResources = new int[]{R.drawable.mirror7, R.drawable.mirror7, R.drawable.mirror8, R.drawable.mirror8, R.drawable.mirror9, R.drawable.mirror9, R.drawable.mirror10, R.drawable.mirror10, R.drawable.mirror11,
            R.drawable.mirror11, R.drawable.mirror12, R.drawable.mirror12, R.drawable.mirror13, R.drawable.mirror13, R.drawable.mirror14, R.drawable.mirror14, R.drawable.mirror15, R.drawable.mirror6, R.drawable.mirror6, R.drawable.mirror15, R.drawable.mirror6, R.drawable.mirror6, R.drawable.mirror15, R.drawable.mirror15};
    public final float paddingX = 16.0f;
    public final float paddingY = 16.0f;

    /**
     * Both adapters are built with the activity, but onCreate attaches only mirrorAdapter to the
     * list at start.
     */
    public final MultiViewTypeAdapter mirrorAdapter = new MultiViewTypeAdapter(this, 11, LanguageRepository.mirrorItems);
    public final MultiViewTypeAdapter flipAdapter = new MultiViewTypeAdapter(this, 11, LanguageRepository.flipItems);

    public MirrorActivity() {
        super(0);
    }

    /**
     * Worked example: i = 20 gives currentIndex 16 and the drawable at index 20 (mirror6); i = 5
     * gives currentIndex 1 and mirror9.
     */
    public static void loadMirrorBitmap(MirrorActivity mirrorActivity, int i) {
        MirrorView mirrorView = mirrorActivity.mirrorView;
        // Set before refresh and the redraw so the overlay is drawn with the new layout.
        mirrorView.showOverlay = true;
        // Options 16-19 map directly, later ones are shifted back by four, the rest alternate between 0 and 1
        if (i > 15 && i < 20) {
            mirrorView.currentIndex = i;
        } else if (i > 19) {
            mirrorView.currentIndex = i - 4;
        } else if (i % 2 == 0) {
            mirrorView.currentIndex = 0;
        } else {
            mirrorView.currentIndex = 1;
        }
        mirrorView.refresh(mirrorActivity.viewWidth, mirrorActivity.viewHeight, false);
        // Looked up with the raw option index, not with the currentIndex worked out above.
        int i2 = mirrorActivity.mirrorResources[i];
        String str = "MirrorActivity";
        Log.e(str, "loadInBitmap");
        BitmapFactory.Options opts = new BitmapFactory.Options();
        Bitmap bitmap = mirrorActivity.mirrorView.overlayBitmap;
        // The bounds-only pass runs only when there is no live bitmap to decode into; otherwise
        // the existing overlayBitmap is reused as is.
        if (bitmap == null || bitmap.isRecycled()) {
            // Create a mutable bitmap of the resource's size so it can be reused for decoding
            opts.inJustDecodeBounds = true;
            opts.inMutable = true;
            BitmapFactory.decodeResource(mirrorActivity.getResources(), i2, opts);
            mirrorActivity.mirrorView.overlayBitmap = Bitmap.createBitmap(opts.outWidth, opts.outHeight, Bitmap.Config.ARGB_8888);
        }
        // The real decode goes into overlayBitmap's memory through inBitmap at full size;
        // BitmapFactory throws IllegalArgumentException when that bitmap cannot hold the new
        // image, which leads to the catch below.
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        opts.inBitmap = mirrorActivity.mirrorView.overlayBitmap;
        try {
            mirrorActivity.mirrorView.overlayBitmap = BitmapFactory.decodeResource(mirrorActivity.getResources(), i2, opts);
        } catch (Exception e2) {
            Log.e(str, e2.toString());
            // The old bitmap is freed before a plain decode allocates a new one; a null or already
            // recycled bitmap is left alone.
            if (!(mirrorActivity.mirrorView.overlayBitmap == null || mirrorActivity.mirrorView.overlayBitmap.isRecycled())) {
                mirrorActivity.mirrorView.overlayBitmap.recycle();
            }
            mirrorActivity.mirrorView.overlayBitmap = BitmapFactory.decodeResource(mirrorActivity.getResources(), i2);
        }
        // postInvalidate asks for a redraw and may be called from any thread.
        mirrorActivity.mirrorView.postInvalidate();
    }

    /**
     * Dispatches on the clicked view's id; a click from any other id does nothing.
     */
    public void myClickHandler(View view) {
        int viewId = view.getId();
        if (viewId == R.id.imgSave) {
            this.tracker.logButtonClick("Mirror", "SAVE_FINAL");
            new MultiRoleTask(this).execute();
        } else if (viewId == R.id.imgClose) {
            this.tracker.logButtonClick("Mirror", "CLOSE_FINAL");
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // Logs the back press and finishes without calling super.onBackPressed.
        this.tracker.logButtonClick("Mirror", "BACK");
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Reads the "dark" flag from the "push" preferences, defaulting to
        // AppUtils.isAnimationEnabled; the theme must be set before super.onCreate inflates
        // anything.
        AppConfig.darkMode = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);
        setTheme(AppConfig.darkMode ? R.style.AppTheme_Dark : R.style.AppTheme);
        disableWindowAnimation();
        super.onCreate(savedInstanceState);
        Bitmap bitmap = AppUtils.cachedBitmap;
        if (bitmap != null) {
            this.sourceBitmap = bitmap;
        } else {
            Toast.makeText(this, R.string.sww, Toast.LENGTH_SHORT).show();
            finish();
        }
        this.tracker = new TypedDelegate(this, 17);
        this.tracker.logScreenView("Mirror");
        // The display metrics come first; if they report zero or less, Display.getWidth and
        // getHeight fill in the size.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.viewHeight = displayMetrics.heightPixels;
        this.viewWidth = displayMetrics.widthPixels;
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        int screenWidth = defaultDisplay.getWidth();
        int screenHeight = defaultDisplay.getHeight();
        if (this.viewWidth <= 0) {
            this.viewWidth = screenWidth;
        }
        if (this.viewHeight <= 0) {
            this.viewHeight = screenHeight;
        }
        // mirrorView starts at the screen's size; once image_layout is laid out, it takes that
        // layout's room (the layouts, the list's refreshes and the save all use viewWidth x viewHeight).
        this.mirrorView = new MirrorView(this, this, this.viewWidth, this.viewHeight);
        setContentView(R.layout.activity_mirror);
        RelativeLayout imageLayout = (RelativeLayout) findViewById(R.id.image_layout);
        imageLayout.addView(this.mirrorView);
        // Runs after image_layout's layout pass, when getWidth and getHeight return real sizes;
        // unlike loadMirrorBitmap, this refresh passes true.
        imageLayout.post(() -> {
            this.viewWidth = imageLayout.getWidth();
            this.viewHeight = imageLayout.getHeight();
            this.mirrorView.refresh(this.viewWidth, this.viewHeight, true);
        });
        // Moves both buttons to the top of their parents' drawing order.
        findViewById(R.id.btnDone).bringToFront();
        findViewById(R.id.btnClose).bringToFront();
        this.tabImage = (TabLayout) findViewById(R.id.tabImage);
        TabLayout tabLayout = this.tabImage;
        TabLayout.Tab mirrorTab = tabLayout.newTab();
        mirrorTab.setText(getResources().getString(R.string.text_mirror));
        tabLayout.addTab(mirrorTab);
        TabLayout tabLayout2 = this.tabImage;
        TabLayout.Tab flipTab = tabLayout2.newTab();
        flipTab.setText(getResources().getString(R.string.text_flip));
        tabLayout2.addTab(flipTab);
        // Both tabs share one icon; only the first is tinted, since TabLayout selects the first
        // tab added.
        this.tabImage.getTabAt(0).setIcon(R.drawable.ic_mirror);
        this.tabImage.getTabAt(1).setIcon(R.drawable.ic_mirror);
        this.tabImage.getTabAt(0).getIcon().setColorFilter(getResources().getColor(R.color.colorSelectedTab), PorterDuff.Mode.SRC_IN);
        this.tabImage.addOnTabSelectedListener(new TabSelectionHandler(this, 5));
        this.recyclerView = (RecyclerView) findViewById(R.id.rvButtons);
        ScreenHelpers.setLinearLayoutManager(0, false, this.recyclerView);
        this.recyclerView.setAdapter(this.mirrorAdapter);
        // The adapters' callbacks are set after the list is attached; each gets a different tag
        // value.
        this.mirrorAdapter.data = new MultiCallback(this, 25);
        this.flipAdapter.data = new TaggedCallback(this, 23);
        AppUtils.applySavedLanguage(this);
        adContainer = (FrameLayout) findViewById(R.id.ad_container);
        // The banner loads only for users without a subscription and when showBannerEdit is on;
        // otherwise the container is set to GONE so it takes no space.
        if (!PremiumManager.isSubscribed() && AppConfig.showBannerEdit) {
            AppConfig.loadBannerAd("ca-app-pub-0000000000000000/0000000000", this, this, this.adContainer);
        } else {
            this.adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public final void attachBaseContext(Context context) {
        // The base context is swapped for the one returned by applySavedLanguage before the
        // activity attaches, so resources resolve through it.
        super.attachBaseContext(AppUtils.applySavedLanguage(context));
    }
}
