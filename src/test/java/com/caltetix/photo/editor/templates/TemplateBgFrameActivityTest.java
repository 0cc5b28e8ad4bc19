/*
 * Robolectric tests that open the frame-template screen with the gallery's extras against a shared
 * local server, then idle the main looper until the awaited state appears. The test and the screen
 * share static bitmaps: each test seeds sourceBitmap before opening, and results are read back
 * from the shown drawable, cachedBitmap and AppUtils.cachedBitmap. Photos arrive either through
 * the get_image picker's result or through onActivityResult with request 3.
 */
package com.caltetix.photo.editor.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.editor.tools.AppUtils;
import localserver.LocalServer;

/** Frame template (gallery "template_bg_frame"): the template downloads and the picked photo shows; save asks for an image first, then hands the picture to the editor. */
@RunWith(RobolectricTestRunner.class)
public class TemplateBgFrameActivityTest {
    /**
     * Held only so the started server stays referenced; the screen's URLs take their base from the
     * BASE_PROPERTY system property, not from this field.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        // Runs once before any test, so the template downloads started when a test opens the
        // screen have a server to answer them.
        server = LocalServer.startShared();
    }

    /**
     * Polls up to 500 rounds, each idling the main looper then sleeping 10 ms, so it gives up
     * after roughly 5 s; a timeout returns quietly and the asserts that follow report it.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final idle after the condition holds flushes work posted by the step that satisfied
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen as GalleryTask does for "template_bg_frame". */
    private static TemplateBgFrameActivity open() {
        // Both URLs are concatenated onto the server base; if BASE_PROPERTY is unset they begin
        // with null, the downloads cannot succeed and the waits time out.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateBgFrameActivity.class)
                .putExtra("template_url", System.getProperty(LocalServer.BASE_PROPERTY) + "host/cdn.example/templates/bd_1.png")
                .putExtra("template_code", "")
                .putExtra("template_foreground_url", System.getProperty(LocalServer.BASE_PROPERTY) + "host/cdn.example/templates/bd_1_bg.png")
                .putExtra("openFrom", "openBg")
                .putExtra("booleanServicfeStatus", true);
        return Robolectric.buildActivity(TemplateBgFrameActivity.class, intent).setup().get();
    }

    @Test
    public void thePickedPhotoShowsOverTheTemplate() throws Exception {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Seeded through the static field before opening; Bitmap keeps Object's equals, so the
        // later equality check passes only if this very object is shown.
        TemplateBgFrameActivity.sourceBitmap = photo;
        // Cleared so the wait below ends only after this opening stores a freshly downloaded
        // template.
        TemplateBgFrameActivity.defaultBackgroundBitmap = null;
        TemplateBgFrameActivity activity = open();
        idleUntil(() -> TemplateBgFrameActivity.defaultBackgroundBitmap != null && activity.resultView != null
                && activity.resultView.getDrawable() != null);

        assertNotNull("template downloaded", TemplateBgFrameActivity.defaultBackgroundBitmap);
        assertEquals(photo, ((BitmapDrawable) activity.resultView.getDrawable()).getBitmap());

        // No image of the user's yet: save asks for one.
        activity.findViewById(R.id.save).performClick();
        assertEquals("Add any image to it", ShadowToast.getTextOfLatestToast());

        // With the user's photo added, save draws the picture as shown (photo and frame) and hands it to the editor.
        addPhoto(activity);
        activity.findViewById(R.id.save).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PhotoEditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The editor's picture is read from the static AppUtils.cachedBitmap, where save leaves
        // it.
        Bitmap saved = AppUtils.cachedBitmap;
        assertTrue(activity.rootLayout.getHeight() > 0);
        assertEquals(activity.rootLayout.getWidth(), saved.getWidth());
        assertEquals(activity.rootLayout.getHeight(), saved.getHeight());
        int[] pixels = new int[saved.getWidth() * saved.getHeight()];
        saved.getPixels(pixels, 0, saved.getWidth(), 0, 0, saved.getWidth(), saved.getHeight());
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        // Collecting every pixel into a set checks that the photo's green and the overlay's
        // top-left colour both appear, without fixing where either lands.
        for (int p : pixels) colours.add(p);
        assertTrue("the photo", colours.contains(Color.rgb(30, 160, 90)));
        assertTrue("the frame", colours.contains(TemplateBgFrameActivity.overlayBitmap.getPixel(0, 0)));
    }

    @Test
    public void aSecondPickedPhotoShowsWithoutDoublingTheLists() throws Exception {
        TemplateBgFrameActivity.sourceBitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        TemplateBgFrameActivity.defaultBackgroundBitmap = null;
        TemplateBgFrameActivity activity = open();
        idleUntil(() -> TemplateBgFrameActivity.defaultBackgroundBitmap != null && activity.resultView != null
                && activity.resultView.getDrawable() != null);
        android.net.Uri uri = testsupport.Photos.pickedInGallery(activity, 43, 80, 50, Color.BLUE);

        // The photo-pick result (request 3) brings a second photo.
        activity.onActivityResult(3, android.app.Activity.RESULT_OK, new Intent().setData(uri));
        // Compared by identity: the wait ends once the shown bitmap is the object now in
        // sourceBitmap, so the second photo has replaced the first.
        idleUntil(() -> ((BitmapDrawable) activity.resultView.getDrawable()).getBitmap() == TemplateBgFrameActivity.sourceBitmap);

        assertEquals(Color.BLUE, TemplateBgFrameActivity.sourceBitmap.getPixel(5, 5));
        assertEquals(TemplateBgFrameActivity.sourceBitmap, ((BitmapDrawable) activity.resultView.getDrawable()).getBitmap());
        // Fixed counts after one fill; a second photo that added its tabs and backgrounds again
        // would push both past these numbers.
        assertEquals(13, activity.categoryTabs.getTabCount());
        assertEquals(123, activity.backgroundAdapter.getItemCount());
    }

    /** The user adds a photo through the gallery; it is cut out and shown. */
    private static void addPhoto(TemplateBgFrameActivity activity) throws Exception {
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 160, 90));
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "user.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.get_image).performClick();
        // The next started activity is the picker that get_image opened; receiveResult answers it
        // with RESULT_OK and the PNG's path under url.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putExtra("url", file.getPath()));
        // A width of 120 tells the added photo from the 60-pixel source, so the wait ends only
        // once it is loaded.
        idleUntil(() -> activity.originalBitmap != null && activity.originalBitmap.getWidth() == 120);
    }

    @Test
    public void theBlurSliderOutlinesThePickedPhoto() throws Exception {
        TemplateBgFrameActivity.sourceBitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        TemplateBgFrameActivity activity = open();
        idleUntil(() -> TemplateBgFrameActivity.defaultBackgroundBitmap != null);
        addPhoto(activity);

        ((android.widget.SeekBar) activity.findViewById(R.id.blurberContainer)).setProgress(8);
        // Waits for a new cachedBitmap object distinct from originalBitmap, the processed copy the
        // slider produces.
        idleUntil(() -> TemplateBgFrameActivity.cachedBitmap != null && TemplateBgFrameActivity.cachedBitmap != activity.originalBitmap);
        Bitmap shown = ((BitmapDrawable) activity.canvasView.getDrawable()).getBitmap();
        assertEquals(TemplateBgFrameActivity.cachedBitmap, shown);
        assertEquals(120, shown.getWidth());
        // (60, 45) is the centre of the 120x90 photo, which keeps its green after the slider's
        // effect.
        assertEquals(Color.rgb(30, 160, 90), shown.getPixel(60, 45));
    }
}
