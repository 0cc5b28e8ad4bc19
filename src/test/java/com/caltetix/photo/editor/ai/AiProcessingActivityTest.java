package com.caltetix.photo.editor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.AiProcessingActivity;
import com.caltetix.photo.editor.activities.ImageResultActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.editor.tools.AppUtils;
import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The AI tool screen as the gallery opens it (GalleryTask: "module" and the picked path): the crop
 * button sends the photo to the AI server, and its answer opens the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AiProcessingActivityTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.startShared();
    }

    /** The device is online: the active network has internet. */
    @org.junit.Before
    public void online() {
        testsupport.Devices.online();
    }

    @Test
    public void enhanceSendsThePhotoAndOpensTheResult() throws Exception {
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 160, 90));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // what the splash's Remote Config sets: enhance is free once a day
        AppUtils.enhancePhotos = true;
        AppUtils.retryCount = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiProcessingActivity.class)
                .putExtra("module", "ENHANCE_PHOTOS").putExtra("tool", "ENHANCE_PHOTOS")
                .putExtra("SELECTED_PHOTOS", file.getAbsolutePath());
        AiProcessingActivity activity = Robolectric.buildActivity(AiProcessingActivity.class, intent).setup().get();
        for (int i = 0; i < 250 && activity.sourceBitmap == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("photo loaded", activity.sourceBitmap);
        // the picked photo's own size and pixels, as a device decodes it
        assertEquals(64, activity.sourceBitmap.getWidth());
        assertEquals(Color.rgb(30, 160, 90), activity.sourceBitmap.getPixel(10, 10));

        activity.findViewById(R.id.cropBtn).performClick();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }

        LocalServer.Request post = server.lastRequest("/ai/upscale");
        assertNotNull("request sent", post);
        assertTrue(post.body.contains("image"));
        assertNotNull("result screen opened", next);
        assertEquals(ImageResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ENHANCE_PHOTOS", next.getStringExtra("module"));
        assertEquals(file.getAbsolutePath(), next.getStringExtra("SELECTED_PHOTOS"));
        // the server's upscale answer is the upload at twice its size
        Bitmap result = ImageResultActivity.resultBitmap;
        assertNotNull(result);
        assertEquals(2 * ImageResultActivity.currentBitmap.getWidth(), result.getWidth());
        assertTrue(activity.isFinishing());
    }
}
