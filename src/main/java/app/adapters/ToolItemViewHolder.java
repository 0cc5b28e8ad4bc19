/*
 * Bare row holder with icon, title and checkBox fields; the constructor never looks them up, so
 * they stay null unless assigned from outside.
 */
package app.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ToolItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;
    public CheckBox checkBox;

    public ToolItemViewHolder(View view) {
        super(view);

    }
}
