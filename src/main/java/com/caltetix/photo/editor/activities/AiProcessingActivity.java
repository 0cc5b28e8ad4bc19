/*
 * Runs one AI tool on a single image, from cropping to opening the result screen. onCreate takes
 * the image from one of three sources chosen by intent extras: the static pendingBitmap, a demo
 * image id, or selected gallery photos. It then sets the in-progress text and button title for the
 * module. setupEditor shows the crop view with a ratio carousel, and after a successful request
 * with code 200, startProcessing crops the image and starts a background DispatchTask. The result
 * string arrives in onTextChanged, and handleResult counts free or reward usage and then either
 * forwards a video URL or decodes a Base64 image into ImageResultActivity's static bitmaps. Every
 * failure goes through onIndexChanged, which logs the failure and finishes.
 */
package com.caltetix.photo.editor.activities;

import app.wrapper.TypedDelegate;

import app.touch.ValueCallback;

import app.editor.tools.TaggedHolder;
import app.editor.tools.MixedHolder;
import app.editor.tools.Ratio;
import app.editor.tools.AppUtils;

import app.ui.adapter.MultiViewTypeAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.measurement.core.DispatchTask;

import com.caltetix.photo.editor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.canhub.cropper.CropImageView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.button.MaterialButton;

import app.listeners.AiProcessingImageTarget;
import app.listeners.ImageLoaderTask;
import app.listeners.BaseActivity;
import app.listeners.AiProcessingClickListener;
import app.listeners.AiProcessingBackListener;
import app.listeners.AiProcessingCropListener;

import app.adapters.ItemSelectListener2;

import app.config.AppConfig;

import app.ads4.AdUtils;

import app.util.InflaterUtil;

import app.premium.PremiumManager;

/**
 * Implements ValueCallback through onTextChanged and onIndexChanged, and ItemSelectListener2
 * through onItemChosen. The ratio adapter receives this activity as its data.
 */
public class AiProcessingActivity extends BaseActivity
        implements ValueCallback, ItemSelectListener2 {

    /**
     * Set when the exit dialog is shown. While it is true, onTextChanged stores the result but
     * does not open the result screen, and a second back press does nothing.
     */
    public boolean exitDialogShown = false;
    public String selectedPhotos;

    /**
     * Chooses how handleResult counts a generation for non-subscribers: true consumes a free daily
     * generation, false records a reward use instead.
     */
    public boolean dailyLimitUsed = false;
    public boolean paused = false;

    /**
     * Set at the start of startProcessing. From then on, back presses show the exit dialog instead
     * of leaving.
     */
    public boolean processingStarted = false;
    public boolean resultReceived = false;
    public final String faceSwapMessage = "In the process of AI Swapping Face";
    public final String enhanceMessage = "In the process of AI Photo Enhance";
    public final String removeBgMessage = "In the process of Removing Background";
    public final String restoreMessage = "In the process of Restoring Photo";
    public final String colorizeMessage = "In the process of Colorizing Photo";
    public final String artMessage = "In the process of Creating AI Art";

    public String toolTitle = "";
    /**
     * startProcessing replaces sourceBitmap with the cropped image. sourceBitmap then becomes
     * ImageResultActivity.currentBitmap for every module except FACE_SWAP, which uses
     * secondaryBitmap.
     */
    public Bitmap croppedBitmap, secondaryBitmap, sourceBitmap;
    public MixedHolder resourceHelper;
    public int toolIndex;
    public CropImageView cropView;
    public ImageView beforeImage, afterImage;
    public String resultData;
    public Dialog exitDialog;
    public boolean resultWatermark = false;
    /**
     * Static input for the enhance_result flow. onCreate copies it into sourceBitmap, so the
     * caller must set it before starting this activity.
     */
    public static Bitmap pendingBitmap;
    public String processingLabel, module;
    public TypedDelegate analytics;

    public AiProcessingActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences prefs =
                getSharedPreferences("push", MODE_PRIVATE);

        boolean isDark = prefs.getBoolean("dark", AppUtils.isAnimationEnabled);
        AppConfig.isDarkMode = isDark;
        if (isDark) {

            setTheme(R.style.mode_dark);

        } else {

            setTheme(R.style.mode_light);

        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_processing);
        // Forwarded unchanged to ImageResultActivity in handleResult.
        resultWatermark = getIntent().getBooleanExtra("resultWatermark", false);

        analytics=  new TypedDelegate(this,17);

        afterImage = findViewById(R.id.after_photo);
        beforeImage = findViewById(R.id.before_photo);

        AdUtils.loadPlacementAd(this, this,
                (ShimmerFrameLayout) findViewById(R.id.cropAdPlaceHolder),
                (FrameLayout) findViewById(R.id.cropAdFrameLayout),
                (FrameLayout) findViewById(R.id.cropAdHolder), "CROP");
        findViewById(R.id.btn_back).setOnClickListener(
               new AiProcessingBackListener(this)
        );

        resourceHelper =
                MixedHolder.getInstance(getApplicationContext());

        // getIntent().getExtras() must not be null, because getInt is called on its result
        // directly.
        Bundle extras = getIntent().getExtras();

        toolIndex = extras.getInt("tool_index");

        // ===== ENHANCE RESULT FLOW =====
        if (extras.getBoolean("enhance_result", false)) {
            this.module = extras.getString("module");
            sourceBitmap = pendingBitmap;
            setupEditor();
        }

        // ===== DEMO IMAGE FLOW =====
        else if (extras.getBoolean("demoImages", false)) {
           this.module = extras.getString("module");
            new ImageLoaderTask(this, 1).execute(new String[]{extras.getString("demo_images_id")});
        }

        // ===== NORMAL GALLERY FLOW =====
        else if (extras.getString("module") != null) {
            this.module = extras.getString("module");
            this.selectedPhotos = extras.getString("SELECTED_PHOTOS");

            new ImageLoaderTask(this, 0).execute(new String[]{selectedPhotos});
        }
        // ===== SETUP TOOL TEXT =====
        switch (module) {

            case "FACE_SWAP":
               toolTitle = "Swap Faces";
                ((TextView) findViewById(R.id.processing_in_progress)).setText(faceSwapMessage);
                break;

            case "ENHANCE_PHOTOS":
                toolTitle = "Enhance Photo";
                ((TextView) findViewById(R.id.processing_in_progress)).setText(enhanceMessage);
                break;

            case "REMOVE_BG":
               toolTitle = "Remove Background";
                ((TextView) findViewById(R.id.processing_in_progress)).setText(removeBgMessage);
                break;

            case "RESTORE_PHOTOS":
                toolTitle = "Restore Photo";
                ((TextView) findViewById(R.id.processing_in_progress)).setText(restoreMessage);
                break;

            case "COLORIZE_PHOTOS":
                toolTitle = "Colorize Photo";
                ((TextView) findViewById(R.id.processing_in_progress)).setText(colorizeMessage);
                break;

            // All three filter-style modules share one title and the art message.
            case "MINIATURE":
            case "AI_TRENDING":
            case "AI_FILTERS":
                toolTitle = "AI FILTER";
                ((TextView) findViewById(R.id.processing_in_progress)).setText(artMessage);
                break;

            case "AI_IMAGE_TO_VIDEO":
                toolTitle = "Generate Video";
                ((TextView) findViewById(R.id.processing_in_progress)).setText(artMessage);
                break;

            default:
                break;

        }


        ((MaterialButton) findViewById(R.id.cropBtn)).setText(toolTitle);

        // The crop button's listener is built from this activity.
        findViewById(R.id.cropBtn).setOnClickListener(
                new AiProcessingCropListener(this)

        );

    }

    // setup cropper editor
    public final void setupEditor() {

        // ===== FACE SWAP FLOW =====
        if (module.equalsIgnoreCase("FACE_SWAP")) {

            findViewById(R.id.faceswap_layout).setVisibility(View.VISIBLE);
            // For FACE_SWAP, image_url is loaded twice: once into swap_image with a center crop
            // for display, and once as a bitmap into AiProcessingImageTarget built with this
            // activity and 0.
            String url = getIntent().getExtras().getString("image_url");

            // Glide requests are skipped once the activity is finishing.
            if (!isFinishing()) {
                ((RequestBuilder) Glide.with(this)
                        .load(url)
                        .centerCrop())
                        .into((ImageView) findViewById(R.id.swap_image));

                RequestBuilder bitmapRequest = Glide.with(this)
                        .asBitmap()
                        .load(url);
                bitmapRequest.into(new AiProcessingImageTarget(this, 0));
            }

        } else {
            findViewById(R.id.faceswap_layout).setVisibility(View.GONE);
        }

        // ===== CROP SETUP =====
        cropView = findViewById(R.id.cropImageView);
        // AI_FILTERS locks the crop to a 1:1 square and hides the ratio carousel, so the user
        // cannot change the ratio.
        if (module.equalsIgnoreCase("AI_FILTERS")) {
            cropView.setAspectRatio(
                    1,
                    1
            );
        }

        RecyclerView resourceView = findViewById(R.id.editor_ratio_rv);

        // carrousel section
        if(module.equalsIgnoreCase("AI_FILTERS"))
        {
            resourceView.setVisibility(View.GONE);
        }
        MultiViewTypeAdapter ratioAdapter =
                new MultiViewTypeAdapter();

        // The carousel adapter gets this activity as its data; ratio picks arrive in onItemChosen.
        ratioAdapter.data = this;

        resourceView.setLayoutManager(
                new LinearLayoutManager(
                        this,
                        LinearLayoutManager.HORIZONTAL,
                        false
                )
        );

        resourceView.setAdapter(
                ratioAdapter
        );

        cropView.setImageBitmap(
                sourceBitmap
        );

        // The loading view is hidden only after the bitmap has been handed to the crop view.
        findViewById(R.id.loadingView).setVisibility(View.GONE);

        findViewById(R.id.cropView).setVisibility(
                View.VISIBLE
        );

    }

    // crops the image and starts ai processing
    public final void startProcessing() {

        // This is set first, so a back press from this point on opens the exit dialog.
        processingStarted = true;
        croppedBitmap = cropView.getCroppedImage();

        // From here on the cropped image is the source. Both the before and after views show it
        // until a result arrives.
        this.sourceBitmap = croppedBitmap;

        analytics.logAiToolsAction(module, "Generating", "Start");



        ((TextView) findViewById(R.id.toolbar_title))
                .setText(R.string.generating);

        findViewById(R.id.cropView).setVisibility(View.GONE);
        findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);

        AdUtils.loadNativeAd(this, this,
                R.layout.square_ad_holder,
                "ca-app-pub-0000000000000000/0000000000",
                "ca-app-pub-0000000000000000/0000000000", AdUtils.adConfig, false,
                (ShimmerFrameLayout) findViewById(R.id.adPlaceHolder),
                (FrameLayout) findViewById(R.id.adFrameLayout),
                (FrameLayout) findViewById(R.id.adHolder));

        afterImage.setImageBitmap(sourceBitmap);
        beforeImage.setImageBitmap(sourceBitmap);
        // api async
        new Thread(new DispatchTask(this, 20)).start();

    }

    // when ai result received
    @Override
    public final void onTextChanged(String result) {

       analytics.logAiToolsAction(this.module, "Generating", "SUCCESS");

        // resultData and resultReceived are set before the checks below, so a result that arrives
        // while the exit dialog is open is still kept on the activity.
        this.resultData = result;
        resultReceived = true;

        // navigate only while the activity is alive and the exit dialog is not shown
        if (!isDestroyed() && !isFinishing()) {

            if (!exitDialogShown) {
                handleResult();
            }

        }

    }

    // counts the generation and opens the result screen
    public final void handleResult() {

        // error if api returns null
        if (resultData.equalsIgnoreCase("null")) {

            Toast.makeText(
                    this,
                    "Something Went wrong.. Please try again later",
                    Toast.LENGTH_SHORT
            ).show();

            finish();

            return;
        }

        // ===== COUNT GENERATION =====
        if (!PremiumManager.isSubscribed()) {

            // The limit is read before consuming and again after. The toast appears only when a
            // positive limit was available before and none is left after. For example, a limit of
            // 1 consumed down to 0 shows "Daily Free Limit Used Up.", while a starting limit of 0
            // shows no toast.
            int freeLimit =
                    TaggedHolder.getFreeGenerationLimit(this);

            if (dailyLimitUsed) {

                TaggedHolder.consumeFreeGeneration(this);

                int remaining =
                        TaggedHolder.getFreeGenerationLimit(this);

                if (freeLimit > 0
                        && remaining <= 0) {
                    Toast.makeText(this, "Daily Free Limit Used Up.",
                            Toast.LENGTH_SHORT).show();

                }

            } else {

                // Reward uses are counted per key. MINIATURE has a fixed key, AI_TRENDING and
                // AI_IMAGE_TO_VIDEO share a key built from AppConfig.aiCode, and every other
                // module gets "" and records nothing.
                String rewardKey;
                if (module.equalsIgnoreCase("MINIATURE")) {
                    rewardKey = "miniature_reward_limit_used";
                } else if (!module.equalsIgnoreCase("AI_TRENDING")
                        && !module.equalsIgnoreCase("AI_IMAGE_TO_VIDEO")) {
                    rewardKey = "";
                } else {
                    rewardKey = InflaterUtil.concat(AppConfig.aiCode, "_reward_limit_used");
                }

                // An empty key skips recording entirely, so only MINIATURE, AI_TRENDING and
                // AI_IMAGE_TO_VIDEO store a reward count.
                if (!rewardKey.equalsIgnoreCase("")) {

                    // AppConfig.aiCode is passed only for AI_TRENDING; every other module
                    // passes "".
                    int usedReward = TaggedHolder.getRewardLimitUsed(this,
                            module,
                            module.equalsIgnoreCase("AI_TRENDING")
                                    || module.equalsIgnoreCase("AI_TRENDING")
                                    ? AppConfig.aiCode : ""
                    );

                    SharedPreferences sp =
                            getSharedPreferences(
                                    "PHOTO_EDITOR_PRO_2019",
                                    MODE_PRIVATE);

                    // The stored count is the value read plus one. For example, MINIATURE with 2
                    // recorded uses writes 3 under "miniature_reward_limit_used" in the
                    // PHOTO_EDITOR_PRO_2019 preferences. apply() queues the write without waiting
                    // for it.
                    sp.edit().putInt(
                            rewardKey,
                            usedReward + 1).apply();
                }
            }
        }

        analytics.logButtonClick("AI_PROCESSING", "SUCCESS");
        analytics.logButtonClick(module, "SUCCESS");
        analytics.logApiRequestStatus(200, module, "SUCCESS");

        // ===== RESULT SCREEN =====
        if( module.equalsIgnoreCase("AI_IMAGE_TO_VIDEO")){

            Intent intent = new Intent(
                    this,
                    VideoResultActivity.class
            );

            intent.putExtra("module", module);
            intent.putExtra("video_url", resultData);
            startActivity(intent);
            overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
            finish();

        }else {

            byte[] decodedBytes;
            // Base64.decode throws IllegalArgumentException on malformed input. That case is
            // reported through onIndexChanged(500) before any bitmap is set.
            try {
                decodedBytes =
                        Base64.decode(resultData, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                onIndexChanged(500);
                return;
            }

            ImageResultActivity.resultBitmap =
                    BitmapFactory.decodeByteArray(
                            decodedBytes,
                            0,
                            decodedBytes.length
                    );

            // decodeByteArray returns null when the bytes are not a decodable image, and that is
            // treated as a failure too.
            if (ImageResultActivity.resultBitmap == null) {
                onIndexChanged(500);
                return;
            }

            // The result bitmaps are passed to ImageResultActivity through its static fields, not
            // through intent extras.
            if (module.equalsIgnoreCase("FACE_SWAP")) {
                ImageResultActivity.currentBitmap = secondaryBitmap;
            } else {
                ImageResultActivity.currentBitmap = sourceBitmap;
            }

            Intent intent = new Intent(
                    this,
                    ImageResultActivity.class
            );

            intent.putExtra("module", module);

            Bundle savedExtras = getIntent().getExtras();


            intent.putExtra("resultWatermark", resultWatermark);
            if (module.equalsIgnoreCase("AI_FILTERS")) {
                intent.putExtra("filterIndex", AppConfig.selectedIndex);
            }
            // The enhance_result flag is forwarded. Only when it is false are the image URL and
            // the original image source passed on, either demo id or SELECTED_PHOTOS, so the
            // result screen gets the same source extras that onCreate used.
            boolean isEnhanceResult =
                    savedExtras.getBoolean("enhance_result", false);

            intent.putExtra("enhance_result", isEnhanceResult);

            if (!isEnhanceResult) {
                intent.putExtra("image_url", getIntent().getExtras().getString("image_url"));
                if (savedExtras.getBoolean("demoImages", false)) {

                    String demoImageUri =
                            savedExtras.getString("demo_images_id");

                    intent.putExtra("demoImages", true);
                    intent.putExtra("demo_images_id", demoImageUri);

                } else if (savedExtras.getString("module") != null) {

                    this.selectedPhotos =
                            savedExtras.getString("SELECTED_PHOTOS");

                    intent.putExtra("SELECTED_PHOTOS", selectedPhotos);
                }
            }

            // finish() follows startActivity, so this processing screen does not stay in the back
            // stack.
            startActivity(intent);
            overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
            finish();

        }
    }

    // ratio click
    @Override
    public final void onItemChosen(
            Ratio ratio
    ) {

        int width = ratio.width;
        int height = ratio.height;

        if (width == 10
                && height == 10) {

            cropView.clearAspectRatio();

        } else {

            cropView.setAspectRatio(
                    width,
                    height
            );
        }


    }

    /**
     * The common failure path. The argument s is not read; the failure is always logged with
     * status 500.
     */
    @Override
    public final void onIndexChanged(int s) {
        analytics.logButtonClick("AI_PROCESSING", "FAILURE");
        analytics.logButtonClick(module, "FAILURE");
        analytics.logApiRequestStatus(500, module, "FAILURE");
        analytics.logAiToolsAction(module, "Generating", "FAILURE");

        // The exit dialog is dismissed before finish() so that no window stays attached to the
        // finishing activity.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }

        Toast.makeText(this,
                "Something Went wrong.. Please try again later",
                Toast.LENGTH_SHORT).show();

        finish();
    }

    @Override
    public final void onActivityResult(
            int requestCode,
            int resultCode,
            @Nullable Intent data
    ) {

        super.onActivityResult(
                requestCode,
                resultCode,
                data
        );

        // Processing starts only for request code 200 with RESULT_OK. Cancelled or other results
        // leave the crop view as it is.
        if (requestCode == 200
                && resultCode == Activity.RESULT_OK) {

            startProcessing();

        }
    }


    /**
     * Before processing starts, the back press logs EXIT and behaves normally. During processing
     * it opens a bottom-aligned, non-cancelable exit dialog at most once, and exitDialogShown also
     * stops onTextChanged from navigating away while the dialog is open.
     */
    @Override
    public final void onBackPressed() {
        if (processingStarted) {

            if (exitDialogShown) {
                return;
            }

            exitDialog = new Dialog(this, R.style.mode_fullscreen);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.setCancelable(false);
            ScreenHelpers.setWindowBackgroundColor(0, exitDialog.getWindow());

            Window window = exitDialog.getWindow();

            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.BOTTOM;

            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(wlp);

            exitDialog.setContentView(R.layout.popup_exit_editor);
            AdUtils.loadPlacementAd(this, this,
                    (ShimmerFrameLayout) exitDialog.findViewById(R.id.adPlaceHolder),
                    (FrameLayout) exitDialog.findViewById(R.id.adFrameLayout),
                    (FrameLayout) exitDialog.findViewById(R.id.adHolder), "EDIT_EXIT");

            ImageView close_btn = exitDialog.findViewById(R.id.exit_close_btn);

            TextView keep_btn = exitDialog.findViewById(R.id.keep_btn);
            TextView discard_btn = exitDialog.findViewById(R.id.discard_btn);

            // All three buttons share one listener class, and the second argument tells them
            // apart: 0 for close, 1 for keep and 2 for discard.
            close_btn.setOnClickListener(new AiProcessingClickListener(this, 0));
            keep_btn.setOnClickListener(new AiProcessingClickListener(this, 1));
            discard_btn.setOnClickListener(new AiProcessingClickListener(this, 2));
            // The flag is set before show(), so a result that arrives from now on is only stored
            // by onTextChanged.
            exitDialogShown = true;
            exitDialog.show();
        } else {
            analytics.logAiToolsAction(module, "Generating", "EXIT");
            super.onBackPressed();


        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // paused is cleared on every resume.
        paused = false;
    }

}
