/*
 * AsyncTask with four modes for the photo editor. Modes 0 to 2 read the editor's current bitmap in
 * the background and produce an [original, processed] list: color enhancement, sketch or
 * grayscale. onPostExecute then opens SquareFragment with that pair, and onPreExecute and
 * onPostExecute show and hide the editor's progress indicator around the work. Any other mode
 * downloads a bitmap from a URL string and returns it, with no UI step. The host must be a
 * PhotoEditorActivity for modes 0 to 2.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import app.editor.fragments.SquareFragment;
import app.editor.tools.AppUtils;
import app.palette.ColorPalette;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.TemplateCollageActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class ImageProcessTask extends AsyncTask {
    public final int mode;
    public final BaseActivity activity;
    /**
     * Set to true by the only constructor, so each mode always adds the processed bitmap when its
     * other checks pass.
     */
    public final boolean applyEffect;

    public ImageProcessTask(BaseActivity host, int mode) {
        this.mode = mode;
        this.activity = host;
        this.applyEffect = true;
    }

    @Override
    public final Object doInBackground(Object[] voidArr) {
        switch (this.mode) {
            case 0:
                Bitmap colorSource = ((PhotoEditorActivity) this.activity).photoEditorView.getCurrentBitmap();
                ArrayList colorPair = new ArrayList();
                colorPair.add(colorSource);
                if (this.applyEffect) {
                    // Color mode enhances with factor 2.5; the list then holds the original at
                    // index 0 and the result at index 1.
                    colorPair.add(ColorPalette.enhanceColors(colorSource, 2.5f));
                }
                return colorPair;
            case 1:
                Bitmap sketchSource = ((PhotoEditorActivity) this.activity).photoEditorView.getCurrentBitmap();
                ArrayList sketchPair = new ArrayList();
                sketchPair.add(sketchSource);
                if (this.applyEffect) {
                    // Sketch mode uses strength 0.8 and also adds no size or null check before
                    // processing.
                    sketchPair.add(AppUtils.applySketch(sketchSource, 0.8f));
                }
                return sketchPair;
            case 2:
                Bitmap graySource = ((PhotoEditorActivity) this.activity).photoEditorView.getCurrentBitmap();
                ArrayList grayPair = new ArrayList();
                grayPair.add(graySource);
                // Grayscale is tried only for a non-null bitmap with positive width and height;
                // otherwise the list keeps just the source, size 1.
                if (this.applyEffect && graySource != null && graySource.getWidth() > 0 && graySource.getHeight() > 0) {
                    Bitmap grayscale = AppUtils.toGrayscale(graySource);
                    if (grayscale != null) {
                        grayPair.add(grayscale);
                    } else {
                        // If conversion returns null the original is added twice, so the list
                        // still has two items and the fragment still opens.
                        grayPair.add(graySource);
                    }
                }
                return grayPair;
            default:
                Bitmap bitmap = null;
                // The params array must really be a String[] whose first item is the URL;
                // try-with-resources closes the stream even when decoding fails.
                try (InputStream inputStream = new URL(((String[]) voidArr)[0]).openStream()) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (Exception e) {
                    // Any failure, from a bad URL, I/O or decoding, is printed and the task
                    // returns null.
                    e.printStackTrace();
                }
                return bitmap;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                List colorPair = (List) obj;
                if (this.applyEffect) {
                    // Color mode opens the fragment before hiding the progress indicator and
                    // passes false as the last flag; the sketch and grayscale modes pass true.
                    SquareFragment.show(((PhotoEditorActivity) this.activity), (Bitmap) colorPair.get(0), (Bitmap) colorPair.get(1), (PhotoEditorActivity) this.activity, false);
                }
                ((PhotoEditorActivity) this.activity).setProgressVisible(false);
                return;
            case 1:
                List sketchPair = (List) obj;
                ((PhotoEditorActivity) this.activity).setProgressVisible(false);
                if (this.applyEffect) {
                    SquareFragment.show(((PhotoEditorActivity) this.activity), (Bitmap) sketchPair.get(0), (Bitmap) sketchPair.get(1), (PhotoEditorActivity) this.activity, true);
                    return;
                }
                return;
            case 2:
                List grayPair = (List) obj;
                ((PhotoEditorActivity) this.activity).setProgressVisible(false);
                // The size check covers the grayscale case where the source was null or empty.
                // Example: a 0x0 bitmap gives a one-item list, so the fragment is not opened and
                // only the progress indicator is hidden.
                if (this.applyEffect && grayPair.size() > 1) {
                    SquareFragment.show(((PhotoEditorActivity) this.activity), (Bitmap) grayPair.get(0), (Bitmap) grayPair.get(1), (PhotoEditorActivity) this.activity, true);
                    return;
                }
                return;
            default:
                // A downloaded bitmap is not used here; the result is dropped in this method.
                return;
        }
    }

    @Override
    public final void onPreExecute() {
        // Runs on the UI thread before doInBackground; only the editor modes show the progress
        // indicator.
        switch (this.mode) {
            case 0:
                ((PhotoEditorActivity) this.activity).setProgressVisible(true);
                return;
            case 1:
                ((PhotoEditorActivity) this.activity).setProgressVisible(true);
                return;
            case 2:
                ((PhotoEditorActivity) this.activity).setProgressVisible(true);
                return;
            default:
        }
    }
}
