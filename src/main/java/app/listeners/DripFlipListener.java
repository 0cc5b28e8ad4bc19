/*
 * Mirrors the drip screen's image horizontally on each tap by replacing the ImageView's drawable
 * with a flipped copy of its bitmap; a second tap flips it back.
 */
package app.listeners;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.caltetix.photo.editor.activities.DripActivity;

public final class DripFlipListener implements View.OnClickListener {
    public final DripActivity activity;

    public DripFlipListener(DripActivity c) {
        this.activity = c;
    }

    @Override
    public final void onClick(View view) {
        Matrix matrix;
        DripActivity c = this.activity;
        ImageView drawable = c.imageView;
        Drawable drawable2 = ((ImageView) drawable).getDrawable();
        // With no drawable, null is set back, so the view simply stays empty.
        if (drawable2 == null) {
            drawable2 = null;
        } else {
            // The cast requires the view to hold a BitmapDrawable; any other drawable type throws
            // ClassCastException here.
            Bitmap bitmap = ((BitmapDrawable) drawable2).getBitmap();
            Resources resources = Resources.getSystem();
            if (bitmap != null) {
                // mirror horizontally around the bitmap's center
                matrix = new Matrix();
                // x is scaled by -1 about the center point, so a 400-wide bitmap is mirrored
                // around x = 200. createBitmap then returns a new bitmap of the same size.
                matrix.postScale(-1.0F, 1.0F, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                drawable2 = new BitmapDrawable(resources, bitmap);
            } else {
                drawable2 = new BitmapDrawable(resources, bitmap);
            }
        }

        ((ImageView)drawable).setImageDrawable(drawable2);
    }
}
