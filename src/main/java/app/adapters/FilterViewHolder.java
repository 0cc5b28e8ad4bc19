/*
 * Caches one filter row's views for FilterAdapter and wires two clicks. A tap on the rounded card
 * goes to ItemSelectClickListener, and a tap on the selection indicator goes to
 * ItemActionClickListener; both are built with this holder.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

public final class FilterViewHolder extends RecyclerView.ViewHolder {
    public final View selectedFrame;
    public final ImageView badge;
    public final ImageView thumbnail;
    public final ImageView checkIcon;
    public final ImageView selectedIndicator;
    public final TextView label;
    public final FilterAdapter owner;

    public FilterViewHolder(final FilterAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        thumbnail = itemView.findViewById(R.id.sketchMenuThumbnail);
        badge = itemView.findViewById(R.id.badge_2);
        RelativeLayout rel2 = itemView.findViewById(R.id.rel2);
        checkIcon = itemView.findViewById(R.id.checkIcon);
        // selectedFrame is the divider view, which FilterAdapter shows for highlighted filters.
        selectedFrame = itemView.findViewById(R.id.divider);
        selectedIndicator = itemView.findViewById(R.id.selectedIndicator);
        RoundedFrameLayout frame = itemView.findViewById(R.id.sketchMenuCard);
        label = itemView.findViewById(R.id.filterLabel);
        // The card, not the whole item view, receives the select tap.
        frame.setOnClickListener(new ItemSelectClickListener(this));
        selectedIndicator.setOnClickListener(new ItemActionClickListener(this));
    }
}
