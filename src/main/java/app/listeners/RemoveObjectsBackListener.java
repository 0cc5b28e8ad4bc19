/*
 * Sends a click on its view to the activity's onBackPressed, so the button acts like the system
 * back key.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.RemoveObjectsActivity;

public final class RemoveObjectsBackListener implements View.OnClickListener {

public RemoveObjectsBackListener(RemoveObjectsActivity activity) {
this.activity = activity;
}

public final RemoveObjectsActivity activity;


@Override
public void onClick(View v) {
activity.onBackPressed();
}
}
