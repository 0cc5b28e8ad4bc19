package com.caltetix.photo.editor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.SquareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.editor.tools.AppUtils;
import localserver.LocalServer;

/** Square tool: opened as ToolRouter opens it ("SPLASH_SQ"); the first shape is fetched, a second one tapped in the list is fetched and applied, and done hands the shaped picture, at the photo's size, to the editor. */
@RunWith(RobolectricTestRunner.class)
public class SquareActivityTest {

    @Test
    public void doneHandsTheMaskedSplashPictureToTheEditor() throws Exception {
        LocalServer.startShared();
        // Online: the device's network has internet access.
        testsupport.Devices.online();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 40));
        SquareActivity.sourceBitmap = photo;
        Intent intent = new Intent().putExtra("openFrom", "square").putExtra("toolName", "SPLASH_SQ")
                .putExtra("tool", "SPLASH_SQ").putExtra("booleanServicfeStatus", true);
        SquareActivity activity = Robolectric.buildActivity(SquareActivity.class, intent).setup().get();
        assertNotNull("grey copy made for SPLASH_SQ", activity.processedBitmap);
        // The first shape's mask and frame are not on the device: they are downloaded, then applied.
        for (int i = 0; i < 200 && activity.squareView.getSticker() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("first shape applied", activity.squareView.getSticker());
        Bitmap firstMask = activity.squareView.getSticker().mask;
        assertNotNull(firstMask);
        // The list holds the shapes of splash.json; the second one is fetched when tapped, then applied.
        assertEquals(100, activity.toolRecycler.getAdapter().getItemCount());
        activity.toolRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.add_plucker_container).performClick();
        for (int i = 0; i < 200 && activity.squareView.getSticker().mask == firstMask; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap secondMask = activity.squareView.getSticker().mask;
        assertNotSame(firstMask, secondMask);
        // Two shapes: the first a square, the second a pentagon (its side cuts the square's corner).
        assertEquals(255, Color.alpha(firstMask.getPixel(30, 30)));
        assertEquals(0, Color.alpha(secondMask.getPixel(30, 30)));
        assertEquals(255, Color.alpha(secondMask.getPixel(64, 64)));

        AppUtils.cachedBitmap = null;
        activity.findViewById(R.id.tick_main).performClick();

        Bitmap out = AppUtils.cachedBitmap;
        assertNotNull(out);
        assertNotSame(photo, out);
        assertEquals(40, out.getWidth());
        assertEquals(30, out.getHeight());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("done", next.getStringExtra("MESSAGE"));
        assertTrue(activity.isFinishing());
    }
}
