package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarkworks.roundedframelayout.RoundedFrameLayout;

/**
 * Fields start null; whoever creates the holder must assign them before binding.
 */
public final class RoundedViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail, icon;
    public RoundedFrameLayout frame;

    public RoundedViewHolder(View view) {
        super(view);
    }
}
