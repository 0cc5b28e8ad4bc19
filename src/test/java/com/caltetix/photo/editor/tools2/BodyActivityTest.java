package com.caltetix.photo.editor.tools2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.caltetix.photo.editor.activities.BodyActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.gallery.activity.GalleryAlbumItemActivity;
import com.caltetix.photo.editor.gallery.model.GalleryImageItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.editor.tools.AppUtils;

/** Body tool: opened as ToolRouter opens it ("BODY"), done hands the loaded image to the editor. */
@RunWith(RobolectricTestRunner.class)
public class BodyActivityTest {

    @Test
    public void doneHandsTheSizedImageToTheEditor() throws Exception {
        Bitmap input = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.rgb(200, 120, 40));
        BodyActivity.selectedBitmap = input;
        Intent intent = new Intent().putExtra("openFrom", "openFromRemove").putExtra("booleanServicfeStatus", true);
        intent.setClassName("com.caltetix.photo.editor", BodyActivity.class.getName());
        ActivityController<BodyActivity> controller = Robolectric.buildActivity(BodyActivity.class, intent).setup();
        BodyActivity activity = controller.get();

        // The loader runs on its own thread and posts the view setup back to the main thread.
        for (int i = 0; i < 200 && activity.isLoading; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("tool list bound", activity.recyclerView.getAdapter() == activity.adapter);

        AppUtils.cachedBitmap = null;
        activity.secondButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent next = shadow.getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("done", next.getStringExtra("MESSAGE"));
        Bitmap out = AppUtils.cachedBitmap;
        assertNotNull(out);
        // The tool caps the long side at 1500 px.
        assertEquals(1500, out.getWidth());
        assertEquals(750, out.getHeight());
    }

    @Test
    public void aPickFromTheHomePickerOpensWithThePicture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) { picture.compress(Bitmap.CompressFormat.PNG, 100, out); }
        BodyActivity.selectedBitmap = null;
        BodyActivity.sourceBitmap = null;
        // An album of the picker the home opens for BODY: its next goes through ToolRouter with the path.
        ArrayList<GalleryImageItemModel> album = new ArrayList<>();
        album.add(new GalleryImageItemModel("p", file.getAbsolutePath()));
        GalleryAlbumItemActivity.albumItems = album;
        Intent pickerIntent = new Intent(RuntimeEnvironment.getApplication(), GalleryAlbumItemActivity.class)
                .putExtra("title", "DCIM").putExtra("module", "BODY").putExtra("image_url", "").putExtra("tool_index", 0);
        GalleryAlbumItemActivity picker = Robolectric.buildActivity(GalleryAlbumItemActivity.class, pickerIntent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.gallery_rv);
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 600);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        picker.findViewById(R.id.iv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(BodyActivity.class.getName(), next.getComponent().getClassName());

        BodyActivity activity = Robolectric.buildActivity(BodyActivity.class, next).setup().get();
        for (int i = 0; i < 200 && activity.isLoading; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.isFinishing());
        assertEquals(300, BodyActivity.currentBitmap.getWidth());
        // The tool keeps its input as a JPEG, so the green comes back within a step or two.
        assertEquals(255, Color.green(BodyActivity.currentBitmap.getPixel(150, 100)), 2);
    }
}
