/*
 * Builds the AI image enhancer screen. It uses the same theme, ad-visibility, tools-row and
 * style-grid setup as the generation screen, and adds an image picker. Picking an image returns
 * through onActivityResult: a "url" extra is decoded into a bitmap, shown in previewImage and kept
 * in enhancedBitmap, and then resultReady is set. onCancel opens the same full-screen style
 * preview, but passes different numeric arguments to its listeners.
 */
package com.caltetix.photo.editor.activities;

import app.ui.adapter.MultiViewTypeAdapter;

import app.touch.VoidCallback;

import app.editor.tools.AppUtils;

import callbacks.TaggedCallback;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.AIPromptModel;
import com.applovin.impl.StylePromptClickListener;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.internal.play_billing.ScreenHelpers;

import app.listeners.BaseActivity;
import app.listeners.AiEnhancerBackClickListener;
import app.listeners.AiEnhancerGalleryClickListener;
import app.listeners.AiImageGenerateClickListener;
import app.listeners.MultiDialogDismissListener;

import app.adapters.AiToolsAdapter2;

import api.ApiClient;
import api.ApiService;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatDelegate;

import app.config.AppConfig;

import app.premium.PremiumManager;

import app.dispatch2.ActionDispatcher;

import app.imaging.BitmapDecoder;

/**
 * Implements VoidCallback through onCancel. The style adapter is constructed with this activity.
 */
public class AiImageEnhacerActivity extends BaseActivity
        implements VoidCallback {

    public RecyclerView resultRecycler;
    public RecyclerView styleRecycler;

    public AiToolsAdapter2 resultAdapter;
   public List<AIPromptModel> styleItems;
    public MultiViewTypeAdapter styleAdapter;

    public ApiService apiService;

    public List<String> prompts;
    public NestedScrollView scrollView;
    public EditText promptInput;
    /**
     * DEFAULT_MODE + 1, which is 1, is the second argument given to the preview dialog's dismiss
     * listener.
     */
    public static final int DEFAULT_MODE = 0;
    /**
     * Holds the last bitmap decoded in onActivityResult. It stays null until an image with a "url"
     * extra comes back.
     */
    public Bitmap enhancedBitmap;
    public final int MAX_LIMIT = 20;
    /**
     * Becomes true only after a picked image has been decoded and shown. No shown code sets it
     * back to false.
     */
    public boolean resultReady = false;
    public ImageView previewImage;

    public AiImageEnhacerActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences prefs =
                getSharedPreferences("push", MODE_PRIVATE);

        // The "dark" flag in the "push" preferences selects the theme, with
        // AppUtils.isAnimationEnabled as the default. The value is also copied into
        // AppConfig.isDarkMode.
        boolean isDark = prefs.getBoolean("dark", AppUtils.isAnimationEnabled);
        AppConfig.isDarkMode = isDark;
        if (isDark) {
            // The values 2 and 1 are AppCompat's MODE_NIGHT_YES and MODE_NIGHT_NO. Both
            // setDefaultNightMode and setTheme run before super.onCreate, so the inflated layout
            // uses the chosen theme.
            AppCompatDelegate.setDefaultNightMode(2);
            setTheme(R.style.mode_dark);

        } else {
            AppCompatDelegate.setDefaultNightMode(1);
            setTheme(R.style.mode_light);

        }

        super.onCreate(savedInstanceState);

        setupWindow();
        setContentView(R.layout.activity_ai_image_enhace);
        findViewById(R.id.back).setOnClickListener(
                new AiEnhancerBackClickListener(this)
        );
        // The select-image button's listener is built from this activity. The picked image is
        // handled in onActivityResult.
        findViewById(R.id.selectImgBtn).setOnClickListener(
                new AiEnhancerGalleryClickListener(this)
        );
        // Non-subscribers see the ad container and shimmer. Subscribers have both set to GONE.
        if (!PremiumManager.isSubscribed()) {

            findViewById(R.id.adContainer).setVisibility(View.VISIBLE);
            findViewById(R.id.adShimmerContainer).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.adContainer).setVisibility(View.GONE);
            findViewById(R.id.adShimmerContainer).setVisibility(View.GONE);
        }
        ///result View
        scrollView = findViewById(R.id.scrollView);
        // The preview stays as laid out until onActivityResult makes it visible with a decoded
        // image.
        previewImage = findViewById(R.id.previewImage);
        resultRecycler = findViewById(R.id.resultRecycler);

        new ArrayList<>();


        ArrayList multiBeanList = new ArrayList<>();
        // The tools row starts on an empty list.
        resultAdapter = new AiToolsAdapter2(multiBeanList);
        ScreenHelpers.setLinearLayoutManager(0, false, resultRecycler);

        resultRecycler.setAdapter(resultAdapter);

        apiService =
                ApiClient.getClient().create(ApiService.class);

        // The request runs asynchronously. Its response goes to the TaggedCallback built with this
        // activity and 16.
        apiService.getAiTools().enqueue(new TaggedCallback(this,16));
         /// Styles

        styleItems = new ArrayList<>();

        styleRecycler = findViewById(R.id.filters_view);

        styleAdapter =
                new MultiViewTypeAdapter(styleItems, this);

        // Two-column grid for style items.
        styleRecycler.setLayoutManager(
                new GridLayoutManager(this, 2));

        styleRecycler.setAdapter(styleAdapter);
        // Enqueued after the style adapter is attached, so styleAdapter is set before any response
        // arrives. The response goes to the ActionDispatcher built with this activity and 18.
        apiService.getPrompts().enqueue((retrofit2.Callback) new ActionDispatcher(this,18));

        promptInput = findViewById(R.id.imput_text);
        RelativeLayout generate = findViewById(R.id.generate);
        generate.setOnClickListener(
                new AiImageGenerateClickListener(this)
        );

    }

    /**
     * Opens a full-screen, non-cancelable preview of the style at styleAdapter.selectedPosition,
     * showing its image and prompt. An out-of-range position throws IndexOutOfBoundsException
     * before the dialog exists.
     */
    @Override
    public final void onCancel() {

       final Dialog dialog = new Dialog(this, R.style.mode_fullscreen);
        AIPromptModel selected = (AIPromptModel) ((List) styleAdapter.itemList).get(styleAdapter.selectedPosition);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));


        // The window fills the screen and is centered, and the transparent background set above
        // leaves the layout's own background visible.
        Window window = dialog.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;

        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;

        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(wlp);

        dialog.setContentView(R.layout.preview_pop_exit);
        ImageView close_btn = dialog.findViewById(R.id.exit_btn);


        TextView use_btn = dialog.findViewById(R.id.use_btn);

        TextView promtDesc = dialog.findViewById(R.id.promtDesc);
        ImageView preview= dialog.findViewById(R.id.pre_image);

        RequestBuilder requestBuilder = com.bumptech.glide.Glide
                .with(this)
                .load(selected.getPreviewUrl()).centerCrop();
        requestBuilder.into(preview);
        promtDesc.setText(selected.getPrompt());
        close_btn.setOnClickListener(new MultiDialogDismissListener(dialog,DEFAULT_MODE+1));

        // Here the use button's listener receives 2 as its last argument, where the generation
        // screen passes 1.
        use_btn.setOnClickListener(new StylePromptClickListener(this,dialog,selected,2));
        dialog.show();
    }

    /**
     * Handles any returned result. requestCode and resultCode are not checked, so every result
     * that carries a "url" extra is decoded.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If data is null, getStringExtra throws a NullPointerException. That exception, and any
        // failure from decoding, is caught below and only printed, leaving the screen unchanged.
        try{
            String url = data.getStringExtra("url");
            if (url != null) {

                // The file at url is decoded at BitmapDecoder.getTargetSize(3) with false as the
                // last argument.
                Bitmap croppedBitmap = BitmapDecoder.decodeBitmap(
                        BitmapDecoder.getTargetSize(3),
                        url, false);
                // Show the decoded image, hide the upload box and reveal the re-upload button.
                // resultReady is set last, so it only becomes true once all of these steps have
                // succeeded.
                previewImage.setImageBitmap(croppedBitmap);
                this.enhancedBitmap = croppedBitmap;
                previewImage.setVisibility(View.VISIBLE);
                findViewById(R.id.uploaderBox).setVisibility(View.GONE);
                findViewById(R.id.reUploadBtn).setVisibility(View.VISIBLE);
                resultReady = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
