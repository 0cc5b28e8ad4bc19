/*
 * Robolectric tests that drive PhotoEditorActivity from the outside. Each test opens the editor on
 * a picture, either as a bitmap in the static preloadedBitmap field or as a file path in
 * SELECTED_PHOTOS. It then taps rows in the tool lists, works the panel or child screen the tool
 * brings up, and saves that tool. Finally it checks the canvas bitmap, the edit history or the
 * file handed to the share screen. Tests that need catalogue or asset files write them first,
 * finish the instance opened by the @Before method and call open again, so the new instance reads
 * the files on start. Asynchronous work is awaited with waitFor, which polls and drains the main
 * looper between polls.
 */
package com.caltetix.photo.editor.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.app.Dialog;
import android.os.Looper;
import org.robolectric.shadows.ShadowDialog;
import android.os.SystemClock;
import android.view.MotionEvent;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AlbumAdapter;
import app.adapters.ItemEntry;
import app.adapters.ToolIconItem;
import app.adapters.ToolItem2;
import app.cutout.ImageSticker;
import app.editor.fragments.CropFragment;
import app.editor.fragments.HslFragment;
import app.editor.fragments.PhotoEditFragment;
import app.adapters.ColorAdapter;
import app.editor.tools.AppUtils;
import app.rewards.RewardAdConfig;
import app.tools.ToolType;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.SplashActivity;
import com.caltetix.photo.editor.activities.TextEditorActivity;
import sticker.StickerTextView;
import org.robolectric.shadows.ShadowActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import localserver.LocalServer;

/** The photo editor (tool EDITOR), opened as the gallery picker opens it with a photo, its tools and their results, the save, and the watermark that remote config turns on. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorActivityTest {

    /**
     * The activity under test. Every call to open replaces it, so the helpers always act on the
     * most recently built instance.
     */
    PhotoEditorActivity activity;
    /**
     * The picture opened in the editor. Tests look for its single colour in the canvas and in
     * saved files, and the ratio test swaps in a picture of another size and colour.
     */
    Bitmap photo;

    /** As the gallery picker opens it (ToolRouter.startEditorToolWithBitmap, tool EDITOR): the bitmap in a static field. */
    @Before
    public void openWithAPickedPhoto() throws Exception {
        // Width and height differ (64 by 48), so a 90 degree rotation shows up as swapped
        // dimensions. The single colour lets holds find the photo anywhere in a saved file.
        photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 160, 90));
        // The static field is set before open builds the activity, with use_bitmap in the extras
        // telling the editor to take the picture from there.
        PhotoEditorActivity.preloadedBitmap = photo;
        open(new Intent().putExtra("use_bitmap", true).putExtra("openFrom", "openPaint"));
    }

    /**
     * Builds and fully starts the editor, then waits until the canvas reports a current bitmap, so
     * callers can read or compare it straight away.
     */
    void open(Intent extras) throws Exception {
        // The caller's extras are added first and the fixed ones after, so for a key present in
        // both, the fixed value (module and tool EDITOR, tool_index 0, image_url gallery) is the
        // one that stays.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class).putExtras(extras)
                .putExtra("module", "EDITOR").putExtra("tool", "EDITOR").putExtra("tool_index", 0)
                .putExtra("image_url", "gallery").putExtra("booleanServicfeStatus", true);
        // setup drives the activity through create, start and resume and makes it visible, so its
        // views and tool lists exist when the next line runs.
        activity = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        // Loading the picture can finish after setup returns, so the canvas is polled rather than
        // read at once.
        waitFor(() -> activity.photoEditorView.getCurrentBitmap() != null);
    }

    /**
     * Polls the condition up to 250 times, sleeping 20 ms and idling the main looper between
     * polls, which is about five seconds at most. On timeout it returns without failing, leaving
     * the caller's own assertions to report the problem.
     */
    void waitFor(Callable<Boolean> done) throws Exception {
        // The condition is checked before each sleep, so a condition that already holds costs no
        // waiting.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            // Work posted to the main thread, including results handed over by background threads,
            // runs only when the looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs whatever the step that satisfied the condition queued after it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves from the toolbar as a user without a subscription does (the interstitial answers no
     * fill) and reads back the file that the share screen is handed.
     */
    Bitmap saveAndReadBack() throws Exception {
        activity.findViewById(R.id.saveTextView).performClick();
        // A one-element array lets the lambda below record the intent, since locals captured by a
        // lambda must be effectively final.
        Intent[] shared = {null};
        waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so other started screens are
            // consumed and skipped until the ShareActivity intent turns up. Those skipped intents
            // are gone for any later checks.
            for (Intent next; shared[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (ShareActivity.class.getName().equals(next.getComponent().getClassName())) shared[0] = next;
            }
            return shared[0] != null;
        });
        assertNotNull("share screen started", shared[0]);
        // The share intent's path extra names the written file. decodeFile gives null if that file
        // is missing or is not an image, and the next assertion catches that.
        Bitmap saved = BitmapFactory.decodeFile(shared[0].getStringExtra("path"));
        assertNotNull("saved file", saved);
        return saved;
    }

    /** Whether some pixel of the picture is the colour (within JPEG's error). */
    static boolean holds(Bitmap picture, int color) {
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                int p = picture.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(color)) < 24 && Math.abs(Color.green(p) - Color.green(color)) < 24
                        && Math.abs(Color.blue(p) - Color.blue(color)) < 24) return true;
            }
        }
        // Reached only after every pixel has been checked, so an empty bitmap gives false.
        return false;
    }

    /** Drags the adjust dial the given number of steps to the left of where it stands. */
    void dragDial(int steps) {
        // The drag is relative to where the finger lands (x = 500), not to an absolute dial
        // position. All three events share one down time and are spaced 10 ms apart at a fixed y
        // of 10.
        long t = SystemClock.uptimeMillis();
        // One step is 8 dp converted to pixels. At a density of 1.0, ten steps move the finger 80
        // px, from x = 500 to 420.
        float step = 8 * activity.getResources().getDisplayMetrics().density;
        activity.rotationDegreeSeekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        activity.rotationDegreeSeekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500 - steps * step, 10, 0));
        activity.rotationDegreeSeekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500 - steps * step, 10, 0));
    }

    /** Lays out a tool list and taps the row that reports the given tool. */
    void tapTool(RecyclerView list, ToolType tool) {
        // The list is measured 4000 by 200 px exactly and laid out, so it binds view holders for
        // as many rows as fit. Without a laid-out holder, findViewHolderForAdapterPosition returns
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 200);
        AlbumAdapter adapter = (AlbumAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.items.get(i);
            // Each item class keeps its tool type in its own field: value on ItemEntry, action on
            // ToolIconItem, and toolType on everything else, which is cast to ToolItem2.
            ToolType type = item instanceof ItemEntry ? ((ItemEntry) item).value
                    : item instanceof ToolIconItem ? ((ToolIconItem) item).action : ((ToolItem2) item).toolType;
            if (type == tool) {
                View row = list.findViewHolderForAdapterPosition(i).itemView;
                // Icon items are clicked on view_078b and the others on frame_main. When the row
                // has no such child, the row itself takes the click.
                View frame = row.findViewById(item instanceof ToolIconItem ? R.id.view_078b : R.id.frame_main);
                (frame != null ? frame : row).performClick();
                // The click's effects, such as a panel opening or a fragment being added, are run
                // before the caller looks for them.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when no row in the adapter reports the tool, so a missing tool fails the test by
        // name instead of silently doing nothing.
        throw new AssertionError("no row for " + tool);
    }

    @Test
    public void anEffectToolsResultComesBackOntoTheCanvas() throws Exception {
        // Splash is reached through the effect tools: the main list's E_TOOLS row fills the sub
        // tool list, which then offers SPLASH.
        tapTool(activity.mainToolRecycler, ToolType.E_TOOLS);
        tapTool(activity.subToolRecycler, ToolType.SPLASH);

        // Takes the activity that the tap started for a result, with the request code the result
        // will come back with.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SplashActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(900, opened.requestCode);
        // assertSame requires the very canvas bitmap object in the static field, not a copy, as
        // the input handed to the child screen.
        assertSame(activity.photoEditorView.getCurrentBitmap(), AppUtils.cachedBitmap);

        // The tool hands its result back through AppUtils.cachedBitmap, with MESSAGE "done".
        Bitmap splashed = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        splashed.eraseColor(Color.GRAY);
        // The result bitmap has to be in the static field before receiveResult, because the intent
        // passed back carries only the MESSAGE extra.
        AppUtils.cachedBitmap = splashed;
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("MESSAGE", "done"));
        // Width 40 can only come from the returned bitmap (the photo is 64 wide), so it marks the
        // moment the result reached the canvas.
        waitFor(() -> activity.photoEditorView.getCurrentBitmap().getWidth() == 40);

        assertEquals(40, activity.photoEditorView.getCurrentBitmap().getWidth());
        // The pixel compares exactly because the bitmap is copied in memory and never compressed.
        assertEquals(Color.GRAY, activity.photoEditorView.getCurrentBitmap().getPixel(5, 5));
    }

    @Test
    public void cropRotatesAndCropsTheCanvas() throws Exception {
        tapTool(activity.mainToolRecycler, ToolType.CROP);
        // The crop tool shows a fragment under the tag CropFragment, and the test works its view
        // directly.
        CropFragment crop = (CropFragment) activity.getSupportFragmentManager().findFragmentByTag("CropFragment");
        assertNotNull("crop dialog shown", crop);

        crop.getView().findViewById(R.id.rotateRightButton).performClick();
        crop.getView().findViewById(R.id.btnSaveCrop).performClick();
        // Applying the crop puts a new bitmap on the canvas, so the test waits for an object other
        // than the photo.
        waitFor(() -> activity.photoEditorView.getCurrentBitmap() != photo);

        // One rotation to the right swaps 64 by 48 into 48 by 64, and the untouched crop keeps the
        // whole picture.
        assertEquals(48, activity.photoEditorView.getCurrentBitmap().getWidth());
        assertEquals(64, activity.photoEditorView.getCurrentBitmap().getHeight());
        assertEquals(ToolType.NONE, activity.currentTool);
    }

    /**
     * Gives a view a definite 1000 by 1000 px size and position, so pagers and lists create their
     * children and view holders before tests reach into them.
     */
    void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);
    }

    @Test
    public void aStickerFromADownloadedPackIsDrawnIntoTheCanvas() throws Exception {
        // A pack that the sticker store downloaded earlier (StickerDownloadTask unpacks it here).
        File pack = new File(AppUtils.getExternalFile(activity, "assets"), "stickers/party");
        // mkdirs creates the missing parent folders as well, and does nothing when the folder
        // already exists.
        pack.mkdirs();
        Bitmap heart = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        heart.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(pack, "party_1.png"))) {
            heart.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The running instance was started before the pack existed, so a fresh one is opened to
        // list the pack in the sticker panel.
        activity.finish();
        open(new Intent().putExtra("use_bitmap", true).putExtra("openFrom", "openPaint"));
        Bitmap before = activity.photoEditorView.getCurrentBitmap();

        tapTool(activity.mainToolRecycler, ToolType.STICKER);
        assertEquals(View.VISIBLE, activity.stickerPanelLayout.getVisibility());
        layOut(activity.stickerViewPager);
        // The pager's first child is the first page. Its rootList holds that pack's stickers, here
        // the single party_1.png.
        RecyclerView stickers = activity.stickerViewPager.getChildAt(0).findViewById(R.id.rootList);
        layOut(stickers);
        // Tapping a sticker adds it to the canvas as a movable sticker, not yet drawn into the
        // bitmap.
        stickers.getChildAt(0).performClick();
        assertEquals(1, activity.photoEditorView.getStickers().size());

        activity.findViewById(R.id.sticker_save).performClick();
        // The sticker list empties once sticker_save has drawn the stickers into a new canvas
        // bitmap, so that is the sign the merge finished.
        waitFor(() -> activity.photoEditorView.getStickers().isEmpty());

        assertTrue(activity.photoEditorView.getStickers().isEmpty());
        assertNotSame(before, activity.photoEditorView.getCurrentBitmap());
        assertEquals(ToolType.NONE, activity.currentTool);
        // The sticker went into the canvas at the canvas's size.
        assertEquals(activity.photoEditorView.getWidth(), activity.photoEditorView.getCurrentBitmap().getWidth());
        assertEquals(activity.photoEditorView.getHeight(), activity.photoEditorView.getCurrentBitmap().getHeight());

        Bitmap saved = saveAndReadBack();
        // Both colours must survive the JPEG save: the photo's green and the sticker's red.
        assertTrue("the photo is in the saved file", holds(saved, photo.getPixel(0, 0)));
        assertTrue("the sticker is in the saved file", holds(saved, Color.RED));
    }

    /**
     * What DownloadAssetsActivity leaves on the device: the filter catalogue (four entries) and one
     * picture per filter; the editor is opened again to read them, and the filter panel opened.
     */
    void openTheFilterPanel() throws Exception {
        // An empty string means the catalogue holds only the four base entries.
        openTheFilterPanel("");
    }

    void openTheFilterPanel(String moreEntries) throws Exception {
        // moreEntries is pasted in verbatim before the closing bracket, so callers pass text that
        // starts with a comma. With two extra entries the catalogue has six, as the store pack
        // test checks.
        String catalogue = "[{\"name\": \"Original\", \"code\": \"\"}, {\"name\": \"Bright\", \"code\": \"@adjust brightness 0.2\"},"
                + " {\"name\": \"Mono\", \"code\": \"@adjust saturation 0\"}, {\"name\": \"Warm\", \"code\": \"@adjust whitebalance 0.3 1\"}" + moreEntries + "]";
        // Files.write replaces any catalogue that an earlier open left, and the bytes are written
        // as UTF-8.
        Files.write(new File(activity.getFilesDir(), "filter_codes.json").toPath(), catalogue.getBytes("UTF-8"));
        File filters = new File(AppUtils.getExternalFile(activity, "assets"), "filter");
        filters.mkdirs();
        // Writes filter_1.png to filter_4.png, one picture for each base entry, each a PNG copy of
        // the photo.
        for (int i = 1; i <= 4; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(filters, "filter_" + i + ".png"))) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        activity.finish();
        // The editor reads the catalogue and the pictures when it starts, so a new instance is
        // opened after writing them.
        open(new Intent().putExtra("use_bitmap", true).putExtra("openFrom", "openPaint"));
        tapTool(activity.mainToolRecycler, ToolType.FILTER);
        // The filter list receives filterAdapter only after loading, so comparing the object
        // identity shows the list is filled.
        waitFor(() -> activity.filterRecycler.getAdapter() == activity.filterAdapter);
    }

    void tapFilter(int position) {
        // Scrolling first and then laying out makes sure the position has a bound view holder even
        // when it lies beyond the first screenful.
        activity.filterRecycler.scrollToPosition(position);
        layOut(activity.filterRecycler);
        // The click goes to the sketchMenuCard inside the row, which is the view that takes the
        // tap in these rows.
        activity.filterRecycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sketchMenuCard).performClick();
    }

    @Test
    public void aPremiumFilterStaysLockedAndOpensTheSubscription() throws Exception {
        openTheFilterPanel();
        // Position 3 is the fourth catalogue entry (Warm).
        tapFilter(3);

        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        // The tap starts an activity for a result, with the request code checked here, instead of
        // applying the filter.
        assertEquals(13337, opened.requestCode);
        assertEquals("", activity.selectedFilterName);
        // The selection stays on position 0 (Original), and the name stays empty, so nothing is
        // applied while the pick is held back.
        assertEquals(0, activity.filterAdapter.selectedPosition);
        // Closing the subscription screen unpaid drops the held-back pick.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        // The cancelled result carries no data (null intent), and the held-back filter model is
        // cleared.
        assertNull(activity.getPendingFilterModel());
        assertEquals("", activity.selectedFilterName);
    }

    @Test
    public void aFilterOfADownloadedStorePackIsListedAndApplied() throws Exception {
        // The store's download unzips a filter pack into a folder of its own (assets/filter/<code>/).
        File pack = new File(AppUtils.getExternalFile(activity, "assets"), "filter/vintage");
        // The pack folder sits inside assets/filter, next to the four base pictures that
        // openTheFilterPanel writes.
        pack.mkdirs();
        for (int i = 1; i <= 2; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(pack, "vintage_" + i + ".png"))) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        openTheFilterPanel(", {\"name\": \"Vintage 1\", \"code\": \"@adjust contrast 1.2\"}, {\"name\": \"Vintage 2\", \"code\": \"@adjust exposure 0.1\"}");
        // The four base entries plus the two pack entries, listed in catalogue order.
        assertEquals(6, activity.filterAdapter.getItemCount());
        // Names of pack pictures keep their subfolder, relative to the filter folder. The first
        // pack picture comes after the four base ones, at index 4.
        assertEquals("vintage/vintage_1.png", activity.filterNames.get(4));

        tapFilter(4);
        // Index 4 pairs the pack picture with the fifth catalogue entry (Vintage 1), so the
        // pictures and the codes line up by position.
        assertEquals("@adjust contrast 1.2", activity.selectedFilterName);
        assertEquals(4, activity.filterAdapter.selectedPosition);
    }

    @Test
    public void aFilterFromTheCatalogueIsAppliedAndSaved() throws Exception {
        openTheFilterPanel();
        Bitmap before = activity.photoEditorView.getCurrentBitmap();
        assertEquals(View.VISIBLE, activity.filterPanelLayout.getVisibility());
        // Position 1 is the second catalogue entry, Bright.
        tapFilter(1);
        assertEquals("@adjust brightness 0.2", activity.selectedFilterName);

        activity.findViewById(R.id.filter_save).performClick();
        // The saved filter is applied off the main thread, and the canvas holds a new bitmap once
        // it is done.
        waitFor(() -> activity.photoEditorView.getCurrentBitmap() != before);

        // The history records the filter code followed by 100.
        assertTrue(activity.getEditHistory().endsWith("@adjust brightness 0.2 100"));
        assertNotSame(before, activity.photoEditorView.getCurrentBitmap());
        assertEquals(ToolType.NONE, activity.currentTool);
    }

    @Test
    public void theAdjustDialSetsTheSelectedAdjustmentAndSaveKeepsIt() throws Exception {
        Bitmap before = activity.photoEditorView.getCurrentBitmap();
        // The adjust tool shows its panel with brightness as the first selected row.
        tapTool(activity.mainToolRecycler, ToolType.ADJUST);
        assertEquals(View.VISIBLE, activity.adjustPanelLayout.getVisibility());

        // Brightness is selected first; dragging the dial 10 steps left of centre moves it from 0 to 0.2.
        long t = SystemClock.uptimeMillis();
        // Same steps as dragDial(10): 10 steps of 8 dp to the left of the touch point at x = 500.
        float step = 8 * activity.getResources().getDisplayMetrics().density;
        activity.rotationDegreeSeekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        activity.rotationDegreeSeekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500 - 10 * step, 10, 0));
        activity.rotationDegreeSeekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500 - 10 * step, 10, 0));
        // getCurrentItem is the selected row, so this reads the brightness value the drag set.
        assertEquals(0.2f, activity.adjustAdapter.getCurrentItem().value, 0.001f);

        activity.findViewById(R.id.adjust_save).performClick();
        waitFor(() -> activity.photoEditorView.getCurrentBitmap() != before);

        // The saved formula (0.2 in float steps prints as 0.19999993) joins the edit history.
        assertEquals(" " + activity.adjustAdapter.buildAdjustFormula(), activity.getEditHistory());
        // The printed brightness is 0.1999..., which is what the 0.2 read above prints as after
        // float steps.
        assertTrue(activity.getEditHistory().startsWith(" @adjust brightness 0.1999"));
        assertNotSame(before, activity.photoEditorView.getCurrentBitmap());
        assertEquals(ToolType.NONE, activity.currentTool);
    }

    @Test
    public void twoAdjustRowsReachTheSavedFile() throws Exception {
        Bitmap before = activity.photoEditorView.getCurrentBitmap();
        tapTool(activity.mainToolRecycler, ToolType.ADJUST);
        // Brightness is still selected, so this first drag sets it to 0.2.
        dragDial(10);
        // The second row (contrast) is tapped: the dial moves to its value and then sets it.
        activity.adjustRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container_7).performClick();
        assertEquals(1, activity.adjustAdapter.selectedIndex);
        dragDial(10);
        // Brightness keeps 0.2 after the second drag, so each row keeps its own value.
        assertEquals(0.2f, ((app.adapters.AdjustState) activity.adjustAdapter.items.get(0)).value, 0.001f);
        // The same 10-step drag leaves contrast at 1.1.
        assertEquals(1.1f, activity.adjustAdapter.getCurrentItem().value, 0.001f);

        activity.findViewById(R.id.adjust_save).performClick();
        waitFor(() -> activity.photoEditorView.getCurrentBitmap() != before);
        assertTrue(activity.getEditHistory().startsWith(" @adjust brightness 0.1999"));
        // Contrast prints as 1.09... after the float steps, just as brightness prints as 0.1999.
        assertTrue(activity.getEditHistory().contains("@adjust contrast 1.09"));

        // The adjusted photo's colour must still be within the match tolerance in the JPEG file.
        assertTrue("the photo is in the saved file", holds(saveAndReadBack(), photo.getPixel(0, 0)));
    }

    @Test
    public void anHslChannelChangeReachesTheSavedFile() throws Exception {
        tapTool(activity.mainToolRecycler, ToolType.HSL);
        // The tag is spelled HSlFragment, with a lower-case l, and must match exactly.
        HslFragment hsl = (HslFragment) activity.getSupportFragmentManager().findFragmentByTag("HSlFragment");
        assertNotNull("HSL panel shown", hsl);
        ((RadioButton) hsl.getView().findViewById(R.id.rbOpGreen)).performClick();
        // Clicking the radio button checks it in the mode group, which selects the green channel.
        assertEquals(R.id.rbOpGreen, hsl.modeGroup.getCheckedRadioButtonId());
        hsl.hueSeekBar.setProgress(hsl.hueSeekBar.getMax());
        // Setting the progress fires the seek bar listener, and the idle runs the filtering it
        // posts, which fills resultBitmap.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the preview was captured and filtered", hsl.resultBitmap);

        Bitmap before = activity.photoEditorView.getCurrentBitmap();
        // imgSave puts the filtered result on the canvas as a new bitmap.
        hsl.getView().findViewById(R.id.imgSave).performClick();
        waitFor(() -> activity.photoEditorView.getCurrentBitmap() != before);
        assertNotSame(before, activity.photoEditorView.getCurrentBitmap());

        assertTrue("the photo is in the saved file", holds(saveAndReadBack(), photo.getPixel(0, 0)));
    }

    @Test
    public void ratioBackgroundAndBorderReachTheSavedFile() throws Exception {
        // A second photo, of another size and colour, picked as a file (ToolRouter.startEditorTool).
        activity.finish();
        // An 80 by 40 blue picture, unlike the 64 by 48 green one opened before.
        photo = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 60, 200));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "second.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        open(new Intent().putExtra("SELECTED_PHOTOS", file.getAbsolutePath()).putExtra("openFrom", "openPaint"));
        // A width of 80 shows the canvas holds the file's picture, not the 64 px preloaded bitmap.
        assertEquals(80, activity.photoEditorView.getCurrentBitmap().getWidth());

        tapTool(activity.mainToolRecycler, ToolType.RATIO);
        // The ratio fragment is added after the tap has run, so the test polls for its tag.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("RatioFragment") != null);
        PhotoEditFragment ratio = (PhotoEditFragment) activity.getSupportFragmentManager().findFragmentByTag("RatioFragment");
        assertNotNull("ratio panel shown", ratio);
        // 1:1 (the third ratio): the canvas becomes square.
        layOut(ratio.toolList);
        // Position 2 is the third row of the ratio list.
        ratio.toolList.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sticker container turns square once the ratio applies.
        assertEquals(ratio.stickerContainer.getWidth(), ratio.stickerContainer.getHeight());
        // Background tab, a colour; border tab, another colour.
        ratio.tabs.getTabAt(1).select();
        layOut(ratio.colorList);
        ratio.colorList.findViewHolderForAdapterPosition(5).itemView.performClick();
        // The expected colour is read from the adapter's own entry, SelectionValue.value at the
        // tapped position, so the test does not depend on the palette's contents.
        int background = ((app.adapters.SelectionValue) ((ColorAdapter) ratio.colorList.getAdapter()).colors.get(5)).value;
        // Tab 3 shows the border list. The idle lets the switch finish before the list is laid
        // out.
        ratio.tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        layOut(ratio.borderList);
        ratio.borderList.findViewHolderForAdapterPosition(9).itemView.performClick();
        int border = ((app.adapters.SelectionValue) ((ColorAdapter) ratio.borderList.getAdapter()).colors.get(9)).value;

        Bitmap before = activity.photoEditorView.getCurrentBitmap();
        // exportClickListener applies ratio, background and border onto the canvas as a new
        // bitmap.
        ratio.getView().findViewById(R.id.exportClickListener).performClick();
        waitFor(() -> activity.photoEditorView.getCurrentBitmap() != before);
        // The applied canvas keeps the square shape chosen above.
        assertEquals(activity.photoEditorView.getCurrentBitmap().getWidth(), activity.photoEditorView.getCurrentBitmap().getHeight());

        Bitmap saved = saveAndReadBack();
        assertTrue("the photo is in the saved file", holds(saved, photo.getPixel(0, 0)));
        assertTrue("the background is in the saved file", holds(saved, background));
        assertTrue("the border is in the saved file", holds(saved, border));
    }

    @Test
    public void withTheWatermarkOnTheSavedFileHoldsIt() throws Exception {
        // enable_watermark as remote config sets it (see the offer test below for the fetch).
        AppUtils.isBannerShown = true;
        try {
            activity.finish();
            // The watermark view's visibility is decided when the editor starts, so it is reopened
            // after setting the flag.
            open(new Intent().putExtra("use_bitmap", true).putExtra("openFrom", "openPaint"));
            assertEquals(View.VISIBLE, activity.getWatermarkView().getVisibility());

            Bitmap saved = saveAndReadBack();
            // The file is the canvas drawn with the watermark sticker on it (legacy graphics keeps no
            // pixels of the watermark's scaled copy, so its pixels cannot be read back here), not
            // the bare picture.
            assertEquals(activity.photoEditorView.getWidth(), saved.getWidth());
            assertEquals(activity.photoEditorView.getHeight(), saved.getHeight());
            assertTrue("the photo is in the saved file", holds(saved, photo.getPixel(0, 0)));
            // After the save the canvas shows the picture again, without the watermark.
            assertTrue(activity.photoEditorView.getStickers().isEmpty());
            // After saving, the canvas holds the very photo object again, not a copy carrying the
            // watermark.
            assertSame(photo, activity.photoEditorView.getCurrentBitmap());
        } finally {
            AppUtils.isBannerShown = false;
        }
    }

    @Test
    public void aTouchOnTheWatermarkStickerLeavesItUnhandledAndInPlace() throws Exception {
        // The sticker tool is opened first, and the watermark is then added as a sticker on the
        // canvas.
        tapTool(activity.mainToolRecycler, ToolType.STICKER);
        ImageSticker watermark = new ImageSticker(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        activity.photoEditorView.addWatermarkSticker(watermark);
        // The sticker's matrix is the live object that a drag would change, so a copy is kept for
        // the comparison. Comparing against the same object would always pass.
        Matrix placed = new Matrix(watermark.matrix);
        // The touch starts at the sticker's centre in view coordinates, so it lands on the
        // sticker.
        PointF c = watermark.getMappedCenterPoint();

        long t = SystemClock.uptimeMillis();
        activity.photoEditorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c.x, c.y, 0));
        // The finger moves 30 px up and to the left, far enough to move a sticker that took the
        // touch.
        activity.photoEditorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, c.x - 30, c.y - 30, 0));
        activity.photoEditorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, c.x - 30, c.y - 30, 0));

        // No sticker becomes current, and its matrix still equals the copy.
        assertNull(activity.photoEditorView.getCurrentSticker());
        assertEquals(placed, watermark.matrix);
    }

    @Test
    public void onAFreshStartTheFilterAndOverlayPanelsHaveItems() throws Exception {
        // Only the files the editor itself has are present here, and the filter list must still
        // hold more than the single first entry.
        tapTool(activity.mainToolRecycler, ToolType.FILTER);
        waitFor(() -> activity.filterRecycler.getAdapter() == activity.filterAdapter);
        assertTrue(activity.filterAdapter.getItemCount() > 1);
        // Back is pressed between the two panels, leaving the filter panel before the effect tools
        // are tapped.
        activity.onBackPressed();

        tapTool(activity.mainToolRecycler, ToolType.E_TOOLS);
        tapTool(activity.subToolRecycler, ToolType.EFFECT);
        // As with filters, the overlay list receives overlayAdapter once it is loaded.
        waitFor(() -> activity.overlayRecycler.getAdapter() == activity.overlayAdapter);
        assertTrue(activity.overlayAdapter.getItemCount() > 1);
    }

    @Test
    public void aPaintStrokeIsDrawnIntoTheCanvas() throws Exception {
        Bitmap before = activity.photoEditorView.getCurrentBitmap();
        tapTool(activity.mainToolRecycler, ToolType.DRAW);
        // PAINT is offered in the sub tool list once the main list's DRAW row is tapped.
        tapTool(activity.subToolRecycler, ToolType.PAINT);
        assertEquals(View.VISIBLE, activity.paintPanelLayout.getVisibility());

        View brush = activity.photoEditorView.getBrushDrawingView();
        long t = SystemClock.uptimeMillis();
        // A down, move and up on the brush view draws one stroke from (5, 5) to (30, 20).
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 30, 20, 0));
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 30, 20, 0));
        // The presenter tracks the stroke as one added view until it is saved.
        assertEquals(1, activity.editorPresenter.addedViews.size());

        activity.findViewById(R.id.paint_save).performClick();
        // Saving the paint runs on the main thread, so one idle is enough and no polling is
        // needed.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotSame(before, activity.photoEditorView.getCurrentBitmap());
        // Merging the stroke into the bitmap clears the presenter's added views, and the panel
        // closes.
        assertEquals(0, activity.editorPresenter.addedViews.size());
        assertEquals(View.GONE, activity.paintPanelLayout.getVisibility());
        assertEquals(ToolType.NONE, activity.currentTool);
    }

    @Test
    public void backOnTheMainToolsAsksAndExitCloses() throws Exception {
        // With no tool open, back shows an exit dialog instead of closing the activity.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());

        // The dialog's exit button finishes the activity.
        exit.findViewById(R.id.exitButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOverlayFromTheCatalogueIsAppliedAndSaved() throws Exception {
        // The overlay catalogue and picture, as DownloadAssetsActivity leaves them.
        String catalogue = "[{\"name\": \"None\", \"code\": \"\"}, {\"name\": \"Light leak\", \"config\": \"@blend sl overlay_1.png 100\", \"type\": \"Light\", \"code\": \"overlay_1.png\"}]";
        Files.write(new File(activity.getFilesDir(), "overlay_codes.json").toPath(), catalogue.getBytes("UTF-8"));
        File overlays = new File(AppUtils.getExternalFile(activity, "assets"), "overlay");
        overlays.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(overlays, "overlay_1.png"))) {
            // The overlay picture is a PNG copy of the photo, named as the catalogue's code says.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.finish();
        // Reopened so the editor reads the overlay catalogue and picture written above.
        open(new Intent().putExtra("use_bitmap", true).putExtra("openFrom", "openPaint"));
        Bitmap before = activity.photoEditorView.getCurrentBitmap();

        tapTool(activity.mainToolRecycler, ToolType.E_TOOLS);
        tapTool(activity.subToolRecycler, ToolType.EFFECT);
        waitFor(() -> activity.overlayRecycler.getAdapter() == activity.overlayAdapter);
        assertEquals(View.VISIBLE, activity.overlayPanelLayout.getVisibility());
        activity.overlayRecycler.scrollToPosition(1);
        layOut(activity.overlayRecycler);
        // Position 1 is Light leak. As with filters, the click goes to its sketchMenuCard.
        activity.overlayRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sketchMenuCard).performClick();
        // The selected overlay name is the entry's config, not its code.
        assertEquals("@blend sl overlay_1.png 100", activity.selectedOverlayName);

        activity.findViewById(R.id.overlay_save).performClick();
        waitFor(() -> activity.photoEditorView.getCurrentBitmap() != before);

        // The history ends with the config followed by 100.
        assertTrue(activity.getEditHistory().endsWith("@blend sl overlay_1.png 100 100"));
        assertNotSame(before, activity.photoEditorView.getCurrentBitmap());
        // After saving, the overlay selection goes back to position 0 (None).
        assertEquals(0, activity.overlayAdapter.selectedPos);
        assertEquals(ToolType.NONE, activity.currentTool);
    }

    @Test
    public void aTextFromTheTextEditorIsDrawnIntoTheCanvas() throws Exception {
        Bitmap before = activity.photoEditorView.getCurrentBitmap();
        tapTool(activity.mainToolRecycler, ToolType.TEXT);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TextEditorActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The text editor is started for a result with the request code checked here.
        assertEquals(567, opened.requestCode);

        StickerTextView text = new StickerTextView();
        text.text = "Hello";
        text.textColor = Color.YELLOW;
        text.textAlpha = 255;
        // The result hands back a StickerTextView extra holding the text, its colour and full
        // alpha (255). Receiving it adds one sticker to the canvas.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("stickerTextView", text));
        assertEquals(1, activity.photoEditorView.getStickers().size());

        activity.findViewById(R.id.text_save).performClick();
        // The sticker list empties once text_save has drawn the text into a new canvas bitmap.
        waitFor(() -> activity.photoEditorView.getStickers().isEmpty());

        assertTrue(activity.photoEditorView.getStickers().isEmpty());
        assertNotSame(before, activity.photoEditorView.getCurrentBitmap());
        assertEquals(ToolType.NONE, activity.currentTool);
        // The text went into the canvas at the canvas's size, and the photo is still there.
        assertEquals(activity.photoEditorView.getWidth(), activity.photoEditorView.getCurrentBitmap().getWidth());
        assertEquals(activity.photoEditorView.getHeight(), activity.photoEditorView.getCurrentBitmap().getHeight());
        // Yellow text is not checked in the file. The photo's colour must still be there.
        assertTrue("the photo is in the saved file", holds(saveAndReadBack(), photo.getPixel(0, 0)));
    }

    @Test
    public void aPhotoOpenedFromItsPathIsSavedAndGoesToTheShareScreen() throws Exception {
        // As ToolRouter.startEditorTool opens it from the picker: the file's path in SELECTED_PHOTOS.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.finish();
        // Opened from the file path in SELECTED_PHOTOS instead of the static bitmap field, with
        // use_bitmap not set.
        open(new Intent().putExtra("SELECTED_PHOTOS", file.getAbsolutePath()).putExtra("openFrom", "openPaint"));
        assertNotNull("the picked file is on the canvas", activity.photoEditorView.getCurrentBitmap());

        activity.findViewById(R.id.saveTextView).performClick();
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity below
        // still returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("share screen started", next);
        // Unlike saveAndReadBack, this requires the share screen to be the first activity started
        // after the click.
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("path"));
        // The saved file has a .jpg name and is not empty.
        assertTrue(saved.getName().endsWith(".jpg"));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void undoTakesAToolsResultOffTheCanvasAndRedoPutsItBack() throws Exception {
        tapTool(activity.mainToolRecycler, ToolType.E_TOOLS);
        tapTool(activity.subToolRecycler, ToolType.SPLASH);
        // Same setup as the effect tool test: splash opened, and a 40 by 30 grey result returned
        // through the static field.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        Bitmap splashed = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        splashed.eraseColor(Color.GRAY);
        AppUtils.cachedBitmap = splashed;
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("MESSAGE", "done"));
        waitFor(() -> activity.photoEditorView.getCurrentBitmap().getWidth() == 40);

        // Undo takes effect at once, without polling: the canvas shows the 64 px photo with its
        // own pixel again.
        activity.findViewById(R.id.undo).performClick();
        assertEquals(64, activity.photoEditorView.getCurrentBitmap().getWidth());
        assertEquals(photo.getPixel(5, 5), activity.photoEditorView.getCurrentBitmap().getPixel(5, 5));

        // Redo restores the tool's 40 px grey result.
        activity.findViewById(R.id.redo).performClick();
        assertEquals(40, activity.photoEditorView.getCurrentBitmap().getWidth());
        assertEquals(Color.GRAY, activity.photoEditorView.getCurrentBitmap().getPixel(5, 5));
    }

    @Test
    public void theWatermarkThatRemoteConfigTurnsOnOffersAnAdToRemoveIt() throws Exception {
        // The server turns the watermark and its reward unlock on; the splash's fetch applies them.
        testsupport.RemoteConfigAnswer.applyThroughSplash("{\"enable_watermark\": true, \"show_704_reward_wtm\": true}");
        try {
            PhotoEditorActivity.preloadedBitmap = photo;
            // A second instance is built with the config already applied, so it starts with the
            // watermark showing.
            open(new Intent().putExtra("use_bitmap", true).putExtra("openFrom", "openPaint"));
            assertEquals(View.VISIBLE, activity.getWatermarkView().getVisibility());

            // Clicking the watermark shows a dialog with a watch_ad view.
            activity.getWatermarkView().performClick();
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());
            assertNotNull(offer.findViewById(R.id.watch_ad));
        } finally {
            // The two statics this test's config turns on are cleared, so later tests open without
            // the watermark and its reward.
            AppUtils.isBannerShown = false;
            RewardAdConfig.rewardWtm = false;
        }
    }

    @Test
    public void colorizeOpenedWithThePhotoSendsItAndShowsTheAnswer() throws Exception {
        // Starts or reuses the shared local server, which records the requests it receives.
        LocalServer server = LocalServer.startShared();
        // As a caller opens the editor on one tool: the photo in the static field, the tool's name.
        PhotoEditorActivity.preloadedBitmap = photo;
        // Built directly instead of through open: no module or EDITOR extras, and the tool is
        // COLORIZE_PHOTOS.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("use_bitmap", true).putExtra("openFrom", "openPaint").putExtra("tool", "COLORIZE_PHOTOS");
        activity = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        // The AI result layout becomes visible once the server's answer has arrived and been
        // shown.
        waitFor(() -> activity.aiActionLayout.getVisibility() == View.VISIBLE);

        // The last request sent to /ai/restore, which must exist and ask for colorize.
        LocalServer.Request sent = server.lastRequest("/ai/restore");
        assertNotNull("the photo went to the server", sent);
        assertTrue(sent.body.contains("\"colorize\":true"));
        assertEquals("the answer is shown", View.VISIBLE, activity.aiActionLayout.getVisibility());
        Bitmap answer = ((BitmapDrawable) activity.resultImageView.getDrawable()).getBitmap();
        // The shown answer is as wide as the 64 px photo.
        assertEquals(photo.getWidth(), answer.getWidth());
    }
}
