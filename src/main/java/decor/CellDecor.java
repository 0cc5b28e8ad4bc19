package decor;

import android.view.View;

import app.touch.BooleanCallback;

import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;

/**
 * End of a filter picture download on the all-in-one editor: the dialog closes, and when the
 * picture arrived the filter at position is applied with its config, as a pick of an already
 * present filter is (selectFilter).
 */
public final class CellDecor implements BooleanCallback {
    public final PhotoEditorAllActivity activity;
    public final int position;
    public final String config;
    public final int kind;

    public CellDecor(PhotoEditorAllActivity activity, int position, String config, int kind) {
        this.activity = activity;
        this.position = position;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void onToggle(boolean downloaded) {
        activity.loadingDialog.dismiss();
        if (!downloaded) {
            return;
        }
        activity.seekBarIntensity.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        activity.seekBarIntensity.setProgress(100);
        activity.filterConfig = config;
        activity.applyCurrentFilter();
        activity.filterAdapter.setSelectedPosition(position, true);
        activity.filterAdapter.notifyDataSetChanged();
    }
}
