package scroll;

import app.adapters.AdjustState;
import app.adapters.EditorMenuAdapter;
import app.editor.tools.ProgressListener;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;

/**
 * The editors' adjust dial: the dial's -50..50 position sets the selected adjustment's value on
 * its min..max range (value = min + (max - min) * (progress + 50) / 100, the inverse of the
 * screens' onItemSelected) and the adjust formula is applied to the preview. Kind 26 serves
 * PhotoEditorActivity (GL preview), kind 27 PhotoEditorAllActivity (its effect menu and preview).
 */
public final class RotationScrollListener implements ProgressListener {
    public final Object target;
    public final int kind;

    public RotationScrollListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    private static void setFromDial(AdjustState current, int progress) {
        float step = (current.maxValue - ((current.minValue + current.maxValue) / 2.0f)) / 50.0f;
        current.value = (step * Math.abs(progress + 50)) + current.minValue;
    }

    @Override
    public void onProgress(int progress) {
        if (kind == 27) {
            PhotoEditorAllActivity activity = (PhotoEditorAllActivity) target;
            EditorMenuAdapter adapter = activity.effectAdapter;
            setFromDial(adapter.getCurrentItem(), progress);
            activity.applyFilterConfig(adapter.buildAdjustFormula());
            return;
        }
        PhotoEditorActivity activity = (PhotoEditorActivity) target;
        setFromDial(activity.adjustAdapter.getCurrentItem(), progress);
        activity.editorPresenter.glSurfaceView.setFilterWithConfig(activity.adjustAdapter.buildAdjustFormula());
    }

    @Override
    public void onDone() {
    }
}
