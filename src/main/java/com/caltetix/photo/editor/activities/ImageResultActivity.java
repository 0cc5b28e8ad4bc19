/*
 * Shows the outcome of an AI image operation and lets the user crop a new input, run the request
 * again, save, open the editor or switch to another tool. The "module" extra picks the layout, the
 * titles and which aiProcessor request runs. The activity passes itself as the callback:
 * onTextChanged receives an encoded result and onIndexChanged handles a failure.
 * showProcessingState and showResultState switch between the processing and content layouts and
 * keep isProcessing in step. Bitmaps move between screens through static fields that onCreate
 * reads, so callers must fill them before launching. The gallery (20) and subscription (13337)
 * screens report back through onActivityResult, which resumes the pending request.
 */
package com.caltetix.photo.editor.activities;

import app.touch.IntValueCallback;
import app.touch.ValueCallback;

import androidx.core.content.res.ResourcesCompat;

import app.tools.ToolType;

import app.editor.tools.TaggedHolder;
import app.editor.tools.MixedHolder;
import app.editor.tools.LoadingDialog;
import app.editor.tools.ToolRouter;
import app.editor.tools.AppUtils;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;
import com.caltetix.photo.editor.model.AIFaceswapModel;
import com.caltetix.photo.editor.model.AIFiltersModel;
import com.caltetix.photo.editor.model.AIToolModel;
import com.caltetix.photo.editor.model.ImageModel;
import com.airbnb.lottie.LottieAnimationView;
import com.canhub.cropper.CropImageView;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import app.listeners.ImageResultClickListener;
import app.listeners.ImageResultApiCallback;
import app.listeners.ImageResultCallback;
import app.listeners.TrendingRetryClickListener;
import app.listeners.DismissListener;
import app.listeners.ImageResultRetryClickListener;
import app.listeners.ImageResultClickListener2;
import app.listeners.ImageResultTouchListener;
import app.listeners.UrlBitmapLoader;
import app.listeners.BaseActivity;
import app.listeners.DispatchRunnable;
import app.listeners.ActivityProgressListener;

import app.adapters.ToolItem;
import app.adapters.FragmentListAdapter;
import app.adapters.TemplateAdapter;
import app.adapters.AiFiltersAdapter;

import app.ui.adapter.MultiViewTypeAdapter;
import app.premium.PremiumManager;
import app.ads3.AdHelper;
import app.ads4.AdUtils;
import app.wrapper.TypedDelegate;
import app.gallery.MultiModeTask;
import app.layout.ViewLayoutListener;
import callbacks.TaggedCallback;
import app.databinding.ItemBinding;

import api.ApiService;
import api.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.config.AppConfig;
import app.common.ViewUtils;

import app.imaging.BitmapDecoder;

/**
 * Implements the value and index callbacks used by aiProcessor, the tool adapter and the filters
 * adapter, plus the click listener for most buttons wired in onCreate.
 */
public class ImageResultActivity extends BaseActivity implements ValueCallback, View.OnClickListener, IntValueCallback {
    /**
     * Static so other screens can hand bitmaps in and out without intents. resultBitmap is the
     * last decoded result, currentBitmap the input shown as the original, beforeBitmap the image
     * in resultImage, and croppedBitmap the last crop taken from cropView. When pendingBitmap is
     * set, the next successful result promotes it to currentBitmap and then clears it.
     */
    public static Bitmap resultBitmap, currentBitmap, beforeBitmap, croppedBitmap, pendingBitmap;
    /**
     * These status lines go into headerText through updateTitle while a request runs.
     */
    public final String faceSwapStatus = "In the process of " + "AI Swapping Face";
    public final String enhanceStatus = "In the process of " + "AI Photo Enhance";
    public final String removeBgStatus = "In the process of " + "Removing Background";
    public final String restoreStatus = "In the process of " + "Restoring Photo";
    public final String colorizeStatus = "In the process of " + "Colorizing Photo";
    public final String artStatus = "In the process of " + "Creating AI Art";
    /**
     * onBackPressed sets backPressed, and the save button clears saveRequested before it calls
     * saveImage.
     */
    public boolean backPressed = false;
    public boolean saveRequested = false;
    /**
     * The bitmap that saving and the editor act on. It becomes the decoded result in
     * applyEncodedResult and in onCreate when a result already exists.
     */
    public Bitmap workingBitmap;
    public Bitmap saveBitmap;
    public Bundle extras;
    /**
     * Cleared again in applyEncodedResult, so showAdThenApply applies a given result at most once.
     */
    public boolean resultReady = false;       // result API has finished
    public LoadingDialog loadingDialog;
    public String module;
    public int pendingRequestCode = -1;
    public String imageUrl;
    public String lastImageUrl = "";
    public String faceSwapUrl;
    public MultiViewTypeAdapter toolAdapter;
    public Dialog failureDialog;
    /**
     * Position in filtersAdapter of the filter the current request uses. It starts at -1 when the
     * intent has no "filterIndex".
     */
    public int filterIndex;
    public ImageView resultPreview;
    public MaterialButton actionButton;
    public ImageView currentPreview;
    public CropImageView cropView;
    public TextView headerText;
    public TextView titleText;
    public TypedDelegate tracker;
    public final ArrayList pendingList = new ArrayList<>();
    /**
     * Holds the encoded result, not a URL, between onTextChanged and the moment it is applied. An
     * empty string means nothing is waiting.
     */
    public String pendingResultUrl = "";
    public List demoFaceswapModels = new ArrayList<>();
    public List filterList = new ArrayList<>();
    /**
     * True from the moment action_button sends a crop until applyEncodedResult has moved the crop
     * into beforeBitmap. While it is set, the request paths encode croppedBitmap instead of
     * currentBitmap.
     */
    public boolean isCropped = false;
    public ConstraintLayout faceSwapLayout;
    public FrameLayout loadingOverlay;
    public AIFaceswapModel faceSwapModel;
    public ApiService apiService;
    /**
     * True while replacePanel shows a crop preview. onBackPressed and cancel_button close the
     * panel, and saving with this flag set blocks the interstitial back path.
     */
    public boolean hasCroppedPreview = false;
    public TabLayout tabLayout;
    public RoundedImageView resultImage;
    public ViewPager2 viewPager;
    public FragmentListAdapter pagerAdapter;
    public ConstraintLayout processingLayout;
    public ImageView leftPreview;
    public ImageView rightPreview;
    public RelativeLayout bottomPanel;
    public AiFiltersAdapter filtersAdapter;
    public ConstraintLayout contentLayout;
    public ImageView backButton;
    public RecyclerView toolRecycler;
    public MaterialCardView imageCard;
    public RelativeLayout replacePanel;
    public RelativeLayout noInternetLayout;
    public FrameLayout adContainer;
    public LottieAnimationView loadingAnimation;
    public SeekBar strengthSeekBar;
    public int seekProgress;
    public Dialog exitDialog;
    public Dialog confirmDialog;
    public FrameLayout watermarkOverlay;
    public FrameLayout removeWatermarkButton;
    public ItemBinding binding;
    /**
     * Set by showProcessingState, cleared by showResultState. onTextChanged drops a result that
     * arrives while it is false.
     */
    public boolean isProcessing = false;
    /**
     * The two dialog flags stop onBackPressed from stacking a second dialog and stop onTextChanged
     * from applying a result while the exit dialog is open.
     */
    public boolean exitDialogShowing = false;
    public boolean confirmDialogShowing = false;
    /**
     * True when the launching screen passed "resultWatermark". It then means the image already
     * carries a watermark, so saveImage draws none, and the flag is forwarded to the editor and
     * remove-objects screens.
     */
    public boolean hasWatermark = false;
    public MixedHolder aiProcessor;
    public String previousImageUrl;
    /**
     * Set by saveImage. The subscriber path leaves it set; the non-subscriber path clears it right
     * after starting the save task. While set, selectTool opens tools at once and onBackPressed
     * can go through interstitials.
     */
    public boolean isSaving = false;
    public PopupWindow popupWindow;
    public ArrayList<String> interstitialIds = new ArrayList<>();
    /**
     * Guards showToolsList so the tools row is built only once per activity.
     */
    public boolean toolsShown = false;
    /**
     * True only when the subscription screen was opened from the watermark button. In that case a
     * successful subscription just hides overlays instead of resuming a request.
     */
    public boolean subscriptionRequested = false;

    /**
     * The tool picked while the confirm dialog is shown. openTool resets it to NONE only on the
     * ToolRouter path.
     */
    public ToolType pendingTool = ToolType.NONE;
    public RecyclerView scrollRecycler;
    public final TemplateAdapter templateAdapter;
    public RecyclerView templateRecycler;
    public RelativeLayout actionPanel;
    /**
     * While true, runSelectedTool and the subscription and request-200 results go to runEnhance
     * instead of the module's own request. Cancel, offline and a decoded result clear it.
     */
    public boolean awaitingResult = false;
    /**
     * Gallery pick kept so a face swap result can store it in the recent-images list. It is
     * cleared once stored.
     */
    public String pendingImageUrl = "";
    public boolean isDemo = false;
    /**
     * When true, the next result is shown only after an interstitial. Both result paths clear it
     * after deciding, so each result triggers at most one ad.
     */
    public boolean adPending = false;

    /**
     * Builds templateAdapter with four fixed tools. Each item is also kept in a named adapter
     * field so onCreate can enable it or remove the colorize item without searching the list.
     */
    public ImageResultActivity() {
        super(0);
        new ArrayList<>();
        new ArrayList<>();
        TemplateAdapter adapter = new TemplateAdapter(1);
        ArrayList<ToolItem> items = new ArrayList<>();
        adapter.items = items;
        adapter.selectedIndex = 0;
        adapter.context = this;
        ToolItem enhanceItem = new ToolItem(R.string.tool_enhance, R.drawable.ic_tool_enhance, ToolType.ENHANCE, true);
        adapter.inflater = enhanceItem;
        ToolItem regenerateItem = new ToolItem(R.string.tool_regenerate, R.drawable.ic_tool_regenerate, ToolType.REGENERATE, true);
        adapter.inflaterHolder = regenerateItem;
        ToolItem editorItem = new ToolItem(R.string.tool_editor, R.drawable.ic_tool_editor, ToolType.EDITOR, true);
        adapter.callbackHolder = editorItem;
        ToolItem colorizeItem = new ToolItem(R.string.tool_colorize, R.drawable.ic_tool_colorize, ToolType.COLORIZE_PHOTOS, false);
        adapter.listenerHolder = colorizeItem;
        items.add(enhanceItem);
        items.add(regenerateItem);
        items.add(editorItem);
        items.add(colorizeItem);
        templateAdapter = adapter;
    }

    /**
     * Runs after an ad closes. Face swap returns through the framework back behaviour, skipping
     * this class's dialogs; every other module goes home through goToHome.
     */
    public static void continueAfterAd(ImageResultActivity activity) {
        if (activity.isFaceSwap()) {
            activity.callSuperOnBackPressed();
        } else {
            activity.goToHome();
        }
    }

    /**
     * An empty string only refreshes the title and closes the loading dialog. Otherwise the method
     * counts a free use, decodes Base64 and then the image, shows it, and settles the flags that
     * describe the request that produced it.
     */
    public final void applyEncodedResult(String encodedResult) {
        if (!Objects.equals(encodedResult, "")) {
            // Count one free generation for non-subscribers
            if (!PremiumManager.isSubscribed()) {
                // The toast fires only when this result crosses the limit. For example, 1 before
                // and 0 after shows it, while 0 before and 0 after stays silent, so later results
                // after the limit is used up do not repeat it.
                int before = TaggedHolder.getFreeGenerationLimit(this);
                TaggedHolder.consumeFreeGeneration(this);
                int after = TaggedHolder.getFreeGenerationLimit(this);
                if (before > 0 && after <= 0) {
                    Toast.makeText(this, "Daily Free Limit Used Up.", Toast.LENGTH_SHORT).show();
                }
            }
            // Cleared before decoding so a failed decode cannot be applied again by
            // showAdThenApply.
            resultReady = false;
            byte[] decodedBytes;
            try {
                decodedBytes = Base64.decode(encodedResult, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                // Malformed Base64 counts as a failed request.
                onIndexChanged(500);
                return;
            }
            // decodeByteArray returns null for bytes that are not an image. In that case
            // everything below is skipped: the previews keep their old bitmaps and only the title
            // is refreshed.
            resultBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            if (resultBitmap != null) {
                workingBitmap = resultBitmap;
                resultPreview.setImageBitmap(workingBitmap);
                loadingDialog.dismiss();
                // A decoded result ends an enhance chain.
                if (awaitingResult) {
                    awaitingResult = false;
                    updateLayoutPreview();
                }

                // A replacement input that waited for this result now becomes the original shown
                // on the left. imageUrl goes back to previousImageUrl, which cancelProcessing
                // keeps in line with imageUrl. faceSwapModel must be set here, and onCreate sets
                // it only for FACE_SWAP.
                if (pendingBitmap != null) {
                    imageUrl = previousImageUrl;
                    currentBitmap = pendingBitmap;
                    currentPreview.setImageBitmap(currentBitmap);
                    updateLayoutPreview();
                    pendingBitmap = null;
                    AppConfig.faceSwapCode = faceSwapModel.getCode();
                    lastImageUrl = AppConfig.lastUrl;

                    // Deferred by 100 ms on this thread's looper and handed lastImageUrl, which
                    // was just read from AppConfig.lastUrl.
                    new Handler().postDelayed(new com.google.android.gms.common.api.internal.KindSwitchRunnable(7, this, lastImageUrl), 100L);
                }
                // The crop becomes the "before" image. Face swap keeps its currentBitmap because
                // that holds the swap source rather than the user's input.
                if (isCropped) {

                    beforeBitmap = croppedBitmap;
                    if (!isFaceSwap()) {
                        currentBitmap = croppedBitmap;
                    }

                    // Remember the picked face swap image in the recent list (at most three)
                    if (module.equalsIgnoreCase("FACE_SWAP") && pendingImageUrl != null && !pendingImageUrl.equalsIgnoreCase("")) {
                        // Newest entry first. With three stored entries, adding one makes four and
                        // removing index 3 drops the oldest. Demo picks are stored under "demo"
                        // instead of their URL.
                        ArrayList<ImageModel> imageList = new ArrayList<>();
                        AppUtils.getRecentImages(this);
                        imageList = AppUtils.getRecentImages(this);
                        if (isDemo) {
                            imageList.add(0, new ImageModel("demo", AppUtils.encodeBitmap(croppedBitmap)));
                        } else {
                            imageList.add(0, new ImageModel(pendingImageUrl, AppUtils.encodeBitmap(croppedBitmap)));
                        }

                        if (imageList.size() > 3) {
                            imageList.remove(3);
                        }
                        AppUtils.saveRecentImages(this, imageList);
                        AppConfig.imagesSaved = true;

                        pendingImageUrl = "";
                    }


                    // isCropped is cleared only after the crop has been copied, so processing
                    // paths running before this point still encode croppedBitmap.
                    resultImage.setImageBitmap(beforeBitmap);
                    currentPreview.setImageBitmap(currentBitmap);
                    updateLayoutPreview();
                    isCropped = false;
                }
                // Re-selects filterIndex as a manual choice, so the adapter's anchor moves to the
                // filter that produced this result.
                if (isAiFilters()) {
                    updateLayoutPreview();
                    selectFilterIndex(filterIndex, true);
                }
                // A new result after a save ends the saved state. For a non-subscriber whose image
                // was already watermarked, it also clears hasWatermark and brings back the
                // remove-watermark button.
                if (isSaving) {
                    if (!PremiumManager.isSubscribed() && hasWatermark) {
                        hasWatermark = false;
                        isSaving = false;
                        removeWatermarkButton.setVisibility(View.VISIBLE);
                    } else {
                        isSaving = false;
                    }
                }


            }
            updateTitle(module);
        } else {
            updateTitle(module);
            loadingDialog.dismiss();
        }
    }

    /**
     * Called after a successful subscription, and from onResume when the user is subscribed while
     * the watermark button is still visible.
     */
    public final void hideOverlays() {
        findViewById(R.id.remove_watermark_button).setVisibility(View.GONE);
        findViewById(R.id.subscr_dialog).setVisibility(View.GONE);
        // Show the tools list once, except for AI filters and face swap.
        if (!toolsShown && !isAiFilters() && !isFaceSwap()) {
            showToolsList();
        }
    }

    // Reset processing state but don't save
    public final void cancelProcessing() {
        awaitingResult = false;
        loadingAnimation.setVisibility(View.GONE);
        // watermarkOverlay and loadingOverlay are the same view, found by the same id in onCreate.
        watermarkOverlay.setVisibility(View.GONE);
        showResultState();
        previousImageUrl = imageUrl;
        pendingBitmap = null;
        if (isAiFilters()) {
            filterIndex = filtersAdapter.anchorPosition;
            selectFilterIndex(filterIndex, false);
        }
        updateTitle(module);
    }

    /**
     * The bitmap is handed over through the static AppUtils.cachedBitmap. When workingBitmap is
     * null, the previous value stays there. The watermark state travels as the "remove_watermark"
     * extra.
     */
    public final void openEditor() {
        // When workingBitmap is null, AppUtils.cachedBitmap keeps whatever an earlier call left
        // there.
        if (workingBitmap != null) AppUtils.cachedBitmap = workingBitmap;
        tracker.logAction(module, "RESULT", "EDIT");
        Intent intent = new Intent(ImageResultActivity.this, PhotoEditorActivity.class);
        intent.putExtra("MESSAGE", "done");
        intent.putExtra("remove_watermark", hasWatermark);
        // The same intent is returned as this activity's result and also used to start the editor.
        // This activity is not finished here.
        setResult(RESULT_OK, intent);
        startActivity(intent);
    }

    /**
     * After a save the tool opens at once. Before a save a confirm dialog is shown, and its
     * handlers read pendingTool to continue.
     */
    public final void selectTool(ToolType tool, int position) {
        pendingTool = tool;
        if (isSaving) {
            openTool(tool, position);
        } else {
            // createConfirmDialog builds a new dialog each time, so the title override below
            // applies to that new instance.
            createConfirmDialog();
            TextView exitText = confirmDialog.findViewById(R.id.title);
            exitText.setText(R.string.continue_procss);
            confirmDialogShowing = true;
            if (confirmDialog != null) confirmDialog.show();
        }
    }

    /**
     * Goes straight to the framework back behaviour, skipping this class's dialogs and ads.
     */
    public final void finishAndBack() {
        loadingDialog.dismiss();
        super.onBackPressed();
    }

    /**
     * Shows a blurred copy of resultBitmap behind a popup over the image card that offers
     * regenerate and retry actions for the given face swap model. With no result, resultPreview is
     * cleared and no blur runs.
     */
    public final void showFaceSwapPopup(AIFaceswapModel aiFaceswapModel) {
        loadingOverlay.setVisibility(View.VISIBLE);
        Bitmap input = resultBitmap;
        Bitmap output = null;
        if (input != null) {
            // The blur writes into a new ARGB_8888 bitmap of the same size and leaves the source
            // untouched.
            output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);

            RenderScript rs = RenderScript.create(this);

            Allocation inAlloc = Allocation.createFromBitmap(rs, input);
            Allocation outAlloc = Allocation.createFromBitmap(rs, output);

            // U8_4 matches the four 8-bit channels of ARGB_8888. The RenderScript context is
            // destroyed once the output has been copied back.
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blurScript.setInput(inAlloc);
            blurScript.setRadius(25f); // max 25
            blurScript.forEach(outAlloc);

            outAlloc.copyTo(output);
            rs.destroy();
        }

        resultPreview.setImageBitmap(output);

        ((MaterialButton) binding.regenerateButton).setOnClickListener(new TrendingRetryClickListener(this, aiFaceswapModel));
        popupWindow.setOnDismissListener(new DismissListener(this, 0));
        ((ImageView) binding.downloadIcon).setOnClickListener(new ImageResultRetryClickListener(this));
        ((LinearLayout) binding.mainLayout).setOnClickListener(new ImageResultClickListener2(this, aiFaceswapModel));
        // onCreate built the popup before the card was laid out, when its size is usually zero, so
        // the size is taken from the measured card each time the popup opens.
        popupWindow.setWidth(imageCard.getWidth());  // Width of the result image
        popupWindow.setHeight(imageCard.getHeight());
        // Show the PopupWindow over the image card
        int[] location = new int[2];
        // Screen coordinates together with NO_GRAVITY place the popup's top-left corner on the
        // card's top-left corner.
        imageCard.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        popupWindow.showAtLocation(imageCard, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Hands the bitmap over through RemoveObjectsActivity's static field. After a non-subscriber
     * save the watermark flag is sent as false; otherwise hasWatermark goes on unchanged.
     */
    public final void openRemoveObjects(Bitmap currentBitmap) {
        RemoveObjectsActivity.sourceBitmap = currentBitmap;
        Intent intent = new Intent(ImageResultActivity.this, RemoveObjectsActivity.class);
        intent.putExtra("use_bitmap", true);
        if (isSaving && !PremiumManager.isSubscribed()) {
            intent.putExtra("resultWatermark", false);
        } else {
            intent.putExtra("resultWatermark", hasWatermark);
        }
        startActivity(intent);
    }

    /**
     * Closes the exit dialog first, then applies a result only if one arrived while the dialog was
     * open. Without a stored result it returns after closing the dialog.
     */
    public final void showAdThenApply() {
        if (exitDialog != null) exitDialog.dismiss();
        exitDialogShowing = false;

        if (!resultReady || pendingResultUrl.equalsIgnoreCase("")) return;

        // With an ad pending, the callback object takes over, matching the interstitial path in
        // onTextChanged.
        if (adPending) {
            AdHelper.adsEnabled = true;
            AdHelper.showAdWithFallback(this, new ImageResultCallback(this), "ca-app-pub-0000000000000000/1000000002", "ca-app-pub-0000000000000000/1000000003", true, true);
        } else {
            applyEncodedResult(pendingResultUrl);
            pendingResultUrl = "";
            showResultState();
        }
        adPending = false;
    }

    /**
     * The work runs only during an enhance chain. DispatchRunnable in mode 1 goes to AsyncTask's
     * shared executor, off the main thread.
     */
    public final void runEnhance() {
        tracker.logAction(module, "RESULT", "ENHANCE");
        if (awaitingResult) {
            AsyncTask.execute(new DispatchRunnable(this, 1));
        }
    }

    /**
     * Reverses showProcessingState and also refreshes the header through updateTitle.
     */
    public final void showResultState() {
        isProcessing = false;
        processingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        titleText.setText(getString(R.string.result_title));
        findViewById(R.id.saveButton).setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_back_result);
        loadingAnimation.setVisibility(View.GONE);
        updateTitle(module);
        if (isFaceSwap()) {
            faceSwapLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The failure path. position is not read, and the status is always logged as 500;
     * applyEncodedResult calls this with 500 for malformed Base64. failureDialog is built at the
     * end of onCreate.
     */
    @Override
    public final void onIndexChanged(int position) {
        tracker.logEvent("AI_PROCESSING", "FAILURE");
        tracker.logEvent(module, "FAILURE");
        tracker.logStatus(500, module, "FAILURE");
        showResultState();
        if (exitDialog != null) exitDialog.dismiss();
        exitDialogShowing = false;
        failureDialog.show();
    }

    /**
     * Swaps in the processing layout and shows a banner for non-subscribers. Both side previews
     * get the same image, picked by the first match: a fresh crop read again from cropView, the
     * previous result during an enhance chain, beforeBitmap for face swap, otherwise
     * currentBitmap.
     */
    public final void showProcessingState() {
        isProcessing = true;
        contentLayout.setVisibility(View.GONE);
        processingLayout.setVisibility(View.VISIBLE);
        titleText.setText(getString(R.string.split_photo));
        loadingAnimation.setVisibility(View.VISIBLE);

        if (!PremiumManager.isSubscribed()) {
            AdUtils.showBannerAd(this, this, R.layout.content_ad_layout_bottom, "ca-app-pub-0000000000000000/1000000001", "ca-app-pub-0000000000000000/1000000001", AdUtils.bannerType, false, findViewById(R.id.shimmerContainer), findViewById(R.id.container), findViewById(R.id.fb_native_ad_container));
        } else {
            findViewById(R.id.container).setVisibility(View.GONE);
        }

        findViewById(R.id.saveButton).setVisibility(View.GONE);
        backButton.setImageResource(R.drawable.ic_close);

        if (isCropped) {
            rightPreview.setImageBitmap(cropView.getCroppedImage());
            leftPreview.setImageBitmap(cropView.getCroppedImage());
        } else if (awaitingResult) {
            rightPreview.setImageBitmap(resultBitmap);
            leftPreview.setImageBitmap(resultBitmap);
        } else if (isFaceSwap()) {
            rightPreview.setImageBitmap(beforeBitmap);
            leftPreview.setImageBitmap(beforeBitmap);
        } else {
            rightPreview.setImageBitmap(currentBitmap);
            leftPreview.setImageBitmap(currentBitmap);
        }
        if (isFaceSwap()) {
            faceSwapLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the processing status in headerText as a side effect and returns the action label. An
     * unlisted module leaves headerText unchanged and returns "". A null module throws
     * NullPointerException, because Java's switch on a String does.
     */
    public final String updateTitle(String module) {
        String title = "";
        switch (module) {
            case "FACE_SWAP":
                headerText.setText(faceSwapStatus);
                title = "Swap Faces";
                break;
            case "ENHANCE_PHOTOS":
                headerText.setText(enhanceStatus);
                title = "Enhance Photo";
                break;
            case "REMOVE_BG":
                headerText.setText(removeBgStatus);
                title = "Remove Background";
                break;
            case "RESTORE_PHOTOS":
                headerText.setText(restoreStatus);
                title = "Restore Photo";
                break;
            case "COLORIZE_PHOTOS":
                headerText.setText(colorizeStatus);
                title = "Colorize Photo";
                break;
            case "AI_FILTERS":
            case "MINIATURE":
            case "AI_TRENDING":
                headerText.setText(artStatus);
                title = "AI FILTER";
                break;
            case "REMOVE_OBJECTS":
                headerText.setText("In the process of " + "Removing Objects");
                title = "Remove Objects";
                break;
        }
        return title;
    }

    /**
     * position becomes filterIndex, but the request uses AppConfig.styleIndex, which
     * selectFilterIndex keeps in step. Subscribers and users with free AI filter uses run it;
     * everyone else is sent to the subscription screen, whose result resumes it.
     */
    @Override
    public final void onValueChanged(int position) {
        AIFiltersModel filtersModel = (AIFiltersModel) filtersAdapter.items.get(filtersAdapter.selectedPosition);
        filterIndex = position;
        if (PremiumManager.isSubscribed()) {
            styleTransfer(AppConfig.styleIndex);
        } else if (AppUtils.hasFreeUsage(this, "AI_FILTERS")) {
            styleTransfer(AppConfig.styleIndex);
        } else {
            openSubscription();
        }
    }

    /**
     * Starts the next screen without finishing this one. AI filters go back to their own screen,
     * marked as opened from home.
     */
    public final void goToHome() {
        loadingDialog.dismiss();

        if (isAiFilters()) {
            Intent intent = new Intent(this, AiFiltersActivity.class);
            intent.putExtra("isHome", true);
            startActivity(intent);
        } else {
            startActivity(new Intent(ImageResultActivity.this, HomeNewActivity.class));
        }
    }

    /**
     * Non-subscribers need a network connection to save. Subscribers save workingBitmap as it is.
     * Non-subscribers get a watermark drawn into a copy when the image has none yet and
     * AppUtils.isBannerShown is set; otherwise the image is saved unchanged.
     */
    public final void saveImage() {
        tracker.logAction(module, "RESULT", "SAVE");
        if (!PremiumManager.isSubscribed() && !AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        // Blocks a second save while isSaving is set. On the subscriber path it stays set after
        // the save starts.
        if (isSaving) return;
        isSaving = true;


        if (PremiumManager.isSubscribed()) {
            Toast.makeText(this, "Saving Image...", Toast.LENGTH_SHORT).show();
            new MultiModeTask(7, this, workingBitmap).execute();
        } else {
            saveBitmap = workingBitmap;
            if (!hasWatermark && AppUtils.isBannerShown) {
                Bitmap originalBitmap = workingBitmap;
                // This local shadows the static resultBitmap, so the shared result stays without a
                // watermark and only the saved copy carries it.
                Bitmap resultBitmap = null;
                if (originalBitmap != null) {

                    // Create a copy of the original bitmap
                    Bitmap copyBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

                    // Create the overlay bitmap
                    FrameLayout overlayLayout = new FrameLayout(this);
                    // The watermark is an off-screen view (background plus app name) rendered to a
                    // bitmap, so it uses the same drawable and font as the UI.
                    overlayLayout.setBackgroundResource(R.drawable.bg_watermark);
                    TextView textView = new TextView(this);
                    textView.setText(getResources().getString(R.string.app_name));
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setTypeface(ResourcesCompat.getFont(this, R.font.font2));

                    // Calculate the text size from the original bitmap's width
                    float textSizePercentage = 0.02f; // 2% of the original bitmap's width
                    int originalWidth = originalBitmap.getWidth();
                    float screenWidth = getResources().getDisplayMetrics().widthPixels;
                    // This reduces to 2% of the bitmap width, e.g. a 1080 px image gives 21.6.
                    // The size is applied in pixels, so it does not scale with density or the
                    // user's font scale.
                    float textSize = screenWidth * textSizePercentage * (originalWidth / screenWidth);

                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                    float density = getResources().getDisplayMetrics().density;
                    // Adding 0.5 before the int cast rounds to the nearest pixel. At density
                    // 2.625, for example, 4dp gives 10.5 + 0.5 = 11 px.
                    int verticalPadding = (int) (4 * density + 0.5f); // 4dp converted to pixels
                    int horizontalPadding = (int) (8 * density + 0.5f); // 8dp converted to pixels
                    textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                    overlayLayout.addView(textView);
                    // UNSPECIFIED lets the layout take its wrapped size. layout()
                    // then applies that width and height, which createBitmap needs to be above
                    // zero.
                    overlayLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    overlayLayout.layout(0, 0, overlayLayout.getMeasuredWidth(), overlayLayout.getMeasuredHeight());
                    Bitmap overlayBitmap = Bitmap.createBitmap(overlayLayout.getWidth(), overlayLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    overlayLayout.draw(new Canvas(overlayBitmap));

                    // Paint watermark on the bottom right corner
                    int paddingOffset = 25;
                    int x = copyBitmap.getWidth() - overlayBitmap.getWidth() - paddingOffset;
                    int y = copyBitmap.getHeight() - overlayBitmap.getHeight() - paddingOffset;
                    // The copy is drawn onto a new bitmap first, then the overlay on top of it, so
                    // the working bitmap is never painted on.
                    Bitmap watermarkedBitmap = Bitmap.createBitmap(copyBitmap.getWidth(), copyBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(watermarkedBitmap);
                    canvas.drawBitmap(copyBitmap, 0, 0, null);
                    canvas.drawBitmap(overlayBitmap, x, y, null);
                    resultBitmap = watermarkedBitmap;
                }
                // When workingBitmap is null, saveBitmap ends up null as well and the task
                // receives null.
                saveBitmap = resultBitmap;
            }
            // On this path the flag is cleared before the save task runs, so onBackPressed and
            // selectTool treat the screen as unsaved.
            isSaving = false;
            Toast.makeText(this, "Saving Image...", Toast.LENGTH_SHORT).show();
            new MultiModeTask(7, this, saveBitmap).execute();
        }
    }

    /**
     * Builds a fresh dialog on every call. requestWindowFeature must
     * come before setContentView.
     */
    public final void createExitDialog() {
        // Shown at the bottom of the screen. Modes 5, 6 and 7 of ImageResultClickListener tell
        // apart the close icon, cancel and save taps on this dialog.
        this.exitDialog = new Dialog(this, R.style.DialogStyle);
        this.exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.exitDialog.setCancelable(false);
        ScreenHelpers.setWindowBackgroundColor(0, this.exitDialog.getWindow());
        Window window = this.exitDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        this.exitDialog.setContentView(R.layout.shadow_dil_ui);

        ImageView imageView126 = this.exitDialog.findViewById(R.id.imageView126);
        TextView edt_cancel = this.exitDialog.findViewById(R.id.edt_cancel);
        TextView tv_save = this.exitDialog.findViewById(R.id.tv_save);

        imageView126.setOnClickListener(new ImageResultClickListener(this, 5));
        AdUtils.showNativeAd(this, this, this.exitDialog.findViewById(R.id.shimmerContainer), this.exitDialog.findViewById(R.id.container), this.exitDialog.findViewById(R.id.fb_native_ad_container), "SHARE_EXIT");
        edt_cancel.setOnClickListener(new ImageResultClickListener(this, 6));
        tv_save.setOnClickListener(new ImageResultClickListener(this, 7));
    }

    public final void createConfirmDialog() {
        // Reuses the exit dialog's layout with its texts changed: tv_save becomes the discard
        // action and edt_cancel the save-changes action. Modes 2, 3 and 4 tell those taps apart.
        // Callers may overwrite R.id.title afterwards.
        this.confirmDialog = new Dialog(this, R.style.DialogStyle);
        this.confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// remove default title bar
        this.confirmDialog.setCancelable(false);
        ScreenHelpers.setWindowBackgroundColor(0, this.confirmDialog.getWindow());
        Window window = this.confirmDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;// open from bottom
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        this.confirmDialog.setContentView(R.layout.shadow_dil_ui);


        ImageView imageView126 = this.confirmDialog.findViewById(R.id.imageView126);
        TextView edt_cancel = this.confirmDialog.findViewById(R.id.edt_cancel);
        TextView tv_save = this.confirmDialog.findViewById(R.id.tv_save);
        TextView title = this.confirmDialog.findViewById(R.id.textView50);

        final TypedValue value = new TypedValue();
        // resolveRefs is true, so value.data holds the resolved colour and not a reference to
        // another attribute.
        getTheme().resolveAttribute(R.attr.colorTertiary, value, true);
        int mColor = value.data;

        TextView edt_cancel2 = confirmDialog.findViewById(R.id.edt_cancel);
        edt_cancel2.setTextColor(mColor);
        tv_save.setTextColor(getColor(R.color.ads_txt_color));
        title.setText(R.string.menu_item_exit);
        ((TextView) confirmDialog.findViewById(R.id.tv_save)).setText(R.string.menu_item_discard);
        ((TextView) confirmDialog.findViewById(R.id.edt_cancel)).setText(R.string.query_save_changes);


        imageView126.setOnClickListener(new ImageResultClickListener(this, 2));
        AdUtils.showNativeAd(this, this, confirmDialog.findViewById(R.id.shimmerContainer), confirmDialog.findViewById(R.id.container), confirmDialog.findViewById(R.id.fb_native_ad_container), "SHARE_EXIT");
        edt_cancel.setOnClickListener(new ImageResultClickListener(this, 3));
        tv_save.setOnClickListener(new ImageResultClickListener(this, 4));
    }

    /**
     * Case-insensitive, unlike the switch statements elsewhere, which match module exactly. A null
     * module throws here.
     */
    public final boolean isAiFilters() {
        return module.equalsIgnoreCase("AI_FILTERS");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful request 200 continues an enhance chain. A cancelled one ends the chain and
        // reverts the filter selection to the anchor.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                hideOverlays();
                if (awaitingResult) {
                    showProcessingState();
                    runEnhance();
                }
            } else {
                // cancelled
                awaitingResult = false;
                if (isAiFilters()) {
                    filterIndex = filtersAdapter.anchorPosition;
                    selectFilterIndex(filterIndex, false);
                }
            }
            return;
        }

        if (requestCode != 13337) {
            if (requestCode == 20) {
                if (resultCode == RESULT_OK) {
                    // On RESULT_OK, data is read without a null check. A null URL or a demo pick
                    // is loaded by URL; anything else is treated as a local path and decoded here.
                    String imgUrl = data.getStringExtra("url");
                    boolean isDemo = data.getBooleanExtra("isDemo", false);
                    this.isDemo = isDemo;
                    pendingImageUrl = imgUrl;
                    if (imgUrl == null || isDemo) {
                        // No local path or a demo image: load it by URL
                        new UrlBitmapLoader(this, imgUrl, isDemo).execute(imgUrl);
                        return;
                    }

                    // imgUrl is a local file path
                    Bitmap bitmap = BitmapDecoder.decode(this, imgUrl);
                    if (bitmap != null) {
                        // Remove-objects skips cropping and opens its own screen with the picked
                        // bitmap. Other modules load it into cropView and open the replace panel,
                        // whose action button runs the request.
                        if (module.equalsIgnoreCase("REMOVE_OBJECTS")) {
                            openRemoveObjects(bitmap);
                        } else {
                            cropView.setImageBitmap(bitmap);
                            actionButton.setText(updateTitle(module));
                            hasCroppedPreview = true;
                            replacePanel.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                return;
            }
            return;
        }

        // Subscription screen result
        if (resultCode == RESULT_OK) {
            if (PremiumManager.isSubscribed()) {
                hideOverlays();

                if (subscriptionRequested) {
                    // Opened from the watermark button: nothing more to run.
                    subscriptionRequested = false;
                } else {
                    if (awaitingResult) {
                        if (!toolsShown && !isAiFilters() && !isFaceSwap()) {
                            showToolsList();
                        }
                        showProcessingState();
                        runEnhance();

                    } else {
                        // Continue processing with the selected tool.
                        switch (module) {
                            // Matches styleTransfer: the crop is sent when one is pending,
                            // otherwise currentBitmap.
                            case "AI_FILTERS":
                                if (AppUtils.isInternetAvailable(this)) {
                                    showProcessingState();
                                    String encoded = isCropped ? AppUtils.encodeBitmap(croppedBitmap) : AppUtils.encodeBitmap(currentBitmap);
                                    String styleName = String.valueOf(AppConfig.styleIndex);
                                    aiProcessor.requestStyleTransfer(encoded, styleName, this);
                                } else {
                                    Toast.makeText(this, getString(R.string.no_internet_available_plase_turn_on_internet), Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case "FACE_SWAP":
                                // Without a crop, the face image is loaded again from
                                // previousImageUrl and the loader continues the swap. With a crop,
                                // the crop is swapped against imageUrl at once.
                                if (!isCropped) {
                                    if (AppUtils.isInternetAvailable(this)) {
                                        showProcessingState();
                                        new UrlBitmapLoader(this, previousImageUrl, false).execute(previousImageUrl);
                                    } else {
                                        Toast.makeText(this, getString(R.string.no_internet_available_plase_turn_on_internet), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    showProcessingState();
                                    String url = AppUtils.encodeBitmap(croppedBitmap);
                                    String imageUrl = this.imageUrl;
                                    aiProcessor.requestFaceSwap(url, imageUrl, this);
                                }
                                break;
                            default:
                                if (!toolsShown) {
                                    showToolsList();
                                }
                                showProcessingState();
                                // Every other module sends croppedBitmap, so this path expects a
                                // crop made through action_button.
                                String url = AppUtils.encodeBitmap(croppedBitmap);
                                processWithApi(module, url);
                                break;
                        }
                    }
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }

                    loadingDialog.dismiss();
                }
            }

        } else {
            // user cancelled
            awaitingResult = false;
            if (isAiFilters()) {
                filterIndex = filtersAdapter.anchorPosition;
                selectFilterIndex(filterIndex, false);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The checks run in order. After a save, with nothing else open, interstitials are shown
        // one after another and TaggedCallback mode 22 continues once they end.
        if (isSaving && !isProcessing && !hasCroppedPreview && !exitDialogShowing && !confirmDialogShowing) {
            AdHelper.showAdsSequentially(this,
                    interstitialIds, AdHelper.remoteConfigEnabled,
                    new TaggedCallback(this, 22));
            return;
        }

        // The confirm dialog is rebuilt before the early returns below, so later paths always find
        // a fresh instance.
        createConfirmDialog();
        backPressed = true;
        TextView exitText = confirmDialog.findViewById(R.id.title);
        exitText.setText(R.string.exit_pro);
        // An open dialog or popup swallows the back press.
        if (exitDialogShowing || confirmDialogShowing) return;
        if (popupWindow != null && popupWindow.isShowing()) return;

        // Bottom crop preview shown — cancel crop only
        if (hasCroppedPreview) {
            hasCroppedPreview = false;
            replacePanel.setVisibility(View.GONE);
            return;
        }

        // Not processing and not saved → confirm dialog
        if (!isProcessing && !isSaving) {
            confirmDialogShowing = true;
            if (confirmDialog != null) {
                confirmDialog.show();
            }
        } else if (isFaceSwap() || isAiFilters()) {
            if (!isProcessing && !isSaving) {
                createConfirmDialog();
                confirmDialogShowing = true;
                if (confirmDialog != null) {
                    confirmDialog.show();
                }
            } else {
                createExitDialog();
                updateExitDialogText();
                exitDialogShowing = true;
                exitDialog.show();
            }
        } else {

            // Processing or saved → exit dialog
            createExitDialog();
            updateExitDialogText();
            exitDialogShowing = true;
            exitDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id for the views registered in onCreate.
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.saveButton:
                // isSaving is still set after a subscriber save, so a second tap only shows a
                // toast.
                if (isSaving) {
                    Toast.makeText(ImageResultActivity.this, "Image already saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                saveRequested = false;
                saveImage();
                break;
            case R.id.removeObject:
                openEditor();
                break;
            case R.id.button_more:
            // Both ids open the gallery for result code 20, which onActivityResult turns into a
            // crop preview.
            case R.id.gallery:
                Intent intent = new Intent(this, GalleryAdvancedActivity.class);
                intent.putExtra("tool", "ACTIVITY_RESULT");
                intent.putExtra("module", "ACTIVITY_RESULT");
                startActivityForResult(intent, 20);
                break;
            case R.id.remove_watermark_button:
                // Set before launching so the 13337 result only removes the overlays instead of
                // resuming a request.
                subscriptionRequested = true;
                PremiumManager.openSubscriptionForResult(ImageResultActivity.this, 13337);
                break;
            case R.id.action_button:
                if (!AppUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, getString(R.string.no_internet_available_plase_turn_on_internet), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Remove-objects never takes this path, and a null crop does nothing.
                Bitmap croppedImage = cropView.getCroppedImage();
                if (croppedImage != null && !module.equalsIgnoreCase("REMOVE_OBJECTS")) {
                    croppedBitmap = croppedImage;

                    isCropped = true;
                    hasCroppedPreview = false;
                    replacePanel.setVisibility(View.GONE);
                    // Without a subscription or a free use, the crop stays in croppedBitmap with
                    // isCropped set, so the 13337 result can send it after the user subscribes.
                    if (PremiumManager.isSubscribed() || AppUtils.hasFreeUsage(this, module)) {
                        showProcessingState();
                        String url = AppUtils.encodeBitmap(croppedImage);
                        if (isFaceSwap()) {
                            String imageUrl = this.imageUrl;
                            aiProcessor.requestFaceSwap(url, imageUrl, this);
                        } else if (isAiFilters()) {
                            String styleName = String.valueOf(AppConfig.styleIndex);
                            aiProcessor.requestStyleTransfer(url, styleName, this);
                        } else {
                            processWithApi(module, url);
                        }

                    } else {
                        openSubscription();
                    }
                }
                break;
            case R.id.cancel_button:
                updateTitle(module);
                hasCroppedPreview = false;
                replacePanel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds the screen in a fixed order: theme, content view, the module-specific layout, the
     * watermark button, existing result previews, the network-dependent API calls, then the popup
     * view and failure dialog.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Apply the saved theme when the activity is created
        SharedPreferences prefs = getSharedPreferences("push", MODE_PRIVATE);
        // The dark flag is read from the "push" preferences, with AppUtils.isAnimationEnabled as
        // its default.
        boolean defaultDark = AppUtils.isAnimationEnabled;
        boolean darkTheme = prefs.getBoolean("dark", defaultDark);
        AppConfig.darkMode = darkTheme;
        if (darkTheme) {
            AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_YES);
            // The theme is set before super.onCreate and setContentView so that inflated views
            // pick it up.
            setTheme(R.style.ThemeBlack);
        } else {
            AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_NO);
            setTheme(R.style.ThemeWhite);
        }
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_image_result2);

        interstitialIds = new ArrayList<>();
        interstitialIds.add("ca-app-pub-0000000000000000/1000000004");
        interstitialIds.add("ca-app-pub-0000000000000000/1000000005");
        interstitialIds.add("ca-app-pub-0000000000000000/1000000006");
        loadingAnimation = findViewById(R.id.loadingAnimation);
        getIntent().getBooleanExtra("isResult", false);
        tracker = new TypedDelegate(this, 17);
        if (PremiumManager.isSubscribed()) {
            findViewById(R.id.subscr_dialog).setVisibility(View.GONE);
        } else {
            findViewById(R.id.sub_btn).setVisibility(View.GONE);
        }

        // The intent must carry extras with a "module"; a missing module makes updateTitle throw a
        // few lines later.
        extras = getIntent().getExtras();
        module = extras.getString("module");
        faceSwapLayout = findViewById(R.id.faceSwapLayout);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(1);
        lastImageUrl = AppConfig.lastUrl;
        filterIndex = getIntent().getIntExtra("filterIndex", -1);
        toolRecycler = findViewById(R.id.toolRecycler);
        headerText = findViewById(R.id.header_text);
        imageUrl = extras.getString("image_url");
        imageCard = findViewById(R.id.imageCard);

        actionButton = findViewById(R.id.action_button);
        // headerText is looked up just above because updateTitle writes to it.
        actionButton.setText(updateTitle(module));
        templateRecycler = findViewById(R.id.templateRecycler);
        ScreenHelpers.setLinearLayoutManager(0,
                false,
                templateRecycler);
        templateRecycler.setAdapter(templateAdapter);

        // All three branches enable the first three tools. Only RESTORE_PHOTOS keeps the colorize
        // tool; the other branches remove it from the list.
        if (isAiFilters() || isFaceSwap()) {
            ((ToolItem) templateAdapter.inflater).enabled2 = true;
            ((ToolItem) templateAdapter.inflaterHolder).enabled2 = true;
            ((ToolItem) templateAdapter.callbackHolder).enabled2 = true;
            templateAdapter.items.remove((ToolItem) templateAdapter.listenerHolder);
            templateAdapter.notifyDataSetChanged();

        } else if (module.equalsIgnoreCase("RESTORE_PHOTOS")) {
            ((ToolItem) templateAdapter.inflater).enabled2 = true;
            ((ToolItem) templateAdapter.inflaterHolder).enabled2 = true;
            ((ToolItem) templateAdapter.callbackHolder).enabled2 = true;
            ((ToolItem) templateAdapter.listenerHolder).enabled2 = true;
            templateAdapter.notifyDataSetChanged();
        } else {
            ((ToolItem) templateAdapter.inflater).enabled2 = true;
            ((ToolItem) templateAdapter.inflaterHolder).enabled2 = true;
            ((ToolItem) templateAdapter.callbackHolder).enabled2 = true;
            templateAdapter.items.remove((ToolItem) templateAdapter.listenerHolder);
            templateAdapter.notifyDataSetChanged();
        }


        ConstraintLayout resultLayout = findViewById(R.id.csResult);
        replacePanel = findViewById(R.id.replacePanel);
        cropView = findViewById(R.id.cropView);

        if (isAiFilters()) {
            // The crop is forced square to match the 1:1 image card used for AI filters.
            cropView.setAspectRatio(1, 1);
        }

        titleText = findViewById(R.id.titleText);
        contentLayout = findViewById(R.id.contentLayout);
        processingLayout = findViewById(R.id.processingLayout);
        leftPreview = findViewById(R.id.leftPreview);
        rightPreview = findViewById(R.id.rightPreview);
        actionPanel = findViewById(R.id.actionPanel);
        bottomPanel = findViewById(R.id.bottomPanel);
        noInternetLayout = findViewById(R.id.noInternetLayout);
        resultImage = findViewById(R.id.resultImage);
        loadingDialog = new LoadingDialog(this, 0);


        apiService = ApiClient.getInstance().create(ApiService.class);
        aiProcessor = MixedHolder.getInstance(getApplicationContext());
        scrollRecycler = findViewById(R.id.scrollRecycler);
        loadingOverlay = findViewById(R.id.loading_overlay);
        backButton = findViewById(R.id.backButton);
        findViewById(R.id.noInternetLayout).setVisibility(View.GONE);
        findViewById(R.id.gallery).setOnClickListener(this);
        findViewById(R.id.removeObject).setOnClickListener(this);
        findViewById(R.id.tv_compare_changes).setOnClickListener(this);
        findViewById(R.id.action_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
        findViewById(R.id.saveButton).setOnClickListener(this);
        boolean isFaceSwap = isFaceSwap();
        boolean isAiFilters = isAiFilters();
        loadingDialog.show();
        getIntent().getStringExtra("code");
        templateRecycler.setVisibility(View.VISIBLE);
        findViewById(R.id.noInternetLayout).setVisibility(View.GONE);
        actionPanel.setVisibility(View.VISIBLE);
        findViewById(R.id.gallery).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_compare_original).setVisibility(View.GONE);
        if (isFaceSwap || isAiFilters) {
            if (isFaceSwap) {
                faceSwapModel = (AIFaceswapModel) getIntent().getExtras().getSerializable("aiFaceSwapModelOne");
                faceSwapLayout.setVisibility(View.VISIBLE);
            } else {
                bottomPanel.setVisibility(View.VISIBLE);
            }
            ViewGroup.LayoutParams layoutParams = imageCard.getLayoutParams();
            // A height of 0 acts as match-constraint in a ConstraintLayout, which lets the
            // heightPercent or dimensionRatio set below take effect.
            layoutParams.height = 0;
            imageCard.setLayoutParams(layoutParams);
            androidx.constraintlayout.widget.ConstraintSet set = new androidx.constraintlayout.widget.ConstraintSet();
            set.clone(contentLayout);
            if (!isAiFilters) {
                // Face swap shows beforeBitmap in an image card 80% of the layout's height; AI
                // filters use a square card showing currentBitmap. Other modules get 75% below.
                set.getConstraint(imageCard.getId()).layout.heightPercent = 0.8f;
                resultImage.setImageBitmap(beforeBitmap);
                findViewById(R.id.filters).setVisibility(View.GONE);
            } else {
                set.getConstraint(R.id.imageCard).layout.dimensionRatio = "1:1";
                findViewById(R.id.filters).setVisibility(View.VISIBLE);
                resultImage.setImageBitmap(currentBitmap);
            }
            set.applyTo(contentLayout);
            findViewById(R.id.saveButton).setVisibility(View.VISIBLE);
        } else {
            ViewGroup.LayoutParams layoutParams = imageCard.getLayoutParams();
            layoutParams.height = 0;
            imageCard.setLayoutParams(layoutParams);
            androidx.constraintlayout.widget.ConstraintSet set = new androidx.constraintlayout.widget.ConstraintSet();
            set.clone(contentLayout);
            set.getConstraint(imageCard.getId()).layout.heightPercent = 0.75f;
            set.applyTo(contentLayout);
            templateRecycler.setVisibility(View.VISIBLE);
            resultImage.setImageBitmap(currentBitmap);

            findViewById(R.id.removeObject).setVisibility(View.GONE);
            findViewById(R.id.noInternetLayout).setVisibility(View.VISIBLE);
            actionPanel.setVisibility(View.VISIBLE);
            findViewById(R.id.gallery).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_compare_original).setVisibility(View.GONE);

            bottomPanel.setVisibility(View.GONE);
            // Subscribers see the tools row at once. Others see a bottom banner, and the tools row
            // is hidden until hideOverlays shows it.
            if (PremiumManager.isSubscribed()) {
                showToolsList();
            } else {
                findViewById(R.id.container_tools).setVisibility(View.GONE);
                findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
                AdUtils.showBannerAd(this, this, R.layout.content_ad_layout_bottom, "ca-app-pub-0000000000000000/1000000001", "ca-app-pub-0000000000000000/1000000001", AdUtils.bannerType, false, findViewById(R.id.shimmerContainerBottom), findViewById(R.id.containerBottom), findViewById(R.id.fb_native_ad_container_bottom));
            }
        }

        loadingDialog.dismiss();

        removeWatermarkButton = findViewById(R.id.remove_watermark_button);
        // The same view as loadingOverlay, so hiding either one hides both.
        watermarkOverlay = findViewById(R.id.loading_overlay);

        // The remove-watermark button is shown only to non-subscribers while
        // AppUtils.isBannerShown is set. It is hidden again when the incoming image already
        // carries a watermark, which also sets hasWatermark.
        if (PremiumManager.isSubscribed() || !AppUtils.isBannerShown) {
            removeWatermarkButton.setVisibility(View.GONE);
        } else {
            removeWatermarkButton.setVisibility(View.VISIBLE);
            if (getIntent().getBooleanExtra("resultWatermark", false)) {
                hasWatermark = true;
                removeWatermarkButton.setVisibility(View.GONE);
            }
        }
        removeWatermarkButton.setOnClickListener(this);


        findViewById(R.id.backButton).setOnClickListener(this);

        resultPreview = findViewById(R.id.resultPreview);
        currentPreview = findViewById(R.id.currentPreview);

        findViewById(R.id.tv_compare_original).setOnTouchListener(new ImageResultTouchListener(this, 0));
        findViewById(R.id.tv_compare_changes).setOnTouchListener(new ImageResultTouchListener(this, 1));
        adContainer = findViewById(R.id.adContainer);
        strengthSeekBar = findViewById(R.id.strengthSeekBar);


        // When the launching screen already produced a result, both compare previews are filled
        // and it becomes the bitmap to save.
        if (resultBitmap != null) {
            currentPreview.setImageBitmap(currentBitmap);
            resultPreview.setImageBitmap(resultBitmap);
            updateLayoutPreview();
            findViewById(R.id.noInternetLayout).setVisibility(View.VISIBLE);
            workingBitmap = resultBitmap;
            findViewById(R.id.noInternetLayout).setVisibility(View.VISIBLE);
        }
        strengthSeekBar.setOnSeekBarChangeListener(new ActivityProgressListener(this, 5));

        // Offline, the module panels are hidden. Online, face swap loads its model list and AI
        // filters load the filter list; their callbacks fill the adapters.
        if (!AppUtils.isNetworkAvailable(this)) {
            findViewById(R.id.noInternetLayout).setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.GONE);
            faceSwapLayout.setVisibility(View.GONE);
            loadingDialog.dismiss();
        } else {
            if (isFaceSwap() || isAiFilters()) {
                findViewById(R.id.noInternetLayout).setVisibility(View.GONE);
                if (isFaceSwap())
                    faceSwapLayout.setVisibility(View.VISIBLE);
                else
                    bottomPanel.setVisibility(View.VISIBLE);

                if (isFaceSwap()) {
                    faceSwapUrl = AppConfig.lastUrl;
                    pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), getLifecycle());
                    apiService.getFaceSwapModels().enqueue(new ImageResultCallback(this));
                } else {
                    apiService.getAiFilters().enqueue(new ImageResultApiCallback(this));
                }
            }
        }

        // Inflates the popup item layout and checks each required child in turn. i always holds
        // the id being looked up, so the exception at the end names the first missing view, for
        // example downloadIcon when only the card is found.
        View view = getLayoutInflater().inflate(R.layout.item_ai_filters, null, false);
        int i = R.id.card;
        LinearLayout card = (LinearLayout) ViewUtils.findChildView(R.id.card, view);
        if (card != null) {
            i = R.id.downloadIcon;
            ImageView downloadIcon = (ImageView) ViewUtils.findChildView(R.id.downloadIcon, view);
            if (downloadIcon != null) {
                i = R.id.image_popup;
                RelativeLayout image_popup = (RelativeLayout) ViewUtils.findChildView(R.id.image_popup, view);
                if (image_popup != null) {
                    i = R.id.imgContainer;
                    FrameLayout imgContainer = (FrameLayout) ViewUtils.findChildView(R.id.imgContainer, view);
                    if (imgContainer != null) {
                        i = R.id.iv_bg_bottom_shade;
                        TextView iv_bg_bottom_shade = (TextView) ViewUtils.findChildView(R.id.iv_bg_bottom_shade, view);
                        if (iv_bg_bottom_shade != null) {
                            i = R.id.iv_bg_top_shade;
                            TextView iv_bg_top_shade = (TextView) ViewUtils.findChildView(R.id.iv_bg_top_shade, view);
                            if (iv_bg_top_shade != null) {
                                i = R.id.iv_google_play;
                                ImageView iv_google_play = (ImageView) ViewUtils.findChildView(R.id.iv_google_play, view);
                                if (iv_google_play != null) {
                                    i = R.id.iv_google_play_bg;
                                    ImageView iv_google_play_bg = (ImageView) ViewUtils.findChildView(R.id.iv_google_play_bg, view);
                                    if (iv_google_play_bg != null) {
                                        i = R.id.main;
                                        LinearLayout main = (LinearLayout) ViewUtils.findChildView(R.id.main, view);
                                        if (main != null) {
                                            i = R.id.regerate;
                                            MaterialButton regerate = (MaterialButton) ViewUtils.findChildView(R.id.regerate, view);
                                            if (regerate != null) {
                                                // Only five of the checked views go into the
                                                // binding; the others are only required to exist.
                                                binding = new ItemBinding((ConstraintLayout) view, downloadIcon, imgContainer, main, regerate);

                                                // PopupWindow sized like the image card
                                                popupWindow = new PopupWindow((ConstraintLayout) binding.root, imageCard.getWidth(), imageCard.getHeight());
                                                popupWindow.setOutsideTouchable(false);
                                                popupWindow.setBackgroundDrawable(getDrawable(R.drawable.public_icon));
                                                // Built once and reused by onIndexChanged.
                                                // ImageResultClickListener modes 0 and 1 handle
                                                // cancel and retry.
                                                failureDialog = new Dialog(this, R.style.DialogStyle);
                                                failureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                failureDialog.setCancelable(false);
                                                ScreenHelpers.setWindowBackgroundColor(0, failureDialog.getWindow());
                                                Window window = failureDialog.getWindow();
                                                WindowManager.LayoutParams wl = window.getAttributes();
                                                wl.gravity = Gravity.CENTER;
                                                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                                wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
                                                window.setAttributes(wl);
                                                failureDialog.setContentView(R.layout.shadow_failure);
                                                TextView cancel = failureDialog.findViewById(R.id.edt_cancel);
                                                TextView retry = failureDialog.findViewById(R.id.tv_save);
                                                TextView title = failureDialog.findViewById(R.id.title);
                                                TextView message = failureDialog.findViewById(R.id.textView50);
                                                cancel.setOnClickListener(new ImageResultClickListener(this, 0));
                                                retry.setOnClickListener(new ImageResultClickListener(this, 1));
                                                // Returning here is the normal end of onCreate;
                                                // falling through means a required view is missing.
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Catches a subscription bought on another screen while this one was in the background.
        if (PremiumManager.isSubscribed() && findViewById(R.id.remove_watermark_button).getVisibility() == View.VISIBLE) {
            hideOverlays();
        }
    }

    public final boolean isFaceSwap() {
        return module.equalsIgnoreCase("FACE_SWAP");
    }

    @Override
    public final void onTextChanged(String encoded) {
        resultReady = true;      // backend has finished: keep the encoded result
        pendingResultUrl = encoded;

        if (isDestroyed() || isFinishing() || !isProcessing || exitDialogShowing)
            return;
        if (exitDialog == null || !exitDialog.isShowing()) {
            if (adPending) {
                // interstitial path: show ad now, apply when user closes it
                AdHelper.adsEnabled = true;
                AdHelper.showAdWithFallback(
                        this,
                        new ImageResultCallback(this),
                        "ca-app-pub-0000000000000000/1000000002",
                        "ca-app-pub-0000000000000000/1000000003",
                        true, true
                );
            } else {
                // apply immediately
                applyEncodedResult(encoded);
                showResultState();
            }
            adPending = false;
        }
        tracker.logEvent("AI_PROCESSING", "SUCCESS");
        tracker.logEvent(module, "SUCCESS");
        tracker.logStatus(200, module, "SUCCESS");
    }

    /**
     * Clears subscriptionRequested so a successful 13337 result resumes the module's request.
     */
    public final void openSubscription() {
        subscriptionRequested = false;
        PremiumManager.openSubscriptionForResult(this, 13337);
    }

    /**
     * Offline, this ends any enhance chain and stops. During an enhance chain it runs runEnhance;
     * otherwise it starts the module's own request.
     */
    public final void runSelectedTool(AIFaceswapModel aiFaceswapModel) {
        if (!AppUtils.isInternetAvailable(this)) {
            if (awaitingResult) awaitingResult = false;
            Toast.makeText(this, getString(R.string.no_internet_available_plase_turn_on_internet), Toast.LENGTH_SHORT).show();
            return;
        } else if (awaitingResult) {
            showProcessingState();
            runEnhance();
            return;
        }

        switch (module) {
            case "FACE_SWAP":
                // Without a crop, face swap loads the model's image URL, or imageUrl when no model
                // is given, and the loader continues from there.
                if (!isCropped) {
                    if (aiFaceswapModel != null) {
                        fetchUrl(aiFaceswapModel.getImageUrl());
                    } else
                        fetchUrl(imageUrl);
                } else {
                    showProcessingState();
                    String url = AppUtils.encodeBitmap(croppedBitmap);
                    String imageUrl = this.imageUrl;
                    aiProcessor.requestFaceSwap(url, imageUrl, this);
                }
                break;
            case "AI_FILTERS":
                styleTransfer(AppConfig.styleIndex);
                break;
            case "REMOVE_OBJECTS":
                openRemoveObjects(currentBitmap);
                break;
            default:
                showProcessingState();
                // Modules without a case here encode croppedBitmap, so they expect a crop.
                String url = AppUtils.encodeBitmap(croppedBitmap);
                processWithApi(module, url);
        }

    }

    /**
     * Maps the module to an aiProcessor request, with this activity as the callback. Restore and
     * colorize share requestRestoration with modes 0 and 1. Face swap uses the intent's original
     * "image_url" rather than the current imageUrl. Any other module, including REMOVE_OBJECTS,
     * sends nothing.
     */
    public final void processWithApi(String module, String encoded) {
        switch (module) {
            case "ENHANCE_PHOTOS":
                Log.i("SDApiRequest", "Enhance Photos");
                aiProcessor.requestUpscale(encoded, this);
                break;
            case "REMOVE_BG":
                Log.i("SDApiRequest", "Remove BG");
                aiProcessor.requestBackgroundRemoval(encoded, this);
                break;
            case "RESTORE_PHOTOS":
                Log.i("SDApiRequest", "Restore Photos");
                aiProcessor.requestRestoration(encoded, 0, this);
                break;
            case "COLORIZE_PHOTOS":
                Log.i("SDApiRequest", "Colorize Photos");
                aiProcessor.requestRestoration(encoded, 1, this);
                break;
            case "FACE_SWAP":
                Log.i("SDApiRequest", "Face Swap");
                String receivedUrl = getIntent().getExtras().getString("image_url");
                aiProcessor.requestFaceSwap(encoded, receivedUrl, this);
                break;
            case "AI_FILTERS":
                Log.i("SDApiRequest", "Aifilter Photos");
                aiProcessor.requestStyleTransfer(encoded, String.valueOf(AppConfig.styleIndex), this);
                break;
            case "MINIATURE":
            case "AI_TRENDING":
                Log.i("SDApiRequest", "Miniature Photos");
                aiProcessor.requestGeneration(encoded, this);
        }
    }

    /**
     * Switches to the processing layout before the load, so the loader's result lands in a visible
     * processing state.
     */
    public final void fetchUrl(String imageUrl) {
        showProcessingState();
        new UrlBitmapLoader(this, imageUrl, false).execute(imageUrl);
    }

    /**
     * The style is sent as its decimal string, so style index 3 becomes "3".
     */
    public final void styleTransfer(int styleIndex) {
        showProcessingState();
        String encoded = isCropped ? AppUtils.encodeBitmap(croppedBitmap) : AppUtils.encodeBitmap(currentBitmap);
        String styleName = String.valueOf(styleIndex);
        aiProcessor.requestStyleTransfer(encoded, styleName, this);
    }

    /**
     * Fills in the exitDialog texts, so createExitDialog must run first. Both branches set the
     * same strings.
     */
    public final void updateExitDialogText() {
        if (isProcessing) {
            TextView textView50 = exitDialog.findViewById(R.id.textView50);
            textView50.setText(R.string.do_u_wanna_save_changes);
            TextView edt_cancel = exitDialog.findViewById(R.id.edt_cancel);
            edt_cancel.setText(R.string.menu_item_discard);
        } else {
            TextView textView50 = exitDialog.findViewById(R.id.textView50);
            textView50.setText(R.string.do_u_wanna_save_changes);
            TextView edt_cancel = exitDialog.findViewById(R.id.edt_cancel);
            edt_cancel.setText(R.string.menu_item_discard);
        }
    }

    /**
     * Lists every tool except the current module, in a fixed order. AI filters appear only while
     * AppConfig.enableAiFilters is set. toolsShown lets callers build the list just once.
     */
    public final void showToolsList() {
        toolsShown = true;
        ArrayList<AIToolModel> models = new ArrayList<>();
        if (!module.equalsIgnoreCase("AI_FILTERS")) {
            if (AppConfig.enableAiFilters)
                models.add(new AIToolModel("AI Filters", "AI_FILTERS", R.drawable.ic_ai_filters2));
        }
        if (!module.equalsIgnoreCase("FACE_SWAP")) {
            models.add(new AIToolModel("Faceswap", "FACE_SWAP", R.drawable.fs_icon));
        }
        if (!module.equalsIgnoreCase("RESTORE_PHOTOS")) {
            models.add(new AIToolModel("Restore", "RESTORE_PHOTOS", R.drawable.restore_photos_icon));
        }
        if (!module.equalsIgnoreCase("COLORIZE_PHOTOS")) {
            models.add(new AIToolModel("Colorize", "COLORIZE_PHOTOS", R.drawable.ic_colorize));
        }
        if (!module.equalsIgnoreCase("ENHANCE_PHOTOS")) {
            models.add(new AIToolModel("Enhance", "ENHANCE_PHOTOS", R.drawable.ic_enhance));
        }
        if (!module.equalsIgnoreCase("REMOVE_OBJECTS")) {
            models.add(new AIToolModel("Remove Objects", "REMOVE_OBJECTS", R.drawable.ic_remove_objects));
        }
        if (!module.equalsIgnoreCase("REMOVE_BG")) {
            models.add(new AIToolModel("Remove BG", "REMOVE_BG", R.drawable.ic_remove_bg2));
        }

        findViewById(R.id.container_tools).setVisibility(View.VISIBLE);
        findViewById(R.id.banner_container).setVisibility(View.GONE);

        // The horizontal layout manager is set only for non-subscribers; subscribers keep the
        // recycler's existing layout manager.
        if (!PremiumManager.isSubscribed()) {
            ScreenHelpers.setLinearLayoutManager(0,
                    false, toolRecycler);
        }
        toolRecycler.setItemAnimator(new DefaultItemAnimator());


        // A fresh adapter each time, with the first item selected and this activity as its data.
        MultiViewTypeAdapter adapter = new MultiViewTypeAdapter(4);
        adapter.selectedPosition = 0;
        adapter.itemList = models;
        adapter.data = this;
        toolAdapter = adapter;
        toolRecycler.setAdapter(adapter);
    }

    /**
     * AI filters and face swap open their own screens and leave pendingTool set. Every other tool
     * goes through ToolRouter with its list position, which also resets pendingTool.
     */
    public final void openTool(ToolType tool, int position) {
        if (tool.equals(ToolType.AI_FILTERS)) {
            Intent intent = new Intent(ImageResultActivity.this, AiFiltersActivity.class);
            intent.putExtra("isHome", true);
            startActivity(intent);
        } else if (tool.equals(ToolType.FACE_SWAP)) {
            startActivity(new Intent(ImageResultActivity.this, FacesListActivity.class));
        } else {
            ToolRouter.openHomeTool(position, tool, this);
            pendingTool = ToolType.NONE;
        }
    }

    /**
     * Does nothing until filtersAdapter exists. A manual choice moves both the selection and the
     * anchor to index. A revert moves the selection back to the anchor and leaves index only for
     * the refresh. For example, with the anchor at 2, tapping 5 and then cancelling puts the
     * selection and AppConfig.styleIndex back on item 2.
     */
    public final void selectFilterIndex(int index, boolean isManual) {
        if (filtersAdapter != null) {
            if (isManual) {
                AppConfig.selectedIndex = index;
                AppConfig.styleIndex = ((AIFiltersModel) filtersAdapter.items.get(index)).getStyleIndex();
                filtersAdapter.selectedPosition = index;
                filtersAdapter.anchorPosition = index;
            } else {
                AppConfig.selectedIndex = filtersAdapter.anchorPosition;
                AppConfig.styleIndex = ((AIFiltersModel) filtersAdapter.items.get(filtersAdapter.anchorPosition)).getStyleIndex();
                filtersAdapter.selectedPosition = filtersAdapter.anchorPosition;
            }
            // Refreshes the changed rows and then the whole list, so old and new highlights both
            // redraw.
            filtersAdapter.notifyItemChanged(index);
            filtersAdapter.notifyItemChanged(filtersAdapter.selectedPosition);
            filtersAdapter.notifyItemChanged(filtersAdapter.anchorPosition);
            filtersAdapter.notifyDataSetChanged();
            if (isManual) {
                // scrollRecycler must have a layout manager; requireNonNull throws before
                // scrolling if it has none.
                RecyclerView.LayoutManager layoutManager = scrollRecycler.getLayoutManager();
                Objects.requireNonNull(layoutManager);
                layoutManager.scrollToPosition(index);
            } else {
                RecyclerView.LayoutManager layoutManager = scrollRecycler.getLayoutManager();
                Objects.requireNonNull(layoutManager);
                layoutManager.scrollToPosition(filtersAdapter.anchorPosition);
            }
        }
    }

    public final void updateLayoutPreview() {
        // Adds a new layout listener on every call. ViewLayoutListener in mode 2 does the preview
        // work once the view's layout changes.
        ViewTreeObserver observer = resultPreview.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewLayoutListener(this, 2));
    }

    /**
     * Lets the static continueAfterAd reach the framework back behaviour without going through
     * this class's onBackPressed.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }
}
