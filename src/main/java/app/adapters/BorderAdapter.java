/*
 * Shows the border choices of BorderActivity as a RecyclerView list in one of two modes: shape
 * mode uses PNG assets under a shape folder, and frame mode uses WebP assets under a frame folder.
 * Each name in items becomes a local file path under the app's external files "assets" directory,
 * a remote URL, and a relative path checked with AppUtils.loadAssetBitmap. Glide loads the local
 * file when that check finds a bitmap, and the remote URL otherwise. Position 0 is a "none" entry
 * drawn from drawable resources. BorderViewHolder moves selectedPosition on a tap, and each bind
 * compares against it to colour the row's frames.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BorderActivity;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import app.config.AppConfig;
import app.editor.tools.AppUtils;
import app.util.InflaterUtil;
import v2.MathUtils;
import app.premium.PremiumManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter whose rows are always BorderViewHolder instances, built in onCreateViewHolder and cast
 * back in onBindViewHolder.
 */
public final class BorderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Source of resources, the intent and the Glide context for every bind.
     */
    public final BorderActivity activity;
    /**
     * Absolute path of the external "assets" directory, fixed at construction; bind appends the
     * mode folder, the item name and its extension to it.
     */
    public final String assetsDir;
    /**
     * Asset names without folder or extension. The list starts empty, and getItemCount returns its
     * size, so no rows appear until names are added.
     */
    public final ArrayList<String> items;
    /**
     * Fixed at construction; picks PNG shapes with premiumShapeIds, or WebP frames with
     * premiumFrameIds.
     */
    public final boolean shapeMode;
    /**
     * Highlighted row. It starts at -1, which matches no adapter position, so nothing is
     * highlighted at first.
     */
    public int selectedPosition;
    /**
     * Last position confirmed through updateSelection(..., true); updateSelection(..., false)
     * restores selectedPosition to it.
     */
    public int lastSelected;
    /**
     * Rewritten on every bind from the border_padding dimension; only frame-mode rows use it.
     */
    public int borderPadding;
    /**
     * Receives the tapped position from BorderViewHolder.onClick; the click handler reads this
     * field, not activity.
     */
    public BorderActivity hostActivity;

    public BorderAdapter(BorderActivity activity, boolean isShapeMode) {
        this.selectedPosition = -1;
        this.lastSelected = -1;
        this.items = new ArrayList<>();
        this.activity = activity;
        this.shapeMode = isShapeMode;

        // Resolved once, for example <external files dir>/assets; bind then builds paths such as
        // <that>/shape/<name>.png.
        this.assetsDir = new File(activity.getExternalFilesDir(null), "assets").getAbsolutePath();
    }

    /**
     * With selected true, both fields take the position. With false, the highlight returns to the
     * last confirmed row: after updateSelection(3, true) and a tap on row 5, updateSelection(any,
     * false) sets selectedPosition back to 3. Nothing is notified here, so the caller must rebind
     * rows for the change to show.
     */
    public final void updateSelection(int position, boolean selected) {
        if (selected) {
            this.selectedPosition = position;
            this.lastSelected = position;
        } else {
            this.selectedPosition = this.lastSelected;
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only BorderViewHolder.
        BorderViewHolder vh = (BorderViewHolder) holder;
        BorderActivity mainActivity = this.activity;
        Intent intent = mainActivity.getIntent();
        intent.getStringExtra("openFrom");

        // Both branches set all three frames, so a recycled row never keeps the highlight colour
        // of the row it showed before.
        if (this.selectedPosition == position) {
            vh.frameMain.setBorderColor(mainActivity.getResources().getColor(R.color.colorPrimary2));
            int color = mainActivity.getResources().getColor(R.color.colorPrimary2);
            vh.frameSecondary.setBorderColor(color);
            int color1 = mainActivity.getResources().getColor(R.color.colorPrimary2);
            vh.frameTertiary.setBorderColor(color1);
        } else {
            vh.frameMain.setBorderColor(mainActivity.getResources().getColor(R.color.colorPrimaryDark));
            int color = mainActivity.getResources().getColor(R.color.colorPrimaryDark);
            vh.frameSecondary.setBorderColor(color);
            int color1 = mainActivity.getResources().getColor(R.color.colorPrimaryDark);
            vh.frameTertiary.setBorderColor(color1);
        }

        // getDimension returns pixels as a float; the cast to int drops the fraction.
        this.borderPadding = (int) mainActivity.getResources().getDimension(R.dimen.border_padding);
        ArrayList<String> currentItems = this.items;
        String assetPath = this.assetsDir;

        if (this.shapeMode) {
            // Row 0 is the "none" entry, which needs no asset and is drawn further down.
            if (position != 0) {
                String assetFolder = "/shape/";
                String shapeName = currentItems.get(position);
                String extension = ".png";
                // Local file, e.g. name "heart" gives <assetsDir>/shape/heart.png.
                StringBuilder shapePath = InflaterUtil.builderOf(assetPath, assetFolder);
                String assetName = MathUtils.appendAll(shapePath, shapeName, extension);
                // Remote address built from the same name and extension, used only when the local
                // lookup below fails.
                String assetUrl = MathUtils.appendAll(new StringBuilder("https://cdn.example/assets/shape/"),
                        currentItems.get(position), ".png");
                // Relative form of the same file, the form AppUtils.loadAssetBitmap is queried
                // with.
                String assetFile = "/shape/" + currentItems.get(position) + ".png";
                // Not stored locally yet: load from the CDN and show the download marker
                if (AppUtils.loadAssetBitmap(mainActivity, assetFile) == null) {
                    com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(mainActivity)
                            .load(assetUrl)
                            .centerCrop();
                    ImageView previewImg = vh.previewImage;
                    request.into(previewImg);
                    vh.lockIcon.setVisibility(View.VISIBLE);
                } else {
                    com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(mainActivity)
                            .load(assetName)
                            .centerCrop();
                    ImageView previewImg = vh.previewImage;
                    request.into(previewImg);
                    // The asset is available locally, so the lock icon is hidden; a recycled row
                    // that showed it is reset.
                    vh.lockIcon.setVisibility(View.GONE);
                }
            }

            // The badge shows only for unsubscribed users on positions listed in premiumShapeIds.
            // Every path sets visibility, so recycled rows never keep a stale badge.
            if (!PremiumManager.isSubscribed()) {
                if (PremiumManager.premiumShapeIds.contains(position)) {
                    vh.premiumBadge.setVisibility(View.VISIBLE);
                } else {
                    vh.premiumBadge.setVisibility(View.GONE);
                }
            } else {
                vh.premiumBadge.setVisibility(View.GONE);
            }

            // The "none" row shows a white circle with the border_none image, tinted and backed by
            // a different colour set in dark and light themes.
            if (position == 0) {
                vh.noneLabel.setVisibility(View.GONE);
                vh.lockIcon.setVisibility(View.GONE);
                ImageView previewImg = vh.previewImage;
                previewImg.setImageResource(R.drawable.white_circle);
                ImageView mainPreview = vh.borderPreview;
                mainPreview.setImageResource(R.drawable.border_none);
                boolean isDarkMode = AppConfig.isDarkMode;
                if (isDarkMode) {
                    previewImg.setColorFilter(mainActivity.getResources().getColor(R.color.trans_color));
                    RoundedFrameLayout frame = vh.frameMain;
                    frame.setClippedBackgroundColor(mainActivity.getResources().getColor(R.color.session_2));
                } else {
                    RoundedFrameLayout frame = vh.frameMain;
                    frame.setClippedBackgroundColor(mainActivity.getResources().getColor(R.color.MenuIconColor));
                    previewImg.setColorFilter(mainActivity.getResources().getColor(R.color.porterduff_color_light));
                }
            } else {
                // Asset rows show only the main frame. With no padding and FIT_XY, the shape
                // preview is stretched to fill it.
                RoundedFrameLayout frameTertiary = vh.frameTertiary;
                frameTertiary.setVisibility(View.GONE);
                RoundedFrameLayout frameSecondary = vh.frameSecondary;
                frameSecondary.setVisibility(View.GONE);
                RoundedFrameLayout frameMain = vh.frameMain;
                frameMain.setVisibility(View.VISIBLE);
                vh.noneLabel.setVisibility(View.GONE);
                ImageView previewImg = vh.previewImage;
                previewImg.setPadding(0, 0, 0, 0);
                previewImg.setScaleType(ImageView.ScaleType.FIT_XY);
                boolean isDark = AppConfig.isDarkMode;
                if (isDark) {
                    previewImg.setColorFilter(mainActivity.getResources().getColor(R.color.trans_color));
                    frameMain.setClippedBackgroundColor(mainActivity.getResources().getColor(R.color.session_2));
                } else {
                    frameMain.setClippedBackgroundColor(mainActivity.getResources().getColor(R.color.MenuIconColor));
                    previewImg.setColorFilter(mainActivity.getResources().getColor(R.color.porterduff_color_light));
                }
            }
        } else if (!this.shapeMode) {
            // Frame mode repeats the shape steps, with .webp files under /frame/ and
            // premiumFrameIds for the badge.
            if (position != 0) {
                String assetFolder2 = "/frame/";
                String frameName = currentItems.get(position);
                String ext = ".webp";
                StringBuilder framePath = InflaterUtil.builderOf(assetPath, assetFolder2);
                // Local file, e.g. name "gold" gives <assetsDir>/frame/gold.webp.
                String frameFileName = MathUtils.appendAll(framePath, frameName, ext);
                
                String frameUrl = MathUtils.appendAll(new StringBuilder("https://cdn.example/assets/frame/"),
                        currentItems.get(position), ".webp");
                String frameAssetPath = "/frame/" + currentItems.get(position) + ".webp";
                
                if (AppUtils.loadAssetBitmap(mainActivity, frameAssetPath) == null) {
                    com.bumptech.glide.RequestBuilder request3 = com.bumptech.glide.Glide.with(mainActivity)
                            .load(frameUrl)
                            .centerCrop();
                    ImageView previewImg2 = vh.previewImage;
                    request3.into(previewImg2);
                    vh.lockIcon.setVisibility(View.VISIBLE);
                } else {
                    com.bumptech.glide.RequestBuilder request4 = com.bumptech.glide.Glide.with(mainActivity)
                            .load(frameFileName)
                            .centerCrop();
                    ImageView previewImg2 = vh.previewImage;
                    request4.into(previewImg2);
                    vh.lockIcon.setVisibility(View.GONE);
                }
            }

            if (!PremiumManager.isSubscribed()) {
                if (PremiumManager.premiumFrameIds.contains(position)) {
                    vh.premiumBadge.setVisibility(View.VISIBLE);
                } else {
                    vh.premiumBadge.setVisibility(View.GONE);
                }
            } else {
                vh.premiumBadge.setVisibility(View.GONE);
            }

            if (position == 0) {
                vh.noneLabel.setVisibility(View.GONE);
                // Frame mode also hides the overlay view, which shape mode leaves untouched.
                vh.frameOverlay.setVisibility(View.GONE);
                vh.lockIcon.setVisibility(View.GONE);
                ImageView previewImg2 = vh.previewImage;
                previewImg2.setImageResource(R.drawable.border_none);
                ImageView borderPreview = vh.borderPreview;
                borderPreview.setImageResource(R.drawable.border_none);
                boolean darkTheme = AppConfig.isDarkMode;
                if (darkTheme) {
                    // Only borderPreview is tinted here; previewImage keeps border_none without a
                    // filter.
                    borderPreview.setColorFilter(mainActivity.getResources().getColor(R.color.session_2));
                } else {
                    borderPreview.setColorFilter(mainActivity.getResources().getColor(R.color.MenuIconColor));
                }
            } else {
                RoundedFrameLayout tertiary2 = vh.frameTertiary;
                tertiary2.setVisibility(View.GONE);
                RoundedFrameLayout secondary2 = vh.frameSecondary;
                secondary2.setVisibility(View.GONE);
                RoundedFrameLayout main2 = vh.frameMain;
                main2.setVisibility(View.VISIBLE);
                vh.noneLabel.setVisibility(View.GONE);
                vh.frameOverlay.setVisibility(View.GONE);
                // Frame previews are inset by borderPadding on all sides and use FIT_CENTER, so
                // they keep their aspect ratio, unlike shapes stretched with FIT_XY.
                int padding = this.borderPadding;
                ImageView previewImg3 = vh.previewImage;
                previewImg3.setPadding(padding, padding, padding, padding);
                previewImg3.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout, and the new holder registers itself
        // as the row's click listener.
        View v = InflaterUtil.inflate(parent, R.layout.layout_piping_item, parent, false);
        return new BorderViewHolder(this, v);
    }
}
