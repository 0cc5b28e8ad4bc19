package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

/**
 * The constructor leaves every view field null. They must be set before the holder is bound.
 */
public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public RoundedImageView image;
    public RoundedFrameLayout container;

    public CategoryViewHolder(View view) {
        super(view);
    }
}
