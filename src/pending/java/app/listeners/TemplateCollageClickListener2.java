/*
 * Click listener for the template collage screen. Every click on the attached view is passed on to
 * the activity's handleClick, and the clicked view itself is ignored.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateCollageActivity;

public final class TemplateCollageClickListener2 implements View.OnClickListener {
    public final TemplateCollageActivity activity;

    public TemplateCollageClickListener2(TemplateCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int i = TemplateCollageActivity.currentPosition;
        this.activity.handleClick();
    }
}
