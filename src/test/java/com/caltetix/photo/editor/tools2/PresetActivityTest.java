package com.caltetix.photo.editor.tools2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PresetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Presets: opened as ToolRouter opens it ("PRESETS", use_bitmap), apply hands the photo and the preset to the editor. */
@RunWith(RobolectricTestRunner.class)
public class PresetActivityTest {

    @Test
    public void applyHandsThePhotoToTheEditor() throws Exception {
        Bitmap input = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.rgb(90, 160, 60));
        PresetActivity.sharedBitmap = input;
        Intent intent = new Intent().putExtra("openFrom", "openBg").putExtra("use_bitmap", true).putExtra("module", "PRESETS")
                .putExtra("tool", "PRESETS").putExtra("booleanServicfeStatus", true);
        intent.setClassName("com.caltetix.photo.editor", PresetActivity.class.getName());
        PresetActivity activity = Robolectric.buildActivity(PresetActivity.class, intent).setup().get();
        // The preset list loads on a background task.
        for (int i = 0; i < 100 && activity.presetItems.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("presets listed", !activity.presetItems.isEmpty());
        assertSame(input, activity.currentBitmap);

        PhotoEditorActivity.preloadedBitmap = null;
        activity.findViewById(R.id.btnEffectApply).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("use_bitmap", false));
        assertEquals("openPaint", next.getStringExtra("openFrom"));
        assertSame(input, PhotoEditorActivity.preloadedBitmap);
    }
}
