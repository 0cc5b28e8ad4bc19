/*
 * Feeds solid-colour bitmaps into a PhotoEditorView and walks its history with undo and redo. Each
 * state is told apart by reading the centre pixel of getCurrentBitmap. filled builds an 8x8 image
 * of a single colour, and shown samples pixel (4, 4).
 */
package com.caltetix.photo.editor.Editor;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The editor canvas keeps a history of its images: undo and redo walk it, and a new image after
 * an undo drops the states ahead of the shown one.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorViewHistoryTest {

    private static Bitmap filled(int color) {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static int shown(PhotoEditorView view) {
        return view.getCurrentBitmap().getPixel(4, 4);
    }

    @Test
    public void undoRedoWalkTheHistoryAndANewImageDropsTheRedoStates() {
        PhotoEditorView view = new PhotoEditorView(RuntimeEnvironment.getApplication(), null);
        view.setImageSource(filled(Color.RED));
        view.setImageSource(filled(Color.GREEN));
        view.setImageSource(filled(Color.BLUE));

        view.undo();
        assertEquals(Color.GREEN, shown(view));
        view.undo();
        assertEquals(Color.RED, shown(view));
        // A third undo at the oldest state leaves RED shown, so undo stops at the start of the
        // history.
        view.undo();
        assertEquals(Color.RED, shown(view));
        view.redo();
        assertEquals(Color.GREEN, shown(view));

        // With GREEN shown and BLUE ahead of it, YELLOW replaces BLUE, so the history becomes RED,
        // GREEN, YELLOW.
        view.setImageSource(filled(Color.YELLOW));
        // Nothing is ahead of YELLOW, so redo leaves it shown.
        view.redo();
        assertEquals(Color.YELLOW, shown(view));
        view.undo();
        assertEquals(Color.GREEN, shown(view));
        view.undo();
        assertEquals(Color.RED, shown(view));
    }
}
