package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder for a row in the collage editor's tool list. A tap on
 * the row is handled by {@link CollageToolClickListener}.
 */
public final class CollageToolViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView label;
    public final ToolOptionAdapter adapter;

    public CollageToolViewHolder(ToolOptionAdapter toolListAdapter, View view) {
        super(view);
        this.adapter = toolListAdapter;
        this.icon = (ImageView) view.findViewById(2131362720);
        this.label = (TextView) view.findViewById(2131364119);
        // The click listener reads the layout position at tap time, so a single listener per
        // holder stays correct when rows are rebound.
        view.setOnClickListener(new CollageToolClickListener(this));
    }
}
