/*
 * Ends the drip screen directly with finish, rather than going through onBackPressed as the other
 * back listeners here do.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.DripActivity;

public final class DripCloseListener implements View.OnClickListener {
    public final DripActivity activity;

    public DripCloseListener(DripActivity actService) {
        this.activity = actService;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
