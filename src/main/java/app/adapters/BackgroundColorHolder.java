/*
 * Holds one swatch of the collage background list and applies it to the collage when tapped. A tap
 * records the position as the adapter's selection, reads the BackgroundOption there and drives the
 * hosting CollageMakerActivity. A color option clears the pattern list's selection and paints the
 * puzzle view; an option with a drawable switches the view's background mode; any other option
 * clears the color list's selection and sets a resource background. The lock badge is hidden for
 * every swatch.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BackgroundViewAdapter;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CollageMakerActivity;

public final class BackgroundColorHolder
        extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    public final BackgroundViewAdapter adapter;
    public final View container;
    public final ImageView badge;
    public final ConstraintLayout layout;

    public BackgroundColorHolder(BackgroundViewAdapter collageAdapter, View view) {
        super(view);
        this.adapter = collageAdapter;
        this.container = view.findViewById(R.id.inner_view);
        this.layout = view.findViewById(R.id.root_container);
        this.badge = view.findViewById(R.id.iv_locker);
        this.badge.setVisibility(View.GONE);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, so it reflects inserts or removals made since
        // binding.
        int pos = this.getAdapterPosition();
        this.adapter.selectedIndex = pos;

        OnPositionSelectedListener host = this.adapter.listener;
        BackgroundOption selected = (BackgroundOption) this.adapter.items.get(pos);
        // The listener is cast to CollageMakerActivity; any other listener makes the cast
        // fail.
        CollageMakerActivity activity = (CollageMakerActivity) host;

        // As used here, mode 0 goes with a plain color, mode 1 with a resource id taken from
        // colorValue, and mode 2 with a drawable.
        if (selected.isColor) {

            // A color option resets the pattern list: it scrolls to the start and its
            // selectedIndex becomes -1, so only one of the two lists shows a selection.
            activity.rvPatterns.scrollToPosition(0);
            ((BackgroundViewAdapter) activity.rvPatterns.getAdapter()).selectedIndex = -1;
            activity.rvPatterns.getAdapter().notifyDataSetChanged();

            activity.puzzleView.setBackgroundColor(selected.colorValue);
            activity.puzzleView.setBackgroundResourceMode(0);
        } else {
            if (selected.drawable != null) {
                // Mode 2 is set before the task loads the drawable. The load (CollageLoadTask kind 1,
                // another version's members) is in BackgroundColorHolder.screens.java: no swatch of
                // the collage maker holds a drawable.
                activity.puzzleView.setBackgroundResourceMode(2);
            } else {
                // The reverse case: a resource option resets the color list instead.
                activity.rvColors.scrollToPosition(0);
                ((BackgroundViewAdapter) activity.rvColors.getAdapter()).selectedIndex = -1;
                activity.rvColors.getAdapter().notifyDataSetChanged();

                // Here colorValue is used as a resource id, not as a color.
                activity.puzzleView.setBackgroundResource(selected.colorValue);
                activity.puzzleView.setBackgroundResourceMode(1);
            }
        }

        // Redraws the whole list so both the previous and the new swatch update.
        this.adapter.notifyDataSetChanged();
    }
}
