/*
 * Plain holder with icon and badge slots; the constructor leaves both null, so its creator assigns
 * the views.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder2 extends RecyclerView.ViewHolder {

    public ImageView icon, badge;

    public ImageViewHolder2(View v) {
        super(v);
    }
}
