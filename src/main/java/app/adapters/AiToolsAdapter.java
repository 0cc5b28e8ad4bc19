/*
 * Backs two different lists, chosen by the final mode field. Mode 0, from the no-argument
 * constructor, shows trending AI tools from sourceList: entries titled NATIVE_AD become banner-ad
 * rows and the rest become image tiles. Mode 1, from the bitmap constructor, builds a blurred and
 * a pixelated version of the given bitmap plus the SH-1 to SH-30 drawables as PickedImage entries,
 * and shows them as selectable thumbnails. Every override switches on mode first, so item count,
 * view type, creation and binding all follow the same mode. onCreateViewHolder also captures the
 * context that mode 0 binding later casts to an Activity.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ads4.AdUtils;
import app.config.AppConfig;
import app.editor.tools.AppUtils;
import app.util.InflaterUtil;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.AiTrendingToolModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.util.ArrayList;
import java.util.List;

public final class AiToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set to 0 or 1 by the constructor. Any value other than 0 takes the default branch of every
     * switch below, which is the PickedImage path.
     */
    public final int mode;
    /**
     * In mode 1, the list of PickedImage entries built by the bitmap constructor. Positions 0 and
     * 1 are the blur and pixelate entries, and onBindViewHolder relies on that order.
     */
    public Object items;
    public Context context;
    /**
     * Mode 0 reads this as a List of AiTrendingToolModel, so the caller must assign it before the
     * list is shown, because getItemCount reads its size. The mode 1 constructor stores its
     * OnImagePickedListener here instead.
     */
    public Object sourceList;
    /**
     * In mode 1, the row drawn with the check border and white label. It starts at the int default
     * of 0, so the first entry begins selected.
     */
    public int selectedPosition;
    /**
     * Recomputed from R.dimen.five on every mode 1 bind and used as padding on the two fixed
     * thumbnails.
     */
    public int iconPadding;
    public int previousPosition;
    public Object callback;
    public Object activity;

    /**
     * Leaves context unset; onCreateViewHolder fills it from the parent before any bind can read
     * it.
     */
    public AiToolsAdapter() {
        super();
        this.mode = 0;
    }

    /**
     * Reads source for its size and pixels and passes it to AppUtils.applySoftBlur. The pixelated
     * copy is a new ARGB_8888 bitmap of the same size.
     */
    public AiToolsAdapter(final Context context, final Bitmap source, final OnImagePickedListener sourceList) {
        super();
        this.mode = 1;
        this.items = new ArrayList();
        this.context = context;
        final int width = source.getWidth();
        final int height = source.getHeight();
        // Block counts round up, so a partial block at the edge is still painted: a 45px-wide
        // source gives ceil(2.25) = 3 columns.
        final int columns = (int)Math.ceil(width / 20.0f);
        final int rows = (int)Math.ceil(height / 20.0f);
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Pixelated copy: each 20px block is filled with the colour of its top-left pixel.
        for (int i = 0; i < columns; ++i) {
            for (int j = 0; j < rows; ++j) {
                final int left = i * 20;
                final int top = j * 20;
                int right;
                // Clamps the last block to the bitmap edge: in the 45px example, the third column
                // spans 40 to 45, not 40 to 60.
                if ((right = left + 20) > width) {
                    right = width;
                }
                int bottom;
                if ((bottom = top + 20) > height) {
                    bottom = height;
                }
                final Rect rect = new Rect(left, top, right, bottom);
                // left and top stay inside the source, because i < columns and j < rows keep them
                // below width and height; for width 41, the last left is 40. So getPixel never
                // goes out of bounds.
                paint.setColor(source.getPixel(left, top));
                canvas.drawRect(rect, paint);
            }
        }
        canvas.save();
        // The blur is taken from the original source, not from the pixelated copy.
        final Bitmap applySoftBlur = AppUtils.applySoftBlur(source);
        this.sourceList = sourceList;
        ((ArrayList)this.items).add(new PickedImage(applySoftBlur, 1, this.context.getResources().getString(R.string.blur)));
        ((ArrayList)this.items).add(new PickedImage(bitmap, 2, this.context.getResources().getString(R.string.pixelate)));
        // Runs after the blur and pixelate entries are added, so those two keep indices 0 and 1,
        // the positions onBindViewHolder tests for its fixed thumbnails.
        InflaterUtil.addDrawableItem(R.drawable.sh_1, "SH-1", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_2, "SH-2", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_3, "SH-3", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_4, "SH-4", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_5, "SH-5", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_6, "SH-6", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_7, "SH-7", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_8, "SH-8", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_9, "SH-9", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_10, "SH-10", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_11, "SH-11", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_12, "SH-12", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_13, "SH-13", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_14, "SH-14", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_15, "SH-15", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_16, "SH-16", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_17, "SH-17", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_18, "SH-18", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_19, "SH-19", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_20, "SH-20", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_21, "SH-21", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_22, "SH-22", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_23, "SH-23", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_24, "SH-24", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_25, "SH-25", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_26, "SH-26", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_27, "SH-27", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_28, "SH-28", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_29, "SH-29", (ArrayList)this.items);
        InflaterUtil.addDrawableItem(R.drawable.sh_30, "SH-30", (ArrayList)this.items);
    }

    @Override
    public final int getItemCount() {
        // Mode 0 caps the count at AppConfig.aiTrendingCountInHome, so entries past the cap are never
        // shown. Mode 1 shows every item.
        switch (this.mode) {
            default: {
                return ((ArrayList)this.items).size();
            }
            case 0: {
                // For example, 12 models with a cap of 8 give 8 rows, and 5 models give 5 rows.
                return Math.min(((List)this.sourceList).size(), AppConfig.aiTrendingCountInHome);
            }
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Mode 0 returns 0 for a model whose title equals NATIVE_AD, ignoring case, and 1 for
        // every other model, matching the viewType test in onCreateViewHolder. Mode 1 keeps the
        // default type, which onCreateViewHolder ignores.
        switch (this.mode) {
            default: {
                return super.getItemViewType(position);
            }
            case 0: {
                int viewType;
                if (((AiTrendingToolModel)((List)this.sourceList).get(position)).title.equalsIgnoreCase("NATIVE_AD")) {
                    viewType = 0;
                }
                else {
                    viewType = 1;
                }
                return viewType;
            }
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (this.mode) {
            case 0: {
                if (holder instanceof AdViewHolder2) {
                    final AdViewHolder2 adViewHolder2 = (AdViewHolder2)holder;
                    // The context is cast to both Activity and LifecycleOwner, so the list must
                    // live in an activity that is also a lifecycle owner. The holder's shimmer and
                    // its two containers are handed to the ad call.
                    final Context context = this.context;
                    AdUtils.showBannerAd((Activity)context, (androidx.lifecycle.LifecycleOwner)context, R.layout.bsm_ads, "YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2", AdUtils.featureFlagG, AdUtils.featureFlagH, adViewHolder2.shimmerLayout, adViewHolder2.adContainerStart, adViewHolder2.adContainerEnd);
                }
                else if (holder instanceof AiToolViewHolder) {
                    final AiToolViewHolder aiToolViewHolder = (AiToolViewHolder)holder;
                    final AiTrendingToolModel aiTrendingToolModel = (AiTrendingToolModel)((List)this.sourceList).get(position);
                    // The model's image string is loaded by Glide with center crop into the icon.
                    final String image = ((AiTrendingToolModel)((List)this.sourceList).get(position)).image;
                    ((RequestBuilder)Glide.with(this.context).load(image).centerCrop()).into(aiToolViewHolder.icon);
                    aiToolViewHolder.badge.setVisibility(View.GONE);
                    // The title text is set but its view is hidden, and the badge is hidden too,
                    // so only the image shows on the tile.
                    final String title = ((AiTrendingToolModel)((List)this.sourceList).get(position)).title;
                    final TextView titleView = aiToolViewHolder.title;
                    titleView.setText(title);
                    titleView.setVisibility(View.GONE);
                    // The tile's click (AiToolClickListener on this adapter) waits in AiToolsAdapter.screens.java.
                }
                return;
            }
            default: {
                // Mode 1 path: the label from the item's name, then the selection state, then the
                // thumbnail chosen by position.
                final PickedImageViewHolder pickedImageViewHolder = (PickedImageViewHolder)holder;
                final TextView label = pickedImageViewHolder.label;
                final ArrayList items = (ArrayList)this.items;
                label.setText(((PickedImage)items.get(position)).name);
                final ImageView icon = pickedImageViewHolder.icon;
                icon.setImageResource(R.drawable.checked_border);
                // Holders are recycled, so both branches set the icon visibility and label colour.
                // A row that stops being selected loses the check border, and its colour follows
                // AppConfig.isDarkMode.
                if (this.selectedPosition == position) {
                    icon.setVisibility(View.VISIBLE);
                    label.setTextColor(this.context.getResources().getColor(R.color.white));
                }
                else {
                    if (AppConfig.isDarkMode) {
                        label.setTextColor(this.context.getResources().getColor(R.color.text_color));
                    }
                    else {
                        label.setTextColor(this.context.getResources().getColor(R.color.text_color_txt));
                    }
                    icon.setVisibility(View.GONE);
                }
                this.iconPadding = (int)this.context.getResources().getDimension(R.dimen.five);
                final View overlay = pickedImageViewHolder.overlay;
                final ImageView thumbnail = pickedImageViewHolder.thumbnail;
                // Positions 0 and 1 show fixed drawables, padded, fit-centred and tinted for the
                // theme; only position 1 shows the overlay.
                if (position == 1) {
                    overlay.setVisibility(View.VISIBLE);
                    final int iconPadding = this.iconPadding;
                    thumbnail.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                    thumbnail.setImageResource(R.drawable.blr);
                    thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    if (AppConfig.isDarkMode) {
                        InflaterUtil.applyTint(this.context, R.color.progressbar_color, thumbnail);
                    }
                    else {
                        InflaterUtil.applyTint(this.context, R.color.progressbar, thumbnail);
                    }
                }
                else if (position == 0) {
                    overlay.setVisibility(View.GONE);
                    final int iconPadding2 = this.iconPadding;
                    thumbnail.setPadding(iconPadding2, iconPadding2, iconPadding2, iconPadding2);
                    thumbnail.setImageResource(R.drawable.bg_blur_image);
                    thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    if (AppConfig.isDarkMode) {
                        InflaterUtil.applyTint(this.context, R.color.progressbar_color, thumbnail);
                    }
                    else {
                        InflaterUtil.applyTint(this.context, R.color.progressbar, thumbnail);
                    }
                }
                else {
                    // Every other position undoes the tint, padding and fit-centre scaling that
                    // positions 0 and 1 may have left on a recycled holder. It then loads the
                    // resource id stored in the item's position field through Glide as a Drawable.
                    overlay.setVisibility(View.GONE);
                    thumbnail.setColorFilter(null);
                    thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    thumbnail.setPadding(0, 0, 0, 0);
                    final RequestManager requestManager = Glide.with(this.context);
                    final Integer imageRes = ((PickedImage)items.get(position)).position;
                    final RequestBuilder requestBuilder = requestManager.as(Drawable.class);
                    requestBuilder.load(imageRes).into(thumbnail);
                }
                // The badge is hidden for every mode 1 entry.
                pickedImageViewHolder.badge.setVisibility(View.GONE);
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        switch (this.mode) {
            default: {
                // Mode 1 ignores viewType and always inflates picked_image_item into a
                // PickedImageViewHolder built with this adapter.
                return new PickedImageViewHolder(this, InflaterUtil.inflate(viewGroup, R.layout.picked_image_item, viewGroup, false));
            }
            case 0: {
                // The context is captured here because the mode 0 constructor never sets it;
                // onBindViewHolder then uses it for Glide and for the ad call.
                this.context = viewGroup.getContext();
                // viewType 0 is the NATIVE_AD case from getItemViewType.
                if (viewType == 0) {
                    final View view = InflaterUtil.inflate(viewGroup, R.layout.trending_ad_item, viewGroup, false);
                    final AdViewHolder2 adViewHolder2 = new AdViewHolder2(view);
                    adViewHolder2.adContainerStart = (FrameLayout)view.findViewById(R.id.ad_container_start);
                    adViewHolder2.adContainerEnd = (FrameLayout)view.findViewById(R.id.ad_container_end);
                    adViewHolder2.shimmerLayout = (ShimmerFrameLayout)view.findViewById(R.id.shimmer_container);
                    return adViewHolder2;
                }
                final View itemView = InflaterUtil.inflate(viewGroup, R.layout.ai_tool_item, viewGroup, false);
                final AiToolViewHolder aiToolViewHolder = new AiToolViewHolder(itemView);
                aiToolViewHolder.icon = (ImageView)itemView.findViewById(R.id.template_icon);
                aiToolViewHolder.title = (TextView)itemView.findViewById(R.id.title);
                aiToolViewHolder.container = (RoundedFrameLayout)itemView.findViewById(R.id.tool_container);
                final ConstraintLayout constraintLayout = (ConstraintLayout)itemView.findViewById(R.id.container_layout);
                aiToolViewHolder.badge = (ImageView)itemView.findViewById(R.id.recoverable_badge);
                itemView.setTag(itemView);
                return aiToolViewHolder;
            }
        }
    }
}
