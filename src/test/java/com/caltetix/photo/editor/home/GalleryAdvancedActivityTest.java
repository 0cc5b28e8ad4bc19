/*
 * Robolectric tests of two pickers for the NEON tool: GalleryAdvancedActivity, opened as the
 * router opens it, with a recent image picked from its recent page, and GalleryAlbumItemActivity,
 * fed through its static albumItems list. Each test lays out the grid by hand so view holders
 * exist, taps the second image, taps iv_next and expects NeonActivity with that image's path in
 * SELECTED_PHOTOS.
 */
package com.caltetix.photo.editor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.NeonActivity;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;
import com.caltetix.photo.editor.gallery.activity.GalleryAlbumItemActivity;
import com.caltetix.photo.editor.gallery.model.GalleryImageItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The picker the home opens for a tool: the picked recent image goes through ToolRouter into the tool. */
@RunWith(RobolectricTestRunner.class)
public class GalleryAdvancedActivityTest {

    @Test
    public void nextOpensThePickedImageInTheTool() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Two photos; the test expects grid position 1 to be paths[1], that is, the recent page
        // lists them in the order made.
        String[] paths = testsupport.Photos.make(30, 20, Color.RED, Color.BLUE);
        // The device is online (the picker's next checks it).
        testsupport.Devices.online();

        // As ToolRouter.openToolGallery opens it for NEON.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryAdvancedActivity.class)
                .putExtra("tool", "NEON").putExtra("tool_index", 0).putExtra("module", "NEON");
        // The "tool" and "module" extras both say NEON, and the asserts below check that "tool"
        // reaches the tool unchanged.
        GalleryAdvancedActivity activity = Robolectric.buildActivity(GalleryAdvancedActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The recent page must have a view before its grid can be found.
        assertNotNull("recent page shown", activity.recentFragment.getView());
        RecyclerView grid = activity.recentFragment.getView().findViewById(R.id.recyclerView_homePageFrag);
        // Without a measure and layout the grid binds no holders and the lookup below returns
        // null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 600);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Next is tapped only after an image is selected; the device was set online first because
        // next checks it.
        activity.findViewById(R.id.iv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NeonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(paths[1], next.getStringExtra("SELECTED_PHOTOS"));
        assertEquals("NEON", next.getStringExtra("tool"));
    }

    @Test
    public void anAlbumsNextOpensThePickedImageInTheTool() {
        // As the Gallery page's album tap opens it: the album's pictures in the static list.
        ArrayList<GalleryImageItemModel> album = new ArrayList<>();
        // These paths are never written to disk; the test only checks that the selected path is
        // handed on.
        album.add(new GalleryImageItemModel("a", "/sdcard/DCIM/a.jpg"));
        album.add(new GalleryImageItemModel("b", "/sdcard/DCIM/b.jpg"));
        // The activity reads the album from this static list, so it is set before the activity is
        // built.
        GalleryAlbumItemActivity.albumItems = album;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryAlbumItemActivity.class)
                .putExtra("title", "DCIM").putExtra("module", "NEON").putExtra("image_url", "")
                .putExtra("tool_index", 0);
        GalleryAlbumItemActivity activity = Robolectric.buildActivity(GalleryAlbumItemActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.gallery_rv);
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 600);
        // Position 1 is b.jpg, the path the assertion below expects.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.iv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NeonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/b.jpg", next.getStringExtra("SELECTED_PHOTOS"));
    }
}
