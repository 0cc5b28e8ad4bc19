/*
 * Opens the text editor with an empty intent, as the editors do. It works inside the dialog of
 * textFragment, finding its views by tag: it types "Hello", taps color_2 and taps done. It then
 * reads the StickerTextView serialized into the result intent.
 */
package com.caltetix.photo.editor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.caltetix.photo.editor.activities.TextEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sticker.StickerTextView;

/** Text editor: opened as the editors open it (no extra, request 567), typed text and colour come back as a sticker. */
@RunWith(RobolectricTestRunner.class)
public class TextEditorActivityTest {

    @Test
    public void doneReturnsTheTypedSticker() {
        Intent intent = new Intent();
        intent.setClassName("com.caltetix.photo.editor", TextEditorActivity.class.getName());
        TextEditorActivity activity = Robolectric.buildActivity(TextEditorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog has its own window, so its views are looked up from that window's decor view,
        // not the activity's.
        View dialog = activity.textFragment.getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewWithTag("text_input")).setText("Hello");
        // Tapping the color_2 swatch must yield Color.RED, per the last assert.
        dialog.findViewWithTag("color_2").performClick();
        dialog.findViewWithTag("text_done").performClick();
        // Idling runs any posted work before the finishing and result checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        StickerTextView sticker = (StickerTextView) shadowOf(activity).getResultIntent().getSerializableExtra("stickerTextView");
        assertNotNull(sticker);
        assertEquals("Hello", sticker.text);
        assertEquals(Color.RED, sticker.textColor);
    }
}
