package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.CollageLoadTask;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CollageMakerActivity;

/**
 * Holder for a background choice. A tap applies it to the puzzle and sets the background resource
 * mode: 0 for a color, 1 for a resource, 2 for a drawable.
 */
public final class BackgroundColorHolder
        extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    public final CollageAdapter adapter;
    public final View container;
    public final ImageView badge;
    public final ConstraintLayout layout;

    public BackgroundColorHolder(CollageAdapter collageAdapter, View view) {
        super(view);
        this.adapter = collageAdapter;
        this.container = view.findViewById(R.id.inner_view);
        this.layout = view.findViewById(R.id.root_container);
        this.badge = view.findViewById(R.id.iv_locker);
        // The lock badge is always hidden for these items.
        this.badge.setVisibility(View.GONE);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int pos = this.getAdapterPosition();
        this.adapter.selectedPosition = pos;

        BackgroundHost host = this.adapter.listener;
        BackgroundOption selected = (BackgroundOption) this.adapter.items.get(pos);
        // The listener is cast to CollageMakerActivity; any other BackgroundHost makes the cast
        // fail.
        CollageMakerActivity activity = (CollageMakerActivity) host;

        if (selected.isColor) {

            // Picking a color clears the texture list's selection, so only one list shows a
            // choice.
            activity.textureRecycler.h0(0);
            ((CollageAdapter) activity.textureRecycler.getAdapter()).selectedPosition = -1;
            activity.textureRecycler.getAdapter().notifyDataSetChanged();

            activity.puzzleView.setBackgroundColor(selected.colorValue);
            activity.puzzleView.setBackgroundResourceMode(0);
        } else {
            if (selected.drawable != null) {
                // Mode 2 is set before the task loads the drawable.
                activity.puzzleView.setBackgroundResourceMode(2);
                CollageLoadTask loadTask = new CollageLoadTask(activity, selected, pos);
                loadTask.execute(new Void[0]);
            } else {
                // A non-color option without a drawable uses colorValue as a resource ID and
                // clears the color list's selection.
                activity.colorRecycler.h0(0);
                ((CollageAdapter) activity.colorRecycler.getAdapter()).selectedPosition = -1;
                activity.colorRecycler.getAdapter().notifyDataSetChanged();

                activity.puzzleView.setBackgroundResource(selected.colorValue);
                activity.puzzleView.setBackgroundResourceMode(1);
            }
        }

        // Redraws this list against the new selectedPosition.
        this.adapter.notifyDataSetChanged();
    }
}
