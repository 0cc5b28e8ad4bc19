/*
 * Shows the images of one album in a three-column grid and serves as the launch request for
 * whatever is picked there. The images come from the static albumItems list, which must be filled
 * before this activity starts. The title, module, image URL and tool index come from the launch
 * extras and are exposed through the GalleryLaunchRequest getters.
 */
package com.caltetix.photo.editor.gallery.activity;

import app.ui.adapter.ImageAdapter;

import app.wrapper.TypedDelegate;

import app.touch.VoidCallback;

import app.editor.tools.AppUtils;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

import app.listeners.BaseActivity;

import java.util.ArrayList;

import app.config.AppConfig;

import app.ads4.AdUtils;

import app.gallery.listener.GalleryAlbumItemBackListener;
import app.gallery.listener.GalleryAlbumItemNextListener;

public class GalleryAlbumItemActivity extends BaseActivity implements VoidCallback, launch.GalleryLaunchRequest {
    public String title, module, imageUrl;
    public int toolIndex;

    /**
     * Static, so it outlives each instance and is shared by all of them; onCreate hands it to
     * ImageAdapter as it stands.
     */
    public static ArrayList albumItems;
    public ImageAdapter adapter;

    /**
     * Reset to false in onResume, so it holds only for the current foreground period.
     */
    public boolean adShown = false;

    public TypedDelegate resultHandler;

    // The picked image's tool, as MixedHolder's gallery-launch role reads it after the ad.
    @Override
    public android.app.Activity getActivity() {
        return this;
    }

    /**
     * The module extra serves as the action and image_url as the target; both are null if the
     * launch extras omit them.
     */
    @Override
    public String getAction() {
        return module;
    }

    @Override
    public String getTarget() {
        return imageUrl;
    }

    /**
     * The tool index doubles as the request code; a missing tool_index extra gives 0.
     */
    @Override
    public int getRequestCode() {
        return toolIndex;
    }

    public GalleryAlbumItemActivity() {
        super(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean darkMode = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);
        AppConfig.darkMode = darkMode;
        if (darkMode) {
            setTheme(R.style.AppTheme2);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_album_items);
        resultHandler = new TypedDelegate(this, 17);

        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

        // Unlike GalleryAdvancedActivity there are no defaults: launching without extras makes
        // getExtras return null and the lookups below fail.
        Bundle extras = getIntent().getExtras();
        title = extras.getString("title");
        module = extras.getString("module");
        imageUrl = extras.getString("image_url");
        toolIndex = extras.getInt("tool_index");

        findViewById(R.id.iv_back).setOnClickListener(new GalleryAlbumItemBackListener(this));
        findViewById(R.id.iv_next).setOnClickListener(new GalleryAlbumItemNextListener(this));

        ((TextView) findViewById(R.id.tv_heading)).setText(title);

        RecyclerView recyclerViewAlbums = findViewById(R.id.gallery_rv);

        adapter = new ImageAdapter(albumItems, this);
        recyclerViewAlbums.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerViewAlbums.setAdapter(adapter);
        recyclerViewAlbums.setItemAnimator(new DefaultItemAnimator());

        //Initiate Ad
        AdUtils.showBannerAd(this,
                this,
                R.layout.singlebanner,
                "YOUR_AD_UNIT_ID_1",
                "YOUR_AD_UNIT_ID_2",
                AdUtils.featureFlagS,
                AdUtils.featureFlagT,
                findViewById(R.id.shimmerViewContainer),
                ((FrameLayout) findViewById(R.id.bottom_banner_container)),
                findViewById(R.id.bottom_banner_shadow));
    }

    @Override
    public void onResume() {
        super.onResume();
        adShown = false;
    }

    /**
     * Cancellation from the VoidCallback side needs no action here.
     */
    @Override
    public void onCancel() {
    }
}
