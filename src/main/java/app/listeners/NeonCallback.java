/*
 * Reacts to a boolean result for one neon item. First it closes the loading dialog. On true, it
 * loads the item's back and front images from the neon asset folder into the activity's background
 * and static foreground views; on false, it shows a toast. In both cases the adapter's selection
 * for that position is updated, every row is redrawn, and the tab strip scrolls to the tab found
 * for position minus one. Both mode branches run the same steps.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.widget.Toast;

import app.editor.tools.AppUtils;
import app.touch.BooleanCallback;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.NeonActivity;

public final class NeonCallback implements BooleanCallback {
    public final NeonActivity activity;
    /**
     * Index into neonAdapter.items; each entry is cast to String and used as an asset name stem.
     */
    public final int position;
    public final int mode;

    public NeonCallback(NeonActivity activity, int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onToggle(boolean isChecked) {
        switch (mode) {
            case 0: {
                NeonActivity neonActivity = activity;
                neonActivity.loadingDialog.dismiss();
                int positionForZero = position;
                Bitmap bitmapForZero = null;
                if (isChecked) {
                    // Paths come from the item name: an item named X gives neon/X_b.png for
                    // backgroundView and neon/X_f.png for the static foregroundView.
                    bitmapForZero = AppUtils.loadAssetBitmap(neonActivity, "neon/" + ((String) neonActivity.neonAdapter.items.get(positionForZero)) + "_b.png");
                    Bitmap neonBitmap = AppUtils.loadAssetBitmap(neonActivity.context, "neon/" + ((String) neonActivity.neonAdapter.items.get(positionForZero)) + "_f.png");
                    neonActivity.backgroundView.setImageBitmap(bitmapForZero);
                    NeonActivity.foregroundView.setImageBitmap(neonBitmap);
                } else {
                    Toast.makeText(neonActivity, R.string.select_at_least_one_photo_label, Toast.LENGTH_SHORT).show();
                }
                // The selection state is stored even when the result is false, and
                // notifyDataSetChanged then rebinds every row.
                neonActivity.neonAdapter.setSelected(positionForZero, isChecked);
                neonActivity.neonAdapter.notifyDataSetChanged();
                // The tab index is looked up from position - 1 in neonIndexBounds, so position 5
                // queries index 4. The strip then jumps there with offset 0 and its indicator
                // updated.
                neonActivity.tabLayout.setScrollPosition(NeonActivity.findBoundIndex(positionForZero - 1, neonActivity.neonIndexBounds), 0f, true);
                break;
            }

            default: {
                NeonActivity neonActivity2 = activity;
                neonActivity2.loadingDialog.dismiss();
                int i = position;
                Bitmap bitmap = null;
                if (isChecked) {
                    bitmap = AppUtils.loadAssetBitmap(neonActivity2, "neon/" + ((String) neonActivity2.neonAdapter.items.get(i)) + "_b.png");
                    Bitmap createAssetBitmap = AppUtils.loadAssetBitmap(neonActivity2.context, "neon/" + ((String) neonActivity2.neonAdapter.items.get(i)) + "_f.png");
                    neonActivity2.backgroundView.setImageBitmap(bitmap);
                    NeonActivity.foregroundView.setImageBitmap(createAssetBitmap);
                } else {
                    Toast.makeText(neonActivity2, R.string.select_at_least_one_photo_label, Toast.LENGTH_SHORT).show();
                }
                neonActivity2.neonAdapter.setSelected(i, isChecked);
                neonActivity2.neonAdapter.notifyDataSetChanged();
                neonActivity2.tabLayout.setScrollPosition(NeonActivity.findBoundIndex(i - 1, neonActivity2.neonIndexBounds), 0f, true);
                break;
            }
        }
    }
}
