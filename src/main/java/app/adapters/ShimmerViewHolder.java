/*
 * Bare holder for a shimmer loading row; shimmerLayout, contentFrame and loadingFrame stay null
 * until the creating code assigns them.
 */
package app.adapters;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerViewHolder extends RecyclerView.ViewHolder {
    public ShimmerFrameLayout shimmerLayout;
    public FrameLayout contentFrame, loadingFrame;

    public ShimmerViewHolder(View view) {
        super(view);
    }
}
