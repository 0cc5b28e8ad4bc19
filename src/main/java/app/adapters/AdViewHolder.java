package app.adapters;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * The native-ad row of the store list (item_store_ad). The views are null until StoreAdapter
 * assigns them after construction.
 */
public final class AdViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout adContainer;
    public FrameLayout adFallback;
    public ShimmerFrameLayout shimmerLayout;

    public AdViewHolder(View view) {
        super(view);
    }
}
