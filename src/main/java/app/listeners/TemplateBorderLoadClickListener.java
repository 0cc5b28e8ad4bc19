/*
 * Click handler that starts a new TemplateBorderSaveTask in mode 1 with no string arguments on
 * each click, so repeated clicks start separate tasks.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBorderActivity;

public final class TemplateBorderLoadClickListener implements View.OnClickListener {

    public final TemplateBorderActivity activity;

    public TemplateBorderLoadClickListener(TemplateBorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new TemplateBorderSaveTask(activity, 1).execute(new String[0]);
    }
}
