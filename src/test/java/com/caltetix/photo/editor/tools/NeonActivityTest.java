/*
 * Runs the neon screen from open to save. The source goes into the static
 * NeonActivity.selectedBitmap, and the test polls until editedBitmap exists. It then forces a 480
 * by 800 layout so the effect list binds row 1, clicks that row, taps save and polls until the
 * activity finishes. Finally it expects RESULT_OK, an editor start with "done", and an
 * AppUtils.cachedBitmap the size of the preview container.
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
import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.NeonActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.editor.tools.AppUtils;

/** Neon: opened as ToolRouter opens it ("NEON"), picking an effect and saving hand the blended picture to the editor. */
@RunWith(RobolectricTestRunner.class)
public class NeonActivityTest {

    @Test
    public void pickingAnEffectAndSavingHandsThePictureToTheEditor() throws Exception {
        Bitmap input = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.rgb(40, 90, 200));
        NeonActivity.selectedBitmap = input;
        Intent intent = new Intent().putExtra("openFrom", "openNeon").putExtra("module", "NEON")
                .putExtra("tool", "NEON").putExtra("booleanServicfeStatus", true);
        intent.setClassName("com.caltetix.photo.editor", NeonActivity.class.getName());
        NeonActivity activity = Robolectric.buildActivity(NeonActivity.class, intent).setup().get();
        // Each round sleeps 20 ms of real time and advances the main looper clock by 100 ms, so
        // both background threads and delayed posts can progress; at most 200 rounds.
        for (int i = 0; i < 200 && activity.editedBitmap == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull("subject cut out", activity.editedBitmap);
        // The "none" effect (position 1) is free: scrolled to and picked, it lets save go on.
        activity.recyclerView.scrollToPosition(1);
        // Measuring and laying out after scrollToPosition lets the list bind the scrolled-to row,
        // so the holder lookup below can find it.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Cleared so only save can fill it.
        AppUtils.cachedBitmap = null;
        activity.findViewById(R.id.savePicture).performClick();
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
        assertEquals(activity.previewContainer.getWidth(), out.getWidth());
        assertEquals(activity.previewContainer.getHeight(), out.getHeight());
        // With the none effect, the middle of the output keeps the input colour exactly.
        assertEquals(Color.rgb(40, 90, 200), out.getPixel(out.getWidth() / 2, out.getHeight() / 2));
    }
}
