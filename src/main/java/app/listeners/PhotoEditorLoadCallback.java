/*
 * Receives whether a named overlay or filter finished loading and updates the photo editor to
 * match. Action 0 handles overlays, and any other action handles filters. Both first hide the
 * progress indicator. On success they hide both intensity bars, apply the effect by name, reset
 * intensity to full, remember the name, move to the item position and select the tab at the stored
 * adapter index; on failure they show a toast instead. Each path ends by updating its adapter's
 * selection and redrawing the list.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.adapters.OverlayAdapter;
import app.touch.BooleanCallback;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

public final class PhotoEditorLoadCallback implements BooleanCallback {
    public final int action;
    public final PhotoEditorActivity activity;
    public final String name;
    public final int position;
    public final int adapterIndex;

    /**
     * Argument order is activity, name, position (i), tab index (i2) and action (i3).
     */
    public PhotoEditorLoadCallback(PhotoEditorActivity photoEditorActivity, String str, int i, int i2, int i3) {
        this.action = i3;
        this.activity = photoEditorActivity;
        this.name = str;
        this.position = i;
        this.adapterIndex = i2;
    }

    @Override
    public final void onToggle(boolean z) {
        switch (this.action) {
            case 0:
                PhotoEditorActivity photoEditorActivity = this.activity;
                photoEditorActivity.setProgressVisible(false);
                int i = this.position;
                if (z) {
                    photoEditorActivity.filterIntensitySeekBar.setVisibility(View.GONE);
                    photoEditorActivity.overlayIntensitySeekBar.setVisibility(View.GONE);
                    photoEditorActivity.editorPresenter.setFilterEffect(this.name);
                    // Both bars go to 100 and the GL view to 1.0, so a new effect always starts at
                    // full strength; for example, a bar previously at 40 is reset to 100.
                    photoEditorActivity.filterIntensitySeekBar.setProgress(100);
                    photoEditorActivity.overlayIntensitySeekBar.setProgress(100);
                    photoEditorActivity.photoEditorView.getGLSurfaceView().setFilterIntensity(1.0f);
                    photoEditorActivity.selectedOverlayName = this.name;
                    photoEditorActivity.onPositionChanged(i);
                    photoEditorActivity.effectTabLayout.selectTab(photoEditorActivity.effectTabLayout.getTabAt(this.adapterIndex));
                } else {
                    Toast.makeText(photoEditorActivity, R.string.label_failed_to_load_template, Toast.LENGTH_SHORT).show();
                }
                OverlayAdapter overlayAdapter = photoEditorActivity.overlayAdapter;
                // On success the position becomes both the selection and the stored fallback in
                // unusedCount; on failure the selection reverts to that fallback. For example,
                // after a success at 5, a failure at 8 keeps 5 selected.
                if (z) {
                    overlayAdapter.selectedPos = i;
                    overlayAdapter.unusedCount = i;
                } else {
                    overlayAdapter.selectedPos = overlayAdapter.unusedCount;
                }
                overlayAdapter.notifyDataSetChanged();
                return;
            default:
                PhotoEditorActivity photoEditorActivity2 = this.activity;
                photoEditorActivity2.setProgressVisible(false);
                int i2 = this.position;
                if (z) {
                    photoEditorActivity2.filterIntensitySeekBar.setVisibility(View.GONE);
                    photoEditorActivity2.overlayIntensitySeekBar.setVisibility(View.GONE);
                    photoEditorActivity2.editorPresenter.setFilterEffect(this.name);
                    photoEditorActivity2.filterIntensitySeekBar.setProgress(100);
                    photoEditorActivity2.overlayIntensitySeekBar.setProgress(100);
                    photoEditorActivity2.photoEditorView.getGLSurfaceView().setFilterIntensity(1.0f);
                    photoEditorActivity2.selectedFilterName = this.name;
                    photoEditorActivity2.onPositionChanged(i2);
                    photoEditorActivity2.filterTabLayout.selectTab(photoEditorActivity2.filterTabLayout.getTabAt(this.adapterIndex));
                } else {
                    Toast.makeText(photoEditorActivity2, R.string.label_failed_to_load_template, Toast.LENGTH_SHORT).show();
                }
                // The filter adapter receives the position together with the success flag and
                // updates its selection from both.
                photoEditorActivity2.filterAdapter.setSelectedPosition(i2, z);
                photoEditorActivity2.filterAdapter.notifyDataSetChanged();
                return;
        }
    }
}
