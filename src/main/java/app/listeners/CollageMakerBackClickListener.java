/*
 * Forwards a tap to the collage maker's onBackPressed, so this button follows the same path as the
 * system back key.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.CollageMakerActivity;

public final class CollageMakerBackClickListener implements View.OnClickListener {
    public final CollageMakerActivity activity;

    public CollageMakerBackClickListener(CollageMakerActivity collageMakerActivity) {
        this.activity = collageMakerActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
