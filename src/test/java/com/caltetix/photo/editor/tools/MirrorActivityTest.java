package com.caltetix.photo.editor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.MirrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.editor.tools.AppUtils;

/**
 * Mirror tool: opened by the editor (request 900, the picture in AppUtils.cachedBitmap); a layout, then save returns "done" with the mirrored composition.
 * A phone-sized screen: on the default 320x470 one the list, tabs and buttons leave the picture no room once
 * the layout thumbnails have loaded (early when an earlier test has warmed Glide up).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MirrorActivityTest {

    @Test
    public void pickingALayoutAndSavingReturnsTheMirroredPicture() throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 200));
        AppUtils.cachedBitmap = photo;
        MirrorActivity activity = Robolectric.buildActivity(MirrorActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.imgSave).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("done", shadowOf(activity).getResultIntent().getStringExtra("MESSAGE"));
        Bitmap out = AppUtils.cachedBitmap;
        assertNotNull(out);
        assertNotSame(photo, out);
        // The saved picture is the whole composition the view shows (layout 2: the photo over its
        // mirror), inside the picture area, not a strip of it.
        RectF shown = activity.mirrorView.layers[2].padding;
        assertTrue(shown.top >= 0 && shown.bottom <= activity.mirrorView.getHeight());
        assertEquals(Math.round(shown.width()), out.getWidth());
        assertEquals(Math.round(shown.height()), out.getHeight());
    }
}
