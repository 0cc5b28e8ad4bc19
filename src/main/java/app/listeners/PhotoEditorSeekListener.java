/*
 * Routes a seek bar's progress to one photo-editor value chosen by mode, which is fixed when the
 * listener is built. Mode 0 sets the presenter's alpha, mode 1 the brush size, mode 2 the current
 * sticker's alpha, and any other mode the filter intensity. Only onProgressChanged acts; the
 * tracking callbacks do nothing.
 */
package app.listeners;

import android.widget.SeekBar;

import sticker.StickerView2;
import app.sticker.BrushView;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

/**
 * Seek bar listener for PhotoEditorActivity; the mode selects which value the progress drives.
 */
public final class PhotoEditorSeekListener
        implements SeekBar.OnSeekBarChangeListener {

    public final int mode;
    public final PhotoEditorActivity activity;

    public PhotoEditorSeekListener(PhotoEditorActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0: {
                // alpha changed
                this.activity.editorPresenter.setAlpha(progress);
                return;
            }

            case 1: {
                // brush size: 10 + progress
                BrushView v = (BrushView) this.activity.editorPresenter.brushDrawingView;
                if (v == null) return;
                v.setBrushSize(10 + progress);
                return;
            }

            case 2: {
                // sticker alpha
                StickerView2 s = this.activity.photoEditorView.getCurrentSticker();
                if (s != null) {
                    s.setAlpha(progress);
                }
                return;
            }

            case 3: {
                // filter intensity
                this.activity.photoEditorView.setFilterIntensity(((float) progress) / 100.0f);
                return;
            }

            default: {
                // filter intensity
                this.activity.photoEditorView.setFilterIntensity(((float) progress) / 100.0f);
                return;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        int i = this.mode;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int i = this.mode;
    }
}
