/*
 * Two tests of the drip screen, both opened through openOnAnOrangePhoto. The first polls until the
 * subject is cut out and lays the window out by hand at 480x800. It clicks save, then expects an
 * editor launch and a cached bitmap sized to the image layout with the subject's colour at its
 * centre. The second swipes the drip list to its end and back, relaying out after each step. It
 * then checks that the first cell, the eraser, still shows its picture with its own padding and
 * scale type.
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
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.DripActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.adapters.SelectableViewHolder2;
import app.editor.tools.AppUtils;

/**
 * Drip: opened as ToolRouter opens it ("DRIP"), the subject is cut out, save hands the picture to the editor.
 * The screen is the size the test lays the picture out at: a later layout pass (the asset thumbnails
 * loading, early when an earlier test has warmed Glide up) lays it out again at the screen's size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class DripActivityTest {

    /** Opens Drip as ToolRouter opens it ("DRIP"), on a 300 x 400 orange photo. */
    private static DripActivity openOnAnOrangePhoto() {
        Bitmap input = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.rgb(200, 120, 40));
        // sourceBitmap is the static the screen reads its photo from.
        DripActivity.sourceBitmap = input;
        Intent intent = new Intent().putExtra("openFrom", "openDripItem").putExtra("module", "DRIP")
                .putExtra("tool", "DRIP").putExtra("booleanServicfeStatus", true);
        // An explicit component, as when the router builds the intent.
        intent.setClassName("com.caltetix.photo.editor", DripActivity.class.getName());
        return Robolectric.buildActivity(DripActivity.class, intent).setup().get();
    }

    @Test
    public void saveHandsThePictureToTheEditor() throws Exception {
        DripActivity activity = openOnAnOrangePhoto();
        // Up to 200 rounds, advancing the looper by 100 ms each, until the cut-out bitmap exists.
        for (int i = 0; i < 200 && activity.cutoutBitmap == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull("subject cut out", activity.cutoutBitmap);
        // The window is measured and laid out by hand at 480x800 so imageLayout has a size for the
        // output to match.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // The message carries the height so a failure shows what layout produced.
        assertTrue("picture laid out: " + activity.imageLayout.getHeight(), activity.imageLayout.getHeight() > 0);

        // Cleared so only this save can fill it.
        AppUtils.cachedBitmap = null;
        // exportClickListener is the id of the save button.
        activity.findViewById(R.id.exportClickListener).performClick();
        // Save finishes asynchronously; polling ends once the activity is finishing.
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
        // The output is a capture of imageLayout at its laid-out size.
        assertEquals(activity.imageLayout.getWidth(), out.getWidth());
        assertEquals(activity.imageLayout.getHeight(), out.getHeight());
        assertEquals("the subject is in the picture", Color.rgb(200, 120, 40), out.getPixel(out.getWidth() / 2, out.getHeight() / 2));
    }

    @Test
    public void theEraserCellKeepsItsPictureAfterScrollingBack() {
        DripActivity activity = openOnAnOrangePhoto();
        View root = activity.getWindow().getDecorView();
        RecyclerView drips = activity.dripRecycler;
        // the user swipes the drip list to its end and back to its start
        for (int step = 0; step < 80; step++) {
            drips.scrollBy(step < 40 ? 60 : -60, 0);
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }

        // Position 0 is the eraser cell, bound with SelectableViewHolder2.
        SelectableViewHolder2 eraser = (SelectableViewHolder2) drips.findViewHolderForAdapterPosition(0);
        assertTrue("the eraser cell shows its tinted picture", eraser.thumb4.isShown());
        // After rebinding, the eraser's own settings hold: thumb1 with no top padding and
        // FIT_CENTER, and thumb4 shown.
        assertEquals(0, eraser.thumb1.getPaddingTop());
        assertEquals(ImageView.ScaleType.FIT_CENTER, eraser.thumb1.getScaleType());
    }
}
