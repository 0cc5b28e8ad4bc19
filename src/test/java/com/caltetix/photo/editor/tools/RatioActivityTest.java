/*
 * Drives the ratio screen under Robolectric with a 40×40 bitmap handed over through the static
 * selectedBitmap. It clicks the fourth ratio chip, then done. It then reads the snapshot the
 * screen leaves in the static AppUtils.cachedBitmap and the intent it starts. The main looper is
 * idled after setup and after the chip click so posted UI work runs before the next step.
 */
package com.caltetix.photo.editor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.RatioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.editor.tools.AppUtils;

/** Ratio tool: opened as ToolRouter opens it ("RATIO"); a 4:3 chip, then done hands a 4:3 snapshot to the editor. */
@RunWith(RobolectricTestRunner.class)
public class RatioActivityTest {

    @Test
    public void pickingFourByThreeAndDoneHandsAFourByThreeImageToTheEditor() {
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(20, 160, 90));
        // The photo reaches the screen through this static field, not the intent, so it must be
        // set before the activity is built.
        RatioActivity.selectedBitmap = photo;
        Intent intent = new Intent().putExtra("openFrom", "ratio").putExtra("tool", "RATIO").putExtra("booleanServicfeStatus", true);
        RatioActivity activity = Robolectric.buildActivity(RatioActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The chips: Free, 5:4, 1:1, 4:3, ...
        activity.filterList.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared first so a non-null value afterwards can only come from this done click, not
        // from an earlier test sharing the static.
        AppUtils.cachedBitmap = null;
        activity.findViewById(R.id.done_btn).performClick();

        // The expected size comes from the display, not the 40-pixel photo: the snapshot is taken
        // at screen width.
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        Bitmap out = AppUtils.cachedBitmap;
        assertNotNull(out);
        assertEquals(screen.x, out.getWidth());
        // Height is the width divided by 4/3 and truncated; for example, a 320-pixel-wide screen
        // gives 240.
        assertEquals((int) (screen.x / (4f / 3f)), out.getHeight());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("done", next.getStringExtra("MESSAGE"));
        // Done also closes the ratio screen after starting the editor.
        assertTrue(activity.isFinishing());
    }
}
