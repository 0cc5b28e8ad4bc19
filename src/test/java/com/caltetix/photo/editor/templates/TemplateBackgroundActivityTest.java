package com.caltetix.photo.editor.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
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

/** Template background editor: opened as the template list opens it, the template image loads, save opens share. */
@RunWith(RobolectricTestRunner.class)
public class TemplateBackgroundActivityTest {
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

    /** Opens the editor as TemplatesActivity opens a background template (tr_1) and waits for its image. */
    TemplateBackgroundActivity open() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        String base = System.getProperty(LocalServer.BASE_PROPERTY) + "host/cdn.example/templates/";
        TemplateBackgroundActivity.templateBitmap = null;
        Intent intent = new Intent(context, TemplateBackgroundActivity.class)
                .putExtra("template_url", base + "tr_1_bg.png")
                .putExtra("template_foreground_url", base + "tr_1.png")
                .putExtra("templateModel", "{\"code\":\"tr_1\"}")
                .putExtra("template_url_face", base + "tr_1_frame.png")
                .putExtra("openFrom", "openBg")
                .putExtra("booleanServicfeStatus", true);
        TemplateBackgroundActivity activity = Robolectric.buildActivity(TemplateBackgroundActivity.class, intent).setup().get();
        idleUntil(() -> TemplateBackgroundActivity.templateBitmap != null && !activity.isTemplateLoading);
        assertNotNull("template image loaded", TemplateBackgroundActivity.templateBitmap);
        return activity;
    }

    @Test
    public void theTemplateLoadsAndSaves() throws Exception {
        TemplateBackgroundActivity activity = open();
        assertEquals(TemplateBackgroundActivity.templateBitmap,
                ((android.graphics.drawable.BitmapDrawable) activity.templatePreview.getDrawable()).getBitmap());

        activity.findViewById(R.id.btnBackgroundSave).performClick();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("share screen opened", next[0]);
        assertEquals("com.caltetix.photo.editor.activities.ShareActivity", next[0].getComponent().getClassName());
        assertTrue(new java.io.File(next[0].getStringExtra("path")).length() > 0);
    }

    /** Opens the editor and picks a magenta photo; the tools show. */
    TemplateBackgroundActivity openWithAPhoto() throws Exception {
        TemplateBackgroundActivity activity = open();
        activity.placeholderView.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        java.io.File photo = new java.io.File(activity.getCacheDir(), "person.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(80, 120, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.MAGENTA);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("url", photo.getPath()));
        idleUntil(() -> activity.toolsRecycler.getChildCount() > 0);

        return activity;
    }

    @Test
    public void aPickedPhotoGoesOnToTheTools() throws Exception {
        TemplateBackgroundActivity activity = openWithAPhoto();
        android.widget.TextView name = activity.toolsRecycler.getChildAt(0).findViewById(R.id.text_tool_name);
        assertTrue("the tools show", name.getText().length() > 0);
        assertTrue(activity.toolsAdapter.fourthTool.active);
    }

    @Test
    public void aFilterPickedInTheFilterListIsAppliedToThePhoto() throws Exception {
        TemplateBackgroundActivity activity = openWithAPhoto();
        activity.toolsRecycler.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        activity.toolsRecycler.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tool_container).performClick(); // Filter
        idleUntil(() -> activity.filterRecycler.getAdapter() == activity.filterAdapter);
        androidx.recyclerview.widget.RecyclerView filters = activity.filterRecycler;
        filters.scrollToPosition(1);
        filters.measure(android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY));
        filters.layout(0, 0, 2000, 300);
        android.graphics.drawable.Drawable before = activity.activeSticker.getDrawable();
        filters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sketchMenuCard).performClick(); // Mono
        idleUntil(() -> activity.activeSticker.getDrawable() != before);

        assertEquals("@adjust saturation 0", activity.filterConfig);
        assertTrue("the photo shows the filtered picture", activity.activeSticker.getDrawable() != before);
    }

    @Test
    public void theBlurSliderOutlinesTheTemplatePicture() throws Exception {
        TemplateBackgroundActivity.cachedBitmap = null;
        TemplateBackgroundActivity activity = open();
        Bitmap picture = activity.sourceBitmap;
        assertNotNull(picture);

        ((android.widget.SeekBar) activity.findViewById(R.id.blurBackgroundSlider)).setProgress(8);
        idleUntil(() -> TemplateBackgroundActivity.cachedBitmap != null);
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) activity.backgroundView.getDrawable()).getBitmap();
        assertEquals(TemplateBackgroundActivity.cachedBitmap, shown);
        assertEquals(picture.getWidth(), shown.getWidth());
        int x = picture.getWidth() / 2, y = picture.getHeight() / 2;
        assertEquals(picture.getPixel(x, y), shown.getPixel(x, y));
    }
}
