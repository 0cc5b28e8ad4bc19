/*
 * Holder for a tool section with a title, an icon, a More layout and a nested RecyclerView; the
 * constructor assigns none of them.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ToolSectionViewHolder extends RecyclerView.ViewHolder {
   public RelativeLayout sectionLayout;
    public RelativeLayout  moreLayout;
    public RecyclerView recyclerView;
    public TextView titleView;
    public ImageView iconView;

    public ToolSectionViewHolder(View view) {
        super(view);
    }
}
