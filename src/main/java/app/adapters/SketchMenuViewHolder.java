package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.activities.SketchActivity;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import app.ui.adapter.MultiViewTypeAdapter;

/**
 * Row for a sketch option. In the owning adapter, owner holds the SketchActivity itself, as the
 * cast below requires.
 */
public final class SketchMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final RoundedFrameLayout border;
    public final View frameView;
    public final ImageView image, iconView, progressView, labelView;
    public final MultiViewTypeAdapter owner;

    public SketchMenuViewHolder(final MultiViewTypeAdapter adapter, View itemView) {
        super(itemView);
        this.owner = adapter;
        this.image = itemView.findViewById(2131363778);
        this.iconView = itemView.findViewById(2131362632);
        this.progressView = itemView.findViewById(2131362759);
        this.frameView = itemView.findViewById(2131364256);
        this.labelView = itemView.findViewById(2131363034);
        this.border = itemView.findViewById(2131363667);
        this.border.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The selection is stored before the full rebind so the highlight moves to this row.
        int position = this.getAdapterPosition();
        this.owner.selectedPosition = position;
        this.owner.notifyDataSetChanged();
        SketchActivity activity = (SketchActivity) this.owner.owner;
        int layoutPos = this.getLayoutPosition();
        // Layout position 0 restores the shared photo, 1 and 2 clear the canvas, and any other
        // position leaves the canvas unchanged.
        if (layoutPos == 0) {
            activity.backgroundView.setImageBitmap(SketchActivity.sharedPhoto);
        } else if (layoutPos == 1) {
            activity.backgroundView.setImageBitmap(null);
        } else if (layoutPos == 2) {
            activity.backgroundView.setImageBitmap(null);
        } else {
            activity.getClass();
        }
    }
}
