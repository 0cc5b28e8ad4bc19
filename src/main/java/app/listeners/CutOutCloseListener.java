/*
 * Closes the cut-out screen on click by finishing the activity, without setting any result.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.CutOutActivity;

public final class CutOutCloseListener implements View.OnClickListener {
    public final CutOutActivity activity;

    public CutOutCloseListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
