/*
 * Routes a click on the attached view into the border screen's back handling, so the view has the
 * same effect as the system back key.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.BorderActivity;

public final class BorderBackListener implements View.OnClickListener {
    public final BorderActivity activity;

    public BorderBackListener(BorderActivity borderActivity) {
        this.activity = borderActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
