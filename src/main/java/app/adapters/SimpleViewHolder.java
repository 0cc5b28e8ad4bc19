/*
 * Bare holder whose thumbnail, icon and label fields stay null until the code that creates it
 * assigns them.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail, icon;
    public TextView label;

    public SimpleViewHolder(View view) {
        super(view);
    }
}
