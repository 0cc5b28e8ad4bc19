/*
 * Runs AIImageGenerateActivity against a LocalServer started once for the class, polling the main
 * looper because the network answer arrives later. One test sends a prompt and expects
 * PhotoEditorActivity started with use_bitmap true and a 512-pixel-wide preloaded bitmap. The
 * other picks the second style and expects model_id anything-v5 in the posted JSON.
 */
package com.caltetix.photo.editor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.AIImageGenerateActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import androidx.recyclerview.widget.RecyclerView;

import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The AI image generator as the home opens it (ToolRouter): a typed prompt goes to the server and the made image opens in the editor. */
@RunWith(RobolectricTestRunner.class)
public class AIImageGenerateActivityTest {
    /**
     * Held so the tests can read back the requests it recorded, by path.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.startShared();
    }

    @Test
    public void aPromptMakesAnImageThatOpensInTheEditor() throws Exception {
        AIImageGenerateActivity activity = Robolectric.buildActivity(AIImageGenerateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AIImageGenerateActivity.class)).setup().get();
        // Waits up to 300 rounds of 20 ms, about six seconds, for the style list to fill from the
        // server; each round idles the main looper so results posted back to it are delivered.
        for (int i = 0; i < 300 && activity.resultAdapter.items.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("styles loaded", !activity.resultAdapter.items.isEmpty());

        activity.promptInput.setText("a lighthouse at dusk");
        activity.findViewById(R.id.generate).performClick();
        Intent next = null;
        // Up to 500 rounds, about ten seconds, for the answer to arrive and the editor to start;
        // getNextStartedActivity stays null until then.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }

        // The latest request the server recorded for text-to-image; its body must carry the typed
        // prompt.
        LocalServer.Request post = server.lastRequest("/ai/text-to-image");
        assertNotNull("prompt sent", post);
        assertTrue(post.body.contains("a lighthouse at dusk"));
        assertNotNull("editor opened", next);
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("use_bitmap", false));
        // The image the server returns must reach the editor's static preloadedBitmap at 512
        // pixels wide.
        assertEquals(512, PhotoEditorActivity.preloadedBitmap.getWidth());
    }

    @Test
    public void thePickedStyleIsSentAsTheModel() throws Exception {
        AIImageGenerateActivity activity = Robolectric.buildActivity(AIImageGenerateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AIImageGenerateActivity.class)).setup().get();
        RecyclerView styles = activity.findViewById(R.id.resultRecycler);
        // The holder for position 1 exists only once the list has items and that row is laid out,
        // so each round idles, scrolls to it and lays the list out again.
        for (int i = 0; i < 300 && styles.findViewHolderForAdapterPosition(1) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // The list shows one style at a time; the user swipes to the second.
            styles.scrollToPosition(1);
            styles.measure(0, 0);
            styles.layout(0, 0, 1080, 400);
        }

        // The second style (Anime) is tapped, then a prompt is typed and sent.
        styles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linearFrame).performClick();
        activity.promptInput.setText("a red boat");
        activity.findViewById(R.id.generate).performClick();
        LocalServer.Request post = null;
        // The server is shared with the other test, so the loop waits for a request whose body
        // holds this test's prompt rather than taking an earlier one.
        for (int i = 0; i < 500 && (post == null || !post.body.contains("a red boat")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            post = server.lastRequest("/ai/text-to-image");
        }

        // Parses the posted body as JSON; the second style must be sent as model_id anything-v5.
        assertEquals("anything-v5", new JSONObject(post.body).getString("model_id"));
    }
}
