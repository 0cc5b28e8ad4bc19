/*
 * Finishes the sketch activity on tap, leaving its caller whatever result it last set.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.SketchActivity;

public final class SketchCloseClickListener implements View.OnClickListener {
    public final SketchActivity activity;

    public SketchCloseClickListener(SketchActivity sketchActivity) {
        this.activity = sketchActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
