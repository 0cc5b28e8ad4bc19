/*
 * Holder for an ad row with two frames and a shimmer placeholder; the constructor assigns none of
 * the three, so they are set after creation.
 */
package app.adapters;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerViewHolder2 extends RecyclerView.ViewHolder {
    public FrameLayout adContainer;
    public FrameLayout   nativeAdContainer;
    public ShimmerFrameLayout shimmerView;

    public ShimmerViewHolder2(View view) {
        super(view);
    }


}
