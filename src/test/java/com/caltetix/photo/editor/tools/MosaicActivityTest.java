/*
 * Exercises the mosaic screen through the real touch path. A 40 by 30 photo goes into
 * MosaicActivity.selectedBitmap, and touches are dispatched to the window's decor view at the
 * mosaic view's position in the window. Done must then place a new 40 by 30 bitmap in
 * AppUtils.cachedBitmap and start the editor with "done". The stroke is checked by matching the
 * first point in the shadow bitmap's text description, not by reading pixels.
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
import android.os.SystemClock;
import android.view.View;
import android.view.MotionEvent;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.MosaicActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.editor.tools.AppUtils;

/** Mosaic tool: opened as ToolRouter opens it ("MOSAIC"); a stroke over the picture paints there, then done hands the painted copy to the editor. */
@RunWith(RobolectricTestRunner.class)
public class MosaicActivityTest {

    @Test
    public void strokeAndDoneHandsTheMosaicImageToTheEditor() {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 200, 40));
        MosaicActivity.selectedBitmap = photo;
        Intent intent = new Intent().putExtra("openFrom", "crop").putExtra("tool", "MOSAIC").putExtra("booleanServicfeStatus", true);
        MosaicActivity activity = Robolectric.buildActivity(MosaicActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // A finger stroke across the middle of the picture, through the window.
        View root = activity.getWindow().getDecorView();
        // getLocationInWindow fills the view's top-left offset in the window, so adding half its
        // size gives its centre in the coordinates the decor view expects.
        int[] at = new int[2];
        activity.mosaicView.getLocationInWindow(at);
        float cx = at[0] + activity.mosaicView.getWidth() / 2f, cy = at[1] + activity.mosaicView.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The stroke spans 80 px, from 40 left of centre to 40 right; the move and the up share
        // the end point.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - 40, cy, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, cx + 40, cy, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, cx + 40, cy, 0));
        // Cleared just before done so only done can fill it.
        AppUtils.cachedBitmap = null;
        activity.findViewById(R.id.btn_done).performClick();

        Bitmap out = AppUtils.cachedBitmap;
        assertNotNull(out);
        assertNotSame(photo, out);
        assertEquals(40, out.getWidth());
        assertEquals(30, out.getHeight());
        // The stroke is painted where the finger went: across the middle row of the photo
        // (the test canvas records the painted path in image coordinates).
        Matcher point = Pattern.compile("Path \\[Point\\(([-0-9.]+),([-0-9.]+),").matcher(shadowOf(out).getDescription());
        // The pattern captures the x and y of the first point of the first recorded path.
        assertTrue(point.find());
        // Row 15 is the middle of the 30-pixel-high photo; the 1 px tolerance allows for rounding
        // when view touches map to image pixels.
        assertEquals(15f, Float.parseFloat(point.group(2)), 1f);
        // The first point is the stroke's start, left of centre, so its x must lie between 0 and
        // the photo's midpoint of 20.
        assertTrue(Float.parseFloat(point.group(1)) > 0 && Float.parseFloat(point.group(1)) < 20);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("done", next.getStringExtra("MESSAGE"));
        assertTrue(activity.isFinishing());
    }
}
