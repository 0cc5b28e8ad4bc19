/*
 * Delegates a tap to the collage maker activity's handleStartClick, which does all the work.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.CollageMakerActivity;

public final class CollageMakerStartClickListener implements View.OnClickListener {
    public final CollageMakerActivity activity;

    public CollageMakerStartClickListener(CollageMakerActivity collageMakerActivity) {
        this.activity = collageMakerActivity;
    }

    @Override
    public final void onClick(View view) {
        String str = CollageMakerActivity.TAG;
        this.activity.handleStartClick();
    }
}
