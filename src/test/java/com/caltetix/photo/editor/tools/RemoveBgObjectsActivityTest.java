/*
 * Two Robolectric tests of the background changer, each starting the shared LocalServer first.
 * Each hands over its photo through RemoveBgActivity.selectedBitmap, the remover's static field
 * rather than one on the changer. The first waits two seconds of looper time for the delayed
 * preview update and checks the preview holds the same bitmap object. The second opens with
 * booleanServicfeStatus false, clicks apply, polls until the screen finishes, and checks that the
 * outcome goes back as an activity result rather than by starting another screen.
 */
package com.caltetix.photo.editor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.RemoveBgActivity;
import com.caltetix.photo.editor.activities.RemoveBgObjectsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import localserver.LocalServer;

/** Background changer (in the manifest, no route; opened with the background remover's extras): it opens and shows the picked photo. */
@RunWith(RobolectricTestRunner.class)
public class RemoveBgObjectsActivityTest {

    @Test
    public void opensAndShowsThePickedPhoto() {
        LocalServer.startShared();
        Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 60, 60));
        // The changer reads the remover's static field, so that field is the one set here.
        RemoveBgActivity.selectedBitmap = photo;
        Intent intent = new Intent().putExtra("openFrom", "openBg").putExtra("booleanServicfeStatus", true);
        intent.setClassName("com.caltetix.photo.editor", RemoveBgObjectsActivity.class.getName());
        RemoveBgObjectsActivity activity = Robolectric.buildActivity(RemoveBgObjectsActivity.class, intent).setup().get();
        // The photo goes on the preview a second after the screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // assertSame checks identity: the preview shows the picked object itself, not a copy or a
        // scaled version.
        assertSame(photo, ((BitmapDrawable) activity.previewImageView.getDrawable()).getBitmap());
    }

    @Test
    public void applyingForTheEditorOnlyHandsTheResultBack() throws Exception {
        LocalServer.startShared();
        RemoveBgActivity.selectedBitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        // As the editor's tools open the background screens for a result (booleanServicfeStatus false).
        Intent intent = new Intent().putExtra("openFrom", "openBg").putExtra("booleanServicfeStatus", false);
        intent.setClassName("com.caltetix.photo.editor", RemoveBgObjectsActivity.class.getName());
        RemoveBgObjectsActivity activity = Robolectric.buildActivity(RemoveBgObjectsActivity.class, intent).setup().get();
        // The same two-second wait as the first test, so the photo is in place before apply is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        activity.findViewById(R.id.apply_background).performClick();
        // Up to 200 rounds of 20 ms real sleep plus an idle of the main looper, so work finished
        // elsewhere and posted back gets to run.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries MESSAGE "done", the same value the tools pass to the editor
        // when they start it themselves.
        assertEquals("done", shadowOf(activity).getResultIntent().getStringExtra("MESSAGE"));
        // With booleanServicfeStatus false, nothing is started; the caller only receives the
        // result.
        assertNull("no second editor", shadowOf(activity).getNextStartedActivity());
    }
}
