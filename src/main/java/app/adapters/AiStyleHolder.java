package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of AiToolsAdapter2's style list (mode 0): the style's picture, title and subtitle in a
 * clickable frame. The adapter fills the fields after inflating item_ai_styles.
 */
public final class AiStyleHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title;
    public LinearLayout container;
    public TextView subtitle;

    public AiStyleHolder(View view) {
        super(view);
    }
}
