package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarkworks.roundedframelayout.RoundedFrameLayout;

/**
 * The constructor binds nothing. frame, icon and badge must be assigned by the adapter.
 */
public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {

    public RoundedFrameLayout frame;
    public ImageView icon, badge;


    public ThumbnailViewHolder(View itemView) {

        super(itemView);
    }
}
