/*
 * Checks the cut-out screen. A 300x400 red photo is set as the static input, and the test polls
 * until the result view shows the cut subject. Apply is clicked, and the test polls until an
 * activity is started. It expects the share screen with a "path" extra naming a saved PNG. The PNG
 * must keep the input's size and colour at its centre.
 */
package com.caltetix.photo.editor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CutOutActivity;
import com.caltetix.photo.editor.activities.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** Cut-out: opened as ToolRouter opens it ("CUTOUT"), apply saves the cut-out as a PNG and opens the share screen. */
@RunWith(RobolectricTestRunner.class)
public class CutOutActivityTest {

    @Test
    public void applySavesTheCutOutAndOpensShare() throws Exception {
        Bitmap input = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.rgb(220, 30, 60));
        CutOutActivity.selectedBitmap = input;
        Intent intent = new Intent().putExtra("openFrom", "openFromRemove").putExtra("module", "CUTOUT")
                .putExtra("tool", "CUTOUT").putExtra("booleanServicfeStatus", true);
        intent.setClassName("com.caltetix.photo.editor", CutOutActivity.class.getName());
        CutOutActivity activity = Robolectric.buildActivity(CutOutActivity.class, intent).setup().get();
        // Up to 200 rounds, each advancing the looper by 100 ms, until the result view has a
        // drawable.
        for (int i = 0; i < 200 && activity.resultView.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull("subject cut out", activity.resultView.getDrawable());

        activity.findViewById(R.id.btnApply).performClick();
        Intent next = null;
        // getNextStartedActivity returns null until a start happens, so the loop ends on the first
        // started intent, after at most 300 rounds.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("share screen opened", next);
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // The share screen receives the saved file's location in the "path" extra.
        File saved = new File(next.getStringExtra("path"));
        assertTrue(saved.exists());
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // The saved PNG keeps the input's 300x400 size, not a view's size as the editor tools do.
        assertEquals(300, png.getWidth());
        assertEquals(400, png.getHeight());
        // The centre (150, 200) keeps the subject's colour.
        assertEquals(Color.rgb(220, 30, 60), png.getPixel(150, 200));
    }
}
