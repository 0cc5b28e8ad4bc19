/*
 * Runs the splash effect screen through one brush stroke and a save, with a solid red 40 by 30
 * photo in both SplashActivity.sourceBitmap and AppUtils.cachedBitmap. The checks expect a new
 * bitmap of the same size in AppUtils.cachedBitmap, PhotoEditorActivity started with MESSAGE done,
 * and the splash screen finishing.
 */
package com.caltetix.photo.editor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.caltetix.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.editor.tools.AppUtils;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void brushingAndSavingHandsTheSplashResultToTheEditor() {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 40));
        // As ToolRouter opens SPLASH: the picked bitmap in the static field and in AppUtils.cachedBitmap.
        SplashActivity.sourceBitmap = photo;
        // Because the photo also sits in cachedBitmap, the assertNotSame below is what shows the
        // save replaced it instead of leaving it in place.
        AppUtils.cachedBitmap = photo;
        Intent intent = new Intent().putExtra("openFrom", "openDripItem").putExtra("booleanServicfeStatus", true);
        ActivityController<SplashActivity> controller =
                Robolectric.buildActivity(SplashActivity.class, intent).setup();
        SplashActivity activity = controller.get();

        // A brush stroke across the photo.
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one down time and advance by 10 ms, so the view sees a single
        // gesture from (50, 50) to (120, 80).
        activity.findViewById(R.id.drawingImageView).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        activity.findViewById(R.id.drawingImageView).dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
        activity.findViewById(R.id.drawingImageView).dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 80, 0));
        // vectorList is static, so the count of one holds only when no stroke is left in it from
        // another test in the same process.
        assertEquals(1, SplashActivity.vectorList.size());

        // The fit button is tapped before saving, and the size checks below expect the saved
        // result at the photo's own 40 by 30.
        activity.findViewById(R.id.ivFit).performClick();
        activity.findViewById(R.id.imageViewSave).performClick();

        Bitmap result = AppUtils.cachedBitmap;
        assertNotNull(result);
        assertNotSame(photo, result);
        assertEquals(photo.getWidth(), result.getWidth());
        assertEquals(photo.getHeight(), result.getHeight());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.caltetix.photo.editor.activities.PhotoEditorActivity", next.getComponent().getClassName());
        assertEquals("done", next.getStringExtra("MESSAGE"));
        assertTrue(activity.isFinishing());
    }
}
