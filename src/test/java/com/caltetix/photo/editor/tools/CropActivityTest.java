/*
 * Two tests of the crop screen, sharing open(). open() puts a 60x40 photo in the static input,
 * launches with the router's extras and idles once. One test rotates a quarter turn and expects a
 * 40x60 output. The other picks the 1:1 chip and expects a square no larger than the photo's short
 * side. Both read AppUtils.cachedBitmap right after clicking done, without idling, so the crop is
 * written synchronously.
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

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CropActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.editor.tools.AppUtils;

/** Crop tool: opened as ToolRouter opens it ("CROP"); rotate or a ratio chip, then done hands the cropped image to the editor. */
@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /**
     * open() is shared by both tests; the single idle runs the setup the launch posts.
     */
    private CropActivity open() {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 140, 200));
        CropActivity.selectedBitmap = photo;
        Intent intent = new Intent().putExtra("openFrom", "crop").putExtra("tool", "CROP").putExtra("booleanServicfeStatus", true);
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void rotateAndDoneHandsTheRotatedImageToTheEditor() {
        CropActivity activity = open();
        // The rotate click is idled before done so any work it posts has run.
        activity.findViewById(R.id.rotate_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared just before done, so the bitmap read afterwards must come from this crop.
        AppUtils.cachedBitmap = null;
        // adCropFinish is the done button here.
        activity.findViewById(R.id.adCropFinish).performClick();

        Bitmap out = AppUtils.cachedBitmap;
        assertNotNull(out);
        // The crop window starts on the whole photo; turned a quarter, the 60x40 photo comes out 40x60.
        assertEquals(40, out.getWidth());
        assertEquals(60, out.getHeight());
        // RESULT_OK is set as well as the editor being started.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("done", next.getStringExtra("MESSAGE"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aOneByOneChipCropsTheImageSquare() {
        CropActivity activity = open();
        // The chips: Free, 5:4, 1:1, ...
        RecyclerView chips = activity.findViewById(R.id.ratRecycler);
        // The chips already have view holders from the setup layout, so position 2 can be looked
        // up directly.
        chips.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppUtils.cachedBitmap = null;
        activity.findViewById(R.id.adCropFinish).performClick();

        Bitmap out = AppUtils.cachedBitmap;
        assertNotNull(out);
        assertEquals(out.getWidth(), out.getHeight());
        // A 1:1 window fitting inside 60x40 can be at most 40 on a side.
        assertTrue(out.getWidth() > 0 && out.getWidth() <= 40);
    }
}
