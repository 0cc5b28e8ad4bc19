/*
 * Robolectric tests of PhotoEditorAllActivity, the template frame editor, each started with a
 * photo placed in the static loadedBitmap field and a template whose picture is a PNG written to
 * the app cache and passed by file URI. After each start the test polls with waitFor until the
 * editor's canvas holds a bitmap, or until another outcome is visible. It then taps views or calls
 * the activity directly. The checks cover the saved composite going to ShareActivity, the sticker
 * panel replacing the tool panel, the loading dialog and toast when a picture cannot be fetched,
 * and a picture handed back under request code 3 replacing loadedBitmap.
 */
package com.caltetix.photo.editor.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.activities.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import localserver.LocalServer;

/** The template frame editor, opened as ToolRouter opens it for TEMPLATE_FRAME, and its save. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorAllActivityTest {

    /**
     * Checks the condition before each wait, so a condition that already holds costs no sleep;
     * otherwise it sleeps 20 ms and drains the main looper, for at most 250 rounds (about 5 s). It
     * never fails on timeout, leaving that to the caller's assertions. The final idle also runs
     * whatever the satisfying step posted.
     */
    void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The template that the editor is opened on, as the template list hands it on (temp_obj). */
    private static com.caltetix.photo.editor.model.TemplateModel template(File frame) {
        // Eleven-argument model whose fourth argument is the template picture's file URI, and
        // whose second, "frame_1", is the same string the openers send as template_code.
        return new com.caltetix.photo.editor.model.TemplateModel(
                "One", "frame_1", null, frame.toURI().toString(), false, true, null, null, "1", false, false);
    }

    /** Opens the editor on a blank 400 x 300 photo and the template whose picture is the given file, as the template list hands it on. */
    private static PhotoEditorAllActivity openOnTemplate(File frame) {
        // Shared by the tests that only need an editor open on a template; the caller still has to
        // wait for the canvas, because setup() returns before the template picture is loaded.
        LocalServer.startShared();
        // The activity takes its photo from this static field rather than from the intent, so it
        // must be set before the activity is built.
        PhotoEditorAllActivity.loadedBitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorAllActivity.class)
                .putExtra("template_url", frame.toURI().toString()).putExtra("template_code", "frame_1")
                .putExtra("temp_obj", template(frame));
        // setup() drives create, start, resume and makes the activity visible.
        return Robolectric.buildActivity(PhotoEditorAllActivity.class, intent).setup().get();
    }

    @Test
    public void aPhotoInATemplateFrameIsSavedUnderTheFrameAndGoesToTheShareScreen() throws Exception {
        // A flat colour makes pixel (0, 0) a reliable mark of the photo, which the last assertions
        // look for in the saved file.
        LocalServer.startShared();
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 160, 90));
        // The template's picture, as its catalogue entry names it: a white frame round a clear window.
        File frame = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame.png");
        // An 80 x 80 picture, white except for a 60 x 60 transparent window from 10 to 69 on both
        // axes, so a correct composite shows both the white border and the photo's green through
        // the window.
        Bitmap picture = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        for (int x = 10; x < 70; x++) {
            for (int y = 10; y < 70; y++) picture.setPixel(x, y, Color.TRANSPARENT);
        }
        // PNG is lossless and ignores the quality value, so the white and clear pixels reach the
        // file exactly.
        try (FileOutputStream out = new FileOutputStream(frame)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // As ToolRouter.startEditorToolWithBitmap opens it for TEMPLATE_FRAME.
        PhotoEditorAllActivity.loadedBitmap = photo;
        // Unlike openOnTemplate, this adds the openFrom and booleanServicfeStatus extras that the
        // router sends for a template frame.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorAllActivity.class)
                .putExtra("template_url", frame.toURI().toString()).putExtra("template_code", "frame_1")
                .putExtra("temp_obj", template(frame))
                .putExtra("openFrom", "openFrame").putExtra("booleanServicfeStatus", true);
        PhotoEditorAllActivity activity = Robolectric.buildActivity(PhotoEditorAllActivity.class, intent).setup().get();
        // Saving before the template is on the canvas would compose the wrong image, so the test
        // waits for the editor's current bitmap.
        waitFor(() -> activity.photoEditor != null && activity.photoEditor.getCurrentBitmap() != null);
        assertNotNull("the template is on the canvas", activity.photoEditor);

        // The title view is tapped as the save action; the test then expects a ShareActivity
        // start.
        activity.findViewById(R.id.textTitle).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("share screen started", next);
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // The share screen gets the saved file's path in the "path" extra, and the file is decoded
        // from disk to check what was really written.
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("path"));
        assertTrue("the photo is in the saved file", PhotoEditorActivityTest.holds(saved, photo.getPixel(0, 0)));
        assertTrue("the frame is in the saved file", PhotoEditorActivityTest.holds(saved, Color.WHITE));
    }

    @Test
    public void theStickerToolOpensTheStickerPanelInPlaceOfTheToolPanel() throws Exception {
        LocalServer.startShared();
        PhotoEditorAllActivity.loadedBitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap is fully transparent, which is enough here, since this test only
        // needs a template to load.
        File frame = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame2.png");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorAllActivity.class)
                .putExtra("template_url", frame.toURI().toString()).putExtra("template_code", "frame_1")
                .putExtra("temp_obj", template(frame));
        PhotoEditorAllActivity activity = Robolectric.buildActivity(PhotoEditorAllActivity.class, intent).setup().get();
        waitFor(() -> activity.photoEditor != null && activity.photoEditor.getCurrentBitmap() != null);
        // cl_main is the tool panel and stickerPanel the sticker panel; only one of them should be
        // VISIBLE at a time.
        View toolPanel = activity.findViewById(R.id.cl_main);
        View stickerPanel = activity.findViewById(R.id.stickerPanel);
        assertEquals(View.VISIBLE, toolPanel.getVisibility());

        // The Sticker row of the tool list, tapped as a user taps it.
        RecyclerView tools = activity.findViewById(R.id.rv_tools);
        // Position 5 is taken to be the Sticker row; the label check that follows makes a
        // reordered tool list fail there instead of tapping another tool.
        TextView label = tools.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.text_label);
        assertEquals(activity.getString(R.string.title_sticker), label.getText().toString());
        ((View) label.getParent()).performClick();
        // Runs the visibility changes the tap posts to the main looper before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, stickerPanel.getVisibility());
        assertEquals(View.GONE, toolPanel.getVisibility());

        // Back with no sticker placed closes the sticker panel and brings the tool panel back.
        activity.onBackPressed();
        // Back is called with no sticker placed, so it should close the panel rather than leave
        // the editor.
        assertEquals(View.GONE, stickerPanel.getVisibility());
        assertEquals(View.VISIBLE, toolPanel.getVisibility());
    }

    @Test
    public void aTemplateChangeWhosePictureCannotBeFetchedClosesTheLoadingDialog() throws Exception {
        PhotoEditorAllActivity.loadedBitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        File frame = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame3.png");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Kept as the template on screen, so that the change below is to a different template
        // (code frame_2).
        com.caltetix.photo.editor.model.TemplateModel shown = template(frame);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorAllActivity.class)
                .putExtra("template_url", frame.toURI().toString()).putExtra("template_code", "frame_1")
                .putExtra("temp_obj", shown);
        PhotoEditorAllActivity activity = Robolectric.buildActivity(PhotoEditorAllActivity.class, intent).setup().get();
        waitFor(() -> activity.photoEditor != null && activity.photoEditor.getCurrentBitmap() != null);

        // Another template is picked whose picture is gone, and the change is confirmed.
        activity.selectedTemplate = new com.caltetix.photo.editor.model.TemplateModel(
                "Two", "frame_2", null, new File(frame.getParentFile(), "gone.png").toURI().toString(),
                false, true, null, null, "1", false, false);
        // The view with this raw resource id confirms the template change; the new template's
        // picture file was never written, so its fetch must fail.
        activity.findViewById(2131362703).performClick();
        // The dialog must close even though the fetch failed; since waitFor does not fail on
        // timeout, the assertion below reports a dialog that stays open.
        waitFor(() -> !activity.loadingDialog.isShowing());

        assertTrue("the dialog closes", !activity.loadingDialog.isShowing());
    }

    @Test
    public void aTemplateWhosePictureCannotBeFetchedSaysSoAndClosesTheEditor() throws Exception {
        // This file is never created, so the template URI points at nothing and loading it must
        // fail.
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone_frame.png");
        PhotoEditorAllActivity activity = openOnTemplate(gone);
        // Waits for the activity to finish on its own after the failed fetch, with the toast and
        // dialog checks run after that.
        waitFor(activity::isFinishing);

        assertEquals("Please try again after some time!!", ShadowToast.getTextOfLatestToast());
        assertTrue("the editor closes", activity.isFinishing());
        assertTrue("the dialog closes", !activity.loadingDialog.isShowing());
    }

    @Test
    public void aPictureHandedBackUnderRequestCodeThreeLoadsIntoTheEditor() throws Exception {
        File frame = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame4.png");
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // Blue at 120 x 90 differs from the blank, transparent 400 x 300 photo that openOnTemplate
        // puts in loadedBitmap, so pixel (0, 0) tells which bitmap is loaded.
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Both files go in one try-with-resources, so both streams are closed before the activity
        // reads either file.
        try (FileOutputStream out = new FileOutputStream(frame); FileOutputStream out2 = new FileOutputStream(picked)) {
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            photo.compress(Bitmap.CompressFormat.PNG, 100, out2);
        }
        PhotoEditorAllActivity activity = openOnTemplate(frame);
        waitFor(() -> activity.photoEditor != null && activity.photoEditor.getCurrentBitmap() != null);

        // No screen of the editor asks for code 3 today: the picker's answer ("url": the picked file) is handed in as it would arrive.
        activity.onActivityResult(3, android.app.Activity.RESULT_OK, new Intent().putExtra("url", picked.getAbsolutePath()));

        // A RESULT_OK answer with a readable file keeps the editor open.
        assertTrue("the editor stays open", !activity.isFinishing());
        // The picked file's pixels replace the static bitmap: transparent (0) before, Color.BLUE
        // after.
        assertEquals(Color.BLUE, PhotoEditorAllActivity.loadedBitmap.getPixel(0, 0));
    }
}
