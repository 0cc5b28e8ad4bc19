/*
 * Holder with a linear container, an image, a title and a subtitle. The constructor assigns none
 * of them, so the creating code must do so before binding.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextItemHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public ImageView image;
    public TextView subtitle;
    public TextView title;

    public TextItemHolder(View view) {
        super(view);
    }
}
