package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

/**
 * ViewHolder for displaying a category item.
 * Holds references to the icon and label, and handles click events.
 */
public final class CategoryViewHolder2 extends RecyclerView.ViewHolder {
    
    public final ToolMenuAdapter adapter;
    public final ImageView icon;
    public final TextView label;

    /**
     * Category-mode row of ToolMenuAdapter. Only frame_main takes clicks, and the layout must
     * contain it or the listener line throws a NullPointerException.
     */
    public CategoryViewHolder2(ToolMenuAdapter a, View v) {
        super(v);
        adapter = a;
        icon = v.findViewById(R.id.icon);
        label = v.findViewById(R.id.label);
        RelativeLayout fl = v.findViewById(R.id.frame_main);
        fl.setOnClickListener(new ToolClickListener3(this));
    }

}
