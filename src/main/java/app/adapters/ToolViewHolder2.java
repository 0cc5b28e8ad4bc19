package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder for a tool tile of {@link AlbumAdapter}. Taps on the
 * tile's container are handled by {@link ToolItemClickListener}.
 */
public final class ToolViewHolder2 extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView label;
    public final AlbumAdapter adapter;

    public ToolViewHolder2(AlbumAdapter photoAdapter, View view) {
        super(view);
        this.adapter = photoAdapter;
        this.icon = (ImageView) view.findViewById(2131362720);
        this.label = (TextView) view.findViewById(2131364119);
        ((RelativeLayout) view.findViewById(2131363723)).setOnClickListener(new ToolItemClickListener(this));
    }
}
