/*
 * RecyclerView holder for an ad slot whose two frames and shimmer layout start null; whoever
 * inflates the item must look them up and assign them before use.
 */
package app.adapters;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {

    public FrameLayout imageFrame;

    public FrameLayout overlayFrame;

    public ShimmerFrameLayout shimmerLayout;

    public NativeAdViewHolder(@NonNull View itemView) {
        super(itemView);

    }
}
