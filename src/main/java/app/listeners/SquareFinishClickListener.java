package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.SquareActivity;

/**
 * Click handler that finishes the square screen's activity, whichever view was clicked, without
 * saving anything first.
 */
public final class SquareFinishClickListener implements View.OnClickListener {
    public final SquareActivity activity;

    public SquareFinishClickListener(SquareActivity squareActivity) {
        this.activity = squareActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
