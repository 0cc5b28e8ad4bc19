/*
 * Finishes the ratio screen on click without setting a result, so the caller receives the default
 * RESULT_CANCELED.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.RatioActivity;

public final class RatioCloseClickListener implements View.OnClickListener {

    public final RatioActivity activity;
    public RatioCloseClickListener(RatioActivity activity) { this.activity = activity; }
    public void onClick(View view) { activity.finish(); }
}
