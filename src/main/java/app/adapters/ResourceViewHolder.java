/*
 * Caches the views of one icon grid cell for IconGridAdapter: the thumbnail, three rounded frames
 * whose border and visibility the adapter sets on each bind, and overlay views. Clicks anywhere on
 * the cell go to a MagicBrushClickListener built around this holder.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

public final class ResourceViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final View bottomOverlay;
    public final View extraOverlay;
    public final RoundedFrameLayout frameLarge;
    public final RoundedFrameLayout frameMedium;
    public final RoundedFrameLayout frameSmall;

    public final View midOverlay;
    public final View topOverlay;
    /**
     * Back-reference to the owning adapter, available to anything given this holder, such as the
     * click listener.
     */
    public final IconGridAdapter adapter;

    public ResourceViewHolder(IconGridAdapter adapterX, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapterX;

        thumbnail = itemView.findViewById(R.id.image);
        ImageView image1 = itemView.findViewById(R.id.image1);
        ImageView image2 = itemView.findViewById(R.id.image2);
        ImageView image3 = itemView.findViewById(R.id.image3);

        frameLarge = itemView.findViewById(R.id.color_frame);
        frameMedium = itemView.findViewById(R.id.color_frame2);
        frameSmall = itemView.findViewById(R.id.color_frame3);

        topOverlay = itemView.findViewById(R.id.overlay_top);
        midOverlay = itemView.findViewById(R.id.overlay_middle);
        bottomOverlay = itemView.findViewById(R.id.overlay_bottom);
        extraOverlay = itemView.findViewById(R.id.extra_overlay);

        itemView.setTag(itemView);
        // One listener is created per holder and given the holder rather than a fixed position,
        // because a holder is rebound to different positions as the grid scrolls.
        itemView.setOnClickListener(new MagicBrushClickListener(this));

    }
}
