/*
 * Fills a grid of rounded preview cells for one asset category at a time: drip, neon, background,
 * portrait or frame. The category comes from the host Activity's "openFrom" intent extra, which is
 * read again on every bind. Each item name becomes a file path under the app's external "assets"
 * folder and a matching remote address. AppUtils.loadAssetBitmap decides which of the two Glide
 * loads, and a badge is shown when the remote one is used. Position 0, and in some categories
 * position 1, is a fixed cell drawn from drawables. setSelected stores the selection and the next
 * bind reads it to colour the borders, while PremiumManager's locked position lists drive a lock
 * overlay for users who are not subscribed.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.editor.tools.AppUtils;
import app.touch.CountCallback;
import app.util.InflaterUtil;
import com.caltetix.photo.editor.R;
import v2.MathUtils;
import app.premium.PremiumManager;

import java.io.File;
import java.util.ArrayList;

public final class AssetGridAdapter extends RecyclerView.Adapter {

    /**
     * Must be an Activity, because bind casts it to read the intent extra. It also supplies
     * resources and is the scope passed to Glide.with for every image request.
     */
    public final Context context;

    /**
     * Kept as a raw ArrayList; the cells that load files cast each entry to String to build their
     * paths, so setItems must be given String names.
     */
    public final ArrayList items = new ArrayList();
    public CountCallback callback;

    /**
     * Index drawn with the selected border colour. The starting value of -1 matches no position,
     * so no cell is highlighted until setSelected is called with true.
     */
    public int selectedPosition = -1;
    /**
     * Last position confirmed by setSelected(pos, true). A call with false falls back to this
     * value, restoring the earlier highlight.
     */
    public int lastPosition = -1;

    /**
     * Replaces the whole list with data's elements and redraws every cell. selectedPosition is not
     * adjusted, so it keeps pointing at the same index in the new list.
     */
    public final void setItems(ArrayList data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Updates only the two position fields and does not notify the adapter, so the caller must
     * refresh the cells for the new border colour to appear. Example: setSelected(5, true) sets
     * both fields to 5; a later setSelected(8, false) ignores 8 and sets selectedPosition back to
     * 5.
     */
    public final void setSelected(int pos, boolean selectedActive) {
        if(selectedActive) {
            selectedPosition = pos;
            lastPosition = pos;
        } else {
            selectedPosition = lastPosition;
        }
    }

    /**
     * Picks the file variant in two modes. In drip mode it chooses between .webp and .png files
     * and their separate lock lists; in frame mode it chooses between the pixlab and card folders.
     * The other modes ignore it.
     */
    public final boolean premium;
    /**
     * Absolute path of the "assets" folder in the app's external files directory. Local thumbnail
     * paths are built by appending a category folder, the item name and a suffix to it.
     */
    public final String assetsDir;
    /**
     * Reloaded from a dimension resource on every bind, then used as padding for regular drip
     * cells.
     */
    public int dripPadding;
    /**
     * Overwritten on every bind from the Activity's current intent, so the mode follows whatever
     * extra that intent carries at the time.
     */
    public String openFrom;

    /**
     * Fixes the mode flag and the local assets root once. items starts empty until setItems is
     * called.
     */
    public AssetGridAdapter(Context context, boolean premium) {
        this.context = context;
        this.premium = premium;
        File assets = new File(((Context)context).getExternalFilesDir(null), "assets");
        this.assetsDir = assets.getAbsolutePath();
    }

    /**
     * Reloaded from a dimension resource on every bind and applied to both image layers of regular
     * neon cells.
     */
    public int neonPadding;

    /**
     * A recycled holder keeps any view property a branch does not set. A property that one branch
     * changes therefore carries into cells of other branches unless the reset block above the
     * branches restores it.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder creates only SelectableViewHolder2 holders.
        SelectableViewHolder2 h = (SelectableViewHolder2) holder;
        Context ctx = context;

        // The comparisons below use equalsIgnoreCase, so the case of the extra's value does not
        // matter.
        openFrom = ((Activity) context).getIntent().getStringExtra("openFrom");



        // All three frames get the same border colour, so whichever frame a branch leaves visible
        // shows the selection state.
        if (selectedPosition == position) {
            h.frame1.setBorderColor(context.getResources().getColor(R.color.tab_icon_selected));
            h.frame2.setBorderColor(context.getResources().getColor(R.color.tab_icon_selected));
            h.frame3.setBorderColor(context.getResources().getColor(R.color.tab_icon_selected));


        } else {
            h.frame1.setBorderColor(context.getResources().getColor(R.color.unselected_ring));
            h.frame2.setBorderColor(context.getResources().getColor(R.color.unselected_ring));
            h.frame3.setBorderColor(context.getResources().getColor(R.color.unselected_ring));


        }

        // A recycled holder may come from a regular cell, which hides frames 2 and 3 and changes
        // thumb1's padding and scale type. Every bind starts again from the layout's state, so the
        // fixed cells show their frames.
        h.frame2.setVisibility(View.VISIBLE);
        h.frame3.setVisibility(View.VISIBLE);
        h.thumb1.setPadding(0, 0, 0, 0);
        h.thumb1.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Both paddings are converted from dimension resources to whole pixels by the int cast,
        // which truncates any fraction.
        dripPadding = (int) context.getResources().getDimension(R.dimen.drip_padding);
        neonPadding = (int) context.getResources().getDimension(R.dimen.neon_padding);

        // If openFrom matches none of the five modes, the cell gets only the border colour and the
        // reset above, and no image is loaded.
        if (openFrom.equalsIgnoreCase("openDripItem")) {


            // Premium drip items are .webp files and use their own lock list, lockedDripWebpItems.
            if (premium) {

                // Both addresses are built before the check, but only one of them is loaded. The
                // local one is the file under assetsDir, and the remote one uses the same name
                // under the remote drip folder.
                String assetUrl = MathUtils.appendAll(InflaterUtil.pathBuilder(assetsDir, "/drip/"), (String) items.get(position), ".webp");
                String cdnUrl = MathUtils.appendAll(new StringBuilder("https://cdn.example/assets/drip/"), (String) items.get(position), ".webp");

                // Load the local copy when it exists, otherwise load from the CDN and show the badge
                if (AppUtils.loadAssetBitmap(ctx, "/drip/" + items.get(position) + ".webp") == null) {
                    com.bumptech.glide.Glide.with(ctx).load(cdnUrl).into(h.thumb1);
                    h.badge.setVisibility(View.VISIBLE);
                } else {
                    com.bumptech.glide.Glide.with(ctx).load(assetUrl).into(h.thumb1);
                    h.badge.setVisibility(View.GONE);
                }
                // Subscribers never see the lock overlay. Other users see it only at positions
                // listed in lockedDripWebpItems.
                if (!PremiumManager.isSubscribed()) {
                    if (PremiumManager.lockedDripWebpItems.contains(position)) {
                        h.overlay1.setVisibility(View.VISIBLE);
                    } else {
                        h.overlay1.setVisibility(View.GONE);
                    }
                } else {
                    h.overlay1.setVisibility(View.GONE);
                }
                // Starts at zero and is set only for regular cells, so the fixed cells keep the
                // zero padding from the reset.
                int padding=0;

                // Position 0 is a fixed cell. Its drawable replaces whatever Glide loaded above,
                // the badge is hidden even when the remote path was chosen, and thumb4 gets the
                // same icon tinted for the current theme.
                if (position == 0) {
                    h.overlay2.setVisibility(View.GONE);
                    h.badge.setVisibility(View.GONE);
                    // Clearing the Glide request on thumb1 first stops a load started above, or
                    // left over from a previous bind, from replacing the drawable when it
                    // finishes.
                    com.bumptech.glide.Glide.with(ctx).clear(h.thumb1);
                    h.thumb1.setImageResource(R.drawable.ic_thumb1);
                    h.thumb4.setImageResource(R.drawable.ic_thumb1);
                    if (AppConfig.isDarkMode) {
                        InflaterUtil.tint(ctx, R.color.selected_tint_dark, h.thumb4);
                    } else {
                        InflaterUtil.tint(ctx, R.color.selected_tint_light, h.thumb4);
                    }

                } else if (position == 1) {
                    // Position 1 shows overlay2, puts the second drawable in thumb1 and puts a
                    // theme-tinted copy in thumb3.
                    h.overlay2.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide.with(ctx).clear(h.thumb1);
                    h.thumb1.setImageResource(R.drawable.ic_thumb1_2);
                    h.badge.setVisibility(View.GONE);
                    h.thumb3.setImageResource(R.drawable.ic_thumb1_2);
                    if (AppConfig.isDarkMode) {
                        InflaterUtil.tint(ctx, R.color.selected_tint_dark, h.thumb3);
                    } else {
                        InflaterUtil.tint(ctx, R.color.selected_tint_light, h.thumb3);
                    }

                } else {
                    // Regular drip cells keep only frame1. Their thumbnail is tinted for the theme
                    // and gets top-only padding.
                    h.frame3.setVisibility(View.GONE);
                    h.frame2.setVisibility(View.GONE);
                    h.frame1.setVisibility(View.VISIBLE);
                    h.overlay2.setVisibility(View.GONE);
                    padding = dripPadding;
                    h.thumb1.setPadding(0, padding, 0, 0);
                    if (AppConfig.isDarkMode) {
                        InflaterUtil.tint(ctx, R.color.selected_tint_dark, h.thumb1);
                    } else {
                        InflaterUtil.tint(ctx, R.color.selected_tint_light, h.thumb1);
                    }
                    // FIT_XY stretches the image to fill the area left below the top padding,
                    // ignoring its aspect ratio.
                    h.thumb1.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            } else if (!premium) {

                // Non-premium drip items are .png files with their own lock list. Otherwise they
                // use the same local-or-remote choice as the premium branch.
                String assetUrl = MathUtils.appendAll(InflaterUtil.pathBuilder(assetsDir, "/drip/"), (String) items.get(position), ".png");
                String cdnUrl = MathUtils.appendAll(new StringBuilder("https://cdn.example/assets/drip/"), (String) items.get(position), ".png");


                if (AppUtils.loadAssetBitmap(ctx, "/drip/" + items.get(position) + ".png") == null) {
                    com.bumptech.glide.Glide.with(ctx).load(cdnUrl).into(h.thumb1);
                    h.badge.setVisibility(View.VISIBLE);
                } else {
                    com.bumptech.glide.Glide.with(ctx).load(assetUrl).into(h.thumb1);
                    h.badge.setVisibility(View.GONE);
                }

                // Uses lockedDripItems rather than the .webp list, so the same position can be
                // locked in one variant and open in the other.
                if (!PremiumManager.isSubscribed()) {
                    if (PremiumManager.lockedDripItems.contains(position)) {
                        h.overlay1.setVisibility(View.VISIBLE);
                    } else {
                        h.overlay1.setVisibility(View.GONE);
                    }
                } else {
                    h.overlay1.setVisibility(View.GONE);
                }

                // This fixed cell also hides overlay3 and uses the third drawable, tinting the
                // copy shown in thumb4.
                if (position == 0) {
                    h.overlay2.setVisibility(View.GONE);
                    h.overlay3.setVisibility(View.GONE);
                    h.badge.setVisibility(View.GONE);
                    com.bumptech.glide.Glide.with(ctx).clear(h.thumb1);
                    h.thumb1.setImageResource(R.drawable.ic_thumb1_3);
                    h.thumb4.setImageResource(R.drawable.ic_thumb1_3);
                    if (AppConfig.isDarkMode) {
                        InflaterUtil.tint(ctx, R.color.selected_tint_dark, h.thumb4);
                    } else {
                        InflaterUtil.tint(ctx, R.color.selected_tint_light, h.thumb4);
                    }

                } else if (position == 1) {

                    // Position 1 matches the premium drip layout: overlay2 shown, the second
                    // drawable in thumb1 and a tinted copy in thumb3.
                    h.overlay2.setVisibility(View.VISIBLE);
                    h.badge.setVisibility(View.GONE);
                    com.bumptech.glide.Glide.with(ctx).clear(h.thumb1);
                    h.thumb1.setImageResource(R.drawable.ic_thumb1_2);
                    h.thumb3.setImageResource(R.drawable.ic_thumb1_2);
                    if (AppConfig.isDarkMode) {
                        InflaterUtil.tint(ctx, R.color.selected_tint_dark, h.thumb3);
                    } else {
                        InflaterUtil.tint(ctx, R.color.selected_tint_light, h.thumb3);
                    }

                } else if (position == 9 || position == 13 || position == 16 || position == 21 || position == 28 || position == 37 || position == 47 || position == 57) {
                    // These listed positions use the regular cell layout and also show overlay3.
                    h.frame3.setVisibility(View.GONE);
                    h.frame2.setVisibility(View.GONE);
                    h.frame1.setVisibility(View.VISIBLE);
                    h.overlay2.setVisibility(View.GONE);
                    h.overlay3.setVisibility(View.VISIBLE);
                    // Padding is even on all four sides here, unlike the top-only padding of
                    // premium drip cells, and FIT_CENTER keeps the image's aspect ratio.
                    int padding = dripPadding;
                    h.thumb1.setPadding(padding, padding, padding, padding);
                    h.thumb1.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    // Same layout as the listed positions above, except that overlay3 is hidden.
                    h.frame3.setVisibility(View.GONE);
                    h.frame2.setVisibility(View.GONE);
                    h.frame1.setVisibility(View.VISIBLE);
                    h.overlay2.setVisibility(View.GONE);
                    h.overlay3.setVisibility(View.GONE);
                    int padding = dripPadding;
                    h.thumb1.setPadding(padding, padding, padding, padding);
                    h.thumb1.setScaleType(ImageView.ScaleType.FIT_CENTER);

                }
            }
        } else if (openFrom.equalsIgnoreCase("openNeon")) {

            // Neon items are two layers with the same name. The _f file loads into thumb1 and the
            // _b file into thumb2, and each layer has a local path and a remote address.
            String assetUrl = MathUtils.appendAll(InflaterUtil.pathBuilder(assetsDir, "/neon/"), (String) items.get(position), "_f.png");
            String assetUrl1 = MathUtils.appendAll(InflaterUtil.pathBuilder(assetsDir, "/neon/"), (String) items.get(position), "_b.png");

            String cdnUrl = MathUtils.appendAll(new StringBuilder("https://cdn.example/assets/neon/"), (String) items.get(position), "_f.png");
            String cdnUrl1 = MathUtils.appendAll(new StringBuilder("https://cdn.example/assets/neon/"), (String) items.get(position), "_b.png");

            // At positions 19–36 and 93–123 only the _b file is checked. If it is missing, only
            // thumb2 gets the remote layer and thumb1 is cleared. Example: at position 20 with _b
            // present and _f absent, the local _f path is still used.
            if ((position >= 19 && position <= 36) || (position >= 93 && position <= 123)) {

                if (AppUtils.loadAssetBitmap(ctx, "/neon/" + items.get(position) + "_b.png") == null) {
                    com.bumptech.glide.Glide.with(ctx).clear(h.thumb1);
                    com.bumptech.glide.Glide.with(ctx).load(cdnUrl1).into(h.thumb2);
                    h.badge.setVisibility(View.VISIBLE);
                } else {
                    com.bumptech.glide.Glide.with(ctx).load(assetUrl).into(h.thumb1);
                    com.bumptech.glide.Glide.with(ctx).load(assetUrl1).into(h.thumb2);
                    h.badge.setVisibility(View.GONE);
                }

            } else {

                // Outside those ranges both layers must exist locally; if either one is missing,
                // both layers come from the remote addresses. Example: _f present and _b absent
                // gives two remote loads and a visible badge.
                Bitmap frontBitmap = AppUtils.loadAssetBitmap(ctx, "/neon/" + items.get(position) + "_f.png");
                Bitmap backBitmap = AppUtils.loadAssetBitmap(ctx, "/neon/" + items.get(position) + "_b.png");

                if (frontBitmap == null || backBitmap == null) {

                    com.bumptech.glide.Glide.with(ctx).load(cdnUrl).into(h.thumb1);
                    com.bumptech.glide.Glide.with(ctx).load(cdnUrl1).into(h.thumb2);
                    h.badge.setVisibility(View.VISIBLE);

                } else {

                    com.bumptech.glide.Glide.with(ctx).load(assetUrl).into(h.thumb1);
                    com.bumptech.glide.Glide.with(ctx).load(assetUrl1).into(h.thumb2);
                    h.badge.setVisibility(View.GONE);

                }
            }

            // Runs for every neon cell, fixed ones included, so frames 2 and 3 never appear in
            // neon mode, not even at positions 0 and 1.
            h.frame3.setVisibility(View.GONE);
            h.overlay3.setVisibility(View.GONE);
            h.frame2.setVisibility(View.GONE);

            // Neon lock state comes from lockedNeonItems and is applied to every position.
            if (!PremiumManager.isSubscribed()) {
                if (PremiumManager.lockedNeonItems.contains(position)) {
                    h.overlay1.setVisibility(View.VISIBLE);
                } else {
                    h.overlay1.setVisibility(View.GONE);
                }
            } else {
                h.overlay1.setVisibility(View.GONE);
            }

            // The fixed cell at position 0 mirrors premium drip: the first drawable goes in
            // thumb1, and thumb4 holds a theme-tinted copy.
            if (position == 0) {
                h.overlay2.setVisibility(View.GONE);
                h.badge.setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(ctx).clear(h.thumb1);
                h.thumb1.setImageResource(R.drawable.ic_thumb1);
                h.thumb4.setImageResource(R.drawable.ic_thumb1);
                if (AppConfig.isDarkMode) {
                    InflaterUtil.tint(ctx, R.color.selected_tint_dark, h.thumb4);
                } else {
                    InflaterUtil.tint(ctx, R.color.selected_tint_light, h.thumb4);
                }
            } else if (position == 1) {
                h.overlay2.setVisibility(View.VISIBLE);
                h.overlay3.setVisibility(View.GONE);
                h.badge.setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(ctx).clear(h.thumb1);
                h.thumb1.setImageResource(R.drawable.ic_thumb1_2);
                h.thumb3.setImageResource(R.drawable.ic_thumb1_2);
                if (AppConfig.isDarkMode) {
                    InflaterUtil.tint(ctx, R.color.selected_tint_dark, h.thumb3);
                } else {
                    InflaterUtil.tint(ctx, R.color.selected_tint_light, h.thumb3);
                }
            } else if (position == 18 || position == 36 || position == 58 || position == 71 || position == 83 || position == 92) {
                // These listed positions only add overlay3. thumb1 keeps the zero padding from the
                // reset instead of neonPadding.
                h.overlay3.setVisibility(View.VISIBLE);
                h.overlay2.setVisibility(View.GONE);

            } else {
                h.frame3.setVisibility(View.GONE);
                h.overlay3.setVisibility(View.GONE);
                h.frame2.setVisibility(View.GONE);
                h.frame1.setVisibility(View.VISIBLE);
                h.overlay2.setVisibility(View.GONE);
                // Both layers get the same neonPadding on all four sides.
                int padding = neonPadding;
                h.thumb1.setPadding(padding, padding, padding, padding);
                h.thumb2.setPadding(padding, padding, padding, padding);
            }
        } else if (openFrom.equalsIgnoreCase(("openBg"))) {

            // Position 0 loads no file and does not evaluate the lock overlay; it is drawn from
            // drawables further below.
            if (position == 0) {
            } else {

                String assetUrl = MathUtils.appendAll(InflaterUtil.pathBuilder(assetsDir, "/bg/"), (String) items.get(position), ".webp");
                String cdnUrl = MathUtils.appendAll(new StringBuilder("https://cdn.example/assets/bg/"), (String) items.get(position), ".webp");


                // Background items are single .webp files. The badge marks cells whose local file
                // is missing and whose image comes from the remote address.
                if (AppUtils.loadAssetBitmap(ctx, "/bg/" + items.get(position) + ".webp") == null) {
                    com.bumptech.glide.Glide.with(ctx).load(cdnUrl).into(h.thumb1);
                    h.badge.setVisibility(View.VISIBLE);
                } else {
                    com.bumptech.glide.Glide.with(ctx).load(assetUrl).into(h.thumb1);
                    h.badge.setVisibility(View.GONE);
                }

                // Hides frames 2 and 3 and overlay3 for every loaded background cell, before the
                // position checks below.
                h.frame3.setVisibility(View.GONE);
                h.overlay3.setVisibility(View.GONE);
                h.frame2.setVisibility(View.GONE);


                // Background lock state comes from lockedBgItems and is checked only for positions
                // other than 0.
                if (!PremiumManager.isSubscribed()) {
                    if (PremiumManager.lockedBgItems.contains(position)) {
                        h.overlay1.setVisibility(View.VISIBLE);
                    } else {
                        h.overlay1.setVisibility(View.GONE);
                    }
                } else {
                    h.overlay1.setVisibility(View.GONE);
                }

            }

            // The fixed cell shows the third drawable in thumb1 and a theme-tinted copy in thumb3.
            if (position == 0) {
                h.overlay2.setVisibility(View.GONE);
                h.overlay3.setVisibility(View.GONE);
                h.badge.setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(ctx).clear(h.thumb1);
                h.thumb1.setImageResource(R.drawable.ic_thumb1_3);
                h.thumb3.setImageResource(R.drawable.ic_thumb1_3);
                ImageView thumb3 = h.thumb3;
                if (AppConfig.isDarkMode) {
                    InflaterUtil.tint(ctx, R.color.selected_tint_dark, thumb3);
                } else {
                    InflaterUtil.tint(ctx, R.color.selected_tint_light, thumb3);
                }
            } else if (position == 4 || position == 7 || position == 13 || position == 22 || position == 59 || position == 64 || position == 69 || position == 73 || position == 93 || position == 101 || position == 107 || position == 111) {
                // These listed positions add overlay3 and keep the FIT_CENTER scale type from the
                // reset.
                h.overlay3.setVisibility(View.VISIBLE);
                h.overlay2.setVisibility(View.GONE);

            } else {
                h.frame3.setVisibility(View.GONE);
                h.overlay3.setVisibility(View.GONE);
                h.frame2.setVisibility(View.GONE);
                h.frame1.setVisibility(View.VISIBLE);
                h.overlay2.setVisibility(View.GONE);
                // CENTER_CROP fills the cell and crops any overflow, instead of the FIT_CENTER set
                // by the reset.
                h.thumb1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else if (openFrom.equalsIgnoreCase("openPortrait")) {

            // Positions 0 and 1 load nothing. Every other item has _f and _b layers under
            // "dripart", which load locally only when both files exist, as in neon mode outside
            // its ranges.
            if (position == 0 || position == 1) {
            } else {

                String assetUrl = MathUtils.appendAll(InflaterUtil.pathBuilder(assetsDir, "/dripart/"), (String) items.get(position), "_f.webp");
                String assetUrl1 = MathUtils.appendAll(InflaterUtil.pathBuilder(assetsDir, "/dripart/"), (String) items.get(position), "_b.webp");
                String cdnUrl = MathUtils.appendAll(new StringBuilder("https://cdn.example/assets/dripart/"), (String) items.get(position), "_f.webp");
                String cdnUrl1 = MathUtils.appendAll(new StringBuilder("https://cdn.example/assets/dripart/"), (String) items.get(position), "_b.webp");

                Bitmap frontBitmap = AppUtils.loadAssetBitmap(ctx, "/dripart/" + items.get(position) + "_f.webp");
                Bitmap backBitmap = AppUtils.loadAssetBitmap(ctx, "/dripart/" + items.get(position) + "_b.webp");

                if (frontBitmap == null || backBitmap == null) {
                    com.bumptech.glide.Glide.with(ctx).load(cdnUrl).into(h.thumb1);
                    com.bumptech.glide.Glide.with(ctx).load(cdnUrl1).into(h.thumb2);
                    h.badge.setVisibility(View.VISIBLE);
                } else {
                    com.bumptech.glide.Glide.with(ctx).load(assetUrl).into(h.thumb1);
                    com.bumptech.glide.Glide.with(ctx).load(assetUrl1).into(h.thumb2);
                    h.badge.setVisibility(View.GONE);
                }


                // Frames 2 and 3 and overlay3 are hidden for every loaded portrait cell.
                h.frame3.setVisibility(View.GONE);
                h.overlay3.setVisibility(View.GONE);
                h.frame2.setVisibility(View.GONE);

            }

            // The lock check runs for every position, 0 and 1 included, against
            // lockedPortraitItems.
            if (!PremiumManager.isSubscribed()) {
                if (PremiumManager.lockedPortraitItems.contains(position)) {
                    h.overlay1.setVisibility(View.VISIBLE);
                } else {
                    h.overlay1.setVisibility(View.GONE);
                }
            } else {
                h.overlay1.setVisibility(View.GONE);
            }


            // Positions 0 and 1 hide overlay4 and tint thumb1 itself with the thumb tint, while
            // thumb3 receives the same drawable.
            if (position == 0) {
                h.overlay2.setVisibility(View.GONE);
                h.overlay3.setVisibility(View.GONE);
                h.badge.setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(ctx).clear(h.thumb1);
                h.thumb1.setImageResource(R.drawable.ic_thumb1);
                h.overlay4.setVisibility(View.GONE);
                h.thumb3.setImageResource(R.drawable.ic_thumb1);
                if (AppConfig.isDarkMode) {
                    InflaterUtil.tint(ctx, R.color.thumb_tint_dark, h.thumb1);
                } else {
                    InflaterUtil.tint(ctx, R.color.thumb_tint_light, h.thumb1);
                }

            } else if (position == 1) {
                h.overlay2.setVisibility(View.GONE);
                h.overlay3.setVisibility(View.GONE);
                h.badge.setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(ctx).clear(h.thumb1);
                h.thumb1.setImageResource(R.drawable.ic_thumb1_2);
                h.overlay4.setVisibility(View.GONE);
                h.thumb3.setImageResource(R.drawable.ic_thumb1_2);
                if (AppConfig.isDarkMode) {
                    InflaterUtil.tint(ctx, R.color.thumb_tint_dark, h.thumb1);
                } else {
                    InflaterUtil.tint(ctx, R.color.thumb_tint_light, h.thumb1);
                }
            } else {
                // Regular portrait cells show overlay4 and enlarge both layers to 1.08 times their
                // size. View scaling pivots on the view's centre by default.
                h.frame3.setVisibility(View.GONE);
                h.overlay3.setVisibility(View.GONE);
                h.frame2.setVisibility(View.GONE);
                h.frame1.setVisibility(View.VISIBLE);
                h.overlay4.setVisibility(View.VISIBLE);
                h.overlay2.setVisibility(View.GONE);

                ImageView thumb1 = h.thumb1;
                thumb1.setScaleX(1.08F);
                thumb1.setScaleY(1.08F);
                ImageView thumb2 = h.thumb2;
                thumb2.setScaleX(1.08F);
                thumb2.setScaleY(1.08F);
                // The theme is inverted here: dark mode applies the light thumb tint and light
                // mode applies the dark one, as a colour filter on both layers.
                if (AppConfig.isDarkMode) {
                    ImageView thumb33 = h.thumb1;
                    thumb33.setColorFilter(ctx.getResources().getColor(R.color.thumb_tint_light));
                    thumb33 = h.thumb2;
                    thumb33.setColorFilter(ctx.getResources().getColor(R.color.thumb_tint_light));
                } else {
                    ImageView thumb34 = h.thumb1;
                    thumb34.setColorFilter(ctx.getResources().getColor(R.color.thumb_tint_dark));
                    thumb34 = h.thumb2;
                    thumb34.setColorFilter(ctx.getResources().getColor(R.color.thumb_tint_dark));
                }
            }
        } else if (openFrom.equalsIgnoreCase(("openFrame"))) {

            // Premium frame items come from the "pixlab" folder and use lockedPixlabItems.
            // Position 0 loads nothing.
            if (premium) {
                if (position == 0) {
                } else {
                    String assetUrl = MathUtils.appendAll(InflaterUtil.pathBuilder(assetsDir, "/pixlab/"), (String) items.get(position), ".webp");
                    String cdnUrl = MathUtils.appendAll(new StringBuilder("https://cdn.example/assets/pixlab/"), (String) items.get(position), ".webp");


                    // The file is loaded from the local copy when one exists, otherwise from the
                    // remote address, with the badge shown.
                    if (AppUtils.loadAssetBitmap(ctx, "/pixlab/" + items.get(position) + ".webp") == null) {
                        com.bumptech.glide.Glide.with(ctx).load(cdnUrl).into(h.thumb1);
                        h.badge.setVisibility(View.VISIBLE);
                    } else {
                        com.bumptech.glide.Glide.with(ctx).load(assetUrl).into(h.thumb1);
                        h.badge.setVisibility(View.GONE);
                    }
                }

                // The lock check covers every position, position 0 included.
                if (!PremiumManager.isSubscribed()) {
                    if (PremiumManager.lockedPixlabItems.contains(position)) {
                        h.overlay1.setVisibility(View.VISIBLE);
                    } else {
                        h.overlay1.setVisibility(View.GONE);
                    }
                } else {
                    h.overlay1.setVisibility(View.GONE);
                }

                // In the fixed cell, frame1 gets a theme-dependent clipped background colour and
                // thumb1 gets the inverted thumb tint as a colour filter.
                if (position == 0) {
                    h.overlay2.setVisibility(View.GONE);
                    h.badge.setVisibility(View.GONE);
                    com.bumptech.glide.Glide.with(ctx).clear(h.thumb1);
                    h.thumb1.setImageResource(R.drawable.ic_thumb1_2);
                    h.thumb4.setImageResource(R.drawable.ic_thumb1_3);
                    if (AppConfig.isDarkMode) {
                        h.thumb1.setColorFilter(ctx.getResources().getColor(R.color.thumb_tint_light));
                        h.frame1.setClippedBackgroundColor(ctx.getResources().getColor(R.color.selected_tint_dark));
                    } else {
                        h.frame1.setClippedBackgroundColor(ctx.getResources().getColor(R.color.selected_tint_light));
                        h.thumb1.setColorFilter(ctx.getResources().getColor(R.color.thumb_tint_dark));
                    }

                } else {
                    // Regular frame cells stretch thumb1 with FIT_XY and no padding, and they
                    // apply the same theme colours as position 0.
                    h.frame3.setVisibility(View.GONE);
                    h.frame2.setVisibility(View.GONE);
                    h.frame1.setVisibility(View.VISIBLE);
                    h.overlay2.setVisibility(View.GONE);
                    h.thumb1.setPadding(0, 0, 0, 0);
                    h.thumb1.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (AppConfig.isDarkMode) {
                        h.thumb1.setColorFilter(ctx.getResources().getColor(R.color.thumb_tint_light));
                        h.frame1.setClippedBackgroundColor(ctx.getResources().getColor(R.color.selected_tint_dark));
                    } else {
                        h.frame1.setClippedBackgroundColor(ctx.getResources().getColor(R.color.selected_tint_light));
                        h.thumb1.setColorFilter(ctx.getResources().getColor(R.color.thumb_tint_dark));
                    }

                }
            } else if (!premium) {

                // Non-premium frame items come from the "card" folder and use lockedCardItems.
                // Position 0 again loads nothing.
                if (position == 0) {
                } else {
                    String assetUrl = MathUtils.appendAll(InflaterUtil.pathBuilder(assetsDir, "/card/"), (String) items.get(position), ".webp");
                    String cdnUrl = MathUtils.appendAll(new StringBuilder("https://cdn.example/assets/card/"), (String) items.get(position), ".webp");


                    if (AppUtils.loadAssetBitmap(ctx, "/card/" + items.get(position) + ".webp") == null) {
                        com.bumptech.glide.Glide.with(ctx).load(cdnUrl).into(h.thumb1);
                        h.badge.setVisibility(View.VISIBLE);
                    } else {
                        com.bumptech.glide.Glide.with(ctx).load(assetUrl).into(h.thumb1);
                        h.badge.setVisibility(View.GONE);
                    }
                }
                // Card lock state is applied to every position, position 0 included.
                if (!PremiumManager.isSubscribed()) {
                    if (PremiumManager.lockedCardItems.contains(position)) {
                        h.overlay1.setVisibility(View.VISIBLE);
                    } else {
                        h.overlay1.setVisibility(View.GONE);
                    }
                } else {
                    h.overlay1.setVisibility(View.GONE);
                }

                // The fixed card cell shows the third drawable and colours thumb4 directly with a
                // theme-dependent colour filter.
                if (position == 0) {
                    h.overlay2.setVisibility(View.GONE);
                    h.overlay3.setVisibility(View.GONE);
                    h.badge.setVisibility(View.GONE);
                    com.bumptech.glide.Glide.with(ctx).clear(h.thumb1);
                    h.thumb1.setImageResource(R.drawable.ic_thumb1_3);
                    h.thumb4.setImageResource(R.drawable.ic_thumb1_3);
                    if (AppConfig.isDarkMode) {
                        h.thumb4.setColorFilter(ctx.getResources().getColor(R.color.selected_tint_dark));
                    } else {
                        h.thumb4.setColorFilter(ctx.getResources().getColor(R.color.selected_tint_light));
                    }

                } else {
                    // Regular card cells keep only frame1, with zero padding and FIT_CENTER so the
                    // card keeps its aspect ratio.
                    h.frame3.setVisibility(View.GONE);
                    h.frame2.setVisibility(View.GONE);
                    h.frame1.setVisibility(View.VISIBLE);
                    h.overlay2.setVisibility(View.GONE);
                    h.overlay3.setVisibility(View.GONE);
                    h.thumb1.setPadding(0, 0, 0, 0);
                    h.thumb1.setScaleType(ImageView.ScaleType.FIT_CENTER);

                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int value) {
        // Every cell inflates the same item_rounded_preview layout, whatever the view type. The
        // holder is given this adapter as well as the inflated view.
        return new SelectableViewHolder2(this, InflaterUtil.inflate(parent, R.layout.item_rounded_preview, parent, false));
    }

    @Override
    public final int getItemCount() {
        // Fixed cells at positions 0 and 1 take list slots too, so the count includes them. In
        // modes that skip loading for those positions, their entries are never read.
        return items.size();
    }

}
