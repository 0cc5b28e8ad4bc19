package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarkworks.roundedframelayout.RoundedFrameLayout;

/**
 * The constructor leaves every field null. AiToolsAdapter.onCreateViewHolder assigns them right
 * after construction.
 */
public final class AiToolViewHolder extends RecyclerView.ViewHolder {
    public ImageView badge;
    public RoundedFrameLayout container;
    public ImageView icon;
    public TextView title;

    public AiToolViewHolder(View view) {
        super(view);
    }
}
