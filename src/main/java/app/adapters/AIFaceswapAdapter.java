/*
 * Feeds a RecyclerView grid of face swap templates, where models titled "NATIVE_AD" (ignoring
 * case) become an ad slot and every other model becomes a tile with an image and a premium badge.
 * setItems swaps in a new list and adds or drops that ad model at index 3, based on the
 * subscription and two AdUtils flags. getItemViewType reads the title to choose which holder
 * onCreateViewHolder builds and onBindViewHolder fills. Tile taps go to a
 * FaceswapItemClickListener that is given this adapter and the bound position.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.AIFaceswapModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.ads4.AdUtils;
import app.touch.FaceswapCallback;
import app.premium.PremiumManager;
import app.util.InflaterUtil;

/**
 * Adapter for the faceswap template grid. Items titled "NATIVE_AD" are shown as an ad slot
 * ({@link ShimmerViewHolder3}, view type 0); all other items are template tiles
 * ({@link ThumbnailViewHolder}) with a preview image and a premium badge.
 */
public final class AIFaceswapAdapter extends RecyclerView.Adapter {
    /**
     * Backing list read by getItemCount, getItemViewType and onBindViewHolder; the constructor and
     * setItems point displayItems at the same list object, so both fields see the same changes.
     */
    public ArrayList items;
    public ArrayList displayItems;
    /**
     * Holds the FaceswapCallback passed to the constructor, stored as Object.
     */
    public final Object listener;
    public final Context context;
    /**
     * Chooses the tile layout in onCreateViewHolder: true inflates layout_thumbnail_view_holder,
     * false inflates item_image.
     */
    public final boolean compactLayout;

    public AIFaceswapAdapter(ArrayList items, FaceswapCallback listener, Context context, boolean compactLayout) {
        this.items = items;
        this.displayItems = items;
        this.listener = listener;
        this.context = context;
        this.compactLayout = compactLayout;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /** Replaces the items and inserts or removes the ad placeholder at position 3. */
    public final void setItems(List list) {
        // The list must hold at least four entries, since index 3 is read without a size check.
        // Example: for a subscribed user with the ad at index 3, the ad is removed and the item
        // that was at 4 moves to 3. For a non-subscriber with either flag set, the ad is inserted
        // at 3 unless one is already there.
        this.items = this.displayItems = (ArrayList) list;
        if (PremiumManager.isSubscribed() || (!AdUtils.showNativeFaceSwap1 && !AdUtils.showNativeFaceSwap2)) {
            if (list.get(3) != null && ((AIFaceswapModel) list.get(3)).getTitle().equalsIgnoreCase("NATIVE_AD")) {
                list.remove(3);
            }
        } else if (list.get(3) == null || !((AIFaceswapModel) list.get(3)).getTitle().equalsIgnoreCase("NATIVE_AD")) {
            list.add(3, new AIFaceswapModel("NATIVE_AD", "", "NATIVE_AD", false, false));
        }
        // A full refresh, because the insert or removal shifts every later position.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemViewType(int position) {
        // View type 0 is the ad slot and 1 is a template tile; onCreateViewHolder branches on 0
        // only.
        return ((AIFaceswapModel) this.items.get(position)).getTitle().equalsIgnoreCase("NATIVE_AD") ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ShimmerViewHolder3) {
            ShimmerViewHolder3 shimmerViewHolder3 = (ShimmerViewHolder3) viewHolder;
            Context hostContext = this.context;
            // The context must be an Activity that is also a LifecycleOwner, since it is cast to
            // both; the holder's shimmer and its two containers are handed to AdUtils together
            // with both ad flags.
            AdUtils.showBannerAd((Activity) hostContext, (androidx.lifecycle.LifecycleOwner) hostContext, R.layout.layout_banner_ad_2, "YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2", AdUtils.showNativeFaceSwap1, AdUtils.showNativeFaceSwap2, shimmerViewHolder3.shimmer, shimmerViewHolder3.leftContainer, shimmerViewHolder3.rightContainer);
        } else if (viewHolder instanceof ThumbnailViewHolder) {
            ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) viewHolder;
            Context context2 = this.context;
            if (context2 != null) {
                com.bumptech.glide.Glide.with(context2).load(((AIFaceswapModel) this.items.get(position)).getImageUrl()).centerCrop().into(thumbnailViewHolder.icon);
            }
            if (((AIFaceswapModel) this.items.get(position)).isPremium()) {
                thumbnailViewHolder.badge.setVisibility(View.VISIBLE);
            } else {
                thumbnailViewHolder.badge.setVisibility(View.GONE);
            }
            // The listener captures the position at bind time, so it refers to that index until
            // the row is bound again.
            thumbnailViewHolder.frame.setOnClickListener(new FaceswapItemClickListener(this, position));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            ShimmerViewHolder3 shimmerViewHolder3 = new ShimmerViewHolder3(InflaterUtil.inflate(viewGroup, R.layout.item_shimmer, viewGroup, false));
            shimmerViewHolder3.rightContainer = (FrameLayout) shimmerViewHolder3.itemView.findViewById(R.id.rightFrame);
            shimmerViewHolder3.leftContainer = (FrameLayout) shimmerViewHolder3.itemView.findViewById(R.id.leftFrame);
            shimmerViewHolder3.shimmer = (ShimmerFrameLayout) shimmerViewHolder3.itemView.findViewById(R.id.shimmerView_2);
            return shimmerViewHolder3;
        }
        ThumbnailViewHolder thumbnailViewHolder = new ThumbnailViewHolder(InflaterUtil.inflate(viewGroup, this.compactLayout ? R.layout.layout_thumbnail_view_holder : R.layout.item_image, viewGroup, false));
        thumbnailViewHolder.icon = (ImageView) thumbnailViewHolder.itemView.findViewById(R.id.multiViewTypeImage_2);
        thumbnailViewHolder.badge = (ImageView) thumbnailViewHolder.itemView.findViewById(R.id.iconB);
        thumbnailViewHolder.frame = (RoundedFrameLayout) thumbnailViewHolder.itemView.findViewById(R.id.frame_2);
        thumbnailViewHolder.itemView.setTag(thumbnailViewHolder.itemView);
        return thumbnailViewHolder;
    }
}
