package com.caltetix.photo.editor.tools1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CropActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.editor.tools.AppUtils;

/** Crop tool: opened as ToolRouter opens it ("CROP"); rotate, then done hands the cropped image to the editor. */
@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Test
    public void rotateAndDoneHandsTheRotatedImageToTheEditor() {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 140, 200));
        CropActivity.selectedBitmap = photo;
        Intent intent = new Intent().putExtra("openFrom", "crop").putExtra("tool", "CROP").putExtra("booleanServicfeStatus", true);
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.rotate_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppUtils.cachedBitmap = null;
        activity.findViewById(R.id.adCropFinish).performClick();

        Bitmap out = AppUtils.cachedBitmap;
        assertNotNull(out);
        // The crop window starts on the whole photo; turned a quarter, the 60x40 photo comes out 40x60.
        assertEquals(40, out.getWidth());
        assertEquals(60, out.getHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("done", next.getStringExtra("MESSAGE"));
        assertTrue(activity.isFinishing());
    }
}
