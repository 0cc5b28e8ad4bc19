/*
 * Closes the HSl screen on tap by finishing the activity; the caller gets whatever result was last
 * set.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.HSlActivity;

public final class HSlCloseClickListener implements View.OnClickListener {
    public final HSlActivity activity;

    public HSlCloseClickListener(HSlActivity hSlActivity) {
        this.activity = hSlActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
