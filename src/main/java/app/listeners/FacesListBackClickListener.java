/*
 * Routes a tap to the faces list activity's onBackPressed, so the button behaves like the system
 * back key.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.FacesListActivity;

public final class FacesListBackClickListener implements View.OnClickListener {
    public final FacesListActivity activity;

    public FacesListBackClickListener(FacesListActivity facesListActivity) {
        this.activity = facesListActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
