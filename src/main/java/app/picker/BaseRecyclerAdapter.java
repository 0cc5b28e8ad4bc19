package app.picker;

import androidx.recyclerview.widget.RecyclerView;

/** A selectable list adapter: reset clears the selection, refresh redraws the list. */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public int selectedPosition = -1;

    public void reset() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
