package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.caltetix.photo.editor.R;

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
        this.icon = (ImageView) view.findViewById(R.id.collageToolIcon);
        this.label = (TextView) view.findViewById(R.id.collageToolLabel);
        // The click listener reads the layout position at tap time, so a single listener per
        // holder stays correct when rows are rebound.
        view.setOnClickListener(new CollageToolClickListener(this));
    }
}
