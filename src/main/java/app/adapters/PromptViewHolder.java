package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarkworks.roundedframelayout.RoundedFrameLayout;

/**
 * ai: a row of the AI style (prompt) list, MultiViewTypeAdapter type 3; the adapter fills the views.
 */
public final class PromptViewHolder extends RecyclerView.ViewHolder {
    public ImageView preview;
    public TextView prompt;
    public RoundedFrameLayout container;

    public PromptViewHolder(View view) {
        super(view);
    }
}
