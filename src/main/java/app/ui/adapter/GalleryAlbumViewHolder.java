/*
 * Holds an album row's views for a RecyclerView. The constructor only hands the row to the base
 * class, so all five view fields stay null until code outside this class assigns them.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the album list (MultiViewTypeAdapter type 1). onCreateViewHolder fills the views.
 */
public final class GalleryAlbumViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public ImageView unselectedIcon;
    public TextView title;
    public ConstraintLayout container;
    public FrameLayout frame;

    public GalleryAlbumViewHolder(View view) {
        super(view);
    }
}
