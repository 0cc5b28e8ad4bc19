package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarkworks.roundedframelayout.RoundedFrameLayout;

/**
 * The constructor leaves frame and image null. The creator of the holder must assign them.
 */
public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public RoundedFrameLayout frame;
    public ImageView image;
    public ImageViewHolder(View view) {
        super(view);
    }

}
