/*
 * Checks the blur tool under Robolectric. A solid blue 40x30 photo is set as the static source,
 * and the activity is launched with the router's extras. The done button is clicked, and the test
 * expects a new bitmap of the same size in AppUtils.cachedBitmap, an editor launch with "done",
 * and the activity finishing.
 */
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
import com.caltetix.photo.editor.activities.BlurActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.editor.tools.AppUtils;

/** Blur tool: opened as ToolRouter opens it ("BLUR"); done hands the blurred working image to the editor. */
@RunWith(RobolectricTestRunner.class)
public class BlurActivityTest {

    @Test
    public void doneHandsTheBlurredImageToTheEditor() {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 40, 200));
        BlurActivity.sourceBitmap = photo;
        // Cleared before launch so a bitmap left by an earlier test cannot satisfy the check.
        AppUtils.cachedBitmap = null;
        Intent intent = new Intent().putExtra("openFrom", "openBlur").putExtra("tool", "BLUR").putExtra("booleanServicfeStatus", true);
        BlurActivity activity = Robolectric.buildActivity(BlurActivity.class, intent).setup().get();
        // A single idle is enough here; unlike the background blur, no delayed setup is waited
        // for.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.done).performClick();

        // No polling follows the click, so the result must already be cached when performClick
        // returns.
        Bitmap out = AppUtils.cachedBitmap;
        assertNotNull(out);
        // A distinct object at the input's 40x30 size: the tool writes a working copy rather than
        // handing back the source bitmap.
        assertNotSame(photo, out);
        assertEquals(40, out.getWidth());
        assertEquals(30, out.getHeight());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("done", next.getStringExtra("MESSAGE"));
        assertTrue(activity.isFinishing());
    }
}
