/*
 * Checks the border screen. A 1200x1600 blue photo is set as the static source, and the test polls
 * until the photo is shown. Done is clicked, and the test polls until the activity finishes. It
 * then expects RESULT_OK, an editor launch with "done", and a cached bitmap the size of the frame
 * container whose centre is still the photo's colour.
 */
package com.caltetix.photo.editor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BorderActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.editor.tools.AppUtils;

/** Border: opened as ToolRouter opens it ("FRAME"), done hands the framed photo to the editor. */
@RunWith(RobolectricTestRunner.class)
public class BorderActivityTest {

    @Test
    public void doneHandsTheFramedPhotoToTheEditor() throws Exception {
        // A portrait 1200x1600 input; the output is later compared with the container's size, not
        // with this size.
        Bitmap input = Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.rgb(40, 90, 200));
        BorderActivity.sourceBitmap = input;
        Intent intent = new Intent().putExtra("openFrom", "openFrame").putExtra("module", "FRAME")
                .putExtra("tool", "FRAME").putExtra("booleanServicfeStatus", true);
        intent.setClassName("com.caltetix.photo.editor", BorderActivity.class.getName());
        BorderActivity activity = Robolectric.buildActivity(BorderActivity.class, intent).setup().get();
        // Up to 200 rounds. idleFor advances the looper clock by 100 ms each time, so delayed
        // tasks run as well as queued ones.
        for (int i = 0; i < 200 && activity.toolImage.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull("photo shown", activity.toolImage.getDrawable());

        // Cleared so only this done can fill it.
        AppUtils.cachedBitmap = null;
        activity.findViewById(R.id.done).performClick();
        // Done completes asynchronously; polling stops once the activity is finishing.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("done", next.getStringExtra("MESSAGE"));
        Bitmap out = AppUtils.cachedBitmap;
        assertNotNull(out);
        // The output is a capture of the frame container at its on-screen size.
        assertEquals(activity.frameContainer.getWidth(), out.getWidth());
        assertEquals(activity.frameContainer.getHeight(), out.getHeight());
        // The centre shows the photo, so the frame leaves the middle of the picture uncovered.
        assertEquals(Color.rgb(40, 90, 200), out.getPixel(out.getWidth() / 2, out.getHeight() / 2));
    }
}
