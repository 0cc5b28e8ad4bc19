package com.caltetix.photo.editor.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.TemplateCollageActivity;
import com.caltetix.photo.editor.model.TemplateModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import localserver.LocalServer;

/** Collage template: opened by the collage picker in frame mode with two photos, save opens share. */
@RunWith(RobolectricTestRunner.class)
public class TemplateCollageActivityTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.startShared();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the bd_2 template with a red and a blue photo as CollageNextClickListener does in frame mode. */
    TemplateCollageActivity open() throws Exception {
        return open(System.getProperty(LocalServer.BASE_PROPERTY) + "host/cdn.example/templates/bd_2.png");
    }

    /** The same with the template's picture at the url. */
    TemplateCollageActivity open(String url) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long[] ids = {31, 32};
        int[] colors = {Color.RED, Color.BLUE};
        for (int i = 0; i < ids.length; i++) {
            Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colors[i]);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            byte[] bytes = out.toByteArray();
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ids[i]);
            shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        }
        // bd_2's cells, as the catalogue (templates.json) gives them.
        String cells = "[{\"x1\":6,\"y1\":10,\"x2\":47,\"y2\":90},{\"x1\":53,\"y1\":10,\"x2\":94,\"y2\":90}]";
        TemplateModel template = new TemplateModel("Cake", "bd_2", url, url, true, false, "", cells, "2", true, false);
        // As CollageNextClickListener sends them in frame mode.
        Intent intent = new Intent(context, TemplateCollageActivity.class)
                .putExtra("template_url", url)
                .putExtra("template_code", "bd_2")
                .putExtra("imagesConfig", cells)
                .putExtra("temp_obj", template)
                .putExtra("KEY_DATA_RESULT", ids)
                .putExtra("photo_id_list", ids)
                .putExtra("photo_orientation_list", new int[]{0, 0})
                .putExtra("is_scrap_book", false)
                .putExtra("is_shape", false);
        TemplateCollageActivity activity = Robolectric.buildActivity(TemplateCollageActivity.class, intent).setup().get();
        idleUntil(() -> activity.collageView != null);
        assertNotNull("collage built", activity.collageView);
        return activity;
    }

    @Test
    public void theFooterToolsShowAndTheScreenOutlivesItsScrollHint() throws Exception {
        TemplateCollageActivity activity = open();
        // The footer's end and start scrolls run at 50 and 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.widget.HorizontalScrollView footer = activity.findViewById(R.id.collage_footer);
        assertEquals(0, footer.getScrollX());
        for (int id : new int[]{R.id.relativeLayoutLayer, R.id.relativeLayoutBg, R.id.relativeLayoutSpace, R.id.relativeLayoutRatio, R.id.relativeLayoutBlur}) {
            android.view.View tool = activity.findViewById(id);
            assertTrue("in the footer", footer.getChildAt(0) == tool.getParent().getParent());
            assertTrue("has room", tool.getWidth() > 0 && tool.getHeight() > 0);
        }
    }

    @Test
    public void theCollageIsBuiltWhenTheTemplatePictureCannotBeDownloaded() throws Exception {
        // No template url, as when the template's url is missing: its picture cannot be downloaded.
        TemplateCollageActivity activity = open(null);
        assertTrue(activity.templateBitmap == null && !activity.isFinishing());
    }

    @Test
    public void twoPhotosInTheTemplateAreSaved() throws Exception {
        TemplateCollageActivity activity = open();

        activity.findViewById(R.id.imageViewSaveFinal).performClick();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("share screen opened", next[0]);
        assertEquals("com.caltetix.photo.editor.activities.ShareActivity", next[0].getComponent().getClassName());
        assertTrue(new File(next[0].getStringExtra("path")).length() > 0);
        // The template lies over the collage: its art frames the file, and each cell is a window
        // onto the collage (the photos on a device; this host does not rasterise the collage view).
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(next[0].getStringExtra("path"));
        Bitmap art = activity.templateBitmap;
        java.util.Set<Integer> artColours = new java.util.HashSet<>();
        for (int y = 0; y < art.getHeight(); y++) {
            for (int x = 0; x < art.getWidth(); x++) if (Color.alpha(art.getPixel(x, y)) == 255) artColours.add(art.getPixel(x, y));
        }
        assertTrue("the frame", near(art.getPixel(40, 4), at(saved, art, 40, 4)));
        for (int x : new int[]{24, 72}) { // the middle of a band in each cell
            for (int colour : artColours) assertTrue("a cell shows the collage", !near(colour, at(saved, art, x, 40)));
        }
    }

    @Test
    public void aTemplateOfTheCollagesExactSizeOutlivesTwoSaves() throws Exception {
        TemplateCollageActivity activity = open();
        // A downloaded picture (immutable) of the rendered collage's exact size: scaling hands it back.
        Bitmap rendered = activity.collageView.renderBitmap(activity.screenWidth, activity.screenHeight);
        activity.templateBitmap = rendered.copy(Bitmap.Config.ARGB_8888, false);
        for (int save = 0; save < 2; save++) {
            activity.findViewById(R.id.imageViewSaveFinal).performClick();
            Intent[] next = new Intent[1];
            idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertNotNull("share screen opened", next[0]);
        }
        assertFalse("the template is kept", activity.templateBitmap.isRecycled());
    }

    /** The saved file's pixel under the middle of the art's pixel (x, y). */
    private static int at(Bitmap saved, Bitmap art, int x, int y) {
        return saved.getPixel((2 * x + 1) * saved.getWidth() / (2 * art.getWidth()), (2 * y + 1) * saved.getHeight() / (2 * art.getHeight()));
    }

    private static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 40;
    }
}
