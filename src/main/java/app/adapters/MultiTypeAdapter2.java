/*
 * Drives four lists chosen by the constructor's type: 0 is a grid of AIFiltersModel images with ad
 * rows, 1 is a list of AIFaceswapModel thumbnails with ad rows, 2 is a list of store images, and
 * any other value is a list of UninstallItem rows with an action button. The untyped context and
 * items fields change meaning by type, and each method casts them to match. For types 0 and 1,
 * getItemViewType marks rows titled NATIVE_AD, onCreateViewHolder picks an ad or content holder
 * from that view type, and onBindViewHolder fills it according to its class. setItems is the type
 * 0 entry point that adds or removes the ad placeholder.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CatViewpagerActivity;
import com.caltetix.photo.editor.activities.StoreItemDetailActivity;
import com.caltetix.photo.editor.activities.UninstallActivity;
import com.caltetix.photo.editor.model.AIFaceswapModel;
import com.caltetix.photo.editor.model.AIFiltersModel;
import com.caltetix.photo.editor.model.StoreListItemModel;
import com.caltetix.photo.editor.model.UninstallItem;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.ads4.AdUtils;
import app.util.InflaterUtil;
import app.premium.PremiumManager;

public final class MultiTypeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type 0: the Context taken from the parent in onCreateViewHolder; type 1: the
     * CatViewpagerActivity; type 2: the List of StoreListItemModel; other types: the
     * UninstallActivity.
     */
    public Object context;
    /**
     * Type 0: ArrayList of AIFiltersModel; type 1: List of AIFaceswapModel; type 2: the
     * StoreItemDetailActivity passed to Glide; other types: ArrayList of UninstallItem.
     */
    public Object items;
    public final int type;

    public MultiTypeAdapter2(final int type) {
        super();
        this.type = type;
    }

    @Override
    public int getItemViewType(final int n) {
        // Types 2 and above fall through to the RecyclerView default, so all their rows share one
        // view type, which onCreateViewHolder ignores.
        if (this.type != 0) {
            if (this.type != 1) {
                return super.getItemViewType(n);
            }
            // Example: a row titled native_ad matches NATIVE_AD ignoring case, so n1 becomes 1 and
            // the row gets view type 0, the ad layout; any other title gives view type 1.
            final int n1 = ((List<AIFaceswapModel>)this.items).get(n).getTitle().equalsIgnoreCase("NATIVE_AD") ? 1 : 0;
            return (n1 == 0) ? 1 : 0;
        }
        // native ad rows are view type 0, content rows view type 1
        final int n2 = ((AIFiltersModel)((ArrayList<AIFiltersModel>)this.items).get(n)).getTitle().equalsIgnoreCase("NATIVE_AD") ? 1 : 0;
        return (n2 == 0) ? 1 : 0;
    }

    @Override
    public final int getItemCount() {
        // Case 2 counts context rather than items, because for that type context holds the data
        // list.
        switch (type) {
            case 0:
                return ((ArrayList) items).size();
            case 1:
                return ((List) items).size();
            case 2:
                return ((List<StoreListItemModel>)this.context).size();
            default:
                return ((ArrayList<UninstallItem>)this.items).size();
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder b0_2, final int n) {
        // Type 0 binds only when context is non-null; onCreateViewHolder assigns it from the
        // parent, so it is set by the time RecyclerView binds.
        if (this.type == 0) {
            final Context context = (Context)this.context;
            if (context != null) {
                if (b0_2 instanceof NativeAdViewHolder) {
                    // Ad rows pass the holder's shimmer and both frames to AdUtils.showBannerAd
                    // together with featureFlagO and featureFlagP; the row's model is not read.
                    AdUtils.showBannerAd((Activity)context, (androidx.lifecycle.LifecycleOwner)context, R.layout.layout_banner_ad_2, "ca-app-pub-0000000000000000/0000000001", "ca-app-pub-0000000000000000/0000000002", AdUtils.featureFlagO, AdUtils.featureFlagP, ((NativeAdViewHolder)b0_2).shimmerLayout, ((NativeAdViewHolder)b0_2).imageFrame, ((NativeAdViewHolder)b0_2).overlayFrame);
                }
                else if (b0_2 instanceof ImageViewHolder3) {
                    final ImageViewHolder3 imageViewHolder3 = (ImageViewHolder3)b0_2;
                    final AIFiltersModel searchUnit = ((ArrayList<AIFiltersModel>)this.items).get(n);
                    Glide.with((Context)this.context).load(searchUnit.getImage()).centerCrop().into(imageViewHolder3.iconView);
                    // The badge is set on every bind so a recycled holder drops the previous row's
                    // state.
                    if (searchUnit.isPremium()) {
                        imageViewHolder3.previewView.setVisibility(View.VISIBLE);
                    }
                    else {
                        imageViewHolder3.previewView.setVisibility(View.GONE);
                    }
                    imageViewHolder3.cardFrame.setOnClickListener(new AiFilterClickListener(this, n, searchUnit));
                }
            }
            return;
        }
        if (this.type != 1) {
            if (this.type != 2) {
                final UninstallViewHolder uninstallViewHolder = (UninstallViewHolder)b0_2;
                final UninstallItem item = ((ArrayList<UninstallItem>)this.items).get(n);
                uninstallViewHolder.titleView.setText(item.getTitle());
                final String buttonText = item.getButtonText();
                final MaterialButton actionButton = uninstallViewHolder.actionButton;
                actionButton.setText(buttonText);
                // The listener is built on each bind with the current UninstallItem, so a recycled
                // button acts on the row it now shows.
                actionButton.setOnClickListener(new ShortcutClickListener(this, item));
                return;
            }
            final StoreImageHolder storeImageHolder = (StoreImageHolder)b0_2;
            // Glide is scoped to the StoreItemDetailActivity held in items, while the URL comes
            // from the list held in context.
            Glide.with((StoreItemDetailActivity)this.items).load(((List<StoreListItemModel>)this.context).get(n).getImageUrl()).listener(new DrawableLoadCallback()).into(storeImageHolder.image);
            return;
        }
        // Type 1 dispatches on the holder class: ShimmerViewHolder2 rows get an ad using
        // featureFlagM and featureFlagN, and AnimatedViewHolder rows get the item image and
        // premium badge.
        if (b0_2 instanceof ShimmerViewHolder2) {
            final CatViewpagerActivity context2 = (CatViewpagerActivity)this.context;
            AdUtils.showBannerAd((Activity)context2, context2, R.layout.layout_banner_ad, "ca-app-pub-0000000000000000/0000000003", "ca-app-pub-0000000000000000/0000000004", AdUtils.featureFlagM, AdUtils.featureFlagN, ((ShimmerViewHolder2)b0_2).shimmerView, ((ShimmerViewHolder2)b0_2).adContainer, ((ShimmerViewHolder2)b0_2).nativeAdContainer);
        }
        else if (b0_2 instanceof AnimatedViewHolder) {
            final AnimatedViewHolder animatedViewHolder = (AnimatedViewHolder)b0_2;
            final AIFaceswapModel faceswapItem = ((List<AIFaceswapModel>)this.items).get(n);
            Glide.with((CatViewpagerActivity)this.context).load(faceswapItem.getImageUrl()).listener(new ImageLoadListener(animatedViewHolder, 0)).into(animatedViewHolder.thumbnailView);
            if (faceswapItem.isPremium()) {
                animatedViewHolder.badgeView.setVisibility(View.VISIBLE);
            }
            else {
                animatedViewHolder.badgeView.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int n) {
        // viewType matters only for types 0 and 1, where 0 means an ad row and any other value
        // means a content row.
        if (this.type != 0) {
            if (this.type != 1) {
                if (this.type != 2) {
                    // Other types inflate with the UninstallActivity held in context and look up
                    // both views here, so onBindViewHolder can use them directly.
                    final View inflate = LayoutInflater.from((UninstallActivity)this.context).inflate(R.layout.item_uninstall, viewGroup, false);
                    final UninstallViewHolder uninstallViewHolder = new UninstallViewHolder(inflate);
                    uninstallViewHolder.titleView = (TextView)inflate.findViewById(R.id.titleView_2);
                    uninstallViewHolder.actionButton = (MaterialButton)inflate.findViewById(R.id.actionButton);
                    return uninstallViewHolder;
                }
                final StoreImageHolder storeImageHolder = new StoreImageHolder(InflaterUtil.inflate(viewGroup, R.layout.item_store_image, viewGroup, false));
                storeImageHolder.image = (ImageView)storeImageHolder.itemView.findViewById(R.id.multiTypeImage);
                return storeImageHolder;
            }
            RecyclerView.ViewHolder viewHolder;
            if (n == 0) {
                final View inflate = InflaterUtil.inflate(viewGroup, R.layout.item_shimmer_2, viewGroup, false);
                final ShimmerViewHolder2 vh = new ShimmerViewHolder2(inflate);
                vh.nativeAdContainer = (FrameLayout)inflate.findViewById(R.id.rightFrame);
                vh.adContainer = (FrameLayout)inflate.findViewById(R.id.leftFrame);
                vh.shimmerView = (ShimmerFrameLayout)inflate.findViewById(R.id.shimmerView_2);
                viewHolder = vh;
            }
            else {
                final View inflate2 = InflaterUtil.inflate(viewGroup, R.layout.item_animated, viewGroup, false);
                final AnimatedViewHolder vh2 = new AnimatedViewHolder(inflate2);
                vh2.thumbnailView = (RoundedImageView)inflate2.findViewById(R.id.thumbnailView);
                vh2.badgeView = (ImageView)inflate2.findViewById(R.id.iconB);
                vh2.animationView = (LottieAnimationView)inflate2.findViewById(R.id.animationView_2);
                viewHolder = vh2;
            }
            return viewHolder;
        }
        // Storing the parent's context here is what gives onBindViewHolder its non-null Context
        // for type 0; it is reassigned on every holder creation.
        this.context = viewGroup.getContext();
        RecyclerView.ViewHolder b0_2;
        if (n == 0) {
            final View inflate3 = InflaterUtil.inflate(viewGroup, R.layout.item_shimmer, viewGroup, false);
            final NativeAdViewHolder vh3 = new NativeAdViewHolder(inflate3);
            vh3.imageFrame = (FrameLayout)inflate3.findViewById(R.id.leftFrame);
            vh3.overlayFrame = (FrameLayout)inflate3.findViewById(R.id.rightFrame);
            vh3.shimmerLayout = (ShimmerFrameLayout)inflate3.findViewById(R.id.shimmerView_2);
            b0_2 = vh3;
        }
        else {
            final View inflate4 = InflaterUtil.inflate(viewGroup, R.layout.item_image_2, viewGroup, false);
            final ImageViewHolder3 vh4 = new ImageViewHolder3(inflate4);
            vh4.iconView = (ImageView)inflate4.findViewById(R.id.multiViewTypeImage_2);
            vh4.previewView = (ImageView)inflate4.findViewById(R.id.iconB);
            vh4.cardFrame = (RoundedFrameLayout)inflate4.findViewById(R.id.frame_2);
            b0_2 = vh4;
            inflate4.setTag(inflate4);
        }
        return b0_2;
    }

    /**
     * Changes and keeps the caller's list. When the user is not subscribed and either ad flag is
     * on, a NATIVE_AD placeholder is inserted at index 3; otherwise an existing placeholder at
     * index 3 is removed. Example: [a, b, c, d] becomes [a, b, c, AD, d], and getItemCount returns
     * 5. The insert needs at least three entries and the removal check reads index 3, and the list
     * must be an ArrayList for the cast below.
     */
    public void setItems(List list) {
        if (!PremiumManager.isSubscribed() && (AdUtils.featureFlagO || AdUtils.featureFlagP)) {
            list.add(3, new AIFiltersModel("NATIVE_AD", "", 0));
        } else if (list.get(3) != null && ((AIFiltersModel) list.get(3)).getTitle().equalsIgnoreCase("NATIVE_AD")) {
            list.remove(3);
        }
        this.items = (ArrayList) list;
        // A full refresh is used because inserting or removing a row shifts every later position.
        notifyDataSetChanged();
    }
}
