/*
 * Holds the shimmer placeholder and the start and end ad containers of a trending-list ad row;
 * AiToolsAdapter fills these fields after inflation and passes them to AdUtils.showBannerAd.
 */
package app.adapters;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class AdViewHolder2 extends RecyclerView.ViewHolder {
    public FrameLayout adContainerEnd;
    public FrameLayout adContainerStart;
    public ShimmerFrameLayout shimmerLayout;

    public AdViewHolder2(View view) {
        super(view);
    }
}
