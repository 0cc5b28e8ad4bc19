/*
 * Handles a retry click on the filters screen by logging a FACE_SWAP / NO_INTERNET event and then
 * asking the activity to reload its filters.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.AiFiltersActivity;

public final class AiFiltersRetryListener implements View.OnClickListener {

public AiFiltersRetryListener(AiFiltersActivity activity) {
this.activity = activity;
}

public final AiFiltersActivity activity;

@Override
public void onClick(View v) {
activity.clickHandler.logEvent("FACE_SWAP", "NO_INTERNET");
activity.refreshFilters();
}
}
