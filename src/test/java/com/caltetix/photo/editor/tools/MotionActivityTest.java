/*
 * Covers two exits from the motion screen, both after the same setup in openAndSegment. That
 * helper puts the source photo in the static MotionActivity.sourceBitmap, starts the activity and
 * polls until resultBitmap is set. One test sets the trail count and saves; it expects the very
 * resultBitmap object in AppUtils.cachedBitmap and a start of the editor. The other taps compare
 * and expects the eraser to be started for a result, with the activity's originalBitmap handed
 * over through EraserBgActivity.cachedBitmap.
 */
package com.caltetix.photo.editor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.EraserBgActivity;
import com.caltetix.photo.editor.activities.MotionActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.editor.tools.AppUtils;

/** Motion tool: opened as ToolRouter opens it ("MOTION"); the person is cut out, a trail count set, and save hands the trail picture to the editor. */
@RunWith(RobolectricTestRunner.class)
public class MotionActivityTest {

    /**
     * Kept as a field so the save test can check that the trail is a different object from the
     * source.
     */
    private Bitmap photo;

    private MotionActivity openAndSegment() throws Exception {
        // Wider than the trail's reach (180 px at this density): the legacy canvas does not clip.
        photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 40));
        MotionActivity.sourceBitmap = photo;
        Intent intent = new Intent().putExtra("openFrom", "openFromRemove").putExtra("tool", "MOTION").putExtra("booleanServicfeStatus", true);
        MotionActivity activity = Robolectric.buildActivity(MotionActivity.class, intent).setup().get();
        // Segmentation starts after the first layout and answers through a task.
        for (int i = 0; i < 200 && activity.resultBitmap == null; i++) {
            // Each round sleeps 20 ms of real time and then runs what the task posted to the main
            // looper, for at most 200 rounds; without this wait, resultBitmap would still be null.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("trail drawn once the person is cut out", activity.resultBitmap);
        return activity;
    }

    @Test
    public void segmentedTrailIsHandedToTheEditorOnSave() throws Exception {
        MotionActivity activity = openAndSegment();

        // Setting progress fires the bar's listener; after the idle, motionCount must equal the
        // progress value of 5.
        activity.countSeekBar.setProgress(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, activity.motionCount);
        Bitmap trail = activity.resultBitmap;
        AppUtils.cachedBitmap = null;
        activity.findViewById(R.id.imageViewSaveMotion).performClick();

        // assertSame rather than equals: save hands on the very bitmap produced, still 400 by 300
        // like the source.
        assertSame(trail, AppUtils.cachedBitmap);
        assertNotSame(photo, trail);
        assertEquals(400, trail.getWidth());
        assertEquals(300, trail.getHeight());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("done", next.getStringExtra("MESSAGE"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void compareOpensTheEraserOnTheCutOut() throws Exception {
        MotionActivity activity = openAndSegment();
        activity.findViewById(R.id.image_view_compare_eraser).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent next = started.intent;
        assertEquals(EraserBgActivity.class.getName(), next.getComponent().getClassName());
        // The request code the activity passed when starting the eraser for a result.
        assertEquals(1024, started.requestCode);
        assertEquals("openFromMotion", next.getStringExtra("openFrom"));
        assertSame(activity.originalBitmap, EraserBgActivity.cachedBitmap);
        assertNotNull(EraserBgActivity.cachedBitmap);
    }
}
