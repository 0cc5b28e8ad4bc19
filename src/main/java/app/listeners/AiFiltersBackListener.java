/*
 * Forwards a click on its view to the activity's back handling, so the button behaves like the
 * system back key.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.AiFiltersActivity;

public final class AiFiltersBackListener implements View.OnClickListener {

public AiFiltersBackListener(AiFiltersActivity activity) {
this.activity = activity;
}

public final AiFiltersActivity activity;

@Override
public void onClick(View v) {
activity.onBackPressed();
}
}
