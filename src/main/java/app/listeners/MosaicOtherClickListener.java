/*
 * Calls redo on the mosaic activity's mosaic view at every tap, as the counterpart of the undo
 * listener.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.MosaicActivity;

public final class MosaicOtherClickListener implements View.OnClickListener {
    public final MosaicActivity activity;

    public MosaicOtherClickListener(MosaicActivity mosaicActivity) {
        this.activity = mosaicActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.mosaicView.redo();
    }
}
