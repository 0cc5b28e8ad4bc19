/*
 * Sets up a screen that shows a photo chosen by file path, with a horizontal style list that
 * starts with a single "none" entry. onCreate applies the saved theme and logs a screen-view
 * event. It then builds two Retrofit services, prepares a loading dialog that cannot be cancelled,
 * decodes the photo into the static selectedBitmap and shows it in both the main and preview
 * images. Finally it enqueues a fetchJson request whose callback is a CallbackDispatcher. The
 * style list, jsonObject and the views are kept as fields because every listener created here
 * receives this activity and can reach them through it.
 */
package com.caltetix.photo.editor.activities;

import app.ui.adapter.MultiViewTypeAdapter;

import app.editor.tools.AppUtils;
import app.editor.tools.LoadingDialog;

import dispatch.TouchHandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.PrismaModel;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.listeners.PrismaBackClickListener;
import app.listeners.PrismaDoneClickListener;
import app.listeners.CallbackDispatcher;
import app.listeners.BaseActivity;
import app.listeners.DispatchRunnable;
import app.listeners.ActivityProgressListener;

import app.listeners.MultiCallback;

import java.util.ArrayList;

import api.PrismaClient;
import api.PrismaService;
import api.JsonClient;
import api.JsonService;

import app.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.imaging.BitmapDecoder;

public class PrismaActivity extends BaseActivity {
    public final String tag = "";
    public RecyclerView filterList;

    /**
     * Starts at full opacity, the same 255 that onCreate gives the opacity SeekBar.
     */
    public int alpha = 255;
    public boolean serviceStatus;

    public Bitmap bitmap;


    /**
     * Static, so it outlives this instance: onCreate replaces it only when a SELECTED_PHOTOS path
     * arrives, and otherwise shows whatever an earlier instance left there, or null.
     */
    public static Bitmap selectedBitmap;

    /**
     * Maps style keys to values; onCreate seeds it with "none" mapped to an empty string, matching
     * the first list entry.
     */
    public JSONObject jsonObject;

    //DECLARATIONS FOR RECYCLERVIEW AND MODEL CLASS FOR FILTERS
    public ArrayList modelList;
    public PrismaService prismaService;
    public JsonService jsonService;

    public MultiViewTypeAdapter adapter;

    public SeekBar opacitySeekBar;


    public ImageView mainImage;
    public LoadingDialog loadingDialog;
    public LottieAnimationView loadingAnimation;

    public final TouchHandler touchListener = new TouchHandler(PrismaActivity.this, 6);

    public ImageView previewImage;

    public PrismaActivity() {
        super(0);
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(AppUtils.applySavedLanguage(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        SharedPreferences sharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
        // Dark mode is read from the "push" preferences, with AppUtils.isAnimationEnabled as the
        // default; the theme is set before super.onCreate and setContentView so the layout
        // inflates with it.
        AppConfig.isDarkMode = sharedPreferences.getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.isDarkMode) {
            this.setTheme(R.style.AppThemeNoAction);
        }else {
            this.setTheme(R.style.AppThemeNoActionLight);
        }

        super.onCreate(savedInstanceState);
        disableWindowAnimation();

        setContentView(R.layout.activity_prisma);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent(ScreenHelpers.appendReplacing("PRISMA", " ", "_", new StringBuilder("SCREEN_VIEW_")), ScreenHelpers.stringBundle("item_name", "PRISMA"));
        mFirebaseAnalytics.b();

        jsonObject = new JSONObject();

        // Cached in a static field, so the first activity to build it fixes the base URL; Retrofit
        // needs that URL to end in a slash for service paths to resolve under it.
        if (PrismaClient.retrofit == null) {
            PrismaClient.retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.deeparteffects.com/v1/noauth/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        prismaService = PrismaClient.retrofit.create(PrismaService.class);

        if (JsonClient.retrofit == null) {
            JsonClient.retrofit = new Retrofit.Builder()
                    .baseUrl("https://content.example/json/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        jsonService = JsonClient.retrofit.create(JsonService.class);

        loadingDialog = new LoadingDialog(PrismaActivity.this, 1);
        // Changes to the window attributes take effect only once they are passed back through
        // setAttributes.
        WindowManager.LayoutParams wmlp = loadingDialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER_HORIZONTAL;
        loadingDialog.getWindow().setAttributes(wmlp);
        loadingDialog.setTitle(null);
        // With no cancel and no cancel listener, neither back nor an outside tap closes the
        // dialog; it has to be dismissed from code.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnCancelListener(null);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_loading_dialog, null);
        LottieAnimationView animation_view = dialogView.findViewById(R.id.animation_view);
        animation_view.setVisibility(View.VISIBLE);
        FrameLayout adsLayout = dialogView.findViewById(R.id.ads_layout);
        loadingDialog.setContentView(dialogView);

        // This key must match the sender's spelling exactly. If it does not, getBooleanExtra returns
        // false.
        serviceStatus = this.getIntent().getBooleanExtra("booleanServicfeStatus", false);

        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null) {
            String selectedImagePath = bundle1.getString("SELECTED_PHOTOS");
            if (selectedImagePath != null) {
                PrismaActivity.selectedBitmap = BitmapDecoder.decodeFromPath(this, selectedImagePath);
            }
        }

        loadingAnimation = findViewById(R.id.animation_view);
        loadingAnimation.setVisibility(View.VISIBLE);
        // Handler() binds to this thread's looper, so the runnable tied to this activity runs on
        // the main thread 3000 ms later, while the loading animation made visible just above is
        // showing.
        new Handler().postDelayed(new DispatchRunnable(this, 5), 3000);


        mainImage = findViewById(R.id.main_image);
        mainImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        opacitySeekBar = findViewById(R.id.opacity_seekbar);

        // setProgress is clamped to the SeekBar's max, so 255 reads as full only if the layout
        // sets max to 255.
        opacitySeekBar.setProgress(255);
        opacitySeekBar.setOnSeekBarChangeListener(new ActivityProgressListener(this, 8));

        // On Android, Retrofit delivers enqueue callbacks on the main thread, so a response cannot
        // reach CallbackDispatcher before onCreate has set up filterList and the adapter below.
        jsonService.fetchJson().enqueue((retrofit2.Callback) new CallbackDispatcher(this, 4));
        filterList = findViewById(R.id.filter_list);


        if (PrismaActivity.selectedBitmap != null)
            AppUtils.fitBitmap(PrismaActivity.selectedBitmap, 1024, 1024);
        mainImage.setImageBitmap(PrismaActivity.selectedBitmap);
        if (!AppConfig.isDarkMode) {

            mainImage.setBackgroundColor(getResources().getColor(R.color.white_gray));
        }
        findViewById(R.id.back_btn).setOnClickListener(new PrismaBackClickListener(this));
        findViewById(R.id.done_btn).setOnClickListener(new PrismaDoneClickListener(this));


        if (getIntent().hasExtra("module")) {
            int module = getIntent().getIntExtra("module", 1);

        }

        previewImage = findViewById(R.id.preview_image);
        previewImage.setImageBitmap(PrismaActivity.selectedBitmap);

        // Index 0 is the "none" entry, and jsonObject holds an empty string under the same key.
        modelList = new ArrayList<PrismaModel>();
        modelList.add(new PrismaModel("none", "none", "", ""));

        try {
            jsonObject.put("none", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter shares modelList by reference, so entries added to modelList later show up
        // after a notify call on the adapter.
        adapter = new MultiViewTypeAdapter(12);
        adapter.owner = this;
        adapter.itemList = modelList;

        ScreenHelpers.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL, false, filterList);
        filterList.setAdapter(adapter);
        adapter.data = new MultiCallback(this, 29);
        AppUtils.applySavedLanguage(this);
        findViewById(R.id.style_view).setOnTouchListener(touchListener);
    }


}
