/*
 * Binds TemplateModel lists in one of two modes fixed at construction. Mode 0 shows each item as a
 * Glide thumbnail with title and premium icon; mode 1 turns items coded NATIVE_AD into native ad
 * slots in shimmer holders and the rest into TemplateViewHolder3 rows. items and context are
 * public and set after construction, and TemplateItemClickListener reads context and categoryCode
 * back from this adapter when a row is tapped.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ads4.AdUtils;
import bindings.BrushState;
import app.util.InflaterUtil;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.TemplateModel;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

/**
 * Template list adapter.
 * <ul>
 *   <li>viewType 0 → plain template items (SimpleViewHolder)</li>
 *   <li>otherwise  → template items (TemplateViewHolder3) mixed with native ad slots (ShimmerHolder)</li>
 * </ul>
 */
public final class TemplateAdapter2 extends RecyclerView.Adapter {

    @Override
    public int getItemViewType(int position) {
        // Only mode 1 splits items; mode 0 and any other value fall back to the default type 0.
        // Example: in mode 1 an item with code native_ad gets 0 and one with code BIRTHDAY gets 1.
        if (this.viewType == 1) {
            if (((TemplateModel) items.get(position)).getCode().equalsIgnoreCase("NATIVE_AD")) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    // ── Fields ────────────────────────────────────────────────────────────────
    public final int viewType;
    public String    categoryCode;

    public ArrayList items;

    /**
     * Used as Glide's context, and on the ad path cast to Activity and LifecycleOwner, so there it
     * must be an activity that implements both.
     */
    public Context context;

    public TemplateAdapter2(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        switch (this.viewType) {
            case 0:
                // Mode 0 reads items without a null check, so items must be set before the list
                // lays out; the other modes count zero rows while it is null.
                return this.items.size();
            default:
                ArrayList items = this.items;
                return items != null ? items.size() : 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0:
                SimpleViewHolder holder2 = (SimpleViewHolder) holder;
                TemplateModel item = (TemplateModel) this.items.get(position);
                // Marks this holder non-recyclable, so RecyclerView will not reuse it for another
                // position.
                holder2.setIsRecyclable(false);
                // override(400, 400) has Glide size the thumbnail at 400 by 400 pixels instead of
                // the target view's size.
                com.bumptech.glide.RequestBuilder glide = com.bumptech.glide.Glide.with(this.context).load(item.getTemplateUrl())
                        .apply(new com.bumptech.glide.request.RequestOptions().override(400, 400));
                glide.into(holder2.thumbnail);
                holder2.label.setText(item.getTitle());
                if (item.getIsPremium()) {
                    holder2.icon.setVisibility(View.VISIBLE);
                } else {
                    holder2.icon.setVisibility(View.GONE);
                }
                holder2.thumbnail.setOnClickListener(new TemplateClickListener2(this, holder2, position, item));
                return;
            default:
                // The per-position type picks the branch: 1 binds a template, 0 an ad slot, any
                // other value nothing.
                int itemViewType = getItemViewType(position);
                Context context = this.context;
                if (itemViewType != 0) {
                    if (itemViewType == 1) {
                        TemplateViewHolder3 tempHolder = (TemplateViewHolder3) holder;
                        // Stored on the holder so its click listener reads the template bound most
                        // recently, not one fixed at creation.
                        tempHolder.template = (TemplateModel) items.get(position);
                        com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(context).load(tempHolder.template.getTemplateUrl())
                                .listener(new ImageLoadListener(tempHolder, 3));
                        request.into(tempHolder.thumbnailView);
                        if (tempHolder.template.getIsPremium()) {
                            tempHolder.premiumView.setVisibility(View.VISIBLE);
                        } else {
                            tempHolder.premiumView.setVisibility(View.GONE);
                        }
                        tempHolder.thumbnailView.setOnClickListener(new TemplateItemClickListener(this, tempHolder, position));
                        return;
                    }
                    return;
                }
                ShimmerHolder shimmerHolder = (ShimmerHolder) holder;
                // Ad rows load a native ad into the shimmer holder's frames using the banner
                // layout, two ad unit ids and two AdUtils flags.
                AdUtils.loadNativeAd(
                        (Activity) context,
                        (androidx.lifecycle.LifecycleOwner) context,
                        R.layout.layout_banner_ad_2,
                        "ca-app-pub-0000000000000000/0000000003",
                        "ca-app-pub-0000000000000000/0000000004",
                        AdUtils.featureFlagQ,
                        AdUtils.featureFlagR,
                        shimmerHolder.shimmerView,
                        shimmerHolder.leftFrame,
                        shimmerHolder.rightFrame);
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Switches on the adapter mode, while the viewType parameter below, which shadows the
        // field, is the per-position type from getItemViewType.
        switch (this.viewType) {
            case 0:
                View viewA = InflaterUtil.inflate(viewGroup, R.layout.item_simple, viewGroup, false);
                SimpleViewHolder holder = new SimpleViewHolder(viewA);
                holder.thumbnail = (ImageView) viewA.findViewById(R.id.iconA);
                ConstraintLayout layout = (ConstraintLayout) viewA.findViewById(R.id.view_08d4);
                holder.icon = (ImageView) viewA.findViewById(R.id.iconB);
                holder.label = (TextView) viewA.findViewById(R.id.templateLabel);
                return holder;
            default:
                // Any nonzero per-position type gets a TemplateViewHolder3; type 0 gets the
                // shimmer ad holder, matching the bind branches.
                if (viewType != 0) {
                    return new TemplateViewHolder3(BrushState.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
                }
                View view = InflaterUtil.inflate(viewGroup, R.layout.item_shimmer, viewGroup, false);
                ShimmerHolder shimmerHolder = new ShimmerHolder(view);
                shimmerHolder.leftFrame = (FrameLayout) view.findViewById(R.id.leftFrame);
                shimmerHolder.shimmerView = (ShimmerFrameLayout) view.findViewById(R.id.shimmerView_2);
                shimmerHolder.rightFrame = (FrameLayout) view.findViewById(R.id.rightFrame);
                return shimmerHolder;
        }
    }

}
