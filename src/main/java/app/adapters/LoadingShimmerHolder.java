/*
 * View holder for a shimmer loading row. The constructor only passes the view up, so the shimmer
 * view and the left and right frames stay null until the creator assigns them.
 */
package app.adapters;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class LoadingShimmerHolder extends RecyclerView.ViewHolder {
    public ShimmerFrameLayout shimmerView;
    public FrameLayout leftFrame;
    public FrameLayout rightFrame;

    public LoadingShimmerHolder(View itemView) {
        super(itemView);
    }
}
