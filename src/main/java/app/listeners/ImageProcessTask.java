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

/**
 * Modes 0, 1 and 2 turn the editor's current bitmap into an effect preview; any other mode
 * downloads a bitmap for the collage screen. The host must be the matching activity.
 */
public final class ImageProcessTask extends AsyncTask {
    public final int mode;
    public final BaseActivity activity;
    public final boolean applyEffect;

    public ImageProcessTask(BaseActivity host, int mode) {
        this.mode = mode;
        this.activity = host;
        // Fixed to true here, so every check on applyEffect passes in this class.
        this.applyEffect = true;
    }

    @Override
    public final Object doInBackground(Object[] voidArr) {
        switch (this.mode) {
            case 0:
                Bitmap refreshVideoFrame = ((PhotoEditorActivity) this.activity).photoEditorView.getCurrentBitmap();
                ArrayList arrayList = new ArrayList();
                // The list is [original, processed]; onPostExecute reads both indexes.
                arrayList.add(refreshVideoFrame);
                if (this.applyEffect) {
                    arrayList.add(ColorPalette.enhanceColors(refreshVideoFrame, 2.5f));
                }
                return arrayList;
            case 1:
                Bitmap refreshVideoFrame2 = ((PhotoEditorActivity) this.activity).photoEditorView.getCurrentBitmap();
                ArrayList arrayList2 = new ArrayList();
                arrayList2.add(refreshVideoFrame2);
                if (this.applyEffect) {
                    arrayList2.add(AppUtils.applySketch(refreshVideoFrame2, 0.8f));
                }
                return arrayList2;
            case 2:
                Bitmap refreshVideoFrame3 = ((PhotoEditorActivity) this.activity).photoEditorView.getCurrentBitmap();
                ArrayList arrayList3 = new ArrayList();
                arrayList3.add(refreshVideoFrame3);
                // Mode 2 converts only a non-null bitmap with positive size, and reuses the
                // original if the conversion returns null.
                if (this.applyEffect && refreshVideoFrame3 != null && refreshVideoFrame3.getWidth() > 0 && refreshVideoFrame3.getHeight() > 0) {
                    Bitmap grayscale = AppUtils.toGrayscale(refreshVideoFrame3);
                    if (grayscale != null) {
                        arrayList3.add(grayscale);
                    } else {
                        arrayList3.add(refreshVideoFrame3);
                    }
                }
                return arrayList3;
            default:
                Bitmap bitmap = null;
                try (InputStream inputStream = new URL(((String[]) voidArr)[0]).openStream()) {
                    // Other modes take the URL string as the first parameter. Any failure is
                    // printed and yields a null bitmap.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                List list = (List) obj;
                if (this.applyEffect) {
                    // Mode 0 opens the preview before hiding the progress indicator; modes 1 and 2
                    // hide it first.
                    SquareFragment.show(((PhotoEditorActivity) this.activity), (Bitmap) list.get(0), (Bitmap) list.get(1), (PhotoEditorActivity) this.activity, false);
                }
                ((PhotoEditorActivity) this.activity).setProgressVisible(false);
                return;
            case 1:
                List list2 = (List) obj;
                ((PhotoEditorActivity) this.activity).setProgressVisible(false);
                if (this.applyEffect) {
                    SquareFragment.show(((PhotoEditorActivity) this.activity), (Bitmap) list2.get(0), (Bitmap) list2.get(1), (PhotoEditorActivity) this.activity, true);
                    return;
                }
                return;
            case 2:
                List list3 = (List) obj;
                ((PhotoEditorActivity) this.activity).setProgressVisible(false);
                if (this.applyEffect && list3.size() > 1) {
                    SquareFragment.show(((PhotoEditorActivity) this.activity), (Bitmap) list3.get(0), (Bitmap) list3.get(1), (PhotoEditorActivity) this.activity, true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPreExecute() {
        // Only the preview modes show a progress indicator; the download mode shows none.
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
