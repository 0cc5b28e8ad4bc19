/*
 * Exercises the body screen's height tool. A 600x1000 photo is loaded, and the first menu row is
 * clicked to make the height tool current. The screen is re-laid out so the slider has a width,
 * and its thumb is tapped at the right end. Apply is then pressed, and the test expects the tool
 * cleared, the width kept at 600 and a taller image.
 */
package com.caltetix.photo.editor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BodyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.height.HeightTool;

/** Body's height tool: the slider stretches the band, apply hands the taller image to the screen. */
@RunWith(RobolectricTestRunner.class)
public class BodyToolsTest {

    @Test
    public void heightSliderMakesTheImageTaller() throws Exception {
        Bitmap input = Bitmap.createBitmap(600, 1000, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.rgb(200, 120, 40));
        BodyActivity.selectedBitmap = input;
        // No "booleanServicfeStatus" extra in this launch.
        Intent intent = new Intent().putExtra("openFrom", "openFromRemove");
        BodyActivity activity = Robolectric.buildActivity(BodyActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.isLoading; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loaded height is recorded because the stretch is only checked as an increase.
        int before = BodyActivity.currentBitmap.getHeight();

        // The height row is the first of the menu.
        RecyclerView list = activity.recyclerView;
        // A measure spec of 0 is UNSPECIFIED with size 0. The layout at 1000x300 that follows
        // creates the row view holders.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 300);
        // The click goes to frame_main inside the row, the view that carries the listener.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.frame_main).performClick();
        assertTrue(activity.currentTool instanceof HeightTool);
        shadowOf(Looper.getMainLooper()).idle();
        // The tool panel was just shown: lay the screen out again so the slider has its width.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());

        // Drag the slider's thumb to its right end (+50).
        View bar = activity.findViewById(R.id.seekBar);
        long now = SystemClock.uptimeMillis();
        // DOWN and UP both land at x = bar width, which a seek bar maps to its maximum.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth(), bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth(), bar.getHeight() / 2f, 0));
        // Apply ends the tool; idling lets any work it posts finish before the checks.
        activity.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The tool is cleared after apply. Only the height changes; the 600 width is kept.
        assertNull(activity.currentTool);
        assertEquals(600, BodyActivity.currentBitmap.getWidth());
        assertTrue(BodyActivity.currentBitmap.getHeight() > before);
    }
}
