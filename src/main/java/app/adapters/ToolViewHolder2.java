package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.caltetix.photo.editor.R;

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
        this.icon = (ImageView) view.findViewById(R.id.collageToolIcon);
        this.label = (TextView) view.findViewById(R.id.collageToolLabel);
        ((RelativeLayout) view.findViewById(R.id.view_078b)).setOnClickListener(new ToolItemClickListener(this));
    }
}
