/*
 * Calls undo on the mosaic activity's mosaic view each time the bound view is tapped.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.MosaicActivity;

public final class MosaicClickListener implements View.OnClickListener {
    public final MosaicActivity activity;

    public MosaicClickListener(MosaicActivity mosaicActivity) {
        this.activity = mosaicActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.mosaicView.undo();
    }
}
