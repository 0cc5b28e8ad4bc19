/*
 * Routes a click on the AI trending filters screen to that activity's onBackPressed, so the
 * on-screen button leaves the screen the same way the system Back key does.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.AiTrendingFiltersActivity;

public final class AiTrendingBackClickListener implements View.OnClickListener {
    public final AiTrendingFiltersActivity activity;

    public AiTrendingBackClickListener(AiTrendingFiltersActivity aiTrendingFiltersActivity) {
        this.activity = aiTrendingFiltersActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
