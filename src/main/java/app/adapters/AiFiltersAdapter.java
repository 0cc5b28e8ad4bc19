/*
 * Feeds a RecyclerView with AIFiltersModel entries. An entry titled "NATIVE_AD" (any case) becomes
 * a banner ad slot, and every other entry becomes a thumbnail tile. getItemViewType picks the
 * type, and onCreateViewHolder inflates and wires the matching holder. onBindViewHolder either
 * starts a banner load or fills the tile and attaches a FilterClickListener for its position. In
 * card mode the tile at selectedPosition gets a foreground highlight.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ads4.AdUtils;
import app.touch.IntValueCallback;
import app.util.InflaterUtil;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.AIFiltersModel;
import com.bumptech.glide.Glide;

import java.util.List;

public final class AiFiltersAdapter extends RecyclerView.Adapter {
    /**
     * Chooses guided_card_layout over pack_layout and turns on the selection foreground.
     */
    public final boolean useCardLayout;

    /**
     * Raw list; every element, ad entries included, is cast to AIFiltersModel, and each title must
     * be non-null for getItemViewType.
     */
    public List items;
    public Context context;
    public final IntValueCallback listener;


    public static final int AD_TYPE = 0;
    public static final int ITEM_TYPE = 1;

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Example: a title "native_ad" returns AD_TYPE (0); "Sepia" returns ITEM_TYPE (1).
     */
    public int getItemViewType(int i) {
        return ((AIFiltersModel) items.get(i)).getTitle().equalsIgnoreCase("NATIVE_AD") ? AD_TYPE : ITEM_TYPE;
    }

   

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ShimmerAdViewHolder) {
            ShimmerAdViewHolder shimmerAdViewHolder = (ShimmerAdViewHolder) viewHolder;


            // context must be both an Activity and a LifecycleOwner for these casts; the shimmer
            // layout and both containers come from the ad holder.
            AdUtils.showBannerAd((Activity) context, (androidx.lifecycle.LifecycleOwner) context, R.layout.shimmer_banner,
                    "ca-app-pub-0000000000000000/0000000001", "ca-app-pub-0000000000000000/0000000002",
                    AdUtils.featureFlagG, AdUtils.featureFlagH,
                    shimmerAdViewHolder.shimmerLayout, shimmerAdViewHolder.topAdContainer, shimmerAdViewHolder.bottomAdContainer
                    );
        } else if (viewHolder instanceof FaceswapViewHolder) {
            FaceswapViewHolder userViewHolder = (FaceswapViewHolder) viewHolder;
            AIFiltersModel aiModel = (AIFiltersModel) items.get(i);




            Glide.with(context).load(((AIFiltersModel) items.get(i)).getImage()).centerCrop().into(userViewHolder.thumb);


            if (aiModel.isPremium()) {
                userViewHolder.premiumBadge.setVisibility(View.VISIBLE);
            } else {
                userViewHolder.premiumBadge.setVisibility(View.GONE);
            }


            userViewHolder.title.setText(((AIFiltersModel) items.get(i)).getTitle());
            // The text is set but the view is hidden, so titles never show in these tiles.
            userViewHolder.title.setVisibility(View.GONE);

            // A new listener is made on each bind and captures the position i at bind time.
            FilterClickListener aiClickListener = new FilterClickListener(this, i);
            userViewHolder.frame.setOnClickListener(aiClickListener);
            if (useCardLayout) {
                // Compared only in card mode; with the default of 0 the first tile starts
                // highlighted.
                if (i == selectedPosition) {
                    userViewHolder.root.setForeground(context.getResources().getDrawable(R.drawable.card_view_foreground));
                } else {
                    userViewHolder.root.setForeground(null);
                }
            }
        }

    }

    public int selectedPosition = 0;
    public int anchorPosition = 0;


    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      // Replaced with the parent's context on every creation, overriding the constructor's value.
      context = viewGroup.getContext();
        if (i == AD_TYPE) {
            View adView = InflaterUtil.inflate(viewGroup, R.layout.layout_native_ad, viewGroup, false);
            ShimmerAdViewHolder vh = new ShimmerAdViewHolder(adView);
            vh.topAdContainer = adView.findViewById(R.id.adContainerTop);
            vh.bottomAdContainer = adView.findViewById(R.id.adContainerBottom);
            vh.shimmerLayout = adView.findViewById(R.id.shimmerAdView);
            return vh;

        }
        View inflate = InflaterUtil.inflate(viewGroup, this.useCardLayout ? R.layout.guided_card_layout : R.layout.pack_layout, viewGroup, false);
        FaceswapViewHolder viewHolder = new FaceswapViewHolder(inflate);
        viewHolder.thumb = inflate.findViewById(R.id.iv_pro_pic);
        viewHolder.title = inflate.findViewById(R.id.sticker_title);
        viewHolder.frame = inflate.findViewById(R.id.relLayout3);
        viewHolder.root = inflate.findViewById(R.id.root);
        viewHolder.premiumBadge = inflate.findViewById(R.id.premiumBadge);
        // The tag holds the item view itself.
        inflate.setTag(inflate);
        return viewHolder;

    }

    public AiFiltersAdapter(Context context,List items, boolean useCardLayout, IntValueCallback listener) {
        this.items = items;
        this.listener = listener;
        this.useCardLayout = useCardLayout;
        this.context=context;
    }
}
