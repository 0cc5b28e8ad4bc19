/*
 * Forwards a click to the toonify screen's onBackPressed, so an on-screen back control behaves
 * like the system back key.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.ToonifyActivity;

public final class ToonifyBackListener
        implements View.OnClickListener {

    public final ToonifyActivity activity;

    public ToonifyBackListener(ToonifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
