/*
 * Moves from the uninstall screen to UninstallQuestionActivity and finishes the current screen, so
 * pressing back on the question screen does not come back here.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.UninstallActivity;
import com.caltetix.photo.editor.activities.UninstallQuestionActivity;

public final class UninstallQuestionListener
        implements View.OnClickListener {

    public final UninstallActivity activity;

    public UninstallQuestionListener(UninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UninstallActivity a = this.activity;
        Intent i = new Intent(a, UninstallQuestionActivity.class);
        a.startActivity(i);
        a.finish();
    }
}
