/*
 * Drives AiImageEnhacerActivity against the shared LocalServer. A 64 by 64 PNG is written to the
 * cache directory, returned as the gallery's result and sent with a prompt. The test expects an
 * image-to-image request carrying the prompt and base64image, and PhotoEditorActivity started with
 * a preloaded bitmap.
 */
package com.caltetix.photo.editor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.AiImageEnhacerActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import java.io.File;
import java.io.FileOutputStream;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The AI image enhancer as the home opens it (ToolRouter): a picked photo and a prompt go to the server's image-to-image, the made image opens in the editor. */
@RunWith(RobolectricTestRunner.class)
public class AiImageEnhacerActivityTest {
    /**
     * Held to read back the recorded image-to-image request.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.startShared();
    }

    @Test
    public void aPickedPhotoAndPromptOpenTheMadeImageInTheEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(90, 30, 200));
        // A real file is written because the screen receives a path rather than a bitmap; PNG is
        // lossless, so quality 100 has no effect on it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "enhance.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AiImageEnhacerActivity activity = Robolectric.buildActivity(AiImageEnhacerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiImageEnhacerActivity.class)).setup().get();
        // Up to 300 rounds of 20 ms for the style list to fill from the server, idling the main
        // looper each round.
        for (int i = 0; i < 300 && activity.resultAdapter.items.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("styles loaded", !activity.resultAdapter.items.isEmpty());

        // the gallery the pick button opens answers with the photo's path
        activity.findViewById(R.id.selectImgBtn).performClick();
        // The recorded gallery start is answered with RESULT_OK and a url extra holding the file
        // path, and receiveResult delivers it to the activity's result handling.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("url", file.getAbsolutePath()));
        // resultReady must be true once the picked photo has been taken in, before a prompt is
        // typed.
        assertTrue("photo picked", activity.resultReady);

        activity.promptInput.setText("golden hour");
        activity.findViewById(R.id.generate).performClick();
        Intent next = null;
        // Up to 500 rounds, about ten seconds, for the server's answer to come back and the editor
        // to start.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }

        LocalServer.Request post = server.lastRequest("/ai/image-to-image");
        assertNotNull("photo and prompt sent", post);
        // The prompt and the base64image key must both appear in the same posted body.
        assertTrue(post.body.contains("golden hour") && post.body.contains("base64image"));
        assertNotNull("editor opened", next);
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(PhotoEditorActivity.preloadedBitmap);
    }
}
