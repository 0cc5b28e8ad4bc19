package scroll;

import app.adapters.AdjustState;
import app.editor.tools.ProgressListener;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

/**
 * The editor's adjust dial: the dial's -50..50 position sets the selected adjustment's value on
 * its min..max range (value = min + (max - min) * (progress + 50) / 100, the inverse of
 * PhotoEditorActivity.onItemSelected) and the adjust formula is applied to the GL preview.
 */
public final class RotationScrollListener implements ProgressListener {
    public final PhotoEditorActivity activity;
    public final int kind;

    public RotationScrollListener(PhotoEditorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onProgress(int progress) {
        AdjustState current = activity.adjustAdapter.getCurrentItem();
        float step = (current.maxValue - ((current.minValue + current.maxValue) / 2.0f)) / 50.0f;
        current.value = (step * Math.abs(progress + 50)) + current.minValue;
        activity.editorPresenter.glSurfaceView.setFilterWithConfig(activity.adjustAdapter.buildAdjustFormula());
    }

    @Override
    public void onDone() {
    }
}
