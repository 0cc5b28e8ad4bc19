/*
 * Seek bar listener for two sliders on the editor screen. Mode 0 is filter strength: each move
 * only stores the value in filterIntensity, and the filter is applied once, on release, through
 * applyCurrentFilter. Any other mode is sticker opacity, set live on the current sticker, if there
 * is one, using the raw progress as alpha.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import sticker.StickerView2;

public final class PhotoEditorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final PhotoEditorAllActivity activity;

    public PhotoEditorSeekBarListener(PhotoEditorAllActivity photoEditorAllActivity, int n) {
        this.mode = n;
        this.activity = photoEditorAllActivity;
    }

    private void startTrackingProgress(SeekBar seekBar) {
    }

    private void startTrackingSticker(SeekBar seekBar) {
    }

    private void stopTrackingSticker(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int n, boolean bl) {
        int n2 = this.mode;
        switch (n2) {
            default: {
                StickerView2 currentSticker = this.activity.photoEditor.getCurrentSticker();
                // With no current sticker the move is ignored.
                if (currentSticker != null) {
                    currentSticker.setAlpha(n);
                }
                return;
            }
            case 0: 
        }
        // Stored without applying, so dragging does not rerun the filter for each intermediate
        // value.
        this.activity.filterIntensity = n;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int n = this.mode;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            default: {
                return;
            }
            case 0: {
                Bitmap bitmap = PhotoEditorAllActivity.filteredBitmap;
                this.activity.applyCurrentFilter();
                return;
            }
        }
    }
}
