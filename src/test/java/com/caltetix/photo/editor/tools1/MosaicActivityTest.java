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
import android.os.SystemClock;
import android.view.MotionEvent;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.MosaicActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.editor.tools.AppUtils;

/** Mosaic tool: opened as ToolRouter opens it ("MOSAIC"); a stroke, then done hands the painted copy to the editor. */
@RunWith(RobolectricTestRunner.class)
public class MosaicActivityTest {

    @Test
    public void strokeAndDoneHandsTheMosaicImageToTheEditor() {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 200, 40));
        MosaicActivity.selectedBitmap = photo;
        Intent intent = new Intent().putExtra("openFrom", "crop").putExtra("tool", "MOSAIC").putExtra("booleanServicfeStatus", true);
        MosaicActivity activity = Robolectric.buildActivity(MosaicActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        long t = SystemClock.uptimeMillis();
        activity.mosaicView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        activity.mosaicView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        activity.mosaicView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 60, 0));
        AppUtils.cachedBitmap = null;
        activity.findViewById(R.id.btn_done).performClick();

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
