/*
 * Downloads a sticker zip through StickerDownloadTask from the shared local server and checks that
 * it unpacked into app storage. The callback's result lands in an AtomicReference, which stays
 * null until the task reports, and the test idles the main looper until then. It then checks that
 * the server saw the CDN host under /host/, that the zip was removed, and that both stickers
 * decode at 128 pixels wide.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import app.editor.tools.AppUtils;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class StickerDownloadTaskTest {

    @Test
    public void aFreeStickerPackDownloadsAndUnzipsIntoAppStorage() throws Exception {
        LocalServer server = LocalServer.startShared();
        Context context = RuntimeEnvironment.getApplication();
        // The task reports from another thread; null means it has not finished yet, and success
        // must be Boolean.TRUE.
        AtomicReference<Boolean> done = new AtomicReference<>();

        // as the editor's sticker list (StickerPagerAdapter) asks for a pack that is not on the device yet
        new StickerDownloadTask(context, "party", done::set)
                .execute("https://stickers-cdn.example/assets/stickers/party.zip");
        // Allows at most 200 rounds of about 25 ms, about 5 s, before the assertion below fails.
        for (int i = 0; i < 200 && done.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.get() == null) Thread.sleep(25);
        }

        assertEquals(Boolean.TRUE, done.get());
        assertNotNull(server.lastRequest("/host/stickers-cdn.example/assets/stickers/party.zip"));
        File stickers = AppUtils.getExternalFile(context, "assets/stickers");
        assertTrue(AppUtils.hasAsset(context, "stickers", "party"));
        // After extraction only the unpacked folder remains, and the downloaded archive is gone.
        assertFalse(new File(stickers, "party.zip").exists());
        for (String name : new String[]{"party_1.png", "party_2.png"}) {
            Bitmap sticker = BitmapFactory.decodeFile(new File(stickers, "party/" + name).getPath());
            assertNotNull(name, sticker);
            assertEquals(128, sticker.getWidth());
        }
    }
}
