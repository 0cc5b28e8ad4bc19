/*
 * Opens the template background editor with intent extras pointing at templates on the local
 * server, then checks loading, saving, photo picking, the tool list, filters and the blur slider.
 * The tests share the activity's static bitmaps, so each helper resets the one it waits on. The
 * helpers chain: open waits for the template image, and openWithAPhoto adds a made-up two-colour
 * photo through the photo button's result. save clicks the save button and decodes the file passed
 * to the share screen, and holds then samples that file for a colour.
 */
package com.caltetix.photo.editor.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

/** Template background editor: opened as the template list opens it, the template image loads, save opens share with the picture shown. */
@RunWith(RobolectricTestRunner.class)
public class TemplateBackgroundActivityTest {
    /**
     * Kept for the class; the tests reach the server through LocalServer's static methods.
     */
    private static LocalServer server;

    /**
     * Runs once before all the tests of the class.
     */
    @BeforeClass
    public static void startServer() {
        server = LocalServer.startShared();
    }

    /**
     * Polls the condition for at most 500 × 10 ms, about 5 seconds, idling the main looper on each
     * pass.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle after the loop runs callbacks that were posted just as the condition
        // became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the editor as TemplatesActivity opens a background template (tr_1) and waits for its image. */
    TemplateBackgroundActivity open() throws Exception {
        // The application context is used only to address the intent.
        Application context = RuntimeEnvironment.getApplication();
        // The base URL comes from the system property that LocalServer names; the
        // host/cdn.example/templates/ path is added to it.
        String base = System.getProperty(LocalServer.BASE_PROPERTY) + "host/cdn.example/templates/";
        // templateBitmap is static; clearing it keeps the wait below from passing on a bitmap left
        // by an earlier test.
        TemplateBackgroundActivity.templateBitmap = null;
        // The extras copy the names the template list uses, including the misspelled
        // booleanServicfeStatus key.
        Intent intent = new Intent(context, TemplateBackgroundActivity.class)
                .putExtra("template_url", base + "tr_1_bg.png")
                .putExtra("template_foreground_url", base + "tr_1.png")
                .putExtra("templateModel", "{\"code\":\"tr_1\"}")
                .putExtra("template_code", "tr_1")
                .putExtra("template_url_face", base + "tr_1_frame.png")
                .putExtra("openFrom", "openBg")
                .putExtra("booleanServicfeStatus", true);
        // setup() starts the template download, which finishes while the test thread sleeps.
        TemplateBackgroundActivity activity = Robolectric.buildActivity(TemplateBackgroundActivity.class, intent).setup().get();
        // Waits until the image is set and the loading flag is cleared.
        idleUntil(() -> TemplateBackgroundActivity.templateBitmap != null && !activity.isTemplateLoading);
        assertNotNull("template image loaded", TemplateBackgroundActivity.templateBitmap);
        return activity;
    }

    /**
     * The template shows in its preview and ends up in the saved picture.
     */
    @Test
    public void theTemplateLoadsAndSaves() throws Exception {
        TemplateBackgroundActivity activity = open();
        Bitmap frame = TemplateBackgroundActivity.templateBitmap;
        // The preview shows the very bitmap that was loaded.
        assertEquals(frame, ((android.graphics.drawable.BitmapDrawable) activity.templatePreview.getDrawable()).getBitmap());
        // Pixel (48, 48) of the frame is fully transparent; this is the window where the photo
        // goes.
        assertEquals("the frame has a window for the photo", 0, Color.alpha(frame.getPixel(48, 48)));

        // The saved picture is decoded from the path handed to the share screen.
        Bitmap saved = save(activity);
        // Two opaque frame pixels, at (0, 0) and (16, 0), must each show up in more than 200
        // sampled pixels of the saved file.
        assertTrue("the file holds the template", holds(saved, frame.getPixel(0, 0)) && holds(saved, frame.getPixel(16, 0)));
    }

    @Test
    public void aPickedPhotoIsInTheSavedFile() throws Exception {
        // Two colour pairs, each put through the same open, pick and save steps.
        for (int[] photo : new int[][]{{Color.RED, Color.YELLOW}, {Color.BLUE, Color.GREEN}}) {
            TemplateBackgroundActivity activity = openWithAPhoto(photo[0], photo[1]);
            // After a pick, the foreground view shows the static background bitmap.
            assertEquals("the template's background is in the view that the pick shows", TemplateBackgroundActivity.backgroundBitmap,
                    ((android.graphics.drawable.BitmapDrawable) activity.foregroundView.getDrawable()).getBitmap());
            assertEquals("and its windowed foreground", 0, Color.alpha(
                    ((android.graphics.drawable.BitmapDrawable) activity.previewImage.getDrawable()).getBitmap().getPixel(48, 48)));

            // Saves each version and decodes the file sent to share.
            Bitmap saved = save(activity);
            // Both halves of the photo must show in the file, so both colours pass holds.
            assertTrue("the file holds the photo", holds(saved, photo[0]) && holds(saved, photo[1]));
        }
    }

    /** Saves as the save button does and reads the file that the share screen gets. */
    private static Bitmap save(TemplateBackgroundActivity activity) throws Exception {
        // The click mirrors a user's tap on save.
        activity.findViewById(R.id.btnBackgroundSave).performClick();
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda store the intent, since a lambda may only capture
        // effectively final locals.
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("share screen opened", next[0]);
        assertEquals("com.caltetix.photo.editor.activities.ShareActivity", next[0].getComponent().getClassName());
        // The share screen's path extra names the saved file.
        return BitmapFactory.decodeFile(next[0].getStringExtra("path"));
    }

    /** Whether a good part of the (JPEG) picture is near the colour. */
    private static boolean holds(Bitmap picture, int colour) {
        // Counts the sampled pixels near the colour.
        int n = 0;
        // Every second row and every second column are sampled, a quarter of all pixels.
        for (int y = 0; y < picture.getHeight(); y += 2) {
            for (int x = 0; x < picture.getWidth(); x += 2) {
                int p = picture.getPixel(x, y);
                // The three channel differences are summed; for example, pixel (250, 5, 3) against
                // red (255, 0, 0) gives 5 + 5 + 3 = 13, which is under 24 and counts.
                if (Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour))
                        + Math.abs(Color.blue(p) - Color.blue(colour)) < 24) n++;
            }
        }
        // More than 200 sampled pixels stand for about 800 pixels of the picture, enough to
        // tolerate JPEG error at the edges.
        return n > 200;
    }

    /** Opens the editor and picks a magenta photo; the tools show. */
    TemplateBackgroundActivity openWithAPhoto() throws Exception {
        // A single-colour photo is enough for the tests that only need the tools to show.
        return openWithAPhoto(Color.MAGENTA, Color.MAGENTA);
    }

    /** Opens the editor and picks a photo (top and bottom half in two colours) with the photo button; the tools show. */
    TemplateBackgroundActivity openWithAPhoto(int top, int bottom) throws Exception {
        // Starts from a loaded template.
        TemplateBackgroundActivity activity = open();
        // The photo button starts a picker, whose intent is recorded for the reply below.
        activity.findViewById(R.id.imgelibraryOption).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        java.io.File photo = new java.io.File(activity.getCacheDir(), "person.png");
        // An 80 × 120 bitmap is filled entirely with the top colour.
        Bitmap bitmap = Bitmap.createBitmap(80, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(top);
        // 80 × 60 pixels are enough for the lower half.
        int[] half = new int[80 * 60];
        java.util.Arrays.fill(half, bottom);
        // setPixels with stride 80 writes rows 60 to 119, leaving rows 0 to 59 in the top colour.
        bitmap.setPixels(half, 0, 80, 0, 60, 80, 60);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries the file path in a url extra, not as intent data.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("url", photo.getPath()));
        // The tools list gets children once the photo is handled.
        idleUntil(() -> activity.toolsRecycler.getChildCount() > 0);

        return activity;
    }

    @Test
    public void aPickedPhotoGoesOnToTheTools() throws Exception {
        // The tool list shows after a photo is picked.
        TemplateBackgroundActivity activity = openWithAPhoto();
        android.widget.TextView name = activity.toolsRecycler.getChildAt(0).findViewById(R.id.text_tool_name);
        assertTrue("the tools show", name.getText().length() > 0);
        // The test requires the adapter's fourthTool to be active once a photo is in.
        assertTrue(activity.toolsAdapter.fourthTool.active);
    }

    @Test
    public void theBackgroundToolOpensTheTemplateListThatSaveEditCloses() throws Exception {
        // Called before the Background tool loads the template list.
        testsupport.Devices.online();
        TemplateBackgroundActivity activity = openWithAPhoto();
        android.view.View saveEdit = activity.findViewById(R.id.btnSaveEdit);
        // Before the Background tool is opened, the button is not shown.
        assertTrue("Save edit waits in the template panel", !saveEdit.isShown());
        // Row 0 of the tools is the Background tool; its container takes the click.
        activity.toolsRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tool_container).performClick(); // Background
        // Waits for the list to arrive and for the loading dialog to close.
        idleUntil(() -> activity.templateModels != null && !activity.loadingDialog.isShowing());
        assertTrue("the template list loads", activity.templateModels.size() > 0);
        assertTrue(saveEdit.isShown());

        // Save edit closes the template panel and brings the tools back.
        saveEdit.performClick();
        // The menu panel is hidden again after Save edit.
        assertEquals(android.view.View.GONE, activity.menuPanel.getVisibility());
        assertEquals(android.view.View.VISIBLE, activity.toolsRecycler.getVisibility());
    }

    @Test
    public void aFailedTemplateListClosesTheLoadingDialog() throws Exception {
        // The list request goes to the server here too.
        testsupport.Devices.online();
        TemplateBackgroundActivity activity = openWithAPhoto();
        // Set after the photo is picked, so only the template-list request that follows gets the
        // 500.
        LocalServer.failNext("/api/templates", 500);
        activity.toolsRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tool_container).performClick(); // Background
        // Waits for the dialog to close, for at most about 5 seconds.
        idleUntil(() -> !activity.loadingDialog.isShowing());
        assertTrue("the loading dialog closes", !activity.loadingDialog.isShowing());
    }

    @Test
    public void aFilterPickedInTheFilterListIsAppliedToThePhoto() throws Exception {
        TemplateBackgroundActivity activity = openWithAPhoto();
        // Scrolls so that row 4 has a view holder; the idle that follows runs the layout.
        activity.toolsRecycler.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 4 of the tools is the Filter tool.
        activity.toolsRecycler.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tool_container).performClick(); // Filter
        // The filter list is ready once the filter adapter is attached.
        idleUntil(() -> activity.filterRecycler.getAdapter() == activity.filterAdapter);
        androidx.recyclerview.widget.RecyclerView filters = activity.filterRecycler;
        // Scrolls to row 1 of the filters.
        filters.scrollToPosition(1);
        // An exact 2000 × 300 pixel size and a layout pass bind row 1 so that it can be clicked.
        filters.measure(android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY));
        filters.layout(0, 0, 2000, 300);
        // The drawable is captured before the click so that the change can be detected by
        // identity.
        android.graphics.drawable.Drawable before = activity.activeSticker.getDrawable();
        filters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sketchMenuCard).performClick(); // Mono
        // The filter runs in the background; polls until the shown drawable is replaced.
        idleUntil(() -> activity.activeSticker.getDrawable() != before);

        // Row 1, Mono, sets this filter configuration string.
        assertEquals("@adjust saturation 0", activity.filterConfig);
        assertTrue("the photo shows the filtered picture", activity.activeSticker.getDrawable() != before);
    }

    @Test
    public void theBlurSliderOutlinesTheTemplatePicture() throws Exception {
        // cachedBitmap is static; clearing it makes the wait below detect a freshly made blur.
        TemplateBackgroundActivity.cachedBitmap = null;
        TemplateBackgroundActivity activity = open();
        // The picture the slider works on.
        Bitmap picture = activity.sourceBitmap;
        assertNotNull(picture);

        ((android.widget.SeekBar) activity.findViewById(R.id.blurBackgroundSlider)).setProgress(8);
        // The slider's result is stored in cachedBitmap when it is ready.
        idleUntil(() -> TemplateBackgroundActivity.cachedBitmap != null);
        // The background view shows the slider's result.
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) activity.backgroundView.getDrawable()).getBitmap();
        assertEquals(TemplateBackgroundActivity.cachedBitmap, shown);
        assertEquals(picture.getWidth(), shown.getWidth());
        // The centre pixel of the result equals the source's, so the outline leaves the middle of
        // the picture as it was at progress 8.
        int x = picture.getWidth() / 2, y = picture.getHeight() / 2;
        assertEquals(picture.getPixel(x, y), shown.getPixel(x, y));
    }
}
