/*
 * Routes a toolbar back tap on the collage screen to the activity's onBackPressed, so it matches
 * the system back key.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.CollageActivity;

public final class CollageBackListener implements View.OnClickListener {
    public final CollageActivity activity;

    public CollageBackListener(CollageActivity c) {
        this.activity = c;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
