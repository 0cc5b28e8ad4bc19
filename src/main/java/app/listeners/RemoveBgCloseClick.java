/*
 * Closes the remove-background screen on click by finishing its activity, without setting a
 * result.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.RemoveBgObjectsActivity;

public final class RemoveBgCloseClick implements View.OnClickListener {
    public final RemoveBgObjectsActivity activity;

    public RemoveBgCloseClick(RemoveBgObjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
