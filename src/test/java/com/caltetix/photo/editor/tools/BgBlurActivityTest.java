/*
 * Drives the background-blur screen end to end under Robolectric. A solid green 40x30 photo is put
 * in the activity's static input field, and the activity is launched with the router's extras. The
 * main looper is advanced past its delayed setup, and the save button is clicked. The test then
 * polls until the activity finishes. It checks the bitmap left in AppUtils.cachedBitmap and the
 * intent started next. The inputs and the output are statics shared across tests, so each is set
 * or cleared before it is used.
 */
package com.caltetix.photo.editor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BgBlurActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.editor.tools.AppUtils;

/** Background blur: opened as ToolRouter opens it ("BG_BLUR"); save hands a snapshot of the blurred picture to the editor. */
@RunWith(RobolectricTestRunner.class)
public class BgBlurActivityTest {

    @Test
    public void saveHandsTheBlurredPictureToTheEditor() throws Exception {
        // A single flat colour lets the centre pixel of the output be compared with the input
        // colour exactly.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 200, 40));
        BgBlurActivity.selectedBitmap = photo;
        Intent intent = new Intent().putExtra("openFrom", "openBg").putExtra("tool", "BG_BLUR").putExtra("booleanServicfeStatus", true);
        BgBlurActivity activity = Robolectric.buildActivity(BgBlurActivity.class, intent).setup().get();
        // The picture is set up after layout and a one-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // scaledBitmap is only non-null once the delayed setup has run, so this guards the rest of
        // the test.
        assertNotNull("blurred picture shown", activity.scaledBitmap);

        // Cleared so the assertions below can only pass on a bitmap written by this save.
        AppUtils.cachedBitmap = null;
        activity.findViewById(R.id.backSave).performClick();
        // Polls up to 200 rounds, 20 ms apart (about 4 s), idling the main looper each round so
        // work the save posts back can run; it stops as soon as the activity is finishing.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Bitmap out = AppUtils.cachedBitmap;
        assertNotNull(out);
        // The output takes the size of the on-screen container, not the 40x30 input.
        assertEquals(activity.imageContainer.getWidth(), out.getWidth());
        assertEquals(activity.imageContainer.getHeight(), out.getHeight());
        // The picture is the photo (blurred, with its cut-out over it), not an empty frame.
        assertEquals(Color.rgb(40, 200, 40), out.getPixel(out.getWidth() / 2, out.getHeight() / 2));
        // The editor launch and its "done" message are how the editor learns to pick up the cached
        // bitmap.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("done", next.getStringExtra("MESSAGE"));
        assertTrue(activity.isFinishing());
    }
}
