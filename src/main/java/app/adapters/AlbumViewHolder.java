/*
 * Holds the thumbnail, title and subtitle views of one album row along with its AlbumAdapter,
 * which AlbumItemClickListener reads on a tap to find the row's position and item.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

public final class AlbumViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final TextView title;
    public final TextView subtitle;

    public final AlbumAdapter adapter;

    public AlbumViewHolder(AlbumAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        title = (TextView) view.findViewById(R.id.collageToolLabel);
        subtitle = (TextView) view.findViewById(R.id.subtitle);
        RelativeLayout container = (RelativeLayout) view.findViewById(R.id.parent);
        // The listener keeps this holder rather than a fixed index, so the position is read when
        // the tap happens, not when the row was created.
        container.setOnClickListener(new AlbumItemClickListener(this));
    }
}
