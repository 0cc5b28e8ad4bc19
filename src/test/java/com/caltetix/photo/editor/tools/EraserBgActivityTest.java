/*
 * Drives the eraser screen end to end, with input and output passed through static bitmap fields
 * rather than intent extras. The test seeds EraserBgActivity.cachedBitmap, clears
 * RemoveBgActivity.galleryBitmap and starts the activity. It then waits for the delayed,
 * off-thread setup, lays the window out by hand, dispatches a three-event stroke straight to the
 * drawing view and taps done. The order matters: the view has no size until the manual layout, so
 * touches sent earlier would fall outside it.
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
import android.os.SystemClock;
import android.view.MotionEvent;

import com.caltetix.photo.editor.activities.EraserBgActivity;
import com.caltetix.photo.editor.activities.RemoveBgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.sticker.DrawingView;

/** Eraser: opened as RemoveBg's eraser button opens it, a stroke erases, done hands the cut back. */
@RunWith(RobolectricTestRunner.class)
public class EraserBgActivityTest {

    @Test
    public void strokeErasesAndDoneHandsTheCutBack() throws Exception {
        // An opaque, single-colour 200 by 200 image, so any pixel with alpha 0 afterwards can only
        // come from the stroke.
        Bitmap cut = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.rgb(30, 160, 90));
        EraserBgActivity.cachedBitmap = cut;
        // Cleared first so the later non-null check proves the activity wrote a result, not that
        // one was left over from another test.
        RemoveBgActivity.galleryBitmap = null;
        Intent intent = new Intent().putExtra("openFrom", "openFromRemoveBg");
        intent.setClassName("com.caltetix.photo.editor", EraserBgActivity.class.getName());
        EraserBgActivity activity = Robolectric.buildActivity(EraserBgActivity.class, intent).setup().get();

        // Setup starts a second after onCreate and readies the image off the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Up to 200 rounds of a real 20 ms sleep, about four seconds, because the image is readied
        // on another thread that idling the main looper alone does not wait for.
        for (int i = 0; i < 200 && activity.eraserController == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        DrawingView canvas = activity.eraserController;
        assertNotNull("eraser ready", canvas);
        android.view.View root = activity.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        assertTrue(canvas.getWidth() > 0 && canvas.getHeight() > 0);
        float cx = canvas.getWidth() / 2f, cy = canvas.getHeight() / 2f;

        // A short stroke across the middle of the canvas.
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - 20, cy, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, cx, cy, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, cx + 20, cy, 0));

        activity.doneButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap out = RemoveBgActivity.galleryBitmap;
        assertNotNull(out);
        assertEquals(200, out.getWidth());
        assertEquals(200, out.getHeight());
        // Pixel (100, 100) is the image centre, which the test expects under the stroke through
        // the canvas middle; (5, 5) is a corner the 40 px stroke is expected not to reach.
        assertEquals("erased in the middle", 0, Color.alpha(out.getPixel(100, 100)));
        assertEquals("kept at the corner", 255, Color.alpha(out.getPixel(5, 5)));
    }
}
