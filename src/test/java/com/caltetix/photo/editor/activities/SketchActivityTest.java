/*
 * Checks the sketch tool's save. With a solid-colour photo in SketchActivity.sharedPhoto, tapping
 * save must leave a bitmap of the same size but different pixels in AppUtils.cachedBitmap and
 * start PhotoEditorActivity with MESSAGE set to done.
 */
package com.caltetix.photo.editor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.caltetix.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.editor.tools.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SketchActivityTest {

    @Test
    public void savingHandsTheSketchToTheEditor() {
        Bitmap photo = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 160, 90));
        // As ToolRouter opens SKETCH: the picked bitmap in the static field.
        SketchActivity.sharedPhoto = photo;
        // Cleared first, so the non-null check below proves this save wrote the field rather than
        // an earlier test.
        AppUtils.cachedBitmap = null;
        SketchActivity activity = Robolectric.buildActivity(SketchActivity.class,
                new Intent().putExtra("openFrom", "sketch_out").putExtra("booleanServicfeStatus", true)).setup().get();

        activity.findViewById(R.id.ivSave).performClick();

        Bitmap result = AppUtils.cachedBitmap;
        assertNotNull(result);
        assertEquals(32, result.getWidth());
        assertEquals(24, result.getHeight());
        // The photo is one flat colour, so a different pixel at (5, 5) shows the sketch effect was
        // applied while the 32 by 24 size was kept.
        assertNotEquals(photo.getPixel(5, 5), result.getPixel(5, 5));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.caltetix.photo.editor.activities.PhotoEditorActivity", next.getComponent().getClassName());
        assertEquals("done", next.getStringExtra("MESSAGE"));
    }
}
