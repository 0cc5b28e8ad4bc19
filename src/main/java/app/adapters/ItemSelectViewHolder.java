package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.MultiViewTypeAdapter;

import com.caltetix.photo.editor.R;

/**
 * Selection view holder that highlights the clicked item and reports its position.
 */
public final class ItemSelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    
    /**
     * The adapter's data field must implement OnPositionSelectedListener, because onClick casts it
     * and reports the new position there.
     */
    public final MultiViewTypeAdapter adapter;
    public final ImageView icon;
    public final TextView label;
    public final RelativeLayout background;

    public ItemSelectViewHolder(MultiViewTypeAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        icon = v.findViewById(R.id.icon);
        label = v.findViewById(R.id.label);
        background = v.findViewById(R.id.frame_main);
        v.setTag(v);
        // The whole item view is the click target; its tag is the view itself.
        v.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        
        // Only the old and new rows are rebound; e.g. moving the selection from 2 to 5 refreshes
        // rows 2 and 5.
        int prev = adapter.selectedPosition;
        adapter.selectedPosition = getAdapterPosition();
        adapter.notifyItemChanged(prev);
        adapter.notifyItemChanged(adapter.selectedPosition);

        ((OnPositionSelectedListener) adapter.data).onPositionSelected(getAdapterPosition());
    }
}
