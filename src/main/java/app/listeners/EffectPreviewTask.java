/*
 * Background task that runs ColorPalette.applyEffect with a fixed amount on a source bitmap and
 * shows the result in a view. The kind chosen at construction picks both the source and the view:
 * 0 reads SketchActivity.sharedPhoto and sets the target's stickerView, 1 reads
 * SquareActivity.sourceBitmap and sets squareView, and any other value reads originalBitmap from a
 * SquareFragment target and sets its squareView. The effect runs in doInBackground and the view is
 * set in onPostExecute.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.palette.ColorPalette;
import app.editor.fragments.SquareFragment;

import com.caltetix.photo.editor.activities.SketchActivity;
import com.caltetix.photo.editor.activities.SquareActivity;

public final class EffectPreviewTask extends AsyncTask {
    public final int kind;   // selects which screen the preview is made for
    /**
     * The cast depends on kind: SketchActivity for 0, SquareActivity for 1, SquareFragment
     * otherwise. A target of another type fails with ClassCastException when it is cast.
     */
    public final Object target;
    public final float amount;

    public EffectPreviewTask(float f, int i, Object obj) {
        super();
        this.kind = i;
        this.target = obj;
        this.amount = f;
    }

    @Override
    public final Object doInBackground(Object[] voids) {
        switch (this.kind) {
            case 0:
                Void[] voidArr = (Void[]) voids;
                return ColorPalette.applyEffect(SketchActivity.sharedPhoto, this.amount);
            case 1:
                Void[] voidArr2 = (Void[]) voids;
                return ColorPalette.applyEffect(SquareActivity.sourceBitmap, this.amount);
            default:
                Void[] voidArr3 = (Void[]) voids;
                // Only this branch reads its source from the target object; kinds 0 and 1 read a
                // static field of their activity class.
                return ColorPalette.applyEffect(((SquareFragment) this.target).originalBitmap, this.amount);
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.kind) {
            case 0:
                ((SketchActivity) this.target).stickerView.setImageBitmap((Bitmap) obj);
                return;
            case 1:
                ((SquareActivity) this.target).squareView.setImageBitmap((Bitmap) obj);
                return;
            default:
                ((SquareFragment) this.target).squareView.setImageBitmap((Bitmap) obj);
                return;
        }
    }

    @Override
    public final void onPreExecute() {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }
}
