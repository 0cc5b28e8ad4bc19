/*
 * Holds the icon and label of an AI tool row, looked up once per inflated view, and gives the
 * row's frame its tap handler.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

/**
 * Row of AlbumAdapter's AI tool list (mode 0, IndexedItem entries); a tap on frame_main goes to
 * SelectionClickListener3.
 */
public final class SelectionHolder extends RecyclerView.ViewHolder {
    public final AlbumAdapter adapter;
    public final ImageView icon;
    public final TextView label;

    public SelectionHolder(AlbumAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        icon = view.findViewById(R.id.icon);
        label = view.findViewById(R.id.label);
        // The tap handler is set on frame_main rather than on itemView, and is given this holder.
        RelativeLayout frame = view.findViewById(R.id.frame_main);
        frame.setOnClickListener(new SelectionClickListener3(this));
    }
}
