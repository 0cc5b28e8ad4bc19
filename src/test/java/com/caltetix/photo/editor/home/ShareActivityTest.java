/*
 * Opens the share screen with a real JPEG written to the cache directory and passed by absolute
 * path, then checks the preview, the home button and the share action. The @Before method polls
 * until the preview has a drawable, because the picture reaches the ImageView only after
 * background work. One test follows the home button to the home screen with a cleared top and
 * checks that the activity is finishing. The other unpacks the chooser to check the send intent,
 * its image type, and a content URI from the app's provider ending in the file's name.
 */
package com.caltetix.photo.editor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.activities.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The share screen, opened as the editor's save opens it (the saved file in "path"). */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * The file name chosen here is what the share test expects at the end of the provider URI's
     * path.
     */
    File saved;
    ShareActivity activity;

    @Before
    public void openWithASavedPicture() throws Exception {
        // A 40x30 solid green bitmap compressed at JPEG quality 90 gives a small file that
        // decodes.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg");
        try (FileOutputStream out = new FileOutputStream(saved)) { b.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("path", saved.getAbsolutePath());
        activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Polls at most 100 times with 20 ms sleeps, about two seconds in all, idling the main
        // looper each round so a posted result is applied; it stops as soon as the preview has a
        // drawable.
        for (int i = 0; i < 100 && ((ImageView) activity.findViewById(R.id.imageView_share_preview)).getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheSavedPictureAndHomeGoesBackHome() {
        // If the setup loop ran out before the preview filled, this assertion is where that shows.
        assertNotNull("preview shows the saved picture", ((ImageView) activity.findViewById(R.id.imageView_share_preview)).getDrawable());
        activity.findViewById(R.id.exo_home_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeNewActivity.class.getName(), next.getComponent().getClassName());
        // The flag is tested with a bit mask because other flags may be set alongside
        // FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareOffersThePictureToOtherApps() {
        // The click starts a chooser wrapping the send intent, so the send intent itself is read
        // from EXTRA_INTENT.
        activity.findViewById(R.id.layout_share_whatsapp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is offered as a content URI under the app's provider authority rather than a
        // file path; only the path's ending is checked, not the provider's prefix.
        assertEquals("content", uri.getScheme());
        assertEquals("com.caltetix.photo.editor.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/saved.jpg"));
    }
}
