/*
 * Copies what stickerContainer currently shows into a new ARGB_8888 bitmap of the same size, then
 * hands that bitmap to an EditorTask that runs off the UI thread.
 */
package app.editor.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.View;

import app.editor.tasks.EditorTask;

public final class ExportClickListener implements View.OnClickListener {
    public final PhotoEditFragment fragment;

    public ExportClickListener(PhotoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PhotoEditFragment fragment = this.fragment;
        AsyncTask task = new EditorTask(fragment, 21);
        View view2 = fragment.stickerContainer;

        // The container must already be laid out, because a zero width or height makes
        // createBitmap throw. At 4 bytes per pixel, a 1080 x 1080 container needs 4,665,600 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view2.getWidth(), view2.getHeight(), Bitmap.Config.ARGB_8888);
        view2.draw(new Canvas(bitmap));
        task.execute(new Bitmap[]{bitmap});
    }
}
