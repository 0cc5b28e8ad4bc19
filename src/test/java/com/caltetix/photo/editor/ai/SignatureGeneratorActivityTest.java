/*
 * Opens the signature screen through ToolRouter.openToolGallery with index 0 and
 * SIGNATURE_GENERATOR from a bare host activity. It checks that the started intent names
 * SignatureGeneratorActivity, builds the screen from that same intent, and taps get-started with
 * the field left empty.
 */
package com.caltetix.photo.editor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.editor.tools.ToolRouter;
import app.tools.ToolType;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.SignatureGeneratorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The signature screen as ToolRouter opens it: get-started with no text warns (the screen sends no request). */
@RunWith(RobolectricTestRunner.class)
public class SignatureGeneratorActivityTest {

    @Test
    public void getStartedWithoutTextWarns() {
        // A plain Activity serves as the host; its shadow records the intent the router starts,
        // and that intent is then used to build the real screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ToolRouter.openToolGallery(0, ToolType.SIGNATURE_GENERATOR, host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(SignatureGeneratorActivity.class.getName(), intent.getComponent().getClassName());
        SignatureGeneratorActivity activity = Robolectric.buildActivity(SignatureGeneratorActivity.class, intent).setup().get();

        activity.findViewById(R.id.linearLayout_create_template_get_started).performClick();
        // Idles the main looper so any work the click posts runs before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Please Enter logo Text", ShadowToast.getTextOfLatestToast());
    }
}
