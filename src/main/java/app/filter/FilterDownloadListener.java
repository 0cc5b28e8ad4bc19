package app.filter;

import android.graphics.Bitmap;
import android.widget.Toast;

import app.touch.BooleanCallback;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

/**
 * Ends the download of a filter asset for the template background screen: on success the filter
 * at the same position is applied again (now found on disk); either way the loading dialog closes.
 */
public final class FilterDownloadListener implements BooleanCallback {
    public final TemplateBackgroundActivity activity;
    public final int position;
    public final String config;
    public final Bitmap source;
    public final Bitmap original;

    public FilterDownloadListener(TemplateBackgroundActivity activity, int position, String config, Bitmap source, Bitmap original) {
        this.activity = activity;
        this.position = position;
        this.config = config;
        this.source = source;
        this.original = original;
    }

    @Override
    public void onToggle(boolean value) {
        activity.loadingDialog.dismiss();
        if (value) {
            activity.filterSeekBar.setProgress(100);
            activity.filterConfig = config;
            activity.applyFilterConfig(source);
            activity.filterAdapter.setSelectedPosition(position, true);
            activity.filterAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
        }
    }
}
