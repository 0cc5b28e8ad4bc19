/*
 * Detail screen for one store item, passed in as JSON under "storeObject", with its category under
 * "title", a sibling list under "list" and a position. The category picks the layout and image
 * slots. The detail screen loads images with Glide and sets which of the unlock, premium, pro and
 * download controls show, based on whether the asset is stored, the subscription, the item's
 * premium flag and the reward switches. A request-code 13337 result runs downloadItem, whose
 * ProgressDownloadTask calls onComplete; onComplete broadcasts the action StoreActivity listens
 * for. A granted image permission opens the item's category behind a rewarded ad.
 */
package com.caltetix.photo.editor.activities;

import app.rewards.RewardAdConfig;

import app.editor.tools.AppUtils;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.StoreListItemModel;
import com.caltetix.photo.editor.model.StorePreviewItemModel;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.gson.Gson;

import app.listeners.StoreItemBackClick;
import app.listeners.StoreItemLoadCallback;
import app.listeners.StoreItemDownloadClick;
import app.listeners.StoreItemRateClick;
import app.listeners.StoreItemClickListener;
import app.listeners.StoreItemDetailListener;
import app.listeners.BaseActivity;

import app.adapters.MultiTypeAdapter2;
import app.adapters.StorePreviewAdapter;

import java.util.ArrayList;
import java.util.List;

import app.download.CompletionListener;
import app.download.ProgressDownloadTask;

import app.config.AppConfig;

import app.ads3.AdHelper;

import app.premium.PremiumManager;

import app.tools.ToolType;

import callbacks.OpenCategoryCallback;

public class StoreItemDetailActivity extends BaseActivity implements CompletionListener {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    public LottieAnimationView loadingAnimation;
    public RecyclerView previewRecycler;
    public StoreListItemModel item;
    public int position;
    public String category;
    public RecyclerView gridRecycler;
    /**
     * Raw list from the "list" extra; it may be null, in which case the grid gets no adapter.
     */
    public List itemList;
    public LinearLayout premiumLayout;
    public CircularProgressIndicator progressIndicator;
    public AppCompatButton unlockButton;
    public AppCompatButton downloadButton;

    public final String baseUrl = "https://cdn.example/assets/";
    public ImageView thumbnail;
    public StorePreviewAdapter previewAdapter;
    public LinearLayout proLayout;

    public StoreItemDetailActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences themePreferences = getSharedPreferences("push", MODE_PRIVATE);
        AppConfig.darkMode = themePreferences.getBoolean("dark", AppUtils.isAnimationEnabled);
        // Apply theme before super.onCreate() and setContentView
        if (AppConfig.darkMode) {
            setTheme(R.style.Theme_PhotoEditor_Dark);
        } else {
            setTheme(R.style.Theme_PhotoEditor_Light);
        }

        super.onCreate(savedInstanceState);
        // category must not be null, since a switch on a null String throws NullPointerException.
        category = getIntent().getStringExtra("title");

        // Parse the store item passed as JSON
        String jsonString = getIntent().getStringExtra("storeObject");
        Gson gson = new Gson();
        // The item must parse to a non-null model; its preview list feeds the sticker images and
        // the preview adapter.
        item = (StoreListItemModel) gson.fromJson(jsonString, StoreListItemModel.class);
        previewList = item.getStorePreviewList();
        itemList = (List) getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", 0);
        // "stickers" gets its own layout with two sticker slots; "filter", "overlay" and any other
        // value use the default layout.
        switch (category) {
            case "stickers":
                setContentView(R.layout.activity_store_item_detail_filter);
                break;
            case "filter":
            default:
                setContentView(R.layout.activity_store_item_detail);
                break;
        }
        loadingAnimation = findViewById(R.id.loadingAnimation);
        TextView test = findViewById(R.id.test);

        test.setText(item.getTitle());
        findViewById(R.id.backButton).setOnClickListener(new StoreItemBackClick(this));

        thumbnail = findViewById(R.id.ivImageContainer);
        TextView title = findViewById(R.id.tvTitleContainer);
        title.setText(item.getTitle() + " (" + item.getSubTitle() + ")");

        if (category.equals("stickers")) {
            ImageView sticker1 = findViewById(R.id.sticker1);
            // Shows the loading animation before each sticker load. The sticker path reads preview
            // entries 0 and 1, so it needs at least two of them.
            setLoading(true);
            Glide.with(this).load(((StorePreviewItemModel) previewList.get(0)).getUrl()).listener(new StoreItemLoadCallback(this, 0)).into(sticker1);

            ImageView sticker2 = findViewById(R.id.sticker2);
            setLoading(true);
            Glide.with(this).load(((StorePreviewItemModel) previewList.get(1)).getUrl()).listener(new StoreItemLoadCallback(this, 1)).into(sticker2);

        }

        // The main thumbnail loads for every category, with callback index 2 after the sticker
        // indexes 0 and 1.
        Glide.with(this).load(item.getImageUrl()).listener(new StoreItemLoadCallback(this, 2)).into(thumbnail);

        progressIndicator = findViewById(R.id.progress_circular);
        NestedScrollView nestedScrollView = findViewById(R.id.NestedScrollView);
        proLayout = findViewById(R.id.proLay);
        downloadButton = findViewById(R.id.downloadButton);
        unlockButton = findViewById(R.id.unlockButton);
        premiumLayout = findViewById(R.id.premiumLay);

        previewRecycler = findViewById(R.id.preview_recycler);
        // The adapter's third argument is true only for the overlay category.
        if (category.equals("overlay")) {
            previewAdapter = new StorePreviewAdapter(previewList, this, true);
        } else {
            previewAdapter = new StorePreviewAdapter(previewList, this, false);
        }

        previewRecycler.setLayoutManager(new LinearLayoutManager(this));
        previewRecycler.setAdapter(previewAdapter);

        gridRecycler = findViewById(R.id.grid_recycler);

        MultiTypeAdapter2 gridAdapter = new MultiTypeAdapter2(2);
        gridAdapter.context = itemList;
        gridAdapter.items = this;
        // Three columns; the adapter is attached on the next line only when itemList is present.
        gridRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        if (itemList != null) gridRecycler.setAdapter(gridAdapter);

        // Button states: a stored asset shows only download. Otherwise a subscriber sees unlock,
        // and a premium item shows the premium layout. Failing both, a store reward switch (502)
        // shows the pro layout, else unlock. Progress and download stay hidden until the asset is
        // stored.
        if (AppUtils.hasAsset(this, category, item.getCode())) {
            unlockButton.setVisibility(View.GONE);
            proLayout.setVisibility(View.GONE);
            premiumLayout.setVisibility(View.GONE);
            progressIndicator.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);
        } else {
            if (PremiumManager.isSubscribed()) {
                // Premium subscriber
                unlockButton.setVisibility(View.VISIBLE);
                proLayout.setVisibility(View.GONE);
                premiumLayout.setVisibility(View.GONE);
            } else {
                if (item.getIsPremium()) {
                    unlockButton.setVisibility(View.GONE);
                    proLayout.setVisibility(View.GONE);
                    premiumLayout.setVisibility(View.VISIBLE);
                } else if (RewardAdConfig.rewardStore1 || RewardAdConfig.rewardStore2) {
                    unlockButton.setVisibility(View.GONE);
                    proLayout.setVisibility(View.VISIBLE);
                    premiumLayout.setVisibility(View.GONE);
                } else {
                    unlockButton.setVisibility(View.VISIBLE);
                    proLayout.setVisibility(View.GONE);
                    premiumLayout.setVisibility(View.GONE);
                }
            }
            progressIndicator.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        }

        // Each control's listener receives this activity, so it can reach item, category and
        // downloadItem.
        unlockButton.setOnClickListener(new StoreItemDownloadClick(this));
        premiumLayout.setOnClickListener(new StoreItemRateClick(this));
        proLayout.setOnClickListener(new StoreItemClickListener(this));
        downloadButton.setOnClickListener(new StoreItemDetailListener(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request-code 13337 result with RESULT_OK downloads the current item right away; other
        // results are ignored here.
        if (requestCode == 13337 && resultCode == RESULT_OK) {
            downloadItem(item);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same order as the store screen: a notification result is ignored, a held image
        // permission opens the category, and otherwise the denied dialog shows if storage
        // permission is still needed.
        if (permissions.length > 0 && permissions[0].equalsIgnoreCase(Manifest.permission.POST_NOTIFICATIONS)) {
            // No action needed for POST_NOTIFICATIONS result here
        } else if (AppUtils.hasImagePermission(this)) {
            openCategory();
        } else if (AppUtils.needsStoragePermission(this)) {
            PremiumManager.showPermissionDeniedDialog(this);
        }
    }

    /**
     * Hides every unlock and purchase control and shows the progress indicator. The indicator and
     * download button go to the task. The callback is set before execute so onComplete runs when
     * it ends. Example: category "filter" with code "a1" fetches baseUrl + "filter/a1.zip".
     */
    public final void downloadItem(StoreListItemModel item) {
        String assetName = item.getCode();

        unlockButton.setVisibility(View.GONE);
        proLayout.setVisibility(View.GONE);
        premiumLayout.setVisibility(View.GONE);
        progressIndicator.setVisibility(View.VISIBLE);
        ProgressDownloadTask task = new ProgressDownloadTask(this, category, assetName, progressIndicator, downloadButton);
        task.callback = this;
        task.execute(baseUrl + category + "/" + assetName + ".zip");
    }

    /**
     * Only toggles the Lottie animation between VISIBLE and GONE.
     */
    public final void setLoading(boolean loading) {
        if (loading) {
            loadingAnimation.setVisibility(View.VISIBLE);
        } else {
            loadingAnimation.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onComplete() {
        // Uses the same action string that StoreActivity registers its receiver for, so that
        // screen learns a download finished.
        Intent intent = new Intent("com.example.STORE_BROADCAST");
        sendBroadcast(intent);
    }

    public final void openCategory() {
        // Maps the three known categories to tool types; any other category opens nothing.
        switch (category) {
            case "overlay":
                showAdThenOpen(ToolType.OVERLAY, position);
                break;
            case "stickers":
                showAdThenOpen(ToolType.STICKER, position);
                break;
            case "filter":
                showAdThenOpen(ToolType.FILTER, position);
                break;
        }
    }

    public final void showAdThenOpen(ToolType category, int position){
        // The callback carries the tool type and list position, so the category opens at this item
        // once the ad step ends.
        AdHelper.showAdWithFallback(this, new OpenCategoryCallback(this, category, position), "YOUR_REWARDED_AD_UNIT_ID_1", "YOUR_REWARDED_AD_UNIT_ID_2", AdHelper.nativeBannerEnabled, AdHelper.nativeFullScreenEnabled);
    }

    /**
     * Assigned in onCreate from the parsed item; read by the sticker image loads and the preview
     * adapter.
     */
    public ArrayList previewList;
}
