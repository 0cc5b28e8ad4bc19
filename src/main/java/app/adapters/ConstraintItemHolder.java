/*
 * Bare holder with a constraint-layout root, a frame container, an image and a title. The
 * constructor looks none of them up, so the creating code must assign them before binding.
 */
package app.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ConstraintItemHolder extends RecyclerView.ViewHolder {
    public FrameLayout container;
    public ImageView image;
    public ConstraintLayout root;
    public TextView title;

    public ConstraintItemHolder(View view) {
        super(view);
    }
}
