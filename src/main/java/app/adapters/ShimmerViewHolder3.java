/*
 * Holder for a shimmer placeholder row with left and right containers; the constructor looks none
 * of them up, so its creator assigns these fields.
 */
package app.adapters;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerViewHolder3 extends RecyclerView.ViewHolder {

    public ShimmerFrameLayout shimmer;
    public FrameLayout leftContainer, rightContainer;

    public ShimmerViewHolder3(@NonNull View itemView) {
        super(itemView);
    }
}
