/*
 * Shows a portrait editing screen where a decoded photo sits between a foreground and a background
 * frame image picked from a horizontal list. onCreate decodes the photo from the SELECTED_PHOTOS
 * extra into the static sourceBitmap, wires the views, fills frameAdapter and makes this activity
 * its callback, so each tap goes to onCountChanged and then applyStyle. applyStyle does one of
 * four things: it opens the subscription screen, opens the eraser screen under request 1024,
 * clears the frame, or loads or downloads a pair of frame assets. onActivityResult completes both
 * round trips, and runSegmentation sends a resized source image to an image segmentation analyzer.
 */
package com.caltetix.photo.editor.activities;

import app.touch.CountCallback;

import app.touch.NeonTouchListener;

import crash.CrashHandler;

import app.tools.ToolType;

import app.editor.tools.AppUtils;

import app.editor.tools.LoadingDialog;

import provider.AppProvider;

import app.listeners.MultiCallback;

import callbacks.TaggedCallback;

import app.wrapper.TypedDelegate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import app.listeners.BaseActivity;
import app.listeners.ActivityProgressListener;
import app.listeners.PortraitDelayedRunnable;
import app.listeners.PortraitBackClickListener;
import app.listeners.PortraitSaveClickListener;

import app.adapters.AssetGridAdapter;
import app.adapters.SwatchAdapter;

import java.util.ArrayList;

import app.config.AppConfig;

import app.premium.PremiumManager;

import app.download.StickerDownloadTask;

import app.imaging.BitmapDecoder;

public class PortraitActivity extends BaseActivity implements CountCallback {
    /**
     * Static, so it outlives this instance; set in onCreate from the SELECTED_PHOTOS path and read
     * by runSegmentation, which does nothing while it is null.
     */
    public static Bitmap sourceBitmap;
    /**
     * Static and only read here, when request 1024 returns RESULT_OK; it then replaces
     * selectedBitmap and the preview.
     */
    public static Bitmap resultBitmap;
    public RecyclerView toolRecycler;
    public RecyclerView filterRecycler;
    public ImageView previewImage;
    public ImageView backgroundImage;
    public AssetGridAdapter frameAdapter;
    public LottieAnimationView loadingAnimation;
    public LoadingDialog loadingDialog;
    public NeonTouchListener touchHandler;
    /**
     * Bitmap handed to the eraser screen for position 0, and replaced by resultBitmap when that
     * screen returns.
     */
    public Bitmap selectedBitmap;
    public FrameLayout frameContainer;
    public boolean initialized = true;
    /**
     * Raw list of asset base names given to frameAdapter; applyStyle reads the names back from the
     * adapter's items by position.
     */
    public final ArrayList frameNames = new ArrayList();
    public boolean serviceStatus;
    public boolean isProcessing = false;
    public ToolType editMode = ToolType.NONE;
    public TypedDelegate analytics;
    /**
     * Static view reference, reassigned on each onCreate.
     */
    public static ImageView foregroundImage;
    /**
     * Tapped position waiting on the subscription result, or -1 when nothing is pending.
     */
    public int selectedIndex = -1;
    /**
     * Created anew on each runSegmentation call that finds a source bitmap.
     */
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public FrameLayout adContainer;

    public PortraitActivity() {
        super(0);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved language before the activity attaches it, so
        // resources resolve in that locale.
        Context context = AppUtils.applySavedLanguage(newBase);
        super.attachBaseContext(context);
    }

    @Override
    public final void onCountChanged(int i) {
        // The index is recorded first so that onActivityResult can reapply it if applyStyle sends
        // the user to the subscription screen.
        selectedIndex = i;
        applyStyle(i);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // 13337: result of the subscription screen
        if (i == 13337) {
            // -1 is RESULT_OK: the pending frame is reapplied, then the remove-ads entry and the
            // banner are hidden.
            if (i2 == -1) {
                if (selectedIndex >= 0) {
                    applyStyle(selectedIndex);
                    // Reset after the retry so a later result does not apply the same frame again.
                    selectedIndex = -1;

                }
                findViewById(R.id.remove_ads).setVisibility(View.GONE);
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.GONE);
                }
            } else if (selectedIndex >= 0) {
                // On cancel the pending item is unselected in the adapter and the pending index is
                // dropped, so the current frame stays as it was.
                this.frameAdapter.setSelected(this.selectedIndex, false);
                this.frameAdapter.notifyDataSetChanged();
                this.selectedIndex = -1;


            }
        } else if(i2 == RESULT_OK && i == 1024) {
            // A null result leaves the previous bitmap and preview in place.
            if (resultBitmap != null) {
                selectedBitmap = resultBitmap;
                previewImage.setImageBitmap(resultBitmap);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The assignment also stores the flag in AppConfig.isDarkMode, and
        // AppUtils.isAnimationEnabled is the default when no "dark" preference is saved. The theme
        // is set before super.onCreate and setContentView so the layout inflates with it.
        if (AppConfig.isDarkMode = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled)) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.LightTheme);
        }
        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.activity_emotion_sticker);
        String str = getIntent().getStringExtra("openFrom");
        this.serviceStatus = getIntent().getBooleanExtra("booleanServicfeStatus", false);
        this.analytics = new TypedDelegate(this, 17);
        this.loadingDialog = new LoadingDialog(this, 0);
        this.analytics.logScreenView("PORTRAIT");


        // Replaces the default handler for uncaught exceptions on every thread in the process, not
        // only on this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, 1));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getString("SELECTED_PHOTOS") != null) {
                // sourceBitmap keeps its previous static value when the extra is missing.
                sourceBitmap = BitmapDecoder.decode(this, extras.getString("SELECTED_PHOTOS"));
            }

        }
        foregroundImage = findViewById(R.id.framePiceAdv);
        previewImage = findViewById(R.id.preview_img);
        backgroundImage = findViewById(R.id.backgroundImage);
        loadingAnimation = findViewById(R.id.animation_view);
        frameContainer = findViewById(R.id.touchListner);
        touchHandler = new NeonTouchListener(this);
        // Touches on the preview go to touchHandler, which applyStyle resets with resetView before
        // it applies a new frame or opens the eraser.
        this.previewImage.setOnTouchListener(touchHandler);
        ((SeekBar) findViewById(R.id.seekPortrait)).setOnSeekBarChangeListener(new ActivityProgressListener(this, 7));
        // Runs on the main thread one second after onCreate.
        new Handler().postDelayed(new PortraitDelayedRunnable(this, 0), 1000);
        toolRecycler = findViewById(R.id.bottom_bar_recyclerViewSticker);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        toolRecycler.setLayoutManager(layoutManager);
        filterRecycler = findViewById(R.id.bottom_bar_recyclerViewMainCat);
        ScreenHelpers.setLinearLayoutManager(0, false, filterRecycler);
        filterRecycler.setAdapter(new SwatchAdapter(this, this, true));
        this.editMode = ToolType.PRO;
        findViewById(R.id.toolbar_back_button).setOnClickListener(new PortraitBackClickListener(this));
        findViewById(R.id.toolbar_apply_button).setOnClickListener(new PortraitSaveClickListener(this));
        // frameNames ends up with 21 entries: index 0 and index 1 both hold "frame_1", and each
        // index i from 1 to 20 holds "frame_i". applyStyle handles positions 0 and 1 without
        // reading a name, so asset names are read from index 2 onward; for example, index 5 gives
        // frame_5.
        frameNames.add("frame_1");

        for (int i = 1; i <= 20; i++) {
            frameNames.add("frame_" + i);
        }
        frameAdapter = new AssetGridAdapter(this, true);
        // Starts with position 1, the cleared-frame entry, marked as selected.
        frameAdapter.selectedPosition = 1;
        frameAdapter.lastPosition = 1;
        // Routes adapter taps to onCountChanged.
        frameAdapter.callback = this;
        toolRecycler.setAdapter(frameAdapter);
        frameAdapter.setItems(frameNames);
        // Queued on the preview view, so it runs on the main thread after onCreate returns.
        previewImage.post(new PortraitDelayedRunnable(this, 1));

        AppUtils.applySavedLanguage(this);

        adContainer = findViewById(R.id.adMobContainer);
        // The banner loads only for non-subscribers when showBannerEdit is on; otherwise the
        // container is GONE and takes no space.
        if (!PremiumManager.isSubscribed() && AppConfig.showBannerEdit) {
            AppConfig.loadBanner("YOUR_ADMOB_BANNER_ID", this, this, adContainer);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    // Position 0 opens the eraser, 1 clears the frame, any other loads a drip-art frame
    public final void applyStyle(int position) {
        // The premium check comes before every position branch, so a listed position opens the
        // subscription screen even when it is 0 or 1; onActivityResult later reapplies
        // selectedIndex.
        if (!PremiumManager.isSubscribed() && PremiumManager.idListB.contains(position)) {
            PremiumManager.openSubscriptionForResult(this, 13337);
            return;
        }
        else   if (position == 0) {
            touchHandler.resetView(previewImage);
            // The bitmap goes through a static field of EraserBgActivity instead of the intent;
            // the edited result comes back to onActivityResult under request 1024.
            EraserBgActivity.cachedBitmap = selectedBitmap;
            Intent intent = new Intent(this, EraserBgActivity.class);
            intent.putExtra("openFrom", "openFromArt");
            startActivityForResult(intent, 1024);

        }
        else if (position == 1) {
            // Both layers are cleared to resource 0 first, then set to the empty frame.
            foregroundImage.setImageResource(0);
            backgroundImage.setImageResource(0);
            foregroundImage.setImageResource(R.drawable.empty_frame_cropped);
            backgroundImage.setImageResource(R.drawable.empty_frame_cropped);
            frameAdapter.setSelected(position, true);
            frameAdapter.notifyDataSetChanged();
        }
        else {
            touchHandler.resetView(previewImage);
            // Position 7 reads items.get(7), which is "frame_7", and loads dripart/frame_7_f.webp
            // and dripart/frame_7_b.webp.
            Bitmap foreGroundbitmap = AppUtils.loadAssetBitmap(this, "dripart/" + (String) frameAdapter.items.get(position) + "_f.webp");
            Bitmap backgroundbitmap = AppUtils.loadAssetBitmap(this, "dripart/" + (String) frameAdapter.items.get(position) + "_b.webp");

            // The layers are set only when both assets load; if either one is missing, both are
            // downloaded.
            if (foreGroundbitmap != null && backgroundbitmap != null) {
                foregroundImage.setImageBitmap(foreGroundbitmap);
                backgroundImage.setImageBitmap(backgroundbitmap);
                frameAdapter.setSelected(position, true);
                frameAdapter.notifyDataSetChanged();
            } else {
                // The loading dialog is shown before the download starts, and AppProvider gets
                // this activity and the position, so the position travels with the download.
                loadingDialog.show();
                new StickerDownloadTask(this.getApplicationContext(), "dripart",
                        ((String) this.frameAdapter.items.get(position)) + "_b.webp",
                        ((String) this.frameAdapter.items.get(position)) + "_f.webp",
                        new AppProvider(this, position, 18))
                        .execute("https://cdn.example/assets/dripart/" + ((String) this.frameAdapter.items.get(position)) + "_b.webp",
                                "https://cdn.example/assets/dripart/" + ((String) this.frameAdapter.items.get(position)) + "_f.webp");
            }
        }
    }
    /**
     * Static, with the activity passed in explicitly; does nothing when sourceBitmap is null.
     */
    public static void runSegmentation(PortraitActivity activity) {

        if (sourceBitmap != null) {
            // Passes sourceBitmap with bounds of 1024 by 1024 to AppUtils.fitBitmap; a null result
            // stops the method below with a toast.
            Bitmap bitmap = AppUtils.fitBitmap(sourceBitmap, 1024, 1024);

            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                    .setAnalyzerType(0)
                    .create();

            // The analyzer is created before the null check below, so it is stored on the activity
            // even when analysis is skipped.
            activity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

            if (bitmap == null) {
                Toast.makeText(activity.getApplicationContext(), R.string.loading_label, Toast.LENGTH_SHORT).show();
                return;
            }


            MLFrame frame = new MLFrame.Creator().setBitmap(bitmap).create();
            // Analysis runs asynchronously: success goes to TaggedCallback and failure to
            // MultiCallback, and both hold the activity.
            activity.segmentationAnalyzer.asyncAnalyseFrame(frame)
                    .addOnSuccessListener(new TaggedCallback(activity, 26))
                    .addOnFailureListener(new MultiCallback(activity, 28));
        }
    }


}
