/*
 * Starts a new CollageTask, an inner task of the collage activity, with no arguments each time the
 * bound view is clicked.
 */
package com.caltetix.photo.editor.activities;

import android.view.View;

public final class CollageExecuteClickListener implements View.OnClickListener {

    public final CollageActivity activity;

    public CollageExecuteClickListener(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.new CollageTask().execute(new Void[0]);
    }
}
