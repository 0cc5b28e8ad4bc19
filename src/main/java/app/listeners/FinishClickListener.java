package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.RemoveBgActivity;

/**
 * Click handler that finishes the background removal activity it holds, whichever view was
 * clicked, without saving anything first.
 */
public final class FinishClickListener implements View.OnClickListener {
    public final RemoveBgActivity activity;

    public FinishClickListener(RemoveBgActivity removeBgActivity) {
        this.activity = removeBgActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
