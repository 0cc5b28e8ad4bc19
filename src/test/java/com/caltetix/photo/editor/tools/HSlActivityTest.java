/*
 * Checks the HSL screen's done path. The source photo is placed in the static
 * HSlActivity.selectedBitmap, the activity is built with ToolRouter-style extras and the hue bar
 * is pushed to its maximum. Done must then put a new bitmap, sized like the preview view, into
 * AppUtils.cachedBitmap and start the editor with MESSAGE "done".
 */
package com.caltetix.photo.editor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.HSlActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.editor.tools.AppUtils;

/** HSL tool: opened as ToolRouter opens it ("HSL"); a hue change, then done hands the filtered preview to the editor. */
@RunWith(RobolectricTestRunner.class)
public class HSlActivityTest {

    @Test
    public void hueChangeAndDoneHandsTheFilteredPreviewToTheEditor() {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 40));
        HSlActivity.selectedBitmap = photo;
        Intent intent = new Intent().putExtra("openFrom", "hsl").putExtra("tool", "HSL").putExtra("booleanServicfeStatus", true);
        HSlActivity activity = Robolectric.buildActivity(HSlActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Maximum progress is the largest hue shift the bar allows; idling afterwards lets
        // anything the change posts to the main looper run before done is tapped.
        activity.hueSeekBar.setProgress(activity.hueSeekBar.getMax());
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared just before done so the later non-null check can only pass if done wrote the
        // field.
        AppUtils.cachedBitmap = null;
        activity.findViewById(R.id.doneBtn).performClick();

        Bitmap out = AppUtils.cachedBitmap;
        assertNotNull(out);
        // The filter (a stand-in that copies its input) ran on a capture of the preview, and done hands that on.
        assertNotSame(photo, out);
        // Compared with the preview view's size, not with the 40 by 30 source photo.
        assertEquals(activity.previewImage.getWidth(), out.getWidth());
        assertEquals(activity.previewImage.getHeight(), out.getHeight());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("done", next.getStringExtra("MESSAGE"));
        assertTrue(activity.isFinishing());
    }
}
