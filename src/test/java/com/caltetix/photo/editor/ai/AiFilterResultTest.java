package com.caltetix.photo.editor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.AiFiltersActivity;
import com.caltetix.photo.editor.activities.AiProcessingActivity;
import com.caltetix.photo.editor.activities.ImageResultActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.adapters.ImageViewHolder3;
import app.editor.fragments.AiFiltersFragment;
import app.editor.tools.AppUtils;
import localserver.LocalServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An AI filter picked on the filters screen is sent to the server and is the one the result screen selects. */
@RunWith(RobolectricTestRunner.class)
public class AiFilterResultTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.startShared();
    }

    @Before
    public void onlineWithImageAccess() {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void thePickedFilterIsTheResultsSelection() throws Exception {
        // what the splash's Remote Config sets: AI filters are free once a day
        AppUtils.aiFiltersEnabled = true;
        AppUtils.retryCount = 1;
        AiFiltersActivity filters = Robolectric.buildActivity(AiFiltersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiFiltersActivity.class)).setup().get();
        RecyclerView list = null;
        for (int i = 0; i < 300 && (list == null || list.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (filters.getPagerAdapter() != null && !filters.getPagerAdapter().fragments.isEmpty()) {
                View page = ((AiFiltersFragment) filters.getPagerAdapter().fragments.get(0)).getView();
                if (page != null) {
                    list = page.findViewById(R.id.recyclerView);
                    list.measure(0, 0);
                    list.layout(0, 0, 1080, 1920);
                }
            }
        }
        assertNotNull("filters listed", list);
        // the second filter, "Mono" (style 1)
        ((ImageViewHolder3) list.findViewHolderForAdapterPosition(1)).cardFrame.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(filters).getNextStartedActivity();
        assertNotNull("picker opened", picker);

        // the gallery hands the picked photo to the AI screen as ToolRouter.startEditorTool does
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 160, 90));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiProcessingActivity.class)
                .putExtra("module", "AI_FILTERS").putExtra("tool", "AI_FILTERS")
                .putExtra("tool_index", picker.getIntExtra("tool_index", -1))
                .putExtra("booleanServicfeStatus", true).putExtra("SELECTED_PHOTOS", file.getAbsolutePath());
        AiProcessingActivity processing = Robolectric.buildActivity(AiProcessingActivity.class, intent).setup().get();
        for (int i = 0; i < 250 && processing.sourceBitmap == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = processing.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        processing.findViewById(R.id.cropBtn).performClick();
        Intent result = null;
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            result = shadowOf(processing).getNextStartedActivity();
        }

        LocalServer.Request post = server.lastRequest("/ai/style_transfer");
        assertNotNull("style sent", post);
        assertTrue(post.body, post.body.contains("\"style_index\":\"1\""));
        assertNotNull("result screen opened", result);
        assertEquals(ImageResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("AI_FILTERS", result.getStringExtra("module"));
        assertEquals("the picked filter is selected", 1, result.getIntExtra("filterIndex", -1));
    }
}
