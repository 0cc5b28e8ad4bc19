/*
 * Lets the user lay a neon effect over a photo. A list entry is shown as a background layer behind
 * the photo, plus an optional foreground layer in front of it. onCreate decodes the incoming photo
 * into the static selectedBitmap, builds the list, tabs and sliders, and defers work to
 * NeonRunnable. runSegmentation fits the photo to the preview and starts an asynchronous body
 * segmentation, whose analyzer onDestroy stops. Each list tap comes back through onCountChanged,
 * which either parks the position in pendingPosition and opens the subscription screen, or calls
 * applyNeon. onActivityResult finishes both of those flows and the eraser flow.
 */
package com.caltetix.photo.editor.activities;

import dispatch.TouchHandler;

import app.editor.tabs.TabSelectionHandler;

import app.editor.tools.AppUtils;
import app.editor.tools.LoadingDialog;

import app.touch.CountCallback;
import app.touch.NeonTouchListener;

import app.wrapper.TypedDelegate;

import app.tools.ToolType;

import app.premium.PremiumManager;

import app.listeners.BaseActivity;
import app.listeners.NeonCallback;
import app.listeners.NeonRunnable;
import app.listeners.BlurSeekBarListener;
import app.listeners.NeonToggleClickListener;
import app.listeners.NeonSaveClickListener;
import app.listeners.NeonCloseClickListener;
import app.listeners.CallbackDispatcher;

import app.adapters.AssetGridAdapter;

import app.download.AssetDownloadTask;
import app.download.StickerDownloadTask;

import app.bridge3.DelegatingCallback;

import app.config.AppConfig;

import app.imaging.BitmapDecoder;

import com.caltetix.photo.editor.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.CategoryScrollListener;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class NeonActivity extends BaseActivity implements CountCallback {
    /**
     * Static, so the photo decoded in onCreate is visible to the static runSegmentation, which
     * does nothing while it is null.
     */
    public static Bitmap selectedBitmap;
    public LinearLayoutManager layoutManager;
    public FrameLayout adContainer;
    public ImageView backgroundView;
    public LoadingDialog loadingDialog;
    public ImageView actionButton;
    public SeekBar opacitySeekBar;
    public RelativeLayout previewContainer;
    public SeekBar blurSeekBar;
    public boolean enabled = true;
    public ImageView previewImageView;
    public ImageView neonImageView;
    public TabLayout tabLayout;
    /**
     * Holds neon_1 through neon_123, filled in onCreate and given to the adapter as its items.
     */
    public final ArrayList neonNames = new ArrayList();
    public TypedDelegate typedDelegate;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    /**
     * Starts as NEON, becomes FREE on every applyNeon call, and becomes PRO while a premium pick
     * waits on the subscription screen.
     */
    public ToolType toolType = ToolType.NEON;
    /**
     * Static slot read on a RESULT_OK return from request 1024; when non-null it replaces
     * editedBitmap and the main image.
     */
    public static Bitmap resultBitmap;
    public static ImageView foregroundView;
    /**
     * Handed to EraserBgActivity through its static cachedBitmap when position 0 is chosen.
     */
    public Bitmap editedBitmap;
    public NeonActivity context;
    /**
     * Starts as selectedBitmap and is replaced in runSegmentation by the copy fitted to
     * neonImageView's size.
     */
    public Bitmap previewBitmap;
    public boolean serviceStatus;
    public AssetGridAdapter neonAdapter;
    public RecyclerView recyclerView;
    public NeonTouchListener neonTouchListener;
    public LottieAnimationView loadingAnimation;

    public NeonActivity() {
        super(0);
    }

    // Fits the selected photo into the preview and starts body segmentation on it.
    public static void runSegmentation(NeonActivity activity) {
        Context context;
        // All fitting and segmentation work is skipped when no photo was decoded.
        if (selectedBitmap != null) {
            context = activity.context;
            // Fitting needs neonImageView to have been measured, because its width and height set
            // the target size.
            activity.previewBitmap = AppUtils.fitBitmap(selectedBitmap, activity.neonImageView.getWidth(), activity.neonImageView.getHeight());
            // The container takes exactly the fitted bitmap's size, so the neon layers line up
            // with the photo.
            activity.previewContainer.setLayoutParams(new LinearLayout.LayoutParams(activity.previewBitmap.getWidth(), activity.previewBitmap.getHeight()));
            if (activity.previewBitmap != null) {
                ImageView imageView = activity.previewImageView;
                if (imageView != null) {
                    imageView.setImageBitmap(activity.previewBitmap);
                }
            }

            Bitmap bitmap = selectedBitmap;
            // BODY_SEG asks the analyzer to separate the person from the background.
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                    .setAnalyzerType(MLImageSegmentationSetting.BODY_SEG)
                    .create();
            // Kept on the activity so onDestroy can stop it.
            activity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            if (bitmap == null) {
                Toast.makeText(activity.getApplicationContext(), R.string.bitmap_error, Toast.LENGTH_SHORT).show();
                return;
            }
            MLFrame frame = new MLFrame.Creator().setBitmap(bitmap).create();
            // The analysis runs asynchronously; success goes to CallbackDispatcher and failure
            // goes to DelegatingCallback, and both hold the activity.
            Task<MLImageSegmentation> task = activity.segmentationAnalyzer.asyncAnalyseFrame(frame);
            task.addOnSuccessListener(new CallbackDispatcher(activity, 3))
                    .addOnFailureListener(new DelegatingCallback(activity, 24));
        }
    }
    /**
     * Touch handler for neonTouchView, attached in onCreate.
     */
    public final TouchHandler touchListener = new TouchHandler(this, 2);


    // Index of the range in boundaries that contains input, or -1.
    public static int findBoundIndex(int input, int[] boundaries) {
        for (int i = 0; i < boundaries.length; ++i) {
            // Each entry starts a range that ends just before the next entry, and the last range
            // is open-ended. With neonIndexBounds, input 19 fails at i = 0 because 19 is not below
            // 18. It matches at i = 1 because 18 <= 19 < 36, giving 1. Input 200 gives 7, and a
            // negative input matches nothing and gives -1.
            if (input >= boundaries[i] && (i == boundaries.length - 1 || input < boundaries[i + 1])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Applies the list entry at position. Position 0 opens the eraser screen, 1 clears both neon
     * layers, and any other position shows or fetches that entry's images.
     */
    public final void applyNeon(int position) {
        toolType = ToolType.FREE;
        if (position == 0) {
            EraserBgActivity.cachedBitmap = editedBitmap;
            Intent veinIntent = new Intent(context, EraserBgActivity.class);
            veinIntent.putExtra("openFrom", "openFromNeon");
            // Request code 1024 is the one onActivityResult checks to take back resultBitmap.
            startActivityForResult(veinIntent, 1024);
        } else if (position == 1) {
            // Resource 0 empties both layers.
            backgroundView.setImageResource(0);
            foregroundView.setImageResource(0);
            neonAdapter.setSelected(position, true);
            neonAdapter.notifyDataSetChanged();
        } else {
            // Both layers are reset through NeonTouchListener before new images are shown.
            neonTouchListener = new NeonTouchListener((Activity) this);
            NeonTouchListener.resetView(backgroundView);
            NeonTouchListener.resetView(foregroundView);
            typedDelegate.logButtonClick("NEON",(String)neonAdapter.items.get(position));
            // Image names are the item name followed by _b for the background and _f for the
            // foreground.
            Bitmap bgBitmap = AppUtils.loadAssetBitmap(context, "neon/" + (String)neonAdapter.items.get(position) + "_b.png");
            Bitmap fgBitmap = AppUtils.loadAssetBitmap(context, "neon/" + (String)neonAdapter.items.get(position)+ "_f.png");

            // Entries 19 to 36 and 93 to 123 use only a background, so a loaded background is
            // enough for them; every other entry also needs its foreground. For example, position
            // 20 with a background but no foreground is still shown, while position 40 in the same
            // state goes to the download branch.
            if (bgBitmap != null && (position >= 19 && position <= 36 || position >= 93 && position <= 123 || fgBitmap != null)) {
                backgroundView.setImageBitmap(bgBitmap);
                foregroundView.setImageBitmap(fgBitmap);
                neonAdapter.setSelected(position, true);
                neonAdapter.notifyDataSetChanged();
                // The adapter position is one ahead of the ranges in neonIndexBounds, so position
                // 20 gives input 19 and scrolls the tabs to index 1.
                int boundIndex = findBoundIndex(position - 1, this.neonIndexBounds);
                tabLayout.setScrollPosition(boundIndex, 0f, true);
            } else {
                // The dialog is shown before the download starts. NeonCallback gets the position
                // and a mode: 0 for background only, 1 for both images.
                loadingDialog.show();
                if (position >= 19 && position <= 36 || position >= 93 && position <= 123) {
                    AssetDownloadTask backgroundTask = new AssetDownloadTask(this.getApplicationContext(), "neon", (String)neonAdapter.items.get(position) + "_b.png",
                            new NeonCallback(this, position, 0));
                    String bgUrl = "https://assets-cdn.example/assets/neon/" + (String)neonAdapter.items.get(position) + "_b.png";
                    backgroundTask.execute(new String[]{bgUrl});
                } else {
                    // Every other entry fetches its background and foreground together in one
                    // task.
                    StickerDownloadTask overlayTask = new StickerDownloadTask(this.getApplicationContext(), "neon", (String)neonAdapter.items.get(position) + "_b.png",
                            (String)neonAdapter.items.get(position) + "_f.png",
                            new NeonCallback(this, position, 1));
                    String bgUrl = "https://assets-cdn.example/assets/neon/" + (String)neonAdapter.items.get(position) + "_b.png";
                    String maskUrl = "https://assets-cdn.example/assets/neon/" + (String)neonAdapter.items.get(position) + "_f.png";
                    overlayTask.execute(new String[]{bgUrl, maskUrl});
                }
            }
        }
        // A fresh touch listener is set on the background layer on every call, whatever the
        // position.
        backgroundView.setOnTouchListener(new NeonTouchListener((Activity) this));
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved language before the activity uses it.
        super.attachBaseContext(AppUtils.applySavedLanguage(newBase));
    }

    /**
     * Called by the adapter, which gets this activity as its callback in onCreate. Positions in
     * PremiumManager.proIds need an active subscription. Request code 13337 brings the user back
     * to onActivityResult, which applies or drops pendingPosition. Any exception thrown here is
     * caught and dropped.
     */
    @Override
    public final void onCountChanged(int position) {
        try {
            if (!PremiumManager.isSubscribed() && PremiumManager.proIds.contains(position)) {
                pendingPosition = position;
                toolType = ToolType.PRO;
                PremiumManager.openSubscriptionForResult(this, 13337);
            } else {
                applyNeon(position);
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The subscription branch returns early, so it never reaches the image handling below.
        if (requestCode == 13337) {
            if (resultCode == RESULT_OK) {
                // pendingPosition is -1 when no premium pick was waiting.
                if (pendingPosition >= 0) {
                    applyNeon(pendingPosition);
                }
                // A successful subscription also hides the upgrade prompt and removes the banner
                // ad.
                findViewById(R.id.upgradeCta).setVisibility(View.GONE);

                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.GONE);
                }
            } else {
                // On cancel, the pending entry is deselected in the list.
                neonAdapter.setSelected(pendingPosition, false);
                neonAdapter.notifyDataSetChanged();
            }
            // Cleared in both outcomes so a later return cannot apply a stale pick.
            pendingPosition = -1;
            return;
        }

        // Result from EraserBgActivity, started from applyNeon.
        if (resultCode == RESULT_OK && requestCode == 1024) {
            if (resultBitmap != null) {
                editedBitmap = resultBitmap;
                this.neonImageView.setImageBitmap(resultBitmap);
            }
        } else if (resultCode == RESULT_OK) {
            // Any other successful result is expected to carry an image Uri in data, which is
            // decoded and set as the background layer. The stream is closed in finally even if
            // decoding throws.
            try {
                final Uri selectedImageUri = data.getData();
                final InputStream imageStream = getContentResolver().openInputStream(selectedImageUri);
                try {
                    final Bitmap selected = BitmapFactory.decodeStream(imageStream);
                    backgroundView.setImageBitmap(selected);
                } finally {
                    if (imageStream != null) {
                        imageStream.close();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.unable_to_open_image, Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Stops the segmentation analyzer, which holds native resources until it is stopped. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (segmentationAnalyzer != null) {
            try {
                segmentationAnalyzer.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstance) {
        // The theme is chosen before super.onCreate and setContentView so it applies to the
        // inflated views. The assignment also stores the flag in AppConfig, read from the dark key
        // of the push preferences with AppUtils.isAnimationEnabled as the default.
        if (AppConfig.isDarkMode = getSharedPreferences("push", MODE_PRIVATE)
                .getBoolean("dark", AppUtils.isAnimationEnabled)) {
            setTheme(R.style.DarkAppTheme);
        } else {
            setTheme(R.style.LightAppTheme);
        }

        super.onCreate(savedInstance);
        disableWindowAnimation();
        setContentView(R.layout.activity_neon);

        loadingDialog = new LoadingDialog(this, 0);
        typedDelegate = new TypedDelegate(this, 17);
        typedDelegate.logScreenView("Neon");

        String openFrom = getIntent().getStringExtra("openFrom");
        // getExtras() is dereferenced directly here, so the launching intent must carry an extras
        // bundle.
        serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");

        Bundle extras = getIntent().getExtras();
        // SELECTED_PHOTOS holds a path that BitmapDecoder turns into the shared selectedBitmap.
        if (extras != null && extras.getString("SELECTED_PHOTOS") != null) {
            String selectedPhotoPath = extras.getString("SELECTED_PHOTOS");
            selectedBitmap = BitmapDecoder.decode(this, selectedPhotoPath);
        }

        loadingAnimation = findViewById(R.id.loadingLottieView);

        context = this;
        previewBitmap = selectedBitmap;

        // NeonRunnable in mode 0 runs one second after onCreate.
        new Handler().postDelayed(new NeonRunnable(this, 0), 1000);

        // Builds neon_1 to neon_123; MAX_NEON_INDEX sets how many entries the list gets.
        for (int i = 1; i <= MAX_NEON_INDEX; i++) {
            String neon = "neon_" + i;
            this.neonNames.add(neon);
        }

        previewContainer = findViewById(R.id.previewContainer);
        foregroundView = findViewById(R.id.imageViewForeground);
        backgroundView = findViewById(R.id.imageViewBackground);
        previewImageView = findViewById(R.id.neonPreview);
        neonImageView = findViewById(R.id.neonImage);
        actionButton = findViewById(R.id.ivActionSelect);
        opacitySeekBar = findViewById(R.id.opacityBar);
        recyclerView = findViewById(R.id.menu_options_list);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        neonAdapter = new AssetGridAdapter(context, true);
        // Starting at position 1 marks the entry that applyNeon treats as clearing both layers.
        neonAdapter.selectedPosition = 1;
        neonAdapter.lastPosition = 1;
        neonAdapter.callback = this;
        recyclerView.setAdapter(neonAdapter);
        neonAdapter.setItems(this.neonNames);
        blurSeekBar = findViewById(R.id.blurBar);
        previewImageView.setRotationY(0);
        this.neonAdapter.setItems(this.neonNames);
        // Posting to neonImageView defers NeonRunnable mode 1 until after this method returns, on
        // the UI thread.
        this.neonImageView.post(new NeonRunnable(this, 1));
        findViewById(R.id.savePicture).setOnClickListener(new NeonSaveClickListener(this));
        findViewById(R.id.cancelPicture).setOnClickListener(new NeonCloseClickListener(this));
        AppUtils.applySavedLanguage(this);
        // The seven tabs are in the order of the ranges in neonIndexBounds, which applyNeon uses
        // to scroll the tab strip.
        tabLayout = findViewById(R.id.tabLayout);
        TabLayout.Tab t1 = tabLayout.newTab();
        t1.setText(getResources().getString(R.string.neon_rainbow));
        tabLayout.addTab(t1);
        TabLayout.Tab t2 = this.tabLayout.newTab();
        t2.setText(getResources().getString(R.string.neon_shapes));
        tabLayout.addTab(t2);
        TabLayout.Tab t3 = this.tabLayout.newTab();
        t3.setText(getResources().getString(R.string.neon_leopard));
        tabLayout.addTab(t3);
        TabLayout.Tab t4 = this.tabLayout.newTab();
        t4.setText(getResources().getString(R.string.neon_lasers));
        tabLayout.addTab(t4);
        TabLayout.Tab t5 = this.tabLayout.newTab();
        t5.setText(getResources().getString(R.string.neon_lines));
        tabLayout.addTab(t5);
        TabLayout.Tab t6 = this.tabLayout.newTab();
        t6.setText(getResources().getString(R.string.neon_dots));
        tabLayout.addTab(t6);
        TabLayout.Tab t7 = this.tabLayout.newTab();
        t7.setText(getResources().getString(R.string.neon_zebra));
        tabLayout.addTab(t7);
        this.tabLayout.addOnTabSelectedListener(new TabSelectionHandler(this, 6));

        this.recyclerView.addOnScrollListener(new CategoryScrollListener(this, 2));

        // One listener class serves both sliders: mode 0 for the blur bar and mode 1 for the
        // opacity bar.
        blurSeekBar.setOnSeekBarChangeListener(new BlurSeekBarListener(this, 0));
        opacitySeekBar.setOnSeekBarChangeListener(new BlurSeekBarListener(this, 1));
        findViewById(R.id.neonTouchView).setOnTouchListener(touchListener);
        actionButton.setOnClickListener(new NeonToggleClickListener(this));

        adContainer = findViewById(R.id.adContainer);
        // The banner loads only for users without a subscription and only when
        // AppConfig.showBannerEdit is set; otherwise the container is hidden.
        if (!PremiumManager.isSubscribed() && AppConfig.showBannerEdit) {
            AppConfig.loadBannerAd("YOUR_BANNER_AD_UNIT_ID", this, this, adContainer);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Start positions of the list ranges, one per tab, searched by findBoundIndex.
     */
    public final int[] neonIndexBounds = new int[]{0, 18, 36, 58, 71, 83, 92, 123};

    public final int MAX_NEON_INDEX = 123;

    public boolean isProcessing = false;
    public boolean isLoading = false;

    /**
     * Adapter position of a premium pick waiting on the subscription result, or -1 when none is
     * waiting.
     */
    public int pendingPosition = -1;

}
