/*
 * Covers the trending flow in two stages against the shared LocalServer. First
 * AiTrendingFiltersActivity loads its tiles, and tapping the first must start
 * GalleryAdvancedActivity with module AI_TRENDING and leave the tile's prompt and code in
 * AppConfig. Then, instead of using a picker, an AiProcessingActivity is built directly with a
 * saved PNG and tool_index 0. Its crop button and the dialog's video-ads button must lead to a
 * /ai/generate request carrying that prompt in style mode.
 */
package com.caltetix.photo.editor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.AiProcessingActivity;
import com.caltetix.photo.editor.activities.AiTrendingFiltersActivity;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

import app.adapters.RoundedViewHolder;
import app.editor.tools.AppUtils;
import app.editor.fragments.AiTrendingFragment;
import localserver.LocalServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Trending AI filters as the home's trending button opens them: the tiles come from the server, a tile
 * publishes its prompt and opens the picker for its tool, and the photo goes to the server with that prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class AiTrendingFiltersActivityTest {

    /**
     * Held so the second stage can list every recorded request and look only at new ones.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.startShared();
    }

    @Before
    public void onlineWithImageAccess() {
        testsupport.Devices.online();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void aTilesPromptReachesTheServer() throws Exception {
        AiTrendingFiltersActivity activity = Robolectric.buildActivity(AiTrendingFiltersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiTrendingFiltersActivity.class)).setup().get();
        RecyclerView list = null;
        // Polls until the pager's first AiTrendingFragment has a view whose ai_cartons_filters
        // list has rows; the page appears only after the server answers, so each step is
        // null-checked.
        for (int i = 0; i < 300 && (list == null || list.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.getPagerAdapter() != null && !activity.getPagerAdapter().fragments.isEmpty()) {
                View page = ((AiTrendingFragment) activity.getPagerAdapter().fragments.get(0)).getView();
                if (page != null) {
                    list = page.findViewById(R.id.ai_cartons_filters);
                    // UNSPECIFIED measure specs followed by a 1080 by 1920 layout make the list
                    // create its visible tiles.
                    list.measure(0, 0);
                    list.layout(0, 0, 1080, 1920);
                }
            }
        }
        assertNotNull("filters listed", list);

        // Position 0 must be bound as a RoundedViewHolder; its frame is the clickable part of the
        // tile.
        RoundedViewHolder cartoon = (RoundedViewHolder) list.findViewHolderForAdapterPosition(0);
        cartoon.frame.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("picker opened", next);
        assertEquals(GalleryAdvancedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AI_TRENDING", next.getStringExtra("module"));
        // The tile's prompt and code end up in static AppConfig fields; the same prompt must
        // appear in the generate request later on.
        assertEquals("a cartoon portrait", app.config.AppConfig.aiPrompt);
        assertEquals("cartoon", app.config.AppConfig.aiCode);

        // the picked photo, as ToolRouter hands it on to the AI screen
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 40));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trending.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Static, so it is set only for this stage and set back to false once the polling ends, so
        // later tests do not start with it on.
        AppUtils.hasNetworkAccess = true;  // Remote Config: trending generates after a reward ad
        // The intent carries what the picker would pass on: module, tool, tool_index 0 and the
        // file's path as SELECTED_PHOTOS.
        Intent processing = new Intent(RuntimeEnvironment.getApplication(), AiProcessingActivity.class)
                .putExtra("module", "AI_TRENDING").putExtra("tool", "AI_TRENDING").putExtra("tool_index", 0)
                .putExtra("SELECTED_PHOTOS", file.getAbsolutePath());
        AiProcessingActivity ai = Robolectric.buildActivity(AiProcessingActivity.class, processing).setup().get();
        // Up to 250 rounds of 20 ms for the screen to decode the picked file into sourceBitmap
        // before crop is tapped.
        for (int i = 0; i < 250 && ai.sourceBitmap == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ai.findViewById(R.id.cropBtn).performClick();
        int sentBefore = server.requests().size();  // the shared server keeps earlier tests' requests
        // The crop tap shows a dialog, and its imgVideoAds button is tapped to go on to
        // generation.
        ShadowDialog.getLatestDialog().findViewById(R.id.imgVideoAds).performClick();
        LocalServer.Request post = null;
        for (int i = 0; i < 250 && post == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            java.util.List<LocalServer.Request> sent = server.requests();
            // Only requests recorded after sentBefore are searched, and the first one whose path
            // starts with /ai/generate is taken.
            post = sent.subList(sentBefore, sent.size()).stream()
                    .filter(r -> r.path.startsWith("/ai/generate")).findFirst().orElse(null);
        }
        AppUtils.hasNetworkAccess = false;
        assertNotNull("generation sent", post);
        JSONObject body = new JSONObject(post.body);
        // The body must hold the tile's prompt as positive_prompt and mode set to style.
        assertEquals("a cartoon portrait", body.getString("positive_prompt"));
        assertEquals("style", body.getString("mode"));
    }
}
