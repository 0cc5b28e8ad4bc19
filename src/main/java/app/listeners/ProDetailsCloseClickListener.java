/*
 * Finishes the pro details activity when the attached view is clicked.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.ProDetailsActivity;

public final class ProDetailsCloseClickListener implements View.OnClickListener {
    private final ProDetailsActivity activity;

    public ProDetailsCloseClickListener(ProDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
