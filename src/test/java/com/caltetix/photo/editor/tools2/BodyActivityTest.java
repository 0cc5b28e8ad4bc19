package com.caltetix.photo.editor.tools2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.caltetix.photo.editor.activities.BodyActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.editor.tools.AppUtils;

/** Body tool: opened as ToolRouter opens it ("BODY"), done hands the loaded image to the editor. */
@RunWith(RobolectricTestRunner.class)
public class BodyActivityTest {

    @Test
    public void doneHandsTheSizedImageToTheEditor() throws Exception {
        Bitmap input = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.rgb(200, 120, 40));
        BodyActivity.selectedBitmap = input;
        Intent intent = new Intent().putExtra("openFrom", "openFromRemove").putExtra("booleanServicfeStatus", true);
        intent.setClassName("com.caltetix.photo.editor", BodyActivity.class.getName());
        ActivityController<BodyActivity> controller = Robolectric.buildActivity(BodyActivity.class, intent).setup();
        BodyActivity activity = controller.get();

        // The loader runs on its own thread and posts the view setup back to the main thread.
        for (int i = 0; i < 200 && activity.isLoading; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("tool list bound", activity.recyclerView.getAdapter() == activity.adapter);

        AppUtils.sharedBitmap = null;
        activity.secondButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent next = shadow.getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("done", next.getStringExtra("MESSAGE"));
        Bitmap out = AppUtils.sharedBitmap;
        assertNotNull(out);
        // The tool caps the long side at 1500 px.
        assertEquals(1500, out.getWidth());
        assertEquals(750, out.getHeight());
    }
}
