/*
 * Serves one row layout, item_ai_tool, in two modes fixed at construction. The no-argument
 * constructor gives mode 0, where items must be assigned from outside and hold LayerEntry rows
 * shown through CategoryViewHolder2. The listener constructor gives mode 1, with a built-in list
 * of seven SelectionItem tools shown through AiToolHolder. The mode picks both the holder type and
 * the cast in onBindViewHolder, so the contents of items must match the mode.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.BaseActivity;
import app.tools.ToolType;
import app.util.InflaterUtil;

import com.caltetix.photo.editor.R;

import java.util.ArrayList;

public final class ToolMenuAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int mode;       // 0 == category, 1 == tool
    public BaseActivity listener;
    public int               selectedIndex;
    public     ArrayList   items;

    @Override
    public int getItemCount() {
        // Both branches return items.size(), so in mode 0 items must be set before the list is
        // laid out.
        switch (mode) {
        case 0: return items.size();
        default: return items.size();
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
        View v = InflaterUtil.inflate(parent, R.layout.item_ai_tool,
                parent, false);
        // The holder type follows mode alone, not viewType, so every row in one adapter uses the
        // same holder class.
        return (mode == 0) ?
                new CategoryViewHolder2(this, v) :
                new AiToolHolder(this, v);
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int pos) {
        switch (mode) {
        case 0:
            // category row
            CategoryViewHolder2 ch = (CategoryViewHolder2) h;
			LayerEntry cat = (LayerEntry) items.get(pos);
            ch.label.setText(cat.index);
            ch.icon.setImageResource(cat.count);
            break;
        default:
            // tool item
            AiToolHolder th = (AiToolHolder) h;
            SelectionItem tool = ((SelectionItem) items.get(pos));
            th.label.setText(tool.index);
            th.image.setImageResource(tool.level);
            break;
        }
    }

    public ToolMenuAdapter() {
        mode = 0;
    }
    public ToolMenuAdapter(OnModeChangeListener listener ) {
        mode = 1;
        items = new ArrayList<>();
        selectedIndex = 0;
        // The listener must be a BaseActivity, or this cast throws a ClassCastException.
        this.listener = (BaseActivity) listener;
        // Insertion order is row order, from TEMPLATE at row 0 to TEXT at row 6, and selectedIndex
        // starts at row 0.
        items.add( new SelectionItem(R.string.title_tools,   R.drawable.collage_grid,  ToolType.TEMPLATE));
        items.add( new SelectionItem(R.string.title_pick,  R.drawable.picture_ic,  ToolType.GALLERY) );
        items.add( new SelectionItem(R.string.title_filters,R.drawable.filters_ic,  ToolType.FILTER) );
        items.add( new SelectionItem(R.string.title_adjust,   R.drawable.adjust_ic,  ToolType.ADJUST));
        items.add( new SelectionItem(R.string.title_hsl,   R.drawable.hsl_ic,  ToolType.HSL) );
        items.add( new SelectionItem(R.string.title_sticker,R.drawable.sticker_ic,  ToolType.STICKER) );
        items.add( new SelectionItem(R.string.title_text,  R.drawable.text_ic,      ToolType.TEXT) );

    }

}
