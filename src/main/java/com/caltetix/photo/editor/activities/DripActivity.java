/*
 * Runs a photo editor screen that stacks a background image, a cut-out subject and a tinted drip
 * overlay inside imageLayout, and lets the user pick drip and background assets from horizontal
 * lists. onCreate loads the chosen photo into the static sourceBitmap, finds the views, attaches
 * touch listeners, starts processBitmap on a worker thread and builds the asset name lists, colour
 * seek bars and category tabs. List taps arrive through onCountChanged. It either applies the item
 * with selectDrip or selectBackground, or, for a premium item and a non-premium user, parks the
 * position in pendingPosition and opens a purchase screen. Assets are read from local storage
 * first and downloaded only when missing. The purchase, eraser and gallery screens all report back
 * through onActivityResult, which tells them apart by request code.
 */
package com.caltetix.photo.editor.activities;

import app.touch.CountCallback;
import app.touch.NeonTouchListener;

import crash.CrashHandler;

import app.tools.ToolType;

import app.editor.tools.LoadingDialog;
import app.editor.tools.AppUtils;

import app.editor.tabs.TabSelectionHandler;

import actions.ActionRunnable;

import handlers.FailureHandler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DripProcessRunnable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.CategoryScrollListener;

import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;
import com.caltetix.photo.editor.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import app.listeners.DripDownloadCallback;
import app.listeners.DripDismissListener;
import app.listeners.DripRunnable;
import app.listeners.DripSaveClickListener;
import app.listeners.DripCloseListener;
import ui.DripToolsClickListener;
import app.listeners.DripClickListener;
import app.listeners.DripBackgroundClickListener;
import app.listeners.ThemeToggleClickListener;
import app.listeners.BaseActivity;
import app.listeners.ActivityProgressListener;
import app.listeners.DripColorSeekListener;

import app.adapters.AssetGridAdapter;
import app.adapters.ColorSelectListener;
import app.adapters.ColorItem2;
import app.adapters.ColorPaletteAdapter;

import java.io.IOException;
import java.util.ArrayList;

import app.config.AppConfig;

import app.imaging.BitmapDecoder;

import app.download.AssetDownloadTask;

import app.gallery.MultiModeTask;

import app.premium.PremiumManager;

public class DripActivity extends BaseActivity implements CountCallback, ColorSelectListener {
    /**
     * Static, and read in onActivityResult after the eraser request (1024) returns RESULT_OK; a
     * null value there leaves the subject layer unchanged.
     */
    public static Bitmap erasedBitmap;
    /**
     * The photo being edited, set in onCreate from the SELECTED_PHOTOS path. It is static, so it
     * outlives this activity instance and is what runSegmentation analyses.
     */
    public static Bitmap sourceBitmap;
    // The photo layer and its processed bitmap, under the names the listeners use.
    public static Bitmap dripBitmap, currentBitmap;
    public ImageView imageView;
    public LottieAnimationView loadingAnimation;
    public AssetGridAdapter backgroundAdapter;
    public SeekBar opacitySeekBar;
    public TabLayout tabLayout;
    public LinearLayoutManager backgroundLayoutManager;
    public boolean serviceStatus;
    public LoadingDialog loadingDialog;
    public FrameLayout adContainer;
    public NeonTouchListener subjectTouchListener;
    public NeonTouchListener dripTouchListener;
    public NeonTouchListener backgroundTouchListener;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public LinearLayout colorLayout;
    /**
     * Last position chosen in the drip list: 0 for the eraser, 1 for none, above 1 for a drip
     * asset. onActivityResult treats only a value above 1 as a real drip.
     */
    public int selectedDripPosition;
    /**
     * Subject cut-out handed to the eraser screen through EraserBgActivity.cachedBitmap and
     * replaced by erasedBitmap when that screen returns.
     */
    public Bitmap cutoutBitmap;
    public ImageView dripImage;
    public ImageView subjectImage;
    public ImageView backgroundImage;
    public ImageView backgroundOverlay;
    public ImageView dripOverlay;
    public ImageView subjectOverlay;
    public ImageView colorIndicator;
    public TextView titleLabel;
    public TextView dripLabel;
    public TextView backgroundLabel;
    public RelativeLayout imageLayout;
    public RecyclerView dripRecycler;
    public RecyclerView colorRecycler;
    public RecyclerView backgroundRecycler;
    public AssetGridAdapter dripAdapter;
    public boolean isFirstLoad = true;
    /**
     * Filled in onCreate with "eraser" at index 0, "none" at 1, then drip_1 to drip_20 at indexes
     * 2 to 21. The drip adapter's items come from this list, so an item position is an index into
     * it.
     */
    public final ArrayList dripNames = new ArrayList();
    /**
     * Filled in onCreate with "picker" at index 0, "none" at 1, then bg_1 to bg_64 at indexes 2 to
     * 65.
     */
    public final ArrayList backgroundNames = new ArrayList();
    /**
     * Tells onCountChanged and onActivityResult which list a position refers to. It starts on
     * DRIP, which matches the drip list that showDripTools puts up first.
     */
    public ToolType currentMode = ToolType.DRIP;
    // Set while a list item is being applied; tab taps wait (TabSelectionHandler).
    public boolean isProcessing;
    public boolean isEdited = false;
    // First item position of each background tab
    public final int[] categoryStarts = {0, 9, 13, 16, 21, 28, 37, 47, 57};
    /**
     * Item position held while the purchase screen (request 13337) is open. A value of -1 means
     * nothing is pending, and onActivityResult resets it to -1 after it applies or deselects the
     * item.
     */
    public int pendingPosition = -1;
    // The tab icons, labels and panels that DripClickListener and DripBackgroundClickListener switch.
    public ImageView tabIconOne, tabIconTwo, tabIconThree;
    public TextView tabLabelOne, tabLabelTwo, tabLabelThree;
    public android.view.View assetPanel, dripOptionsPanel, bgOptionsPanel;

    /**
     * Hides all three panels at once. The fields are only set in onCreate, so a call before that
     * throws NullPointerException.
     */
    public final void clearPanels() {
        this.assetPanel.setVisibility(View.GONE);
        this.dripOptionsPanel.setVisibility(View.GONE);
        this.bgOptionsPanel.setVisibility(View.GONE);
    }

    /**
     * Passes 0 to the BaseActivity constructor; the content view is set separately in onCreate.
     */
    public DripActivity() {
        super(0);
    }

    /**
     * Starts asynchronous image segmentation on sourceBitmap and does nothing when sourceBitmap is
     * null. The analyzer is kept in segmentationAnalyzer so that onDestroy can stop it. The result
     * goes to ActionRunnable on success and to FailureHandler on failure.
     */
    public static void runSegmentation(DripActivity dripActivity) {
        Bitmap bitmap = sourceBitmap;
        if (bitmap != null) {
            AppUtils.resizeBitmap(bitmap, 1024, 1024);
            Bitmap bitmap2 = sourceBitmap;
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create();
            dripActivity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            if (bitmap2 == null) {
                Toast.makeText(dripActivity.getApplicationContext(), R.string.loading_label, Toast.LENGTH_SHORT).show();
            } else {
                MLFrame frame = new MLFrame.Creator().setBitmap(bitmap2).create();
                // asyncAnalyseFrame returns a task at once, so both listeners run after this
                // method has returned, once the analysis finishes.
                dripActivity.segmentationAnalyzer.asyncAnalyseFrame(frame).addOnSuccessListener(new ActionRunnable(dripActivity, 28))
                        .addOnFailureListener(new FailureHandler(dripActivity, 22));
            }
        }
    }

    // Returns the index of the range in starts that contains position, or -1
    public static int findCategory(int position, int[] starts) {
        // Ranges are half-open, [starts[i], starts[i+1]), and the last range has no upper end.
        // starts must be ascending. With {0, 9, 13, ...}, position 8 gives 0, position 9 gives 1
        // and position 100 gives 8. A negative position matches nothing and gives -1.
        for (int i = 0; i < starts.length; i++) {
            if (position >= starts[i] && (i == starts.length - 1 || position < starts[i + 1])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Applies background list item position. Position 0 opens the gallery, 1 clears the
     * background, and any other position shows a .png asset, from storage or after a download. All
     * three layers pass through NeonTouchListener.resetView before anything changes.
     */
    public final void selectBackground(int position) {
        NeonTouchListener.resetView(this.dripImage);
        NeonTouchListener.resetView(this.subjectImage);
        NeonTouchListener.resetView(this.backgroundImage);
        if (position == 0 || position == 1) {
            if (position != 1) {
                Intent intent = new Intent(this, GalleryAdvancedActivity.class);
                intent.putExtra("tool", "ACTIVITY_RESULT");
                intent.putExtra("module", "ACTIVITY_RESULT");
                // Request 20 has no branch of its own in onActivityResult. Its RESULT_OK falls
                // into the last branch, which reads the "url" extra.
                startActivityForResult(intent, 20);
            } else {
                this.backgroundImage.setImageResource(0);
                this.backgroundAdapter.setSelected(position, true);
                this.backgroundAdapter.notifyDataSetChanged();
            }
        } else {
            // The file is drip/<item name>.png in the app's saved storage. A null result means it
            // is not stored yet.
            Bitmap savedBitmap = AppUtils.loadSavedBitmap(this, "drip/" + ((String) this.backgroundAdapter.items.get(position)) + ".png");
            if (savedBitmap == null) {
                this.loadingDialog.show();
                // The loading dialog stays up while AssetDownloadTask fetches the file.
                // DripDownloadCallback takes the position and 0 here, against 1 in selectDrip, and
                // takes over when the download ends. Selection and the tab strip are not touched
                // on this path.
                new AssetDownloadTask(getApplicationContext(), "drip", ((String) this.backgroundAdapter.items.get(position)) + ".png", new DripDownloadCallback(this, position, 0)).execute(new String[]{"https://cdn.example/assets/drip/" + ((String) this.backgroundAdapter.items.get(position)) + ".png"});
            } else {
                this.backgroundImage.setImageBitmap(savedBitmap);
                this.backgroundAdapter.setSelected(position, true);
                this.backgroundAdapter.notifyDataSetChanged();
                // Scrolls the tab strip to the item's category using position minus 1. For
                // example, position 10 looks up 9, which lies in [9, 13), so tab 1 is selected.
                this.tabLayout.setScrollPosition(findCategory(position - 1, this.categoryStarts), 0f, true);
            }
        }
        ToolType mode = ToolType.NONE;
        // onCreate attaches touch listeners only to the drip and subject layers; the background
        // layer gets its listener here.
        this.backgroundImage.setOnTouchListener(this.backgroundTouchListener);
    }

    /**
     * 0 opens the eraser, 1 removes the drip and hides colorLayout,
     * and any other position shows colorLayout and loads the ".webp" asset.
     */
    public final void selectDrip(int position) {
        NeonTouchListener.resetView(this.dripImage);
        NeonTouchListener.resetView(this.subjectImage);
        NeonTouchListener.resetView(this.backgroundImage);
        if (position == 1) {
            this.selectedDripPosition = 1;
            findViewById(R.id.colorLayout).setVisibility(View.GONE);
            this.dripImage.setImageResource(0);
            this.dripAdapter.setSelected(position, true);
            this.dripAdapter.notifyDataSetChanged();
        } else if (position == 0) {
            this.selectedDripPosition = 0;
            // The colour controls only apply to a drip asset, so they are hidden for the eraser as
            // they are for none.
            findViewById(R.id.colorLayout).setVisibility(View.GONE);
            // The eraser screen reads cutoutBitmap through the static cachedBitmap. Its result
            // returns under request 1024, and onActivityResult then picks up erasedBitmap.
            EraserBgActivity.cachedBitmap = this.cutoutBitmap;
            Intent intent = new Intent(this, EraserBgActivity.class);
            intent.putExtra("openFrom", "openFromDrip");
            startActivityForResult(intent, 1024);
        } else {
            this.selectedDripPosition = position;
            findViewById(R.id.colorLayout).setVisibility(View.VISIBLE);
            // Drip assets are .webp files in the same drip/ folder that holds the .png
            // backgrounds.
            Bitmap savedBitmap = AppUtils.loadSavedBitmap(this, "drip/" + ((String) this.dripAdapter.items.get(position)) + ".webp");
            if (savedBitmap == null) {
                this.loadingDialog.show();
                new AssetDownloadTask(getApplicationContext(), "drip", ((String) this.dripAdapter.items.get(position)) + ".webp", new DripDownloadCallback(this, position, 1)).execute(new String[]{"https://cdn.example/assets/drip/" + ((String) this.dripAdapter.items.get(position)) + ".webp"});
            } else {
                this.dripImage.setImageBitmap(savedBitmap);
                this.dripAdapter.setSelected(position, true);
                this.dripAdapter.notifyDataSetChanged();
                // Drip positions are looked up in the same categoryStarts table as background
                // positions.
                this.tabLayout.setScrollPosition(findCategory(position - 1, this.categoryStarts), 0f, true);
            }
        }
        ToolType mode = ToolType.NONE;
        this.dripImage.setOnTouchListener(this.dripTouchListener);
    }

    @Override
    public final void attachBaseContext(Context context) {
        // Every resource lookup in this activity goes through the context returned by
        // AppUtils.wrapContext, because it replaces the base context before onCreate runs.
        super.attachBaseContext(AppUtils.wrapContext(context));
    }

    /**
     * Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException on an
     * unknown string. The same colour fills imageLayout's background and tints both the drip layer
     * and colorIndicator.
     */
    public final void applyColor(String color) {
        this.imageLayout.setBackgroundColor(Color.parseColor(color));
        this.dripImage.setColorFilter(Color.parseColor(color));
        this.colorIndicator.setColorFilter(Color.parseColor(color));
    }

    // Blurs the alpha mask of bitmap and returns a shrunk and an enlarged copy of it
    public final Bitmap[] createShadowBitmaps(Bitmap bitmap, int radius) {
        Bitmap[] bitmaps = new Bitmap[2];
        // blurred has the source's size and config, but only the alpha mask is drawn into it, so
        // colour is lost and just the blurred outline remains.
        Bitmap blurred = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Bitmap alpha = bitmap.extractAlpha();
        Canvas canvas = new Canvas();
        canvas.setBitmap(blurred);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        float offset = radius;
        paint.setMaskFilter(new BlurMaskFilter(offset, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(alpha, 0.0F, 0.0F, paint);
        Bitmap inner = bitmaps[0] = Bitmap.createBitmap(blurred.getWidth(), blurred.getHeight(), blurred.getConfig());
        int margin = radius * 2;
        // Shrinking by twice the radius on each axis and drawing at (radius, radius) keeps the
        // copy centred. For a 500x400 bitmap with radius 10, shrunk is 480x380, drawn from (10,
        // 10) to (490, 390). A radius of half the width or more gives a size of zero or less, and
        // createScaledBitmap throws.
        Bitmap shrunk = Bitmap.createScaledBitmap(blurred, blurred.getWidth() - margin, blurred.getHeight() - margin, true);
        Canvas innerCanvas = new Canvas();
        innerCanvas.setBitmap(inner);
        innerCanvas.drawBitmap(shrunk, offset, offset, null);
        Bitmap outer = bitmaps[1] = Bitmap.createBitmap(blurred.getWidth(), blurred.getHeight(), blurred.getConfig());
        // Growing by twice the radius and drawing at minus the radius also keeps it centred. In
        // the same example, enlarged is 520x420 drawn at (-10, -10), so 10 pixels are clipped off
        // every edge.
        Bitmap enlarged = Bitmap.createScaledBitmap(blurred, blurred.getWidth() + margin, blurred.getHeight() + margin, true);
        Canvas outerCanvas = new Canvas();
        outerCanvas.setBitmap(outer);
        float negativeOffset = -radius;
        outerCanvas.drawBitmap(enlarged, negativeOffset, negativeOffset, null);
        return bitmaps;
    }

    public final void processBitmap(Bitmap bitmap, int progress) {
        // Shows a progress dialog that the user cannot cancel, then runs DripProcessRunnable on a
        // new thread. The one-slot results array is shared with DripDismissListener, so whatever
        // the worker stores there is read when the dialog is dismissed.
        ProgressDialog dialog = ProgressDialog.show(this, "", "Processing image...", true);
        dialog.setCancelable(false);
        Bitmap[] results = new Bitmap[1];
        new Thread(new DripProcessRunnable(this, results, bitmap, progress, dialog)).start();
        dialog.setOnDismissListener(new DripDismissListener(this, results));
    }

    /**
     * Builds a fresh drip adapter on dripNames with position 1 ("none") preselected and this
     * activity as callback, so taps reach onCountChanged. It hides the tab strip and the
     * background list and shows the colour and drip lists.
     */
    public final void showDripTools() {
        AssetGridAdapter assetGridAdapter = new AssetGridAdapter(this, true);
        this.dripAdapter = assetGridAdapter;
        assetGridAdapter.selectedPosition = 1;
        assetGridAdapter.lastPosition = 1;
        assetGridAdapter.callback = this;
        this.dripRecycler.setAdapter(assetGridAdapter);
        this.dripAdapter.setItems(this.dripNames);
        this.tabLayout.setVisibility(View.GONE);
        this.backgroundRecycler.setVisibility(View.GONE);
        this.colorRecycler.setVisibility(View.VISIBLE);
        this.dripRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onColorSelected(ColorItem2 colorItem, int position) {
        this.imageLayout.setBackgroundColor(colorItem.color);
        this.dripImage.setColorFilter(colorItem.color);
    }

    @Override
    public final void onCountChanged(int i2) {
        ToolType mode = this.currentMode;
        if (mode == ToolType.DRIP) {
            if (!PremiumManager.isPremium() && PremiumManager.premiumDripPositions.contains(i2)) {
                this.pendingPosition = i2;
                AppUtils.loadSavedBitmap(this, "drip/" + ((String) this.dripAdapter.items.get(i2)) + ".webp");
                PremiumManager.openPurchase(this, 13337);
            } else {
                selectDrip(i2);
            }
        } else if (mode == ToolType.BG_CHANGE) {
            if (!PremiumManager.isPremium() && PremiumManager.premiumBackgroundPositions.contains(i2)) {
                AppUtils.loadSavedBitmap(this, "drip/" + ((String) this.backgroundAdapter.items.get(i2)) + ".png");
                this.pendingPosition = i2;
                PremiumManager.openPurchase(this, 13337);
            } else {
                selectBackground(i2);
            }
        }
    }

    @Override
    public final void onActivityResult(int i2, int i3, Intent intent) {
        super.onActivityResult(i2, i3, intent);
        if (i2 == 13337) {
            // -1 is RESULT_OK, so the purchase succeeded. The parked item is applied in the
            // current mode and the banner container is emptied and hidden.
            if (i3 == -1) {
                int i5 = this.pendingPosition;
                if (i5 >= 0) {
                    if (this.currentMode == ToolType.DRIP) {
                        selectDrip(i5);
                    } else if (this.currentMode == ToolType.BG_CHANGE) {
                        selectBackground(i5);
                    }
                    this.pendingPosition = -1;
                }
                findViewById(2131361893).setVisibility(View.GONE);
                FrameLayout frameLayout = this.adContainer;
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                    this.adContainer.setVisibility(View.GONE);
                }
            } else {
                // Any other result counts as cancelled. The parked item is deselected in its
                // adapter so the list no longer shows it as chosen.
                int i6 = this.pendingPosition;
                if (i6 >= 0) {
                    if (this.currentMode == ToolType.DRIP) {
                        this.dripAdapter.setSelected(i6, false);
                        this.dripAdapter.notifyDataSetChanged();
                    } else if (this.currentMode == ToolType.BG_CHANGE) {
                        this.backgroundAdapter.setSelected(i6, false);
                        this.backgroundAdapter.notifyDataSetChanged();
                    }
                    this.pendingPosition = -1;
                }
            }
            return;
        }
        if (i3 == RESULT_OK && i2 == 1024) {
            Bitmap bitmap = erasedBitmap;
            if (bitmap != null) {
                this.cutoutBitmap = bitmap;
                this.subjectImage.setImageBitmap(bitmap);
                AssetGridAdapter assetGridAdapter = this.backgroundAdapter;
                if (assetGridAdapter != null) {
                    int i4 = this.selectedDripPosition;
                    // Only a real drip, a position above 1, brings colorLayout back, since
                    // selectDrip hid it for positions 0 and 1.
                    if (i4 > 1) {
                        assetGridAdapter.selectedPosition = i4;
                        assetGridAdapter.notifyDataSetChanged();
                        Log.e("selectPos", String.valueOf(this.selectedDripPosition));
                        this.colorLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (i3 == RESULT_OK) {
            try {
                // A null intent throws here and lands in the catch below, which shows a toast. A
                // null url with a non-null intent does nothing.
                String stringExtra = intent.getStringExtra("url");
                boolean booleanExtra = intent.getBooleanExtra("isDemo", false);
                if (stringExtra != null && !booleanExtra) {
                    // When isDemo is false, the file at url is decoded straight into the
                    // background layer. When isDemo is true, url goes to MultiModeTask instead.
                    this.backgroundImage.setImageBitmap(BitmapDecoder.decode(BitmapDecoder.targetSize(3), stringExtra, false));
                } else if (stringExtra != null && booleanExtra) {
                    new MultiModeTask(6, this, stringExtra).execute(new String[0]);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
                Toast.makeText(this, R.string.select_at_least_one_photo_label, Toast.LENGTH_LONG).show();
            }
        }
    }

    /** Stops the segmentation analyzer, which holds native resources until it is stopped. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (segmentationAnalyzer != null) {
            try {
                // stop() can throw IOException. It is only logged, so destruction carries on.
                segmentationAnalyzer.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The theme has to be set before super.onCreate and setContentView, or the layout inflates
        // with the default theme. The "dark" flag in the "push" preferences falls back to
        // AppUtils.isAnimationEnabled.
        AppConfig.isDarkMode = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.isDarkMode) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(bundle);
        disableWindowAnimation();
        setContentView(R.layout.activity_drip);
        this.loadingDialog = new LoadingDialog(this, 0);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent(ScreenHelpers.appendReplacing("Drip", " ", "_", new StringBuilder("SCREEN_VIEW_")), ScreenHelpers.stringBundle("item_name", "Drip"));
        analytics.b();
        // Replaces the process-wide default uncaught exception handler each time this activity is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, 1));
        getIntent().getStringExtra("openFrom");
        this.serviceStatus = getIntent().getBooleanExtra("booleanServicfeStatus", false);
        Bundle extras = getIntent().getExtras();
        // The SELECTED_PHOTOS extra is a file path. Without it, sourceBitmap keeps whatever value
        // the static field already holds.
        if (extras != null && extras.getString("SELECTED_PHOTOS") != null) {
            sourceBitmap = BitmapDecoder.loadFromPath(this, extras.getString("SELECTED_PHOTOS"));
        }
        this.colorLayout = (LinearLayout) findViewById(R.id.colorLayout);
        this.dripImage = (ImageView) findViewById(R.id.dripImage);
        this.subjectImage = (ImageView) findViewById(R.id.iconA);
        this.backgroundImage = (ImageView) findViewById(R.id.originalView);
        // imageView and backgroundImage refer to the same view.
        this.imageView = this.backgroundImage;
        this.loadingAnimation = (LottieAnimationView) findViewById(R.id.loadingView);
        this.imageLayout = (RelativeLayout) findViewById(R.id.imageLayout);
        this.dripLabel = (TextView) findViewById(R.id.dripLabel);
        this.titleLabel = (TextView) findViewById(R.id.titleLabel);
        this.backgroundLabel = (TextView) findViewById(R.id.backgroundLabel);
        this.tabIconOne = findViewById(R.id.tabIconOne); this.tabIconTwo = findViewById(R.id.tabIconTwo); this.tabIconThree = findViewById(R.id.tabIconThree);
        this.tabLabelOne = findViewById(R.id.tabLabelOne); this.tabLabelTwo = findViewById(R.id.tabLabelTwo); this.tabLabelThree = findViewById(R.id.tabLabelThree);
        this.assetPanel = findViewById(R.id.assetPanel); this.dripOptionsPanel = findViewById(R.id.dripOptionsPanel); this.bgOptionsPanel = findViewById(R.id.bgOptionsPanel);
        this.colorIndicator = (ImageView) findViewById(R.id.vColor);
        this.subjectOverlay = (ImageView) findViewById(R.id.colorSwatch);
        this.backgroundOverlay = (ImageView) findViewById(R.id.backgroundOverlay);
        this.dripOverlay = (ImageView) findViewById(R.id.dripOverlay);
        // Each layer gets its own NeonTouchListener instance, but only the drip and subject layers
        // are attached here.
        this.subjectTouchListener = new NeonTouchListener((Activity) this);
        this.dripTouchListener = new NeonTouchListener((Activity) this);
        this.backgroundTouchListener = new NeonTouchListener((Activity) this);
        this.dripImage.setOnTouchListener(this.dripTouchListener);
        this.subjectImage.setOnTouchListener(this.subjectTouchListener);
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar_3);
        this.opacitySeekBar = seekBar;
        // Processing starts at once with the seek bar's initial progress; later changes go to
        // ActivityProgressListener.
        processBitmap(sourceBitmap, seekBar.getProgress());
        this.opacitySeekBar.setOnSeekBarChangeListener(new ActivityProgressListener(this, 4));
        // Handler().postDelayed runs DripRunnable(this, 0) on the UI thread 1000 ms after
        // onCreate, well after the layout has been set.
        new Handler().postDelayed(new DripRunnable(this, 0), 1000L);
        findViewById(R.id.exportClickListener).setOnClickListener(new DripSaveClickListener(this));
        findViewById(R.id.dismissClickListener).setOnClickListener(new DripCloseListener(this));
        // Order matters here: positions 0 and 1 are the special items that selectDrip and
        // selectBackground check for, and assets start at position 2.
        this.dripNames.add("eraser");
        this.dripNames.add("none");
        for (int i = 1; i <= 20; i++) {
            this.dripNames.add("drip_" + i);
        }
        this.backgroundNames.add("picker");
        this.backgroundNames.add("none");
        for (int i = 1; i <= 64; i++) {
            this.backgroundNames.add("bg_" + i);
        }
        this.dripRecycler = (RecyclerView) findViewById(R.id.allFeaturesList);
        this.dripRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.backgroundRecycler = (RecyclerView) findViewById(R.id.backgroundRecycler);
        this.backgroundLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.backgroundRecycler.setLayoutManager(this.backgroundLayoutManager);
        this.backgroundRecycler.setHasFixedSize(true);
        this.colorRecycler = (RecyclerView) findViewById(R.id.colorRecycler);
        ScreenHelpers.setLinearLayoutManager(0, false, this.colorRecycler);
        this.colorRecycler.setAdapter(new ColorPaletteAdapter(this, this));
        // View.post queues this runnable on the UI thread, so it runs after onCreate has returned.
        this.subjectImage.post(new DripRunnable(this, 1));
        this.colorLayout.setOnClickListener(new DripClickListener(this));
        findViewById(R.id.dripToolsClickListener).setOnClickListener(new DripToolsClickListener(this));
        findViewById(R.id.dripBackgroundClickListener).setOnClickListener(new DripBackgroundClickListener(this));
        findViewById(R.id.themeToggleClickListener).setOnClickListener(new ThemeToggleClickListener(this));
        // One-element arrays let the three seek-bar listeners share the current red, green and
        // blue values. Each listener gets its own channel first and the other two after it. The
        // values start at 255 in light mode and at 0 in dark mode, with the bars set to match.
        final int[] red = {255};
        final int[] green = {255};
        final int[] blue = {255};
        if (AppConfig.isDarkMode) {
            ((SeekBar) findViewById(R.id.sb_red)).setProgress(0);
            ((SeekBar) findViewById(R.id.sb_green)).setProgress(0);
            ((SeekBar) findViewById(R.id.sb_blue)).setProgress(0);
            red[0] = 0;
            green[0] = 0;
            blue[0] = 0;
        }
        ((SeekBar) findViewById(R.id.sb_red)).setOnSeekBarChangeListener(new DripColorSeekListener(this, red, green, blue, 0));
        ((SeekBar) findViewById(R.id.sb_green)).setOnSeekBarChangeListener(new DripColorSeekListener(this, green, red, blue, 1));
        ((SeekBar) findViewById(R.id.sb_blue)).setOnSeekBarChangeListener(new DripColorSeekListener(this, blue, red, green, 2));
        // Nine tabs are added in the order of the categoryStarts entries, so tab i covers the
        // positions from categoryStarts[i] up to the next entry.
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.tabLayout = tabLayout;
        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText(getResources().getString(R.string.background_label_2));
        tabLayout.addTab(tab1);
        TabLayout tabLayout2 = this.tabLayout;
        TabLayout.Tab tab2 = tabLayout2.newTab();
        tab2.setText(getResources().getString(R.string.color_label_2));
        tabLayout2.addTab(tab2);
        TabLayout tabLayout3 = this.tabLayout;
        TabLayout.Tab tab3 = tabLayout3.newTab();
        tab3.setText(getResources().getString(R.string.drip_label));
        tabLayout3.addTab(tab3);
        TabLayout tabLayout4 = this.tabLayout;
        TabLayout.Tab tab4 = tabLayout4.newTab();
        tab4.setText(getResources().getString(R.string.mask_label));
        tabLayout4.addTab(tab4);
        TabLayout tabLayout5 = this.tabLayout;
        TabLayout.Tab tab5 = tabLayout5.newTab();
        tab5.setText(getResources().getString(R.string.neon_label));
        tabLayout5.addTab(tab5);
        TabLayout tabLayout6 = this.tabLayout;
        TabLayout.Tab tab6 = tabLayout6.newTab();
        tab6.setText(getResources().getString(R.string.square_label));
        tabLayout6.addTab(tab6);
        TabLayout tabLayout7 = this.tabLayout;
        TabLayout.Tab tab7 = tabLayout7.newTab();
        tab7.setText(getResources().getString(R.string.splash_label));
        tabLayout7.addTab(tab7);
        TabLayout tabLayout8 = this.tabLayout;
        TabLayout.Tab tab8 = tabLayout8.newTab();
        tab8.setText(getResources().getString(R.string.vintage_label));
        tabLayout8.addTab(tab8);
        TabLayout tabLayout9 = this.tabLayout;
        TabLayout.Tab tab9 = tabLayout9.newTab();
        tab9.setText(getResources().getString(R.string.wings_label));
        tabLayout9.addTab(tab9);
        this.tabLayout.addOnTabSelectedListener(new TabSelectionHandler(this, 3));
        this.backgroundRecycler.addOnScrollListener(new CategoryScrollListener(this, 1));
        // The drip tools are shown first, which matches currentMode's starting value of DRIP.
        showDripTools();
        this.adContainer = (FrameLayout) findViewById(R.id.adContainer);
        // The banner loads only for non-premium users when AppConfig.showBannerEdit is set;
        // otherwise the container is hidden. A successful purchase in onActivityResult also
        // empties and hides it.
        if (!PremiumManager.isPremium() && AppConfig.showBannerEdit) {
            AppConfig.loadBanner("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", this, this, this.adContainer);
        } else {
            this.adContainer.setVisibility(View.GONE);
        }
    }
}
