/*
 * Holds one row of the collage tool list and turns a tap on its container into a selection change
 * on the shared ToolOptionAdapter. The tap updates the adapter's selected item and index, tells
 * the activity listener, and rebinds every row so the highlight moves.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CollageMakerActivity;


public final class CollageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView icon;
    public final TextView title;
    public final RelativeLayout container;
    public final ToolOptionAdapter adapter;

    public CollageViewHolder(ToolOptionAdapter adapterX, @NonNull View view) {
        super(view);
        this.adapter = adapterX;
        icon = view.findViewById(R.id.collage_icon);
        title = view.findViewById(R.id.title);
        container = view.findViewById(R.id.container);
        container.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ToolOptionAdapter adapter1 = this.adapter;
        // Taps are ignored while the row has no position (NO_POSITION) or when it is already the
        // selected row, so re-tapping the current option fires nothing.
        if (getAdapterPosition() != RecyclerView.NO_POSITION && adapter1.selectedIndex != getAdapterPosition()) {
            adapter1.selectedItem = (ToolOption) adapter1.items.get(getAdapterPosition());
            adapter1.selectedIndex = getAdapterPosition();
            CollageMakerActivity activity = adapter1.listener;
            if (activity != null) {
                activity.onFontSelected(adapter1.selectedItem);

            }
            adapter1.notifyDataSetChanged();
        }
    }
}
