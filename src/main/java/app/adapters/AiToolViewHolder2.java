package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarkworks.roundedframelayout.RoundedFrameLayout;

/**
 * Holder for a ToolsAdapter cell. It keeps the adapter so its click listener can update the shared
 * position.
 */
public final  class AiToolViewHolder2 extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final ToolsAdapter adapter;
    public final TextView title;
    public final TextView subtitle;
    public AiToolViewHolder2(ToolsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        icon = (ImageView) view.findViewById(2131363013);
        title = (TextView) view.findViewById(2131364178);
        subtitle = (TextView) view.findViewById(2131364177);
        RoundedFrameLayout roundedFrame = view.findViewById(2131363749);
        // Only the rounded frame takes clicks, and nothing else in the cell has a listener here.
        roundedFrame.setOnClickListener(new ToolClickListener2(this));
    }
}
