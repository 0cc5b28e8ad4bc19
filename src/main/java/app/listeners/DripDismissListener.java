/*
 * On dialog dismiss, takes the bitmap in the first slot of a shared array, stores it as the static
 * drip bitmap and shows it. The slot is read only at dismiss time, so whatever fills it must do so
 * before the dialog closes.
 */
package app.listeners;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.caltetix.photo.editor.activities.DripActivity;

public final class DripDismissListener implements DialogInterface.OnDismissListener {
    public final DripActivity activity;
    public final Bitmap[] bitmaps;

    public DripDismissListener(DripActivity dripActivity, Bitmap[] bitmapArray) {
        this.activity = dripActivity;
        this.bitmaps = bitmapArray;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DripActivity dripActivity = this.activity;
        Bitmap bitmap = this.bitmaps[0];
        DripActivity.dripBitmap = bitmap;
        dripActivity.imageView.setImageBitmap(bitmap);
    }
}
