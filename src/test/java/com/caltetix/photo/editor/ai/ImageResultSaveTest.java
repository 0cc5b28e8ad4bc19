/*
 * Builds ImageResultActivity after setting its static result and current bitmaps, because the
 * screen reads them from those statics. The intents use module REMOVE_BG with no watermark. Save
 * must write the result to a file and open ShareActivity with that path. A demo picture returned
 * to request code 20 must be loaded by its URL until a cropped preview exists. The remove-object
 * button must place the result in AppUtils.cachedBitmap and open PhotoEditorActivity with MESSAGE
 * "done".
 */
package com.caltetix.photo.editor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.ImageResultActivity;
import com.caltetix.photo.editor.activities.ShareActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The AI result screen as AiProcessingActivity opens it: save writes the result to a file and opens the share screen; a demo picture picked in its gallery is loaded to crop. */
@RunWith(RobolectricTestRunner.class)
public class ImageResultSaveTest {

    /** The device is online: the active network has internet. */
    @org.junit.Before
    public void online() {
        // Runs before each test so the screen sees a connection.
        testsupport.Devices.online();
    }

    @Test
    public void saveWritesTheResultAndOpensShare() throws Exception {
        // An 80x60 size, so the width check on the written file ties it to this bitmap.
        Bitmap result = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        result.eraseColor(Color.rgb(20, 40, 220));
        Bitmap before = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        // Both statics must be set before the activity is built, because the screen takes its
        // images from them while it starts.
        ImageResultActivity.resultBitmap = result;
        ImageResultActivity.currentBitmap = before;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageResultActivity.class)
                .putExtra("module", "REMOVE_BG").putExtra("resultWatermark", false)
                .putExtra("enhance_result", false).putExtra("SELECTED_PHOTOS", "/sdcard/pick.png");
        ImageResultActivity activity = Robolectric.buildActivity(ImageResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Saving finishes off the main thread, so the share intent is polled for below.
        activity.findViewById(R.id.saveButton).performClick();
        Intent next = null;
        // Up to 250 passes of 20 ms, about 5 s, each draining the looper and then checking for a
        // started activity.
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull("share screen opened", next);
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isResult", false));
        // The share screen gets the written file's path in the "path" extra.
        File saved = new File(next.getStringExtra("path"));
        assertTrue(saved.isFile());
        Bitmap written = BitmapFactory.decodeFile(saved.getAbsolutePath());
        // Decoding the file and finding 80 pixels shows that the file holds the result and not
        // some other bitmap.
        assertEquals(80, written.getWidth());
        // isSaving stays true after the share screen is opened.
        assertTrue(activity.isSaving);
    }

    @Test
    public void aDemoPicturePickedInTheGalleryIsShownToCrop() throws Exception {
        // Fresh bitmaps here as well, because the screen needs both statics to start.
        ImageResultActivity.resultBitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        ImageResultActivity.currentBitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageResultActivity.class)
                .putExtra("module", "REMOVE_BG").putExtra("resultWatermark", false)
                .putExtra("enhance_result", false).putExtra("SELECTED_PHOTOS", "/sdcard/pick.png");
        ImageResultActivity activity = Robolectric.buildActivity(ImageResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A temp file outside the app cache. It is passed on as a file URI string, not as a plain
        // path.
        File demo = File.createTempFile("demo", ".png");
        Bitmap picture = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(demo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The gallery (request 20) answers with a demo picture, which is loaded by its URL.
        activity.onActivityResult(20, android.app.Activity.RESULT_OK,
                new Intent().putExtra("url", demo.toURI().toString()).putExtra("isDemo", true));
        // Loading the demo picture is asynchronous, so the test polls up to about 5 s for
        // hasCroppedPreview.
        for (int i = 0; i < 250 && !activity.hasCroppedPreview; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The failure message names what the flag means.
        assertTrue("the picture is shown to crop", activity.hasCroppedPreview);
    }

    @Test
    public void editHandsTheResultToTheEditor() {
        Bitmap result = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        result.eraseColor(Color.rgb(20, 40, 220));
        ImageResultActivity.resultBitmap = result;
        ImageResultActivity.currentBitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        // Cleared first, so the assertSame below proves that this screen set it.
        app.editor.tools.AppUtils.cachedBitmap = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageResultActivity.class)
                .putExtra("module", "REMOVE_BG").putExtra("resultWatermark", false)
                .putExtra("enhance_result", false).putExtra("SELECTED_PHOTOS", "/sdcard/pick.png");
        ImageResultActivity activity = Robolectric.buildActivity(ImageResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The remove-object button leads to the editor with the current result.
        activity.findViewById(R.id.removeObject).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The editor intent is taken from the queue of started activities.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.caltetix.photo.editor.activities.PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        // the editor opens the picture that AppUtils.cachedBitmap holds when MESSAGE is "done"
        assertEquals("done", next.getStringExtra("MESSAGE"));
        // assertSame requires the very same instance that was set as resultBitmap, not an equal
        // picture.
        org.junit.Assert.assertSame(result, app.editor.tools.AppUtils.cachedBitmap);
    }
}
