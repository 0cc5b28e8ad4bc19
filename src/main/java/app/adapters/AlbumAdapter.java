/*
 * Binds one of five editor tool lists to rows, choosing layout, holder class and item class from
 * the mode fixed at construction. onCreateViewHolder and onBindViewHolder switch on the same mode,
 * so the holder a row gets always matches the cast made when binding it. The holders' tap handlers
 * write selectedPosition and call listener, and the next bind marks the selected row.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

import java.util.List;

/**
 * The editor's tool lists, one adapter class for five lists chosen by mode:
 * 0 AI tools (IndexedItem), 1 main tools (ItemEntry), 2 effects (ToolItem2), 3 draw tools
 * (ToolIconItem), 4 square tools (ToolBadgeItem). The caller fills items, selectedPosition and
 * listener; a tap stores the row as selected, reports its ToolType and redraws the list.
 */
public final class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Final, so one adapter never changes list kind; any value other than 0 to 3 is treated as the
     * square tool list.
     */
    public final int mode;
    /**
     * Raw list: its elements must be the item class of the mode, or the cast in onBindViewHolder
     * throws.
     */
    public List items;
    /**
     * Starts at 0, so the first row shows as selected until the caller or a tap sets another.
     */
    public int selectedPosition;
    public ToolSelectListener listener;

    public AlbumAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter may be attached before items is filled and
        // binding never reads it.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Modes 0 and 2 share the item_ai_tool layout, and modes 3 and 4 share
        // item_editor_tool_icon; only the holder class differs.
        switch (mode) {
            case 0:
                return new SelectionHolder(this, inflater.inflate(R.layout.item_ai_tool, parent, false));
            case 1:
                return new AlbumViewHolder(this, inflater.inflate(R.layout.item_editor_tool_main, parent, false));
            case 2:
                return new TextToolViewHolder(this, inflater.inflate(R.layout.item_ai_tool, parent, false));
            case 3:
                return new ToolViewHolder2(this, inflater.inflate(R.layout.item_editor_tool_icon, parent, false));
            default:
                return new ToolBadgeViewHolder(this, inflater.inflate(R.layout.item_editor_tool_icon, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        switch (mode) {
            case 0: {
                IndexedItem entry = (IndexedItem) item;
                SelectionHolder h = (SelectionHolder) holder;
                h.icon.setImageResource(entry.section);
                h.label.setText(entry.index);
                break;
            }
            case 1: {
                ItemEntry entry = (ItemEntry) item;
                AlbumViewHolder h = (AlbumViewHolder) holder;
                h.thumbnail.setImageResource(entry.count);
                h.title.setText(entry.index);
                break;
            }
            case 2: {
                ToolItem2 entry = (ToolItem2) item;
                TextToolViewHolder h = (TextToolViewHolder) holder;
                h.icon.setImageResource(entry.iconRes);
                h.label.setText(entry.titleRes);
                break;
            }
            case 3: {
                ToolIconItem entry = (ToolIconItem) item;
                ToolViewHolder2 h = (ToolViewHolder2) holder;
                // Here the image resource is read from the item's toolType field, as in the
                // default branch.
                h.icon.setImageResource(entry.toolType);
                h.label.setText(entry.label);
                break;
            }
            default: {
                ToolBadgeItem entry = (ToolBadgeItem) item;
                ToolBadgeViewHolder h = (ToolBadgeViewHolder) holder;
                h.icon.setImageResource(entry.toolType);
                h.label.setText(entry.label);
                break;
            }
        }
        // The selected row is drawn in its selected state; the others are cleared.
        holder.itemView.setSelected(position == selectedPosition);
    }
}
