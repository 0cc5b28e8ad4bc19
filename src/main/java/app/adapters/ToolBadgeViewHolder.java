/*
 * Looks up a square tool row's icon and label, and on a tap stores the row's position in the
 * adapter before reporting its tool.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

/**
 * Row of AlbumAdapter's square tool list (mode 4, ToolBadgeItem entries). A tap selects the row,
 * reports its tool and redraws the list.
 */
public final class ToolBadgeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final ImageView icon;
    public final TextView label;

    public ToolBadgeViewHolder(AlbumAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        icon = view.findViewById(R.id.collageToolIcon);
        label = view.findViewById(R.id.collageToolLabel);
        ((RelativeLayout) view.findViewById(R.id.view_078b)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Stored first, this position is the index read back below, so the reported tool and the
        // highlighted row are the same.
        adapter.selectedPosition = getLayoutPosition();
        // The caller must set listener before the list can be tapped, since it is called with no
        // null check.
        adapter.listener.onToolSelected(((ToolBadgeItem) adapter.items.get(adapter.selectedPosition)).action);
        adapter.notifyDataSetChanged();
    }
}
