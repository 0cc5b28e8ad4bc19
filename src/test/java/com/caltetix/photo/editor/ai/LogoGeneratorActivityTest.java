/*
 * Drives the logo screen under Robolectric, and both tests build it with the same extras: "tool"
 * and "module" are LOGO and "tool_index" is 0. The first test writes a one-colour PNG to the cache
 * directory and taps the gallery button. It answers the started picker intent with that file's
 * path under "url", then checks that the logo view shows those pixels and the placeholder is
 * hidden. The second test taps create with an empty field and expects the warning toast. It then
 * types text and expects no further toast.
 */
package com.caltetix.photo.editor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.LogoGeneratorActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The logo screen as ToolRouter opens it: the gallery button's picked picture replaces the placeholder; the field takes the logo text. */
@RunWith(RobolectricTestRunner.class)
public class LogoGeneratorActivityTest {

    @Test
    public void aPickedPictureReplacesThePlaceholder() throws Exception {
        // A 50x30 bitmap filled with one colour, so any pixel of the shown image can be compared
        // with rgb(10, 200, 10).
        Bitmap picture = Bitmap.createBitmap(50, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(10, 200, 10));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so the exact colour survives the trip through the
            // file.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogoGeneratorActivity.class)
                .putExtra("tool", "LOGO").putExtra("tool_index", 0).putExtra("module", "LOGO");
        LogoGeneratorActivity activity = Robolectric.buildActivity(LogoGeneratorActivity.class, intent).setup().get();

        activity.findViewById(R.id.logoGeneratorScreenGalleryButton).performClick();
        // getNextStartedActivity takes the intent the click started off the shadow's queue; null
        // would mean the button started nothing.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertNotNull(gallery);
        assertEquals("ACTIVITY_RESULT", gallery.getStringExtra("tool"));
        // Returns the picked path as if the picker had finished with RESULT_OK; the idle after it
        // runs work posted to the main looper before the views are read.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("url", file.getAbsolutePath()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.logoImage.getVisibility());
        assertEquals(View.GONE, activity.placeholderImage.getVisibility());
        Bitmap shown = ((BitmapDrawable) activity.logoImage.getDrawable()).getBitmap();
        // Any pixel of a one-colour picture will do, but (5, 5) needs the shown bitmap to be at
        // least 6x6.
        assertEquals(Color.rgb(10, 200, 10), shown.getPixel(5, 5));
    }

    @Test
    public void theFieldTakesTheLogoText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogoGeneratorActivity.class)
                .putExtra("tool", "LOGO").putExtra("tool_index", 0).putExtra("module", "LOGO");
        LogoGeneratorActivity activity = Robolectric.buildActivity(LogoGeneratorActivity.class, intent).setup().get();

        activity.findViewById(R.id.create_logo_btn).performClick();
        assertEquals("Please Enter logo Text", ShadowToast.getTextOfLatestToast());

        // Clears the recorded toasts, so the null check below sees only what the second click
        // shows.
        ShadowToast.reset();
        activity.promptInput.getEditText().setText("Bakery");
        activity.findViewById(R.id.create_logo_btn).performClick();
        assertEquals("Bakery", activity.promptInput.getEditText().getText().toString());
        assertNull("no warning", ShadowToast.getLatestToast());
    }
}
