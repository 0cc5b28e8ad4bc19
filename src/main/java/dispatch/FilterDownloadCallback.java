package dispatch;

import android.widget.Toast;

import app.touch.BooleanCallback;
import com.caltetix.photo.editor.activities.CollageMakerActivity;

/** End of a filter asset download: the touch lock lifts and the filter is picked again, now cached. */
public final class FilterDownloadCallback implements BooleanCallback {
    public final CollageMakerActivity activity;
    public final int position;
    public final String config;
    public final int kind;

    public FilterDownloadCallback(CollageMakerActivity activity, int position, String config, int kind) {
        this.activity = activity;
        this.position = position;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void onToggle(boolean ok) {
        activity.setLoading(false);
        if (ok) {
            activity.onResult(position, config, "");
        } else {
            Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
        }
    }
}
