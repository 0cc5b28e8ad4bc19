/*
 * Robolectric tests for the border-template screen. Most open it only after running
 * DownloadAssetsActivity against the shared local server and waiting for its preference flag and
 * filter_codes.json, so the sticker and filter lists have downloaded data. The tests then work
 * through the sticker pager, the gallery result requested at launch, onBitmapResult followed by
 * the Filters tool, and an adjust row that drives the degree dial; the last test skips the
 * download and only creates an empty stickers folder.
 */
package com.caltetix.photo.editor.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.DownloadAssetsActivity;
import com.caltetix.photo.editor.activities.TemplateBorderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

/** Border template editor (no route opens it): after the asset pack's download it lists the pack's stickers; an adjust row tapped sets the dial. */
@RunWith(RobolectricTestRunner.class)
public class TemplateBorderActivityTest {

    /** Opens the screen after the app's asset pack has downloaded, as on a device's first start. */
    TemplateBorderActivity open() throws Exception {
        // Called on each open; only the running server matters, and the returned handle is
        // dropped.
        LocalServer.startShared();
        DownloadAssetsActivity download = Robolectric.buildActivity(DownloadAssetsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadAssetsActivity.class)).setup().get();
        java.io.File catalogue = new java.io.File(download.getFilesDir(), "filter_codes.json");
        // Polls up to 300 rounds of 20 ms (about 6 s) until both the push preference flag and
        // filter_codes.json exist; a timeout is not reported here, so a slow download shows up as
        // failing asserts.
        for (int i = 0; i < 300 && !(download.getSharedPreferences("push", 0).getBoolean("is_assets_downloaded", false) && catalogue.isFile()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateBorderActivity.class)
                .putExtra("template_code", "bd_1").putExtra("booleanServicfeStatus", true);
        TemplateBorderActivity activity = Robolectric.buildActivity(TemplateBorderActivity.class, intent).setup().get();
        // One idle flushes main-thread work posted during setup before the tests read views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theStickerPanelListsTheDownloadedAssetPack() throws Exception {
        TemplateBorderActivity activity = open();
        ViewPager pages = activity.findViewById(R.id.view_pager);
        assertTrue("a sticker pack page", pages.getAdapter().getCount() > 0);
        // instantiateItem builds page 0 directly, outside the pager's layout, so its RecyclerView
        // can be read.
        android.view.View page = (android.view.View) pages.getAdapter().instantiateItem(pages, 0);
        androidx.recyclerview.widget.RecyclerView stickers = page.findViewById(R.id.recyclerView);
        assertEquals("the pack's stickers", 2, stickers.getAdapter().getItemCount());
    }

    @Test
    public void thePhotoPickedInTheGalleryItOpensIsLoaded() throws Exception {
        TemplateBorderActivity activity = open();
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888);
        photo.eraseColor(android.graphics.Color.BLUE);
        java.io.File file = new java.io.File(activity.getCacheDir(), "border.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            photo.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery that the screen opens at its start hands back the picked file.
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(gallery.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("url", file.getPath()));
        // idleFor moves the looper clock ahead two seconds, so delayed posts run too, not only
        // ones already due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        // The centre pixel is checked, so the assertion holds even if the screen resizes the 60x40
        // picture.
        assertTrue("the photo is the screen's picture", activity.sourceBitmap != null
                && activity.sourceBitmap.getPixel(activity.sourceBitmap.getWidth() / 2, activity.sourceBitmap.getHeight() / 2) == android.graphics.Color.BLUE);
        assertEquals(activity.sourceBitmap, ((android.graphics.drawable.BitmapDrawable) activity.mainImageView.getDrawable()).getBitmap());
    }

    @Test
    public void aFilterPickedInTheFilterListIsAppliedToThePhoto() throws Exception {
        TemplateBorderActivity activity = open();
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888);
        photo.eraseColor(android.graphics.Color.RED);
        // Feeds the red photo straight in, skipping the gallery, so the filter has a picture to
        // work on.
        activity.onBitmapResult(photo); // the screen's photo, as its HSL panel hands one back

        androidx.recyclerview.widget.RecyclerView tools = activity.findViewById(R.id.rv_tools);
        tools.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ai_layout).performClick(); // Filters
        // The filter list's adapter may be set after the click returns, so this polls up to 300
        // rounds of 10 ms for it.
        for (int i = 0; i < 300 && activity.backgroundList.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        androidx.recyclerview.widget.RecyclerView filters = activity.backgroundList;
        filters.scrollToPosition(1);
        // Measured and laid out by hand at 2000x300 so view holders exist; without layout the
        // position lookup returns null.
        filters.measure(android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY));
        filters.layout(0, 0, 2000, 300);
        filters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sketchMenuCard).performClick(); // Mono

        // The result must be a new bitmap, not the input photo, and must be the one the main view
        // shows.
        assertTrue("a filtered picture", activity.filteredBitmap != null && activity.filteredBitmap != photo);
        assertEquals(activity.filteredBitmap, ((android.graphics.drawable.BitmapDrawable) activity.mainImageView.getDrawable()).getBitmap());
    }

    @Test
    public void tappingAnAdjustRowSelectsItAndSetsTheDial() {
        // The sticker packs were downloaded (an empty folder: none yet).
        new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "assets/stickers").mkdirs();
        Intent intent = new Intent().putExtra("openFrom", "openBg").putExtra("booleanServicfeStatus", true);
        // setClassName gives the intent its component from the package name, without needing a
        // Context.
        intent.setClassName("com.caltetix.photo.editor", TemplateBorderActivity.class.getName());
        TemplateBorderActivity activity = Robolectric.buildActivity(TemplateBorderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Row 3 is the vignette, at 0.6 of its 0 to 0.6 range: the dial's top, +50.
        activity.filterList.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.container_7).performClick();
        // One click updates both the adapter's selection and the dial.
        assertEquals(3, activity.filterAdapter.selectedIndex);
        assertEquals(50, activity.degreeSeekBar.getCurrentDegrees());
    }
}
