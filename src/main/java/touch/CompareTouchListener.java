package touch;

import android.view.MotionEvent;
import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

/**
 * The editor's compare button (kind 3): while it is pressed the filter surface is
 * hidden, so the unfiltered image under it shows; releasing shows the filter again.
 */
public class CompareTouchListener implements View.OnTouchListener {
    public final PhotoEditorActivity activity;
    public final int kind;

    public CompareTouchListener(PhotoEditorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.photoEditorView.getGLSurfaceView().setAlpha(0.0f);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.photoEditorView.getGLSurfaceView().setAlpha(1.0f);
                return true;
            default:
                return true;
        }
    }
}
