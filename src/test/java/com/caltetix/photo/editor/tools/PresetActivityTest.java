/*
 * Covers four paths through the presets screen. Three tests open it with a bitmap in the static
 * PresetActivity.sharedBitmap through openWith; one opens it with a PNG path in SELECTED_PHOTOS.
 * Each test polls with real sleeps while advancing the main looper, because the preset list, the
 * photo load and preset application finish off the main thread. The tests check that apply passes
 * the same bitmap through PhotoEditorActivity.preloadedBitmap or passes the path on, and that each
 * preset replaces the shown bitmap. They also check that save starts ShareActivity with a
 * non-empty file and that a watched reward ad hides the watermark.
 */
package com.caltetix.photo.editor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PresetActivity;
import com.google.android.gms.ads.MobileAds;

import app.editor.tools.AppUtils;
import app.premium.PremiumState;
import app.rewards.RewardAdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Presets: opened as ToolRouter opens it ("PRESETS", with the bitmap or a gallery path), the photo shows, two presets apply to it, save opens share; apply hands the photo to the editor. */
@RunWith(RobolectricTestRunner.class)
public class PresetActivityTest {

    /** Opens the screen as ToolRouter does with a bitmap in hand. */
    private static PresetActivity openWith(Bitmap input) {
        // Static, so it must be set before the activity is built; use_bitmap true goes with a
        // bitmap in hand, whereas the gallery test leaves it out and sends a path.
        PresetActivity.sharedBitmap = input;
        Intent intent = new Intent().putExtra("openFrom", "openBg").putExtra("use_bitmap", true).putExtra("module", "PRESETS")
                .putExtra("tool", "PRESETS").putExtra("booleanServicfeStatus", true);
        intent.setClassName("com.caltetix.photo.editor", PresetActivity.class.getName());
        return Robolectric.buildActivity(PresetActivity.class, intent).setup().get();
    }

    @Test
    public void applyHandsThePhotoToTheEditor() throws Exception {
        Bitmap input = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.rgb(90, 160, 60));
        PresetActivity activity = openWith(input);
        // The preset list loads on a background task.
        for (int i = 0; i < 100 && activity.presetItems.isEmpty(); i++) {
            // Up to 100 rounds of a 20 ms sleep plus 100 ms of looper time; the loop ends as soon
            // as presetItems has any entry.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("presets listed", !activity.presetItems.isEmpty());
        // assertSame: the activity shows the caller's own object.
        assertSame(input, activity.currentBitmap);

        // Cleared so the assertSame below proves apply set it.
        PhotoEditorActivity.preloadedBitmap = null;
        activity.findViewById(R.id.btnEffectApply).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        // Apply forwards the bitmap the way it arrived: use_bitmap true and the object in a static
        // field.
        assertTrue(next.getBooleanExtra("use_bitmap", false));
        assertEquals("openPaint", next.getStringExtra("openFrom"));
        assertSame(input, PhotoEditorActivity.preloadedBitmap);
    }

    @Test
    public void openedFromTheGalleryLoadsThePhotoAndApplyPassesItsPath() throws Exception {
        Bitmap input = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.rgb(90, 160, 60));
        // Written as a lossless PNG into the app's cache directory so the activity decodes it from
        // a real file path.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            input.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("openFrom", "openBg").putExtra("module", "PRESETS")
                .putExtra("tool", "PRESETS").putExtra("booleanServicfeStatus", true).putExtra("SELECTED_PHOTOS", photo.getPath());
        intent.setClassName("com.caltetix.photo.editor", PresetActivity.class.getName());
        PresetActivity activity = Robolectric.buildActivity(PresetActivity.class, intent).setup().get();
        // No bitmap is passed here, so currentBitmap stays null until the file has been read.
        for (int i = 0; i < 100 && activity.currentBitmap == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull("photo loaded from its path", activity.currentBitmap);

        activity.findViewById(R.id.btnEffectApply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        // Opened from a path, apply passes the same path on instead of a bitmap.
        assertEquals(photo.getPath(), next.getStringExtra("SELECTED_PHOTOS"));
    }

    @Test
    public void twoPresetsApplyToTheShownPhotoAndSaveOpensShare() throws Exception {
        Bitmap input = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.rgb(90, 160, 60));
        PresetActivity activity = openWith(input);
        // Waits for both conditions: at least three list entries and the photo view visible.
        for (int i = 0; i < 100 && (activity.presetItems.size() < 3 || activity.photoEditor.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // "None" and the two presets of presets.json; the photo is shown.
        assertEquals(3, activity.presetItems.size());
        assertEquals(View.VISIBLE, activity.photoEditor.getVisibility());
        assertTrue(activity.photoEditor.getHeight() > 0);

        // Positions 1 and 2 are the two presets; position 0 is None.
        for (int position = 1; position <= 2; position++) {
            Bitmap before = activity.photoEditor.getCurrentBitmap();
            activity.presetRecycler.findViewHolderForAdapterPosition(position).itemView
                    .findViewById(R.id.preset_thumb_layout).performClick();
            // Compared by reference: a preset has been applied once getCurrentBitmap returns a
            // different object.
            for (int i = 0; i < 100 && activity.photoEditor.getCurrentBitmap() == before; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(((app.items.PresetItem) activity.presetItems.get(position)).key, activity.presetKey);
            Bitmap shown = activity.photoEditor.getCurrentBitmap();
            assertTrue("preset " + position + " applied", shown != before);
            // The centre pixel keeps the flat input colour after each preset.
            assertEquals(Color.rgb(90, 160, 60), shown.getPixel(150, 200));
        }

        // Clicking tv_remove_strength is expected to open share; the loop polls until the next
        // started activity appears, and its path must name a non-empty file.
        activity.findViewById(R.id.tv_remove_strength).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && (next = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(next);
        assertEquals("com.caltetix.photo.editor.activities.ShareActivity", next.getComponent().getClassName());
        assertTrue(new File(next.getStringExtra("path")).length() > 0);
    }

    @Test
    public void theWatermarksRewardAdRemovesItOnceWatched() {
        // As remote config sets them: the watermark shows and its reward unlock is on; a filled ad loads ahead.
        AppUtils.isBannerShown = true;
        RewardAdConfig.rewardWtm = true;
        // These global switches are flipped for this test only; the finally block turns them off
        // and preloads PremiumState again, so later tests do not inherit them.
        MobileAds.setTestFill(true);
        try {
            PremiumState.preload(RuntimeEnvironment.getApplication());
            shadowOf(Looper.getMainLooper()).idle();
            PresetActivity activity = openWith(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888));
            assertEquals(View.VISIBLE, activity.watermarkView.getVisibility());

            // Tapping the watermark opens a dialog; its show-ad button plays the preloaded filled
            // ad, and after idling the reward must have hidden the watermark.
            activity.watermarkView.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_show_ad).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, activity.watermarkView.getVisibility());
        } finally {
            AppUtils.isBannerShown = false;
            RewardAdConfig.rewardWtm = false;
            MobileAds.setTestFill(false);
            PremiumState.preload(RuntimeEnvironment.getApplication());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
