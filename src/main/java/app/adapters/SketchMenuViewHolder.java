/*
 * Row holder for a sketch option in MultiViewTypeAdapter; the constructor caches the row's views
 * and listens for taps on the rounded card. A tap stores the adapter position as the adapter's
 * selectedPosition and redraws every row. It then sets the SketchActivity's background image by
 * layout position: SketchActivity.sharedPhoto for 0 and no image for 1 and 2.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.SketchActivity;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import app.ui.adapter.MultiViewTypeAdapter;

/**
 * Row for a sketch option. In the owning adapter, owner holds the SketchActivity itself, as the
 * cast below requires.
 */
public final class SketchMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final RoundedFrameLayout card;
    public final View divider;
    public final ImageView thumbnail, badge, checkIcon, selectedIndicator;
    public final MultiViewTypeAdapter owner;

    public SketchMenuViewHolder(final MultiViewTypeAdapter adapter, View itemView) {
        super(itemView);
        this.owner = adapter;
        this.thumbnail = itemView.findViewById(R.id.sketchMenuThumbnail);
        this.badge = itemView.findViewById(R.id.badge_2);
        this.checkIcon = itemView.findViewById(R.id.checkIcon);
        this.divider = itemView.findViewById(R.id.divider);
        this.selectedIndicator = itemView.findViewById(R.id.selectedIndicator);
        this.card = itemView.findViewById(R.id.sketchMenuCard);
        this.card.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = this.getAdapterPosition();
        this.owner.selectedPosition = position;
        this.owner.notifyDataSetChanged();
        SketchActivity activity = (SketchActivity) this.owner.owner;
        // The background choice uses layout position while the selection uses adapter position;
        // the two differ only while adapter updates are still waiting for layout.
        int layoutPos = this.getLayoutPosition();
        if (layoutPos == 0) {
            activity.backgroundView.setImageBitmap(SketchActivity.sharedPhoto);
        } else if (layoutPos == 1) {
            activity.backgroundView.setImageBitmap(null);
        } else if (layoutPos == 2) {
            activity.backgroundView.setImageBitmap(null);
        } else {
            // From position 3 on, the background is left as it was.
            activity.getClass();
        }
    }
}
