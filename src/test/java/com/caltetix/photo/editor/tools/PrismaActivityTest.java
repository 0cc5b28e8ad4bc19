/*
 * Checks the prisma screen against the shared local server. openWithStyles puts the photo in the
 * static PrismaActivity.selectedBitmap, starts the activity and polls until modelList holds at
 * least two entries. pickFirstStyle lays the window out and clicks list row 1. The first test
 * waits until bitmap is a new object, taps done, and expects a grey, 120-wide result in
 * AppUtils.cachedBitmap and an editor start with "done". The second makes the styled image fail to
 * come back and expects the photo to stay shown, a toast, and the loading dialog closed.
 */
package com.caltetix.photo.editor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PrismaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.editor.tools.AppUtils;
import localserver.LocalServer;

/** Prisma: opened as ToolRouter opens it ("PRISMA"), a style from the server restyles the photo, done hands it to the editor. */
@RunWith(RobolectricTestRunner.class)
public class PrismaActivityTest {

    private static PrismaActivity openWithStyles(Bitmap input) throws InterruptedException {
        LocalServer.startShared();
        PrismaActivity.selectedBitmap = input;
        Intent intent = new Intent().putExtra("openFrom", "openFromRemove").putExtra("module", "PRISMA")
                .putExtra("tool", "PRISMA").putExtra("booleanServicfeStatus", true);
        intent.setClassName("com.caltetix.photo.editor", PrismaActivity.class.getName());
        PrismaActivity activity = Robolectric.buildActivity(PrismaActivity.class, intent).setup().get();
        // Up to 1000 rounds of a 20 ms sleep plus 100 ms of looper time, since the list is filled
        // from the server; on timeout the loop exits quietly and the caller's assertions fail
        // instead.
        for (int i = 0; i < 1000 && activity.modelList.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    /** The first style, scrolled to and picked. */
    private static void pickFirstStyle(PrismaActivity activity) {
        // Position 1 is the first style, after the none entry at 0; scrolling, then measuring and
        // laying out at 480 by 800, makes its view holder exist for the click.
        activity.filterList.scrollToPosition(1);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        activity.filterList.findViewHolderForAdapterPosition(1).itemView.performClick();
    }

    @Test
    public void styleThenDoneHandsTheStyledPhotoToTheEditor() throws Exception {
        Bitmap input = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.rgb(200, 40, 40));
        PrismaActivity activity = openWithStyles(input);
        assertEquals("none + the server's styles", 3, activity.modelList.size());

        pickFirstStyle(activity);
        for (int i = 0; i < 200 && (activity.bitmap == null || activity.bitmap == input); i++) {
            // The wait ends once bitmap is set and is not the input object itself; each round
            // advances the looper 500 ms.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertNotNull("styled", activity.bitmap);
        assertTrue(activity.bitmap != input);

        AppUtils.cachedBitmap = null;
        activity.findViewById(R.id.done_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("done", next.getStringExtra("MESSAGE"));
        Bitmap out = AppUtils.cachedBitmap;
        assertNotNull("the styled photo goes on", out);
        assertEquals(120, out.getWidth());
        // Equal red, green and blue components below mean the centre pixel is grey.
        int p = out.getPixel(60, 40);
        // The server's stand-in style is grey.
        assertEquals(Color.red(p), Color.green(p));
        assertEquals(Color.green(p), Color.blue(p));
    }

    @Test
    public void aStyledImageThatCannotBeFetchedLeavesThePhotoShown() throws Exception {
        Bitmap input = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.rgb(200, 40, 40));
        PrismaActivity activity = openWithStyles(input);

        // The style is made, but its picture does not come back.
        LocalServer.failNext("/files/sub", 503);
        // The failure is set up before the style is picked, so it is in place when the styled
        // image is fetched.
        pickFirstStyle(activity);
        // Any toast text ends the wait; the toast is the sign the failure was reported.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        assertNotNull("the photo is still shown", activity.mainImage.getDrawable());
        assertNotNull("the user is told", ShadowToast.getTextOfLatestToast());
        // The loading dialog must be dismissed on the failure path too.
        assertFalse(activity.loadingDialog.isShowing());
    }
}
