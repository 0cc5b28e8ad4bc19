package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quarkworks.roundedframelayout.RoundedFrameLayout;

/**
 * Every field starts null and must be assigned from the inflated view before the holder is bound.
 */
public final class TemplateViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout container;
    public ImageView lockIcon;
    public ImageView thumbnail;
    public RoundedFrameLayout frame;

    public TemplateViewHolder(View view) {
        super(view);
    }
}
