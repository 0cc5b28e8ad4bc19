/*
 * Runs the portrait screen against the shared local server with the device marked online. A 40 by
 * 30 photo goes into PortraitActivity.sourceBitmap, and the test waits for the cut-out in
 * selectedBitmap. It then clicks frame row 2, waits until the static foregroundImage view has a
 * drawable and taps apply. Each wait depends on the step before it. Apply must leave a new bitmap
 * sized like frameContainer in AppUtils.cachedBitmap and start the editor with "done".
 */
package com.caltetix.photo.editor.tools;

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
import com.caltetix.photo.editor.activities.PortraitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.editor.tools.AppUtils;
import localserver.LocalServer;

/** Portrait tool: opened as ToolRouter opens it ("PORTRAIT"); the person is cut out, a frame fetched, and save hands the framed picture to the editor. */
@RunWith(RobolectricTestRunner.class)
public class PortraitActivityTest {

    @Test
    public void cutOutPersonIsFramedAndHandedToTheEditorOnSave() throws Exception {
        // Started before the activity so the frame downloads have a server to reach.
        LocalServer.startShared();
        // Online: the device's network has internet access.
        testsupport.Devices.online();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(120, 40, 200));
        PortraitActivity.sourceBitmap = photo;
        Intent intent = new Intent().putExtra("openFrom", "openPortrait").putExtra("tool", "PORTRAIT").putExtra("booleanServicfeStatus", true);
        PortraitActivity activity = Robolectric.buildActivity(PortraitActivity.class, intent).setup().get();
        // Segmentation starts after layout and a one-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The two seconds of looper time cover the one-second delay; this poll then waits in real
        // time for the segmentation result.
        for (int i = 0; i < 200 && activity.selectedBitmap == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("person cut out", activity.selectedBitmap);

        // A frame that is not on the device: its back and front are downloaded, then shown.
        activity.toolRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        // foregroundImage is static, so it is read through the class; the loop stops as soon as
        // the front has a drawable, and the back is checked only afterwards.
        for (int i = 0; i < 200 && PortraitActivity.foregroundImage.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("frame front shown", PortraitActivity.foregroundImage.getDrawable());
        assertNotNull("frame back shown", activity.backgroundImage.getDrawable());

        // Kept so the output can be shown to be a new bitmap, not the cut-out itself.
        Bitmap cutOut = activity.selectedBitmap;
        AppUtils.cachedBitmap = null;
        activity.findViewById(R.id.toolbar_apply_button).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Bitmap out = AppUtils.cachedBitmap;
        assertNotNull(out);
        assertNotSame(cutOut, out);
        // The framed picture matches the frame container's size, not the 40 by 30 source.
        assertEquals(activity.frameContainer.getWidth(), out.getWidth());
        assertEquals(activity.frameContainer.getHeight(), out.getHeight());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("done", next.getStringExtra("MESSAGE"));
        assertTrue(activity.isFinishing());
    }
}
