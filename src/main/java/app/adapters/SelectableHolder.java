/*
 * Holds the views of one ColorAdapter row and turns a tap on the row into a selection. It stores
 * the tapped position in the adapter's selected field and reports that position and its colors
 * entry to the adapter's listener. It then redraws the whole list.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

public final class SelectableHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    public final ColorAdapter owner;
    public final ImageView thumbnail;
    public final View checkmark;
    public final View overlay;
    public final RoundedFrameLayout frame;
    public final RoundedFrameLayout selectedFrame;

    public SelectableHolder(final ColorAdapter owner, final View view) {
        super(view);
        this.owner = owner;
        final ImageView imageView = (ImageView)view.findViewById(R.id.colorSwatch);
        this.thumbnail = (ImageView)view.findViewById(R.id.colorSwatchIcon);
        this.checkmark = view.findViewById(R.id.selectedMark);
        this.overlay = view.findViewById(R.id.emptyMark);
        this.frame = (RoundedFrameLayout)view.findViewById(R.id.swatchFrame);
        this.selectedFrame = (RoundedFrameLayout)view.findViewById(R.id.borderFrame);
        view.setOnClickListener((View.OnClickListener)this);
    }

    @Override
    public void onClick(final View view) {
        // getLayoutPosition is read at click time, so the index matches where the row sits now
        // rather than where it was bound.
        final int lastSelectedPosition = this.getLayoutPosition();
        final ColorAdapter owner = this.owner;
        owner.selected = lastSelectedPosition;
        ((ColorPickListener)owner.listener).onColorPicked(lastSelectedPosition, (SelectionValue)owner.colors.get(lastSelectedPosition));
        // A full refresh redraws both the previously selected row and the new one.
        owner.notifyDataSetChanged();
    }
}
