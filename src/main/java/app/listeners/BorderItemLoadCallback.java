/*
 * Handles the success flag from loading one border template item and updates the border screen to
 * match. The action picks one of four template groups (frame, card, pixlab or shape), each with
 * its own preview image, adapter and asset folder. Every branch first dismisses the loading
 * dialog. On success it loads the asset named by the adapter item at the stored position; on
 * failure it shows a toast. Each branch then passes the result to the adapter and redraws its
 * list.
 */
package app.listeners;

import android.widget.Toast;

import app.editor.tools.AppUtils;
import app.touch.BooleanCallback;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BorderActivity;

public final class BorderItemLoadCallback implements BooleanCallback {
    public final int action;
    public final BorderActivity activity;
    public final int position;

    public BorderItemLoadCallback(BorderActivity borderActivity, int position, int action) {
        this.action = action;
        this.activity = borderActivity;
        this.position = position;
    }

    @Override
    public final void onToggle(boolean z) {
        // Actions 0, 1 and 2 select frame, card and pixlab; any other value falls through to the
        // shape group.
        switch (this.action) {
            case 0:
                BorderActivity borderActivity = this.activity;
                // The dialog is dismissed before either outcome, so a failed load never leaves it
                // on screen.
                borderActivity.loadingDialog.dismiss();
                int i = this.position;
                if (z) {
                    // The asset path is folder, then item name, then extension; for example, item
                    // "gold" at position 3 loads frame/gold.webp.
                    borderActivity.previewImage.setImageBitmap(AppUtils.loadAssetBitmap(borderActivity, "frame/" + ((String) borderActivity.frameAdapter.items.get(i)) + ".webp"));
                } else {
                    Toast.makeText(borderActivity, R.string.label_failed_to_load_template, Toast.LENGTH_SHORT).show();
                }
                // The success flag goes to the adapter along with the position, and the redraw
                // that follows makes the list show the new state.
                borderActivity.frameAdapter.updateSelection(i, z);
                borderActivity.frameAdapter.notifyDataSetChanged();
                return;
            case 1:
                BorderActivity borderActivity2 = this.activity;
                borderActivity2.loadingDialog.dismiss();
                int i2 = this.position;
                if (z) {
                    borderActivity2.cardImage.setImageBitmap(AppUtils.loadAssetBitmap(borderActivity2, "card/" + ((String) borderActivity2.cardAdapter.items.get(i2)) + ".webp"));
                } else {
                    Toast.makeText(borderActivity2, R.string.label_failed_to_load_template, Toast.LENGTH_SHORT).show();
                }
                borderActivity2.cardAdapter.setSelected(i2, z);
                borderActivity2.cardAdapter.notifyDataSetChanged();
                return;
            case 2:
                BorderActivity borderActivity3 = this.activity;
                borderActivity3.loadingDialog.dismiss();
                int i3 = this.position;
                if (z) {
                    borderActivity3.pixlabImage.setImageBitmap(AppUtils.loadAssetBitmap(borderActivity3, "pixlab/" + ((String) borderActivity3.pixlabAdapter.items.get(i3)) + ".webp"));
                } else {
                    Toast.makeText(borderActivity3, R.string.label_failed_to_load_template, Toast.LENGTH_SHORT).show();
                }
                borderActivity3.pixlabAdapter.setSelected(i3, z);
                borderActivity3.pixlabAdapter.notifyDataSetChanged();
                return;
            default:
                BorderActivity borderActivity4 = this.activity;
                borderActivity4.loadingDialog.dismiss();
                int i4 = this.position;
                if (z) {
                    // The shape group is the only one whose assets are PNG rather than WebP.
                    borderActivity4.shapeImage.setImageBitmap(AppUtils.loadAssetBitmap(borderActivity4, "shape/" + ((String) borderActivity4.shapeAdapter.items.get(i4)) + ".png"));
                } else {
                    Toast.makeText(borderActivity4, R.string.label_failed_to_load_template, Toast.LENGTH_SHORT).show();
                }
                borderActivity4.shapeAdapter.updateSelection(i4, z);
                borderActivity4.shapeAdapter.notifyDataSetChanged();
                return;
        }
    }
}
