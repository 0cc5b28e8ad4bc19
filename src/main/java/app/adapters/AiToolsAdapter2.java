/*
 * Feeds a RecyclerView in one of two modes fixed at construction: mode 0 lists AI style models
 * with one selected entry, and mode 1 lists trending tool models in which any entry titled
 * NATIVE_AD becomes a banner-ad row. onCreateViewHolder picks the layout from the mode and from
 * the view type that getItemViewType returns. It also stores the parent's context, which
 * onBindViewHolder then uses for Glide image loads and for the ad call. Clicks go to listener
 * objects built with the adapter and the bound position.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads4.AdUtils;
import app.util.InflaterUtil;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.AIStyleSDModel;
import com.caltetix.photo.editor.model.AiTrendingToolModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.util.ArrayList;
import java.util.List;

public final class AiToolsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mode 0 only: the row whose subtitle is shown. It starts at 0, so the first style is marked
     * before any click.
     */
    public int selectedPosition;
    /**
     * Null until the first onCreateViewHolder call, which sets it from the parent. Mode 1 binding
     * does nothing while it is null.
     */
    public Context context;
    /**
     * 0 when built from a list (styles), 1 when built with the no-argument constructor (trending
     * tools with ad rows).
     */
    public final int adapterType;
    /**
     * Raw list of AIStyleSDModel entries in mode 0 and AiTrendingToolModel entries in mode 1. The
     * no-argument constructor leaves it null, so it must be assigned before the RecyclerView asks
     * for the count.
     */
    public List items;

    public AiToolsAdapter2() {
        this.adapterType = 1;
    }

    public AiToolsAdapter2(ArrayList arrayList) {
        this.adapterType = 0;
        this.selectedPosition = 0;
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        // Both modes return the list size, so ad rows count as ordinary positions.
        switch (this.adapterType) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int i) {
        switch (this.adapterType) {
            case 1:
                // Type 0 marks an ad row and 1 a tool row. For example, titles ["Blur",
                // "native_ad"] give types 1 and 0, because the match ignores case.
                return !((AiTrendingToolModel) this.items.get(i)).title.equalsIgnoreCase("NATIVE_AD") ? 1 : 0;
            default:
                // Mode 0 has a single type, the RecyclerView default of 0, which
                // onCreateViewHolder ignores in that mode.
                return super.getItemViewType(i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        switch (this.adapterType) {
            case 0:
                AiStyleHolder aiStyleHolder = (AiStyleHolder) holder;
                // Only the selected style shows its subtitle.
                if (i == this.selectedPosition) {
                    aiStyleHolder.subtitle.setVisibility(View.VISIBLE);
                } else {
                    aiStyleHolder.subtitle.setVisibility(View.GONE);
                }
                (com.bumptech.glide.Glide.with(this.context).load(((AIStyleSDModel) this.items.get(i)).getImage()).centerCrop()).into(aiStyleHolder.image);
                String title = ((AIStyleSDModel) this.items.get(i)).getTitle();
                aiStyleHolder.title.setText(title);
                // The listener receives the position as it was at bind time; it is not looked up
                // again at click time.
                SelectionClickListener2 listener = new SelectionClickListener2(this, i);
                aiStyleHolder.container.setOnClickListener(listener);
                return;
            default:
                // Mode 1 binds nothing while the context is null; onCreateViewHolder sets it, and
                // RecyclerView creates a holder before binding it.
                if (this.context != null) {
                    if ((holder instanceof ShimmerViewHolder)) {
                        // An ad row is bound by handing the holder's shimmer, loading and content
                        // frames to AdUtils.showBannerAd, along with the banner layout, two id
                        // strings and two AdUtils flags.
                        ShimmerViewHolder shimmerViewHolder = (ShimmerViewHolder) holder;
                        // The context is cast to both Activity and androidx.lifecycle.LifecycleOwner, so the
                        // host must be both.
                        AdUtils.showBannerAd((Activity) this.context, (androidx.lifecycle.LifecycleOwner) this.context, R.layout.layout_banner_ad_2, "ca-app-pub-0000000000000000/0000000000", "ca-app-pub-0000000000000000/0000000001", AdUtils.featureFlagO, AdUtils.featureFlagP, shimmerViewHolder.shimmerLayout, shimmerViewHolder.loadingFrame, shimmerViewHolder.contentFrame);
                    } else if (holder instanceof RoundedViewHolder) {
                        RoundedViewHolder roundedViewHolder = (RoundedViewHolder) holder;
                        AiTrendingToolModel aiTrendingToolModel = (AiTrendingToolModel) this.items.get(i);
                        (com.bumptech.glide.Glide.with(this.context).load(aiTrendingToolModel.image).centerCrop()).into(roundedViewHolder.thumbnail);
                        // The lock icon is hidden on every tool row in this mode.
                        roundedViewHolder.icon.setVisibility(View.GONE);
                        TrendingToolClickListener trendingToolClickListener = new TrendingToolClickListener(this, i);
                        roundedViewHolder.frame.setOnClickListener(trendingToolClickListener);
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.adapterType) {
            case 0:
                // The context is refreshed on each creation, so it follows the most recent parent.
                this.context = viewGroup.getContext();
                View inflate = InflaterUtil.inflate(viewGroup, R.layout.item_ai_styles, viewGroup, false);
                AiStyleHolder aiStyleHolder = new AiStyleHolder(inflate);
                aiStyleHolder.image = (ImageView) inflate.findViewById(R.id.iv_icon);
                aiStyleHolder.title = (TextView) inflate.findViewById(R.id.icon_title);
                aiStyleHolder.container = (LinearLayout) inflate.findViewById(R.id.linearFrame);
                aiStyleHolder.subtitle = (TextView) inflate.findViewById(R.id.text_sub_icon);
                inflate.setTag(inflate);
                return aiStyleHolder;
            default:
                this.context = viewGroup.getContext();
                // View type 0 (an ad row) gets the shimmer layout; any other type gets the
                // trending tool tile.
                if (i == 0) {
                    View inflate2 = InflaterUtil.inflate(viewGroup, R.layout.shimmer_native_25, viewGroup, false);
                    ShimmerViewHolder shimmerViewHolder = new ShimmerViewHolder(inflate2);
                    shimmerViewHolder.loadingFrame = (FrameLayout) inflate2.findViewById(R.id.layout_loading);
                    shimmerViewHolder.contentFrame = (FrameLayout) inflate2.findViewById(R.id.shimmer_view_container);
                    shimmerViewHolder.shimmerLayout = (ShimmerFrameLayout) inflate2.findViewById(R.id.shimmer_root_view);
                    return shimmerViewHolder;
                }
                View inflate3 = InflaterUtil.inflate(viewGroup, R.layout.item_tools_trending, viewGroup, false);
                RoundedViewHolder roundedViewHolder = new RoundedViewHolder(inflate3);
                roundedViewHolder.thumbnail = (ImageView) inflate3.findViewById(R.id.thumbnail);
                roundedViewHolder.icon = (ImageView) inflate3.findViewById(R.id.lock_image);
                roundedViewHolder.frame = (RoundedFrameLayout) inflate3.findViewById(R.id.tools_frame);
                inflate3.setTag(inflate3);
                return roundedViewHolder;
        }
    }
}
