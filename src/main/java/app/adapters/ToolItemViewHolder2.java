/*
 * Holds a tool row's icon and label for ToolsListAdapter, which tints and fills them on bind. Taps
 * on the tool_container layout go to a ToolActionClickListener given this holder, which exposes
 * the adapter.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

public final class ToolItemViewHolder2 extends RecyclerView.ViewHolder  {
    public final ImageView icon;
    public final TextView title;
    public final ToolsListAdapter adapter;

    public ToolItemViewHolder2(ToolsListAdapter adapterX, @androidx.annotation.NonNull View itemView) {
        super(itemView);
        this.adapter = adapterX;
        icon = itemView.findViewById(R.id.image_tool_icon);
        title = itemView.findViewById(R.id.text_tool_name);
        RelativeLayout frame = itemView.findViewById(R.id.tool_container);
        frame.setOnClickListener(new ToolActionClickListener(this));

    }
}
