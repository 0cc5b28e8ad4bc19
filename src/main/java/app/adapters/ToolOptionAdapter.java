/*
 * Shows collage tools in one of two layouts, chosen once by mode. In mode 1 rows use
 * CollageToolViewHolder with an icon and a label from CollageToolItem. In any other mode rows use
 * CollageViewHolder and ToolOption: the row at selectedIndex gets a plain background with white
 * icon and text, and the other rows take the toolstyle color from the theme of the view activity.
 * items, and view outside mode 1, have to be set before binding.
 */
package app.adapters;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CollageMakerActivity;


import app.util.InflaterUtil;

import java.util.List;

public final class ToolOptionAdapter extends RecyclerView.Adapter {

    /**
     * The element type has to match mode, because binding casts each item to CollageToolItem or
     * ToolOption.
     */
    public List items;
    /**
     * Defaults to 0, so the first tool is highlighted until the index is changed.
     */
    public int selectedIndex;

    public CollageMakerActivity listener;
    public ToolOption selectedItem;
    public CollageMakerActivity view;
    /** 0: the main tools, 1: the tools of a selected piece. */
    public final int mode;

    public ToolOptionAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder renderer, int position) {
        if (mode == 1) {
            CollageToolViewHolder row = (CollageToolViewHolder) renderer;
            CollageToolItem item = (CollageToolItem) items.get(position);
            // toolType is used directly as the drawable resource id.
            row.icon.setImageResource(item.toolType);
            row.label.setText(item.label);
            return;
        }
        CollageViewHolder holder = (CollageViewHolder) renderer;
        ToolOption payload = (ToolOption) items.get(position);
        if (position == selectedIndex) {
            holder.container.setBackgroundResource(R.drawable.plain_corners);
            holder.icon.setImageResource(payload.code);
            // #ffffff is opaque white and is used for both the icon tint and the title color.
            holder.icon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
            holder.title.setText(payload.label);
            holder.title.setTextColor(ColorStateList.valueOf(Color.parseColor("#ffffff")));

        } else {
            // Unselected items take their color from the theme
            TypedValue typedValue = new TypedValue();
            // Outside mode 1, view has to be set before binding, or getTheme throws
            // NullPointerException.
            Resources.Theme theme = view.getTheme();
            theme.resolveAttribute(R.attr.toolstyle, typedValue, true);
            // Passing true makes resolveAttribute follow references, and data is then used
            // directly as a color int.
            int color = typedValue.data;

            holder.container.setBackgroundResource(R.drawable.corner_round_corners);
            holder.icon.setImageResource(payload.code);
            holder.icon.setImageTintList(ColorStateList.valueOf(color));

            holder.title.setText(payload.label);
            holder.title.setTextColor(color);

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored; mode alone picks the holder, which matches the casts
        // in onBindViewHolder.
        if (mode == 1) {
            return new CollageToolViewHolder(this, InflaterUtil.inflate(parent, R.layout.item_collage_tool, parent, false));
        }
        return new CollageViewHolder(this, InflaterUtil.inflate(parent, R.layout.font_picker_item, parent, false));
    }

}
