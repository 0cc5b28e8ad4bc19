/*
 * Drives the collage picker and the collage maker with one-colour photos from testsupport.Photos,
 * red, blue and green in that order. open builds the maker with the extras the picker's next step
 * sends and waits until the puzzle view holds two pieces. tool taps an entry of the tool list, and
 * save taps save and checks that the share screen gets a file the size of the puzzle view. layOut
 * gives lists an exact size so their rows can be found by position. The tests pick three photos,
 * press done with none picked, delete a piece, change the layout and border, set a background
 * colour and add a text sticker.
 */
package com.caltetix.photo.editor.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CollageGalleryActivity;
import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.editor.tools.AppUtils;


/** Collage maker: opened by the collage picker with two photo ids, save writes the collage and opens share. */
@RunWith(RobolectricTestRunner.class)
public class CollageMakerActivityTest {

    /**
     * Idles and sleeps 10 ms up to 500 times until done holds, then idles once more; when time
     * runs out it simply returns, and the caller's assertion reports the failure.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a red, a blue and a green photo for ids 21-23. */
    static void photos() throws Exception {
        // The colours are given in order, so red, blue and green can be told apart later when a
        // piece's pixels are checked.
        testsupport.Photos.make(60, 40, Color.RED, Color.BLUE, Color.GREEN);
    }

    /** Opens the collage maker as CollageNextClickListener does, with a red and a blue photo. */
    CollageMakerActivity open() throws Exception {
        photos();
        // The same two ids go under both "KEY_DATA_RESULT" and "photo_id_list".
        long[] ids = {21, 22};
        // As CollageNextClickListener sends them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageMakerActivity.class)
                .putExtra("KEY_DATA_RESULT", ids)
                .putExtra("photo_id_list", ids)
                .putExtra("photo_orientation_list", new int[]{0, 0})
                .putExtra("is_scrap_book", false)
                .putExtra("is_shape", false);
        CollageMakerActivity activity = Robolectric.buildActivity(CollageMakerActivity.class, intent).setup().get();
        // Waits until both photos are placed as pieces; the assertion after it fails the test when
        // the wait ran out.
        idleUntil(() -> activity.puzzleView.getPuzzlePieces().size() == 2);
        assertEquals("both photos in the pieces", 2, activity.puzzleView.getPuzzlePieces().size());
        return activity;
    }

    @Test
    public void homeCollagePickerTakesThreePhotosToTheMaker() throws Exception {
        photos();
        // As ToolRouter.openToolGallery opens it for COLLAGE.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), CollageGalleryActivity.class)
                .putExtra("isBlur", false).putExtra("isScrapBook", false).putExtra("isShape", false);
        CollageGalleryActivity picker = Robolectric.buildActivity(CollageGalleryActivity.class, pick).setup().get();
        // Lets the picker's posted loading run before the grid is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = picker.findViewById(R.id.palette_list);
        layOut(grid);
        // Taps container_2 in rows 0, 1 and 2, selecting three photos before done is pressed.
        for (int i = 0; i < 3; i++) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.container_2).performClick();
        picker.findViewById(R.id.done_txt).performClick();

        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(CollageMakerActivity.class.getName(), next.getComponent().getClassName());
        CollageMakerActivity maker = Robolectric.buildActivity(CollageMakerActivity.class, next).setup().get();
        // Waits for three pieces, one for each picked photo.
        idleUntil(() -> maker.puzzleView.getPuzzlePieces().size() == 3);
        assertEquals(3, maker.puzzleView.getPuzzlePieces().size());
    }

    @Test
    public void doneWithNoPhotoPickedStaysOnThePicker() throws Exception {
        photos();
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), CollageGalleryActivity.class)
                .putExtra("isBlur", false).putExtra("isScrapBook", false).putExtra("isShape", false);
        CollageGalleryActivity picker = Robolectric.buildActivity(CollageGalleryActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.done_txt).performClick();

        // With nothing picked, done starts no screen and the picker is not finishing, so it stays
        // open.
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertTrue(!picker.isFinishing());
    }

    @Test
    public void deletingTheSecondOfTwoPhotosOpensTheFirstInTheEditor() throws Exception {
        CollageMakerActivity activity = open();
        // area is the second piece's rectangle inside the puzzle view; a tap at its centre selects
        // that piece.
        android.graphics.RectF second = activity.puzzleView.getPuzzlePieces().get(1).area;
        long t = android.os.SystemClock.uptimeMillis();
        // A down at time t and an up 10 ms later at the same point, with meta state 0, form a tap.
        activity.puzzleView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, second.centerX(), second.centerY(), 0));
        activity.puzzleView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_UP, second.centerX(), second.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The piece tool list appears only after the selection, so it is laid out here before its
        // rows are looked up.
        layOut(activity.rvPieceTools);
        activity.rvPieceTools.findViewHolderForAdapterPosition(2).itemView.performClick(); // Delete
        ((androidx.appcompat.app.AlertDialog) activity.confirmDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog's positive button posted, so the editor's start is recorded.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        // Once the second photo is gone only the red first photo is left, and
        // AppUtils.cachedBitmap must hold it: pixel (1, 1) is red.
        assertEquals(Color.RED, AppUtils.cachedBitmap.getPixel(1, 1));
    }

    void layOut(android.view.View view) {
        // EXACTLY specs force a 2000x300 size whatever the view asks for, so a horizontal list can
        // bind several rows at once.
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 2000, 300);
    }

    /** Taps a tool of the tool list (0 Layout, 1 Border, 2 Ratio, 3 Sticker, 4 Text, 5 Bg, 6 Blur). */
    void tool(CollageMakerActivity activity, int index) {
        // Scrolling first brings the entry at index into the laid-out range, so
        // findViewHolderForAdapterPosition finds a holder even for entries further down the list.
        activity.rvTools.scrollToPosition(index);
        layOut(activity.rvTools);
        activity.rvTools.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Save: the share screen opens with the written file, as large as the puzzle view. */
    Bitmap save(CollageMakerActivity activity) throws Exception {
        activity.findViewById(R.id.collageMakerStartClickListener).performClick();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("share screen opened", next[0]);
        assertEquals("com.caltetix.photo.editor.activities.ShareActivity", next[0].getComponent().getClassName());
        // decodeFile reads the path the share intent carries; if nothing decodable was written,
        // written is null and the size checks throw.
        Bitmap written = BitmapFactory.decodeFile(next[0].getStringExtra("path"));
        // The puzzle view must have been laid out, so the equal sizes below compare real
        // dimensions and not two zeros.
        assertTrue(activity.puzzleView.getHeight() > 0);
        assertEquals(activity.puzzleView.getWidth(), written.getWidth());
        assertEquals(activity.puzzleView.getHeight(), written.getHeight());
        return written;
    }

    @Test
    public void twoPhotosBecomeASavedCollage() throws Exception {
        save(open());
    }

    @Test
    public void anotherLayoutAndBorderKeepEachPhotoInItsCellAndAreSaved() throws Exception {
        CollageMakerActivity activity = open();
        // A copy, so the later comparison still sees the old rectangle even if the piece's own
        // area object is changed.
        android.graphics.RectF firstCell = new android.graphics.RectF(activity.puzzleView.getPuzzlePieces().get(0).area);

        // Border opens the layout panel on its border tab.
        tool(activity, 1);
        assertEquals(android.view.View.VISIBLE, activity.layoutPanel.getVisibility());
        // Padding 20 on the border tab is expected back below as the puzzle view's piece padding.
        activity.seekBarPadding.setProgress(20);
        // Switches the same panel to its layout tab before a layout is chosen.
        activity.tvLayoutTab.performClick();
        activity.rvLayouts.scrollToPosition(1);
        layOut(activity.rvLayouts);
        activity.rvLayouts.findViewHolderForAdapterPosition(1).itemView.performClick(); // the second layout for two photos
        activity.findViewById(R.id.toggleClosedButton).performClick(); // the panel's done
        shadowOf(Looper.getMainLooper()).idle();
        // The whole puzzle shows between the header and the tool list.
        assertTrue(activity.puzzleContainer.getTop() >= activity.headerLayout.getBottom());
        assertTrue(activity.puzzleContainer.getBottom() <= activity.rvTools.getTop());
        // The container must be at least as tall as the puzzle view inside it, so no part of the
        // puzzle is cut off.
        assertTrue(activity.puzzleContainer.getHeight() >= activity.puzzleView.getHeight());

        java.util.List<app.puzzle.PuzzlePiece> pieces = activity.puzzleView.getPuzzlePieces();
        assertEquals("both photos still in the collage", 2, pieces.size());
        // The cell moves because the layout changed, yet red stays in piece 0 and blue in piece 1,
        // so the photos keep their order.
        assertTrue("the cells moved", !firstCell.equals(pieces.get(0).area));
        assertEquals(Color.RED, pieces.get(0).image.getPixel(1, 1));
        assertEquals(Color.BLUE, pieces.get(1).image.getPixel(1, 1));
        assertEquals(20f, activity.puzzleView.getPiecePadding(), 0f);
        save(activity);
    }

    @Test
    public void theColumnLayoutChosenAfterTheBigLeftOneIsApplied() throws Exception {
        CollageMakerActivity activity = open();
        tool(activity, 0);
        // For two photos: 0 row, 1 column, 2 one big cell on the left.
        for (int position : new int[]{2, 1}) {
            activity.rvLayouts.scrollToPosition(position);
            layOut(activity.rvLayouts);
            activity.rvLayouts.findViewHolderForAdapterPosition(position).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The column layout at position 1 was tapped last, so it must be the one in use, not the
        // big-left layout tapped first.
        assertTrue(activity.puzzleView.getPuzzleLayout() instanceof app.puzzle.PuzzleColumnLayout);
        assertEquals(2, activity.puzzleView.getPuzzlePieces().size());
    }

    @Test
    public void aBackgroundColourIsPutBehindThePhotosAndKept() throws Exception {
        CollageMakerActivity activity = open();
        // Tool 5 is Bg; its colour list is laid out before row 2 is tapped.
        tool(activity, 5);
        layOut(activity.rvColors);
        activity.rvColors.findViewHolderForAdapterPosition(2).itemView.performClick(); // #f44336
        activity.findViewById(R.id.view_03ba).performClick(); // the panel's done
        shadowOf(Looper.getMainLooper()).idle();

        // The hex from the row's comment is parsed here, and the same value must appear as the
        // view's background and in backgroundOption.
        int red = Color.parseColor("#f44336");
        assertEquals(red, ((android.graphics.drawable.ColorDrawable) activity.puzzleView.getBackground()).getColor());
        assertEquals("kept for the next panel", red, activity.backgroundOption.colorValue);
        save(activity);
    }

    @Test
    public void aTextInTheDefaultFontIsLaidOutInItsColour() throws Exception {
        CollageMakerActivity activity = open();
        // Tool 4 is Text; skipTextView then starts the text editor, whose intent is taken from the
        // shadow.
        tool(activity, 4);
        activity.findViewById(R.id.skipTextView).performClick(); // Add text
        Intent edit = shadowOf(activity).getNextStartedActivity();
        com.caltetix.photo.editor.activities.TextEditorActivity editor =
                Robolectric.buildActivity(com.caltetix.photo.editor.activities.TextEditorActivity.class, edit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The input, the colour swatch and done are found by tag inside the text fragment's view.
        android.view.View dialog = editor.textFragment.getView();
        ((android.widget.EditText) dialog.findViewWithTag("text_input")).setText("Hello");
        dialog.findViewWithTag("color_2").performClick(); // red, in the default font
        dialog.findViewWithTag("text_done").performClick();
        // Returns the editor's result code and intent to the maker as its activity result, in
        // place of a real finish.
        shadowOf(activity).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // The first sticker on the puzzle view is the new text; its layout's paint colour and text
        // are read.
        app.sticker.TextSticker text = (app.sticker.TextSticker) activity.puzzleView.getStickers().get(0);
        assertEquals(Color.RED, text.layout.getPaint().getColor());
        assertEquals("Hello", text.layout.getText().toString());
        activity.findViewById(R.id.view_03bf).performClick(); // the panel's done
        save(activity);
    }
}
