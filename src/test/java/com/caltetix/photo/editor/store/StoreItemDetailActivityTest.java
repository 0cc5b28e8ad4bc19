/*
 * Builds the pack detail screen from a hand-made catalogue entry and checks its two paths. A free
 * sticker pack downloads, is unpacked into the app's external assets, and its archive is removed.
 * A premium filter, for an unpaid user, shows the premium offer and starts the subscription screen
 * for a result.
 */
package com.caltetix.photo.editor.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.StoreItemDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import app.editor.tools.AppUtils;
import localserver.LocalServer;

/**
 * Each test builds the detail screen straight from an intent made by detailIntent.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreItemDetailActivityTest {

    private static Intent detailIntent(String category, String code, boolean premium) {
        // the item as the store screen hands it over: the catalogue's JSON for one pack
        String base = "https://cdn.example/assets/" + category + "/" + code;
        // The premium flag goes into the JSON unquoted, as a boolean.
        String json = "{\"title\":\"Party\",\"sub_title\":\"2 stickers\",\"image_url\":\"" + base + ".png\","
                + "\"code\":\"" + code + "\",\"is_premium\":" + premium + ",\"is_reward\":false,"
                + "\"preview_images\":[{\"code\":\"" + code + "_1\",\"url\":\"" + base + "_1.png\"},"
                + "{\"code\":\"" + code + "_2\",\"url\":\"" + base + "_2.png\"}]}";
        // The category also serves as the title extra, and position is fixed at 0.
        return new Intent(RuntimeEnvironment.getApplication(), StoreItemDetailActivity.class)
                .putExtra("title", category).putExtra("storeObject", json).putExtra("position", 0);
    }

    /**
     * A free pack's unlock button downloads it and unpacks its two images into the pack's folder.
     */
    @Test
    public void aFreePackDownloadsFromTheDetailScreenAndIsUnzipped() throws Exception {
        // The pack's archive is served by the shared local server.
        LocalServer.startShared();
        // The controller is kept as a local variable.
        ActivityController<StoreItemDetailActivity> controller =
                Robolectric.buildActivity(StoreItemDetailActivity.class, detailIntent("stickers", "party", false)).setup();
        StoreItemDetailActivity activity = controller.get();
        // For a free pack, the unlock button shows from the start.
        View unlock = activity.findViewById(R.id.unlockButton);
        assertEquals(View.VISIBLE, unlock.getVisibility());

        unlock.performClick();
        // The pack is expected in a folder named by its code, inside assets/stickers of the
        // external files.
        File pack = new File(AppUtils.getExternalFile(activity, "assets/stickers"), "party");
        // The download button reappears when the work is done; polls for at most 200 × 25 ms,
        // about 5 seconds.
        for (int i = 0; i < 200 && activity.downloadButton.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(View.VISIBLE, activity.downloadButton.getVisibility());
        // The progress indicator is hidden again once the pack is unpacked.
        assertEquals(View.GONE, activity.progressIndicator.getVisibility());
        // Both previews' files must exist and hold data.
        assertTrue(new File(pack, "party_1.png").length() > 0);
        assertTrue(new File(pack, "party_2.png").length() > 0);
        // No party.zip is left next to the pack's folder once it is unpacked.
        assertFalse(new File(pack.getParentFile(), "party.zip").exists());
        assertTrue(AppUtils.hasAsset(activity, "stickers", "party"));
    }

    /**
     * A premium item for an unpaid user offers premium instead of the unlock button.
     */
    @Test
    public void aPremiumItemForAnUnpaidUserOpensTheSubscriptionScreen() {
        // A premium filter pack named gold.
        StoreItemDetailActivity activity =
                Robolectric.buildActivity(StoreItemDetailActivity.class, detailIntent("filter", "gold", true)).setup().get();
        View premium = activity.findViewById(R.id.premiumLay);
        assertEquals(View.VISIBLE, premium.getVisibility());
        // The unlock button stays hidden while the premium offer shows.
        assertEquals(View.GONE, activity.unlockButton.getVisibility());

        // Tapping the premium offer starts the subscription screen.
        premium.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.caltetix.photo.editor.activities.RevenueCatSubscriptionActivity",
                started.intent.getComponent().getClassName());
        // The same request code, 13337, as the store screen uses.
        assertEquals(13337, started.requestCode);
    }
}
