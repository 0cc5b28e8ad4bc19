/*
 * Calls the faces list activity's loadFaces on every tap, so each tap runs the load again.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.FacesListActivity;

public final class FacesListClickListener implements View.OnClickListener {
    public final FacesListActivity activity;

    public FacesListClickListener(FacesListActivity facesListActivity) {
        this.activity = facesListActivity;
    }

    @Override
    public final void onClick(View view) {
        int index = FacesListActivity.defaultIndex;
        this.activity.loadFaces();
    }
}
