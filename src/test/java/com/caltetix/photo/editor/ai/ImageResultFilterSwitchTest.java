package com.caltetix.photo.editor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.activities.ImageResultActivity;

import app.adapters.FaceswapViewHolder;
import app.config.AppConfig;
import app.editor.tools.AppUtils;
import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The AI filters result screen as AiProcessingActivity opens it (module AI_FILTERS, filterIndex =
 * AppConfig.selectedIndex): the server's filters are listed as tiles, and tapping another tile
 * sends the photo for that filter's style and applies the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageResultFilterSwitchTest {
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

    /**
     * Opens the screen as the filters screen does once the first filter (Sketch, style 0) was picked there, with
     * {@code retryCount} free uses of AI filters, and lays its tiles out until {@code tilesShown} of them are there.
     */
    private static ImageResultActivity openWithTheFirstFilter(int retryCount, int tilesShown) throws InterruptedException {
        AppConfig.selectedIndex = 0;
        AppConfig.styleIndex = 0;
        AppUtils.aiFiltersEnabled = true;
        AppUtils.retryCount = retryCount;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageResultActivity.class)
                .putExtra("module", "AI_FILTERS").putExtra("resultWatermark", false)
                .putExtra("filterIndex", AppConfig.selectedIndex).putExtra("enhance_result", false)
                .putExtra("image_url", (String) null).putExtra("SELECTED_PHOTOS", "/sdcard/pick.png");
        ImageResultActivity activity = Robolectric.buildActivity(ImageResultActivity.class, intent).setup().get();
        RecyclerView tiles = activity.scrollRecycler;
        for (int i = 0; i < 300 && tiles.getChildCount() < tilesShown; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            tiles.measure(0, 0);
            tiles.layout(0, 0, 1080, 300);
        }
        return activity;
    }

    @Test
    public void tappingAnotherFilterSendsItsStyleAndAppliesTheAnswer() throws Exception {
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 40));
        Bitmap first = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        ImageResultActivity.currentBitmap = photo;
        ImageResultActivity.resultBitmap = first;
        // one free use of AI filters
        ImageResultActivity activity = openWithTheFirstFilter(1, 2);
        RecyclerView tiles = activity.scrollRecycler;
        assertEquals(3, activity.filtersAdapter.getItemCount());
        assertEquals(0, activity.filtersAdapter.selectedPosition);

        FaceswapViewHolder mono = (FaceswapViewHolder) tiles.findViewHolderForAdapterPosition(1);
        mono.frame.performClick();
        for (int i = 0; i < 500 && ImageResultActivity.resultBitmap == first; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, activity.filtersAdapter.selectedPosition);
        assertEquals(1, AppConfig.styleIndex);
        LocalServer.Request post = server.lastRequest("/ai/style_transfer");
        assertNotNull("style transfer requested", post);
        assertEquals("1", new org.json.JSONObject(post.body).getString("style_index"));
        // the server's style transfer answers the upload in grey; applying it commits the tapped filter
        Bitmap result = ImageResultActivity.resultBitmap;
        assertNotSame(first, result);
        int px = result.getPixel(10, 10);
        assertEquals(Color.red(px), Color.green(px));
        assertEquals(1, activity.filtersAdapter.anchorPosition);
        // the highlight moved to the tapped tile
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 300);
        assertNotNull(((FaceswapViewHolder) tiles.findViewHolderForAdapterPosition(1)).root.getForeground());
        assertNull(((FaceswapViewHolder) tiles.findViewHolderForAdapterPosition(0)).root.getForeground());
    }

    @Test
    public void tappingAThirdFilterClearsTheSecondOnesHighlight() throws Exception {
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 40));
        ImageResultActivity.currentBitmap = photo;
        ImageResultActivity.resultBitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        ImageResultActivity activity = openWithTheFirstFilter(2, 3);
        RecyclerView tiles = activity.scrollRecycler;

        // the user taps the second tile, then the third while the second is still being styled
        ((FaceswapViewHolder) tiles.findViewHolderForAdapterPosition(1)).frame.performClick();
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 300);
        assertNotNull(((FaceswapViewHolder) tiles.findViewHolderForAdapterPosition(1)).root.getForeground());
        ((FaceswapViewHolder) tiles.findViewHolderForAdapterPosition(2)).frame.performClick();
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 300);

        assertNotNull(((FaceswapViewHolder) tiles.findViewHolderForAdapterPosition(2)).root.getForeground());
        assertNull("the second tile is no longer highlighted",
                ((FaceswapViewHolder) tiles.findViewHolderForAdapterPosition(1)).root.getForeground());
        // the third tile's answer lands here, not in the next test
        for (int i = 0; i < 500 && activity.filtersAdapter.anchorPosition != 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
