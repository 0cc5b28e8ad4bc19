package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


/**
 * The constructor leaves every field null. AiToolsAdapter.onCreateViewHolder assigns them right
 * after construction.
 */
public final class AiToolViewHolder extends RecyclerView.ViewHolder {
    // Views, not their classes: AiToolsAdapter's row has a RoundedFrameLayout and an ImageView here,
    // MultiViewTypeAdapter's AI tool row (type 4) a ConstraintLayout and a FrameLayout.
    public View badge;
    public View container;
    public ImageView icon;
    public TextView title;

    public AiToolViewHolder(View view) {
        super(view);
    }
}
