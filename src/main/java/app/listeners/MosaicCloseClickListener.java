/*
 * Closes the mosaic screen on click by finishing MosaicActivity, with nothing saved or logged
 * first.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.MosaicActivity;

public final class MosaicCloseClickListener implements View.OnClickListener {
    public final MosaicActivity activity;
    public MosaicCloseClickListener(MosaicActivity mosaicActivity) {
        this.activity = mosaicActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
