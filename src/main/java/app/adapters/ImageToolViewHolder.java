/*
 * RecyclerView row holder with public slots for three images, a caption and a ConstraintLayout
 * root; the constructor only passes the item view to the superclass, so every slot starts null.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageToolViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public ImageView badge;
    public ImageView thumbnail;
    public ImageView overlay;
    public TextView caption;
    public ConstraintLayout root;

    public ImageToolViewHolder(View itemView) {
        super(itemView);
    }
}
