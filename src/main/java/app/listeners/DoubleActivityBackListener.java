/*
 * Sends a click on its view to the activity's onBackPressed, so the button acts like the system
 * back key.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.DoubleActivity;

public final class DoubleActivityBackListener implements View.OnClickListener {

public DoubleActivityBackListener(DoubleActivity activity) {
this.activity = activity;
}

public final DoubleActivity activity;


@Override
public void onClick(View v) {
activity.onBackPressed();
}
}
