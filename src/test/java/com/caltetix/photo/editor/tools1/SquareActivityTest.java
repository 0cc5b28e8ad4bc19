package com.caltetix.photo.editor.tools1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.SquareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.editor.tools.AppUtils;

/** Square tool: opened as ToolRouter opens it ("SPLASH_SQ"); done hands the effect picture, at the photo's size, to the editor. */
@RunWith(RobolectricTestRunner.class)
public class SquareActivityTest {

    @Test
    public void doneHandsTheSplashPictureToTheEditor() {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 40));
        SquareActivity.sourceBitmap = photo;
        Intent intent = new Intent().putExtra("openFrom", "square").putExtra("toolName", "SPLASH_SQ")
                .putExtra("tool", "SPLASH_SQ").putExtra("booleanServicfeStatus", true);
        SquareActivity activity = Robolectric.buildActivity(SquareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("grey copy made for SPLASH_SQ", activity.processedBitmap);

        AppUtils.cachedBitmap = null;
        activity.findViewById(R.id.tick_main).performClick();

        Bitmap out = AppUtils.cachedBitmap;
        assertNotNull(out);
        assertNotSame(photo, out);
        assertEquals(40, out.getWidth());
        assertEquals(30, out.getHeight());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("done", next.getStringExtra("MESSAGE"));
        assertTrue(activity.isFinishing());
    }
}
