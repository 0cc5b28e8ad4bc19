/*
 * Builds the AI image generation screen. It applies the dark or light theme stored in preferences,
 * shows or hides the ad area according to subscription state, and sets up two lists: a horizontal
 * tools row and a two-column style grid. Both adapters start on empty lists, and the data requests
 * are passed to callback objects built from this activity. The onCancel method opens a full-screen
 * preview of the style at the style adapter's selected position.
 */
package com.caltetix.photo.editor.activities;

import app.ui.adapter.MultiViewTypeAdapter;

import app.touch.VoidCallback;

import app.editor.tools.AppUtils;

import app.bridge3.DelegatingCallback;

import android.app.Dialog;
import android.content.SharedPreferences;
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

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.AIPromptModel;
import com.applovin.impl.StylePromptClickListener;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.internal.play_billing.ScreenHelpers;

import app.listeners.BaseActivity;

import app.adapters.AiToolsAdapter2;

import api.ApiClient;
import api.ApiService;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatDelegate;

import app.config.AppConfig;

import app.premium.PremiumManager;

import app.listeners.AIImageBackListener;
import app.listeners.AiImageGenerateListener;
import app.listeners.MultiDialogDismissListener;
import responses.EditorActionListener;

/**
 * Implements VoidCallback through onCancel. The style adapter is constructed with this activity as
 * its second argument.
 */
public class AIImageGenerateActivity extends BaseActivity
        implements VoidCallback {

    public RecyclerView resultRecycler;
    public RecyclerView styleRecycler;

    public AiToolsAdapter2 resultAdapter;
   public List<AIPromptModel> styleItems;
    public MultiViewTypeAdapter styleAdapter;

    public ApiService apiService;

    public List prompts;
    public NestedScrollView scrollView;
    public EditText promptInput;
    /**
     * Passed as the second argument of the dismiss listener on the preview dialog's close button.
     */
    public static final int DEFAULT_INDEX = 0;

    public AIImageGenerateActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme comes from the "dark" flag in the "push" preferences. If that flag was never
        // written, AppUtils.isAnimationEnabled is used instead, and the result is copied into the
        // static AppConfig.isDarkMode.
        SharedPreferences prefs =
                getSharedPreferences("push", MODE_PRIVATE);

        boolean isDark = prefs.getBoolean("dark", AppUtils.isAnimationEnabled);
        AppConfig.isDarkMode = isDark;
        if (isDark) {
            // The values 2 and 1 are AppCompat's MODE_NIGHT_YES and MODE_NIGHT_NO. The theme is
            // set before super.onCreate so that it is in force when setContentView inflates the
            // layout.
            AppCompatDelegate.setDefaultNightMode(2);
            setTheme(R.style.mode_dark);

        } else {
            AppCompatDelegate.setDefaultNightMode(1);
            setTheme(R.style.mode_light);

        }

        super.onCreate(savedInstanceState);

        setupWindow();
        setContentView(R.layout.activity_ai_image_generate);
        findViewById(R.id.back).setOnClickListener(
                new AIImageBackListener(this)
        );
        // Non-subscribers see the ad container and its shimmer placeholder. For subscribers both
        // are set to GONE, so they take no space in the layout.
        if (!PremiumManager.isSubscribed()) {

            findViewById(R.id.adContainer).setVisibility(View.VISIBLE);
            findViewById(R.id.adShimmerContainer).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.adContainer).setVisibility(View.GONE);
            findViewById(R.id.adShimmerContainer).setVisibility(View.GONE);
        }
        ///result View
        scrollView = findViewById(R.id.scrollView);
        resultRecycler = findViewById(R.id.resultRecycler);

        new ArrayList<>();

        ArrayList multiBeanList = new ArrayList<>();
        // The tools row is attached to an empty list, so it shows nothing until that list is
        // filled and the adapter is notified.
        resultAdapter = new AiToolsAdapter2(multiBeanList);
        ScreenHelpers.setLinearLayoutManager(0, false, resultRecycler);

        resultRecycler.setAdapter(resultAdapter);

        apiService =
                ApiClient.getClient().create(ApiService.class);

        // Retrofit's enqueue returns at once and runs the request in the background. The response
        // is handled by the DelegatingCallback built with this activity and 16, not by this
        // method.
        apiService.getAiTools().enqueue((retrofit2.Callback) new DelegatingCallback(this,16));
         /// Styles

        styleItems = new ArrayList<>();

        styleRecycler = findViewById(R.id.filters_view);

        styleAdapter =
                new MultiViewTypeAdapter(styleItems, this);

        // The style grid lays its items out in two columns.
        styleRecycler.setLayoutManager(
                new GridLayoutManager(this, 2));

        styleRecycler.setAdapter(styleAdapter);
        // This request is enqueued only after styleAdapter and styleRecycler are assigned, so both
        // fields are set by the time any response can be delivered.
        apiService.getPrompts().enqueue(new EditorActionListener(this,23));

        promptInput = findViewById(R.id.imput_text);
        RelativeLayout generate = findViewById(R.id.generate);
        generate.setOnClickListener(
                new AiImageGenerateListener(this)
        );

    }

    /**
     * Shows a full-screen preview of the selected style, with its preview image and its prompt
     * text. selectedPosition must be a valid index into itemList; otherwise get throws
     * IndexOutOfBoundsException before any dialog is built.
     */
    @Override
    public final void onCancel() {

       final Dialog dialog = new Dialog(this, R.style.mode_fullscreen);
        AIPromptModel selected = (AIPromptModel) ((List) styleAdapter.itemList).get(styleAdapter.selectedPosition);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so back presses and taps outside it do not close it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));


        // The window is stretched to fill the screen in both directions and centered.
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

        // Glide loads the preview URL asynchronously with a center crop into the pre_image view.
        RequestBuilder requestBuilder = com.bumptech.glide.Glide
                .with(this)
                .load(selected.getPreviewUrl()).centerCrop();
        requestBuilder.into(preview);
        promtDesc.setText(selected.getPrompt());
        close_btn.setOnClickListener(new MultiDialogDismissListener(dialog,DEFAULT_INDEX));

        // The use button's listener gets this activity, the dialog, the selected model and 1.
        use_btn.setOnClickListener(new StylePromptClickListener(this,dialog,selected,1));
        dialog.show();
    }

}
