/*
 * Decodes the image path passed in the SELECTED_PHOTOS extra and shows it in a MosaicView, with a
 * blurred copy shown in a preview image. A horizontal list from AiToolsAdapter offers mosaic
 * items. Picking one comes back through onImagePicked and is passed to the MosaicView, and the
 * first item is applied at start. Button and seek-bar listeners are attached here. The decoded
 * bitmap is static and is cleared in onDestroy.
 */
package com.caltetix.photo.editor.activities;

import app.editor.tools.AppUtils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.Editor.MosaicView;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.play_billing.ScreenHelpers;

import app.listeners.MosaicClickListener;
import app.listeners.MosaicOtherClickListener;
import app.listeners.BaseActivity;
import app.listeners.ActivityProgressListener;
import app.listeners.MosaicSaveClickListener;
import app.listeners.MosaicCloseClickListener;

import app.adapters.AiToolsAdapter;
import app.adapters.PickedImage;
import app.adapters.OnImagePickedListener;

import java.util.ArrayList;

import app.config.AppConfig;

import app.imaging.BitmapDecoder;

import app.premium.PremiumManager;

public class MosaicActivity extends BaseActivity implements OnImagePickedListener {
    public MosaicView mosaicView;
    public RecyclerView itemRecyclerView;
    public AiToolsAdapter mosaicAdapter;
    /**
     * Static, so its value is not tied to one activity instance; it stays null if onDestroy has
     * already run and no path arrives.
     */
    public static Bitmap selectedBitmap;
    public Bitmap mosaicBitmap;
    public ImageView previewImage;
    public FrameLayout adContainer;

    public MosaicActivity() {
        super(0);
    }

    @Override
    public final void onImagePicked(PickedImage pickedImage) {
        // Called by mosaicAdapter, which gets this activity as its listener.
        this.mosaicView.setMosaicItem(pickedImage);
    }

    public final void onCreate(Bundle bundle) {
        AppConfig.darkMode = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);
        setTheme(AppConfig.darkMode ? R.style.AppTheme_Dark : R.style.AppTheme);
        super.onCreate(bundle);
        disableWindowAnimation();
        setContentView(R.layout.activity_mosaic_list);
        Bundle bndlanimation = getIntent().getExtras();
        if (bndlanimation != null) {
            // The bitmap is decoded only when the extra holds a non-null path string.
            if (bndlanimation.getString("SELECTED_PHOTOS") != null) {
                selectedBitmap = BitmapDecoder.loadBitmap(this, bndlanimation.getString("SELECTED_PHOTOS"));
            }
        }
        mosaicView = findViewById(R.id.mosaicView);
        mosaicView.setImageBitmap(selectedBitmap);
        previewImage = findViewById(R.id.previewImg);
        // The blurred copy is built from the same source bitmap and shown only in previewImage.
        mosaicBitmap = AppUtils.applySoftBlur(selectedBitmap);
        previewImage.setImageBitmap(mosaicBitmap);
        ((LottieAnimationView) findViewById(R.id.loading_progress)).setVisibility(View.GONE);

        itemRecyclerView = findViewById(R.id.itemList);
        ScreenHelpers.setLinearLayoutManager(0, false, itemRecyclerView);
        itemRecyclerView.setHasFixedSize(true);
        mosaicAdapter = new AiToolsAdapter(this, selectedBitmap, this);
        itemRecyclerView.setAdapter(mosaicAdapter);
        // Applies the first list item through the delayed setter; this needs at least one item, or
        // get(0) throws.
        mosaicView.setMosaicItemDelay((PickedImage) ((ArrayList) mosaicAdapter.items).get(0));

        findViewById(R.id.btn_done).setOnClickListener(new MosaicSaveClickListener(this));
        findViewById(R.id.btn_close).setOnClickListener(new MosaicCloseClickListener(this));
        ((SeekBar) findViewById(R.id.opacitySeek)).setOnSeekBarChangeListener(new ActivityProgressListener(this, 6));
        findViewById(R.id.btnBefore).setOnClickListener(new MosaicClickListener(this));
        findViewById(R.id.btnAfter).setOnClickListener(new MosaicOtherClickListener(this));

        adContainer = (FrameLayout) findViewById(R.id.ad_container);

        // A banner is shown only to users without a subscription when showBannerEdit is set;
        // otherwise the container is hidden.
        if (!PremiumManager.isSubscribed() && AppConfig.showBannerEdit)
            AppConfig.loadBannerAd("ca-app-pub-0000000000000000/0000000000", this, this, adContainer);
        else
            adContainer.setVisibility(View.GONE);
    }

    public final void onDestroy() {
        super.onDestroy();
        // Clearing the static field stops it holding the bitmap after the activity is gone, so a
        // later launch needs the extra again.
        selectedBitmap = null;
        mosaicBitmap = null;
    }
}
