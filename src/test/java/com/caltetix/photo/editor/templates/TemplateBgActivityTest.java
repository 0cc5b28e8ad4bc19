/*
 * Checks the template background screen reached from the gallery. The picked photo and the
 * downloaded template show, the background list keeps its category tabs in step, and gallery picks
 * replace the background or the photo. A file from another app's provider is copied into the cache
 * under its bare name, and the blur slider produces a new result. The photo is handed over through
 * the static pickedBitmap before the activity is built, and clearing defaultBackgroundBitmap makes
 * each open download the template again, which the waits then detect.
 */
package com.caltetix.photo.editor.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.TemplateBgActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;
import testsupport.Photos;

/** Template background (home's template link → gallery "template_bg"): the picked photo and the template show; save asks for an image first. */
@RunWith(RobolectricTestRunner.class)
public class TemplateBgActivityTest {
    /**
     * Kept for the class; the tests reach the server through LocalServer's static methods.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.startShared();
    }

    /**
     * Polls for at most 500 × 10 ms, about 5 seconds, then idles once more so that late posts run.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen as GalleryTask does for "template_bg". */
    private static TemplateBgActivity open() {
        // The template URL points at the local server; the template code is left empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateBgActivity.class)
                .putExtra("template_url", System.getProperty(LocalServer.BASE_PROPERTY) + "host/cdn.example/templates/bd_1.png")
                .putExtra("template_code", "")
                .putExtra("openFrom", "openBg")
                .putExtra("booleanServicfeStatus", true);
        // The activity reads pickedBitmap during setup, so the callers set it first.
        return Robolectric.buildActivity(TemplateBgActivity.class, intent).setup().get();
    }

    /** Opens the screen on a blank 60 x 40 photo, the template to be downloaded anew. */
    private static TemplateBgActivity openOnABlankPhoto() {
        // A blank 60 × 40 bitmap serves as the photo.
        TemplateBgActivity.pickedBitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // Cleared so that the wait can see the freshly downloaded template.
        TemplateBgActivity.defaultBackgroundBitmap = null;
        return open();
    }

    @Test
    public void thePickedPhotoAndTemplateShow() throws Exception {
        // A red 60 × 40 photo, so that the check can compare the view against it.
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The screen takes the photo from this static field, not from the intent.
        TemplateBgActivity.pickedBitmap = photo;
        // Cleared so that this open downloads the template again.
        TemplateBgActivity.defaultBackgroundBitmap = null;
        TemplateBgActivity activity = open();
        // Waits for the template and the photo view's drawable.
        idleUntil(() -> TemplateBgActivity.defaultBackgroundBitmap != null && activity.pickedImageView != null
                && activity.pickedImageView.getDrawable() != null);

        assertNotNull("template downloaded", TemplateBgActivity.defaultBackgroundBitmap);
        // The photo view shows the very bitmap set before the open.
        assertEquals(photo, ((BitmapDrawable) activity.pickedImageView.getDrawable()).getBitmap());

        // Scrolling the background list marks the tab of the category in view.
        activity.topRecyclerView.scrollBy(4000, 0);
        // Idling runs the scroll listener that updates the tabs.
        shadowOf(Looper.getMainLooper()).idle();
        // The first visible row decides which category is in view.
        int first = activity.topLinearLayoutManager.findFirstVisibleItemPosition();
        // gridRes holds the first row of each category; the loop picks the last category starting
        // at or before the first visible row; with starts {0, 10, 25} and row 12, it picks
        // category 1.
        int category = 0;
        while (category + 1 < activity.gridRes.length && activity.gridRes[category + 1] <= first) category++;
        org.junit.Assert.assertTrue(category > 0);
        // Scrolling 4000 pixels must have moved past the first category, and its tab is selected.
        org.junit.Assert.assertTrue(activity.tabLayout.getTabAt(category).view.isSelected());

        // No image of the user's yet: save asks for one.
        activity.findViewById(R.id.exportClickListener).performClick();
        // Save refuses while no image of the user's has been added.
        assertEquals("Add any image to it", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBackgroundPickedFromThePhoneGalleryIsShown() throws Exception {
        // A fresh screen on a blank photo.
        TemplateBgActivity activity = openOnABlankPhoto();
        idleUntil(() -> TemplateBgActivity.defaultBackgroundBitmap != null && activity.topRecyclerView != null
                && activity.topRecyclerView.getChildCount() > 0);
        // Returns the uri that the pick result then hands back.
        android.net.Uri uri = testsupport.Photos.pickedInGallery(activity, 41, 50, 50, Color.YELLOW);

        // The first slot of the background list opens the phone's gallery.
        activity.topRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first slot starts a pick intent instead of applying a background.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result's data carries the uri, as a gallery pick does.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();

        // The background view now shows the picked image.
        Bitmap shown = ((BitmapDrawable) activity.backgroundView.getDrawable()).getBitmap();
        // A yellow pixel at (25, 25) shows the picked image is the one in place.
        assertEquals(Color.YELLOW, shown.getPixel(25, 25));
    }

    @Test
    public void aSecondPickedPhotoShowsWithoutDoublingTheLists() throws Exception {
        // A fresh screen whose photo will be replaced.
        TemplateBgActivity activity = openOnABlankPhoto();
        idleUntil(() -> TemplateBgActivity.defaultBackgroundBitmap != null && activity.pickedImageView != null
                && activity.pickedImageView.getDrawable() != null);
        // A blue picture stands for the second photo.
        android.net.Uri uri = testsupport.Photos.pickedInGallery(activity, 42, 80, 50, Color.BLUE);

        // The photo-pick result (request 3) brings a second photo.
        activity.onActivityResult(3, android.app.Activity.RESULT_OK, new Intent().setData(uri));
        // Waits until the photo view shows the replaced static photo.
        idleUntil(() -> ((BitmapDrawable) activity.pickedImageView.getDrawable()).getBitmap() == TemplateBgActivity.pickedBitmap);

        // The new photo replaced the blank one.
        assertEquals(Color.BLUE, TemplateBgActivity.pickedBitmap.getPixel(5, 5));
        assertEquals(TemplateBgActivity.pickedBitmap, ((BitmapDrawable) activity.pickedImageView.getDrawable()).getBitmap());
        // 13 tabs and 123 background items, the counts from a single load; a second photo must not
        // add them again.
        assertEquals(13, activity.tabLayout.getTabCount());
        assertEquals(123, activity.backgroundAdapter.getItemCount());
    }

    /** Another app's files as its provider hands one back: a display name ("../picked.png") and no path on the device. */
    public static class OtherAppFiles extends Photos {
        /**
         * Answers any query with one row, whatever the projection asked for.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the display name column is offered.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            // A display name with a parent-directory prefix; the copy must still land directly in
            // the cache folder.
            cursor.addRow(new Object[]{"../picked.png"});
            return cursor;
        }
    }

    @Test
    public void aPhotoPickedFromAnotherAppIsCopiedInsideTheCache() throws Exception {
        TemplateBgActivity activity = openOnABlankPhoto();
        idleUntil(() -> TemplateBgActivity.defaultBackgroundBitmap != null && activity.pickedImageView != null
                && activity.pickedImageView.getDrawable() != null);
        // A green 50 × 50 photo, served as PNG bytes below.
        Bitmap photo = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The uri's authority matches the provider registered next.
        Uri uri = Uri.parse("content://com.other.files/7");
        // Registers the provider for com.other.files, so resolver queries on the uri reach it.
        Robolectric.setupContentProvider(OtherAppFiles.class, "com.other.files");
        // openInputStream on the uri then yields the PNG bytes.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));

        // The photo-pick result (request 3) brings the other app's file; its copy keeps to the cache folder.
        activity.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(uri));
        // The copy and decode happen once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // The copy is named picked.png directly in the cache directory; the ../ part of the name
        // is not kept.
        assertEquals(new File(activity.getCacheDir(), "picked.png").getPath(), activity.imagePath);
        // The green pixel shows the copied file was decoded as the photo.
        assertEquals(Color.GREEN, TemplateBgActivity.pickedBitmap.getPixel(5, 5));
    }

    @Test
    public void theBlurSliderOutlinesThePickedPhoto() throws Exception {
        // The application context is used for its cache directory.
        Application app = RuntimeEnvironment.getApplication();
        // A blank photo is set before the open.
        TemplateBgActivity.pickedBitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        TemplateBgActivity activity = open();
        // Only the template download is awaited here.
        idleUntil(() -> TemplateBgActivity.defaultBackgroundBitmap != null);

        // The user adds a photo through the gallery; it is cut out and shown.
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        // The user's photo is 120 × 90 pixels of one colour.
        photo.eraseColor(Color.rgb(30, 160, 90));
        java.io.File file = new java.io.File(app.getCacheDir(), "user.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery button starts a picker whose intent is answered below.
        activity.findViewById(R.id.templateBgGalleryListener).performClick();
        // The result carries the file path in a url extra.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putExtra("url", file.getPath()));
        // sourceBitmap is set once the photo is cut out and shown.
        idleUntil(() -> activity.sourceBitmap != null);

        ((android.widget.SeekBar) activity.findViewById(R.id.seekBar_3)).setProgress(8);
        // The blur must make a new bitmap, not reuse the source.
        idleUntil(() -> TemplateBgActivity.resultBitmap != null && TemplateBgActivity.resultBitmap != activity.sourceBitmap);
        Bitmap shown = ((BitmapDrawable) activity.previewView.getDrawable()).getBitmap();
        assertEquals(TemplateBgActivity.resultBitmap, shown);
        // The result keeps the photo's 120-pixel width.
        assertEquals(120, shown.getWidth());
        // The centre pixel (60, 45) of a 120 × 90 photo keeps its colour, as only the outline is
        // changed.
        assertEquals(Color.rgb(30, 160, 90), shown.getPixel(60, 45));
    }
}
