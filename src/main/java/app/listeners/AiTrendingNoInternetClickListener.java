/*
 * Click handler that logs a FACE_SWAP / NO_INTERNET event through the activity's click handler and
 * then calls refreshFilters, so the event is recorded before the reload is asked for.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.AiTrendingFiltersActivity;

public final class AiTrendingNoInternetClickListener implements View.OnClickListener {

    public final AiTrendingFiltersActivity activity;

    public AiTrendingNoInternetClickListener(AiTrendingFiltersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AiTrendingFiltersActivity activity = this.activity;
        activity.clickHandler.logEvent("FACE_SWAP", "NO_INTERNET");
        activity.refreshFilters();
    }
}
