package com.caltetix.photo.editor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.StableDiffusionActivity;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stable Diffusion as ToolRouter opens it: the prompts go to the text-to-image server and its image is shown. */
@RunWith(RobolectricTestRunner.class)
public class StableDiffusionActivityTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.startShared();
    }

    @Test
    public void thePromptsMakeAnImageThatIsShown() throws Exception {
        StableDiffusionActivity activity = Robolectric.buildActivity(StableDiffusionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StableDiffusionActivity.class)).setup().get();
        activity.promptLayout.getEditText().setText("a red fox");
        activity.negativePromptLayout.getEditText().setText("blur");
        activity.findViewById(R.id.submit).performClick();
        for (int i = 0; i < 300 && activity.resultImage.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the shared Retrofit slot is on the server setting, or (when a screen loaded ApiClient before the
        // setting was published) on the literal host, which the host router sends here too
        LocalServer.Request post = server.lastRequest("/ai/text2img");
        if (post == null) post = server.lastRequest("/host/stablediffusionapi.com/");
        assertNotNull("prompts sent", post);
        assertTrue(post.body.contains("a red fox") && post.body.contains("blur"));
        assertEquals(View.VISIBLE, activity.resultImage.getVisibility());
        assertNotNull("image shown", activity.resultImage.getDrawable());
    }
}
