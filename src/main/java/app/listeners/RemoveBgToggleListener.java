/*
 * Switches the remove-background screen between two states using the activity's hasPendingResult
 * flag. When the flag is set, the click clears it, hides the controls and shows the checkerboard
 * drawable; when it is clear, the click sets it, shows the controls and shows the remove_bg_origin
 * drawable.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.RemoveBgActivity;

public final class RemoveBgToggleListener
        implements View.OnClickListener {

    public final RemoveBgActivity activity;

    public RemoveBgToggleListener(RemoveBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RemoveBgActivity a = this.activity;

        // The early return keeps the two branches apart, so each click flips the state exactly
        // once.
        if (a.hasPendingResult) {
            a.hasPendingResult = false;
            a.findViewById(R.id.remove_bg_controls).setVisibility(View.GONE);
            a.previewView.setImageResource(R.drawable.checkerboard);
            return;
        }

        a.hasPendingResult = true;
        a.findViewById(R.id.remove_bg_controls).setVisibility(View.VISIBLE);
        a.previewView.setImageResource(R.drawable.remove_bg_origin);
    }
}
