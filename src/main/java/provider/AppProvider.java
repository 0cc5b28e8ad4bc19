package provider;

import android.widget.Toast;

import app.touch.BooleanCallback;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PortraitActivity;
import com.caltetix.photo.editor.activities.RemoveBgActivity;
import com.caltetix.photo.editor.activities.RemoveBgObjectsActivity;

/**
 * Download-finished callback for the background and frame lists (the tree also
 * imports it as app.provider.AppProvider and fragments.AppProvider).
 * When the background file has arrived the screen applies the background at position (which now
 * finds the file on disk); otherwise it says the download failed. The loading dialog closes either
 * way. Kind 18: PortraitActivity.applyStyle (the drip-art frame pair); kind 19:
 * RemoveBgActivity.applyBackground; kind 20: RemoveBgObjectsActivity.loadBackground.
 */
public final class AppProvider implements BooleanCallback {
    public final Object target;
    public final int position;
    public final int kind;

    public AppProvider(Object target, int position, int kind) {
        this.target = target;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onToggle(boolean downloaded) {
        switch (kind) {
            case 18: {
                PortraitActivity activity = (PortraitActivity) target;
                activity.loadingDialog.dismiss();
                if (downloaded) {
                    activity.applyStyle(position);
                } else {
                    Toast.makeText(activity, R.string.refresh_and_try_again, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 19: {
                RemoveBgActivity activity = (RemoveBgActivity) target;
                activity.loadingDialog.dismiss();
                if (downloaded) {
                    activity.applyBackground(position);
                } else {
                    Toast.makeText(activity, R.string.refresh_and_try_again, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 20: {
                RemoveBgObjectsActivity activity = (RemoveBgObjectsActivity) target;
                activity.loadingDialog.dismiss();
                if (downloaded) {
                    activity.loadBackground(position);
                } else {
                    Toast.makeText(activity, R.string.refresh_and_try_again, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                throw new UnsupportedOperationException("kind " + kind + " is not written yet");
        }
    }
}
