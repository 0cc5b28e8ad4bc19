package app.editor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.touch.ValueCallback;

/**
 * The AI client as AiProcessingActivity drives it (DispatchTask kind 20): the photo goes to the
 * local server as Base64 with the api-key header; a long task is polled after 5 s and its image
 * comes back; a server error reaches the screen's failure callback.
 */
@RunWith(RobolectricTestRunner.class)
public class MixedHolderAiRequestTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.startShared();
    }

    /** What the screen's ValueCallback receives. */
    static final class Screen implements ValueCallback {
        final List<String> texts = new ArrayList<>();
        final List<Integer> failures = new ArrayList<>();

        @Override
        public void onIndexChanged(int index) {
            failures.add(index);
        }

        @Override
        public void onTextChanged(String text) {
            texts.add(text);
        }

        boolean answered() {
            return !texts.isEmpty() || !failures.isEmpty();
        }
    }

    private static String photo() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 40, 40));
        return AppUtils.encodeBitmapToBase64(bitmap);
    }

    /** Runs the main looper until Volley has delivered an answer to the screen. */
    private static void awaitAnswer(Screen screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!screen.answered() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Lets Volley's threads answer and deliver what the main looper has due now. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void miniatureIsPolledUntilTheImageComesBack() throws Exception {
        MixedHolder client = MixedHolder.getInstance(RuntimeEnvironment.getApplication());
        Screen screen = new Screen();

        client.requestGeneration(photo(), screen);
        // the server answers a task id; nothing reaches the screen before the first poll
        settle();
        assertTrue(screen.texts.isEmpty());
        LocalServer.Request post = server.lastRequest("/ai/generate");
        assertEquals("POST", post.method);
        assertTrue(post.body.contains("\"input_image\""));
        assertTrue(post.headers.containsKey("api-key"));

        // the poll runs 5 s later (main looper clock)
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        awaitAnswer(screen);

        assertNotNull(server.lastRequest("/ai/task_status"));
        assertEquals(1, screen.texts.size());
        byte[] png = Base64.decode(screen.texts.get(0), Base64.DEFAULT);
        Bitmap result = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(8, result.getWidth());
    }

    @Test
    public void aServerErrorReachesTheScreensFailureCallback() throws Exception {
        MixedHolder client = MixedHolder.getInstance(RuntimeEnvironment.getApplication());
        Screen screen = new Screen();
        LocalServer.failNext("/ai/upscale", 500);

        client.requestUpscale(photo(), screen);
        awaitAnswer(screen);

        assertTrue(screen.texts.isEmpty());
        assertEquals(1, screen.failures.size());
    }

    @Test
    public void imageToVideoIsPolledUntilTheVideosUrlComesBack() throws Exception {
        // the request DispatchTask kind 20 sends for AI_IMAGE_TO_VIDEO, on the client's queue
        MixedHolder client = MixedHolder.getInstance(RuntimeEnvironment.getApplication());
        Screen screen = new Screen();
        org.json.JSONObject body = new org.json.JSONObject();
        body.put("input_image", photo());
        JsonBodyRequest request = new JsonBodyRequest(shared.BaseDimension.SERVER_URL + "image_to_video",
                new ResponseListener(client, screen, 4), new app.adapter.Adapter(screen, 12), body.toString(), 4);
        ((com.android.volley.RequestQueue) client.primary).add(request);

        settle();
        // the task's status 5 s later names the video; the video's status 5 s after that
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        settle();
        assertTrue(screen.texts.isEmpty());
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        awaitAnswer(screen);

        assertNotNull(server.lastRequest("/ai/video_status"));
        assertEquals(1, screen.texts.size());
        assertTrue(screen.texts.get(0).startsWith(server.base() + "files/") && screen.texts.get(0).endsWith(".mp4"));
    }
}
