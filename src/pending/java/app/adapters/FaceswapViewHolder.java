package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quarkworks.roundedframelayout.RoundedFrameLayout;

/**
 * View holder with a thumbnail, a premium badge, a title, a rounded frame and
 * a root layout. The fields are set after construction.
 */
public final class FaceswapViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumb;
    public ImageView premiumBadge;
    public TextView title;
    public RoundedFrameLayout frame;
    public ConstraintLayout root;

    /**
     * All fields are null until the code that creates the holder assigns them.
     */
    public FaceswapViewHolder(View view) {
        super(view);
    }
}
