/*
 * Row holder for the album list. It caches the thumbnail and name views and attaches a
 * FilterItemClickListener to the filterLayout container. Only taps inside that container change
 * the adapter's selection and report a mode.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

public final class ItemViewHolder2 extends RecyclerView.ViewHolder {
    public final AlbumAdapter adapter;

    public final ImageView iconView;
    public final TextView titleView;

    public ItemViewHolder2(AlbumAdapter albumAdapter, View view) {
        super(view);
        this.adapter=albumAdapter;
        iconView  = view.findViewById(R.id.thumb);
        titleView =  view.findViewById(R.id.album_name);
        RelativeLayout albumLayout =  view.findViewById(R.id.filterLayout);
        albumLayout.setOnClickListener(new FilterItemClickListener(this));
    }
}
