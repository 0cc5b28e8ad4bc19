package app.adapters;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * View holder for an ad slot: two FrameLayout containers and a
 * ShimmerFrameLayout placeholder, all set after construction.
 */
public final class ShimmerAdViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout topAdContainer;
    public FrameLayout bottomAdContainer;
    public ShimmerFrameLayout shimmerLayout;

    /**
     * All three fields stay null until whoever creates the holder assigns them.
     */
    public ShimmerAdViewHolder(View view) {
        super(view);
    }
}
