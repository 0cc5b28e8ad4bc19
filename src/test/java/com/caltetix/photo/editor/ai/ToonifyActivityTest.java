/*
 * Walks the toonify flow across the style screen, the gallery and the editor, with the shared
 * local server answering. In each round the test taps a style on the first pager page and checks
 * that the gallery intent carries "toon" and the style index. It makes a photo of a new colour,
 * clicks the first grid item and builds the editor from the intent the picker started. It then
 * reads the body last sent to "/ai/toonify-photo" and checks that the shown pixel is grey. Steps
 * whose results arrive later are polled, with sleeps and looper idles between checks.
 */
package com.caltetix.photo.editor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.ToonifyActivity;

import app.adapters.ToonifyHolder;
import app.editor.fragments.ToonifyFragment;
import localserver.LocalServer;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Toonify as the home opens it (ToolRouter): the styles come from the server, a tapped style opens the gallery for
 * it, the picked photo goes to the editor's toonify request with that style, and the server's answer shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ToonifyActivityTest {

    @BeforeClass
    public static void startServer() {
        // The returned server is not kept; later the test asks startShared again for the same
        // shared instance.
        LocalServer.startShared();
    }

    @Before
    public void onlineWithImageAccess() {
        // Each test starts online, with both the newer media-images permission and the older
        // external-storage permission granted.
        testsupport.Devices.online();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Lays out the style list of the first page and taps the style at the position. */
    private static Intent tapStyle(ToonifyActivity activity, int position) throws Exception {
        RecyclerView list = null;
        // Polls up to 300 times, 20 ms apart (about 6 seconds), until the list exists and has
        // children; each pass idles the main looper so posted results are delivered.
        for (int i = 0; i < 300 && (list == null || list.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.pagerAdapter != null && !activity.pagerAdapter.fragments.isEmpty()) {
                View page = ((ToonifyFragment) activity.pagerAdapter.fragments.get(0)).getView();
                if (page != null) {
                    list = page.findViewById(R.id.toonify_list);
                    // Measuring and laying out the list at 1080x1920 makes it create and bind its
                    // row views, which findViewHolderForAdapterPosition needs.
                    list.measure(0, 0);
                    list.layout(0, 0, 1080, 1920);
                }
            }
        }
        assertNotNull("styles listed", list);
        ((ToonifyHolder) list.findViewHolderForAdapterPosition(position)).thumbnail.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the intent the tap started, or null if the tap started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aStyleAndAPhotoGoToTheToonifyRequestAndItsAnswerShows() throws Exception {
        ToonifyActivity activity = Robolectric.buildActivity(ToonifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ToonifyActivity.class)).setup().get();
        int[] colors = {Color.RED, Color.BLUE};
        // Both rounds run on the same activity, so the second style tap must still work after a
        // first pick has gone through.
        for (int round = 0; round < 2; round++) {
            // Two styles of toonify.json (style_index 1, then 0), each with its own photo.
            int style = 1 - round;
            Intent gallery = tapStyle(activity, style);
            assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
            assertEquals("toon", gallery.getStringExtra("style_type"));
            assertEquals(style, gallery.getIntExtra("style_index", -1));

            // Makes a 60x40 photo of this round's colour (red, then blue); the grid's item 0 is
            // clicked just below.
            testsupport.Photos.make(60, 40, colors[round]);
            GalleryActivity picker = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
            ((GridView) picker.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
            // idleFor advances the main looper clock by 20 ms, so delayed as well as posted work
            // runs and the picker's start of the editor is recorded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent editor = shadowOf(picker).getNextStartedActivity();
            assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());

            PhotoEditorActivity edit = Robolectric.buildActivity(PhotoEditorActivity.class, editor).setup().get();
            // Same bound as the style wait: at most 300 checks 20 ms apart, until the result view
            // has a drawable.
            for (int i = 0; i < 300 && edit.resultImageView.getDrawable() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // startShared returns the shared server, and its last request on this path is the one
            // this round's editor sent.
            LocalServer.Request sent = LocalServer.startShared().lastRequest("/ai/toonify-photo");
            JSONObject body = new JSONObject(sent.body);
            assertEquals(style, body.getInt("style_index"));
            assertEquals("toon", body.getString("style_type"));
            // The server's answer (a grey copy of the photo) is the shown result.
            Bitmap shown = ((BitmapDrawable) edit.resultImageView.getDrawable()).getBitmap();
            // A pixel is grey when its red, green and blue are equal; a plain red (255, 0, 0) or
            // blue photo shown unchanged would fail these checks.
            int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            assertEquals(Color.red(pixel), Color.green(pixel));
            assertEquals(Color.green(pixel), Color.blue(pixel));
            assertEquals(View.VISIBLE, edit.aiCompareView.getVisibility());
        }
    }
}
