/*
 * Builds the video result screen with a clip URL on the shared local server's host-routing path,
 * taps download and polls until the screen starts another activity. It then checks that the server
 * saw the request for the clip and that the started activity is the share screen, flagged both as
 * a video and as a result.
 */
package com.caltetix.photo.editor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.ShareActivity;
import com.caltetix.photo.editor.activities.VideoResultActivity;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video result as AiProcessingActivity opens it ("module", "video_url"): download saves the clip and opens the share screen for a video. */
@RunWith(RobolectricTestRunner.class)
public class VideoResultActivityTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.startShared();
    }

    @Test
    public void downloadSavesTheVideoAndOpensShare() throws Exception {
        // The path after base() is the one read back below as "/host/cdn.example/videos/clip.mp4"
        // to prove the clip was fetched from the server.
        String url = server.base() + "host/cdn.example/videos/clip.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoResultActivity.class)
                .putExtra("module", "AI_IMAGE_TO_VIDEO").putExtra("video_url", url);
        VideoResultActivity activity = Robolectric.buildActivity(VideoResultActivity.class, intent).setup().get();
        // Lets any work posted while the screen was created run before the download tap.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.download_btn).performClick();
        Intent next = null;
        // Up to 300 checks 20 ms apart; getNextStartedActivity removes each intent it returns, so
        // the loop keeps the first one and stops.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull("clip downloaded", server.lastRequest("/host/cdn.example/videos/clip.mp4"));
        assertNotNull("share screen opened", next);
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // Both flags are read with false as the default, so a missing extra fails the same way as
        // a false one.
        assertTrue(next.getBooleanExtra("isVideo", false));
        assertTrue(next.getBooleanExtra("isResult", false));
    }
}
