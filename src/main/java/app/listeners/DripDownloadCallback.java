/*
 * Callback for the end of a drip item unlock or load. Mode 0 handles the background list and other
 * modes handle the drip overlay list. Both close the loading dialog, show the asset on success or
 * a toast on failure, record the selection in the adapter, and scroll the category tabs to match.
 */
package app.listeners;

import android.widget.Toast;

import app.editor.tools.AppUtils;
import app.touch.BooleanCallback;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.DripActivity;

public final class DripDownloadCallback implements BooleanCallback {
    public final int mode;
    public final DripActivity activity;
    public final int position;

    public DripDownloadCallback(DripActivity activity, int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onToggle(boolean z) {
        switch (mode) {
            case 0: {
                DripActivity activity = this.activity;
                // The dialog is dismissed first, so it closes whether z reports success or
                // failure.
                activity.loadingDialog.dismiss();
                int position = this.position;
                if (z) {
                    // The asset path is built from the adapter item name. Example: item "rain"
                    // loads "drip/rain.png"; overlays in the other mode use ".webp" instead.
                    activity.backgroundImage.setImageBitmap(AppUtils.loadAssetBitmap(activity, "drip/" + activity.backgroundAdapter.items.get(position) + ".png"));
                } else {
                    Toast.makeText(activity, R.string.drip_unlock_failed, Toast.LENGTH_SHORT).show();
                }
                // Selection is recorded with the result flag even on failure, and
                // notifyDataSetChanged then redraws the whole list.
                activity.backgroundAdapter.setSelected(position, z);
                activity.backgroundAdapter.notifyDataSetChanged();
                // The tab index comes from DripActivity.findCategory, given position - 1 and the
                // category start table; scrolling uses offset 0 and updates the indicator.
                activity.tabLayout.setScrollPosition(DripActivity.findCategory(position - 1, activity.categoryStarts), 0f, true);
                return;
            }
            default:
                DripActivity activity = this.activity;
                activity.loadingDialog.dismiss();
                int position = this.position;
                if (z) {
                    activity.dripImage.setImageBitmap(AppUtils.loadAssetBitmap(activity, "drip/" + activity.dripAdapter.items.get(position) + ".webp"));
                } else {
                    Toast.makeText(activity, R.string.drip_unlock_failed, Toast.LENGTH_SHORT).show();
                }
                activity.dripAdapter.setSelected(position, z);
                activity.dripAdapter.notifyDataSetChanged();
                activity.tabLayout.setScrollPosition(DripActivity.findCategory(position - 1, activity.categoryStarts), 0f, true);
                return;
        }
    }
}
