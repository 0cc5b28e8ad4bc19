/*
 * RecyclerView row holder with a title, a MaterialButton and a nested RecyclerView; the
 * constructor only passes the view up, so these start null.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class ToolViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public MaterialButton button;
    public RecyclerView recycler;

    public ToolViewHolder(View ItemView) {
        super(ItemView);
    }
}
