/*
 * Opens the hair-style screen through ToolRouter from a bare host activity, builds the screen from
 * the captured intent, and then simulates a gallery pick. The pick works by tapping the edit frame
 * and feeding back a result whose "url" extra is a PNG file path. After the main looper drains,
 * the result view must be visible with the file's pixels and the placeholder hidden.
 */
package com.caltetix.photo.editor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import app.editor.tools.ToolRouter;
import app.tools.ToolType;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.ChangeHairStyleActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hair-style screen as ToolRouter opens it: the picked picture replaces the placeholder (it sends no request). */
@RunWith(RobolectricTestRunner.class)
public class ChangeHairStyleActivityTest {

    @Test
    public void aPickedPictureReplacesThePlaceholder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A non-square 50x30 picture filled in one strong red, so any sampled pixel must match it.
        Bitmap picture = Bitmap.createBitmap(50, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 10, 10));
        File file = new File(app.getCacheDir(), "hair.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A plain host only gives ToolRouter something to start from; Robolectric records the
        // started intent instead of launching it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ToolRouter.openToolGallery(0, ToolType.CHANGE_HAIR_STYLE, host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(ChangeHairStyleActivity.class.getName(), intent.getComponent().getClassName());
        ChangeHairStyleActivity activity = Robolectric.buildActivity(ChangeHairStyleActivity.class, intent).setup().get();

        activity.findViewById(R.id.flEditHairStyle).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertNotNull(gallery);
        // The gallery is opened with tool "ACTIVITY_RESULT", and the screen expects its answer
        // back through onActivityResult.
        assertEquals("ACTIVITY_RESULT", gallery.getStringExtra("tool"));
        // receiveResult routes the answer to the request that started this gallery intent.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("url", file.getAbsolutePath()));
        // Draining the looper lets the posted image load run before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.resultImageView.getVisibility());
        assertEquals(View.GONE, activity.placeholderImageView.getVisibility());
        Bitmap shown = ((BitmapDrawable) activity.resultImageView.getDrawable()).getBitmap();
        // PNG is lossless, so the pixel must equal the fill colour exactly.
        assertEquals(Color.rgb(200, 10, 10), shown.getPixel(5, 5));
    }
}
