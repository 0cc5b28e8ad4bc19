/*
 * Builds a two-photo scrapbook collage from ids 11 and 12. Each id's external-images content URI
 * is made to return a PNG stream of one colour, and the test waits until CollageActivity has made
 * its canvas view. It checks for two bitmaps and two shapes, picks the second layout from the list
 * and sets the border seek bar. It then saves and checks the file handed to the share screen.
 */
package com.caltetix.photo.editor.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CollageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CollageActivityTest {

    /**
     * Idles the main looper and sleeps 10 ms, up to 500 times (about 5 seconds), until done holds,
     * then idles once more so work posted by the last step also runs; it never fails by itself,
     * and the assertions after it decide.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoPhotosBecomeASavedCollage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long[] ids = {11, 12};
        int[] colors = {Color.RED, Color.BLUE};
        for (int i = 0; i < ids.length; i++) {
            Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colors[i]);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            byte[] bytes = out.toByteArray();
            // The supplier builds a new stream over the same bytes on each call, so the photo can
            // be opened more than once.
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ids[i]);
            shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        }
        Intent intent = new Intent(context, CollageActivity.class)
                .putExtra("photo_id_list", ids)
                .putExtra("photo_orientation_list", new int[]{0, 0})
                .putExtra("is_scrap_book", true);
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        idleUntil(() -> activity.canvasView != null);

        assertNotNull("collage built", activity.canvasView);
        assertEquals(2, activity.canvasView.bitmaps.length);
        assertEquals(2, activity.canvasView.layout.shapes.size());

        // Another layout from the list, and a border between the cells.
        RecyclerView layouts = activity.findViewById(R.id.collage_recycler);
        layouts.measure(0, 0);
        // Laying the list out at 1000x200 creates its rows, so child 1, the second row, can be
        // tapped.
        layouts.layout(0, 0, 1000, 200);
        layouts.getChildAt(1).performClick();
        // The tapped row must switch the canvas to the layout at index 1 of collageLayout.cells.
        assertEquals(activity.collageLayout.cells.get(1), activity.canvasView.layout);
        ((SeekBar) activity.findViewById(R.id.view_0831)).setProgress(12);
        // Progress 12 on the seek bar is expected to come back as a spacing of exactly 12.
        assertEquals(12f, activity.canvasView.spacing, 0f);

        activity.findViewById(R.id.imageViewSaveFinal).performClick();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it takes; getNextStartedActivity
        // removes the intent from the queue, so it could not be read a second time.
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

        // The share screen gets the saved collage as "path".
        assertNotNull("share screen opened", next[0]);
        assertEquals("com.caltetix.photo.editor.activities.ShareActivity", next[0].getComponent().getClassName());
        File saved = new File(next[0].getStringExtra("path"));
        // A non-empty file shows that the save wrote something before the share screen opened.
        assertTrue(saved.length() > 0);
        Bitmap written = BitmapFactory.decodeFile(saved.getAbsolutePath());
        // The decoded file must be as wide as the canvas width the activity records.
        assertEquals(activity.canvasWidth, written.getWidth());
    }
}
