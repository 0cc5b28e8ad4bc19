/*
 * Switches the neon screen between two modes on each click, using the activity's isLoading flag as
 * the only state.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.NeonActivity;

public final class NeonToggleClickListener implements View.OnClickListener {
    private final NeonActivity activity;

    public NeonToggleClickListener(NeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NeonActivity activity = this.activity;
        // A set flag is cleared, the action button shows the brush icon and the blur seek bar
        // replaces the opacity one. Otherwise the flag is set, the eraser icon shows and the
        // opacity seek bar replaces the blur one.
        if (activity.isLoading) {
            activity.isLoading = false;
            activity.actionButton.setImageResource(R.drawable.ic_brush_circle);
            activity.opacitySeekBar.setVisibility(View.GONE);
            activity.blurSeekBar.setVisibility(View.VISIBLE);
        } else {
            activity.isLoading = true;
            activity.actionButton.setImageResource(R.drawable.ic_eraser_circle);
            activity.opacitySeekBar.setVisibility(View.VISIBLE);
            activity.blurSeekBar.setVisibility(View.GONE);
        }
    }
}
