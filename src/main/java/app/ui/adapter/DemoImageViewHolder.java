package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the demo-image grid (MultiViewTypeAdapter type 0). onCreateViewHolder fills the views.
 */
public final class DemoImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public ImageView selectedIcon;
    public ImageView unselectedIcon;
    public ConstraintLayout container;

    public DemoImageViewHolder(View view) {
        super(view);
    }
}
