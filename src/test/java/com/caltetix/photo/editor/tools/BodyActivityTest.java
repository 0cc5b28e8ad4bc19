/*
 * Three tests of the body screen: done after loading, arriving from the gallery picker, and a
 * pinch followed by a one-finger pan on the zoomable image. Each test sets the static input
 * bitmaps and builds the activity. It then polls isLoading while idling the main looper, because
 * loading finishes by posting the view setup back to it. The private helpers touch, pointer and at
 * build multi-pointer MotionEvents. Every pointer is a finger at y=150, so a gesture moves along x
 * only.
 */
package com.caltetix.photo.editor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.caltetix.photo.editor.activities.BodyActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.utils.ScaleImage;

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
        // 2000x1000 exceeds the 1500 px cap, so the tool must scale by 1500/2000 = 0.75 to
        // 1500x750.
        Bitmap input = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.rgb(200, 120, 40));
        BodyActivity.selectedBitmap = input;
        // No "tool" extra here; setClassName gives the intent an explicit component.
        Intent intent = new Intent().putExtra("openFrom", "openFromRemove").putExtra("booleanServicfeStatus", true);
        intent.setClassName("com.caltetix.photo.editor", BodyActivity.class.getName());
        ActivityController<BodyActivity> controller = Robolectric.buildActivity(BodyActivity.class, intent).setup();
        BodyActivity activity = controller.get();

        // The loader runs on its own thread and posts the view setup back to the main thread.
        for (int i = 0; i < 200 && activity.isLoading; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The bound adapter shows the posted view setup has run before any button is used.
        assertTrue("tool list bound", activity.recyclerView.getAdapter() == activity.adapter);

        // Cleared so the size check below sees only what this done wrote.
        AppUtils.cachedBitmap = null;
        // secondButton acts as done; one idle afterward is enough for the checks that follow.
        activity.secondButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        // The screen both sets RESULT_OK and starts the editor.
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
        // Written as a real PNG so the body screen has to decode it from the path the picker hands
        // on.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) { picture.compress(Bitmap.CompressFormat.PNG, 100, out); }
        // Both statics are cleared, so the picture can only arrive through the path in the intent.
        BodyActivity.selectedBitmap = null;
        BodyActivity.sourceBitmap = null;
        // An album of the picker the home opens for BODY: its next goes through ToolRouter with the path.
        ArrayList<GalleryImageItemModel> album = new ArrayList<>();
        album.add(new GalleryImageItemModel("p", file.getAbsolutePath()));
        // The picker reads its grid items from this static list instead of querying the device's
        // media.
        GalleryAlbumItemActivity.albumItems = album;
        Intent pickerIntent = new Intent(RuntimeEnvironment.getApplication(), GalleryAlbumItemActivity.class)
                .putExtra("title", "DCIM").putExtra("module", "BODY").putExtra("image_url", "").putExtra("tool_index", 0);
        GalleryAlbumItemActivity picker = Robolectric.buildActivity(GalleryAlbumItemActivity.class, pickerIntent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.gallery_rv);
        // The grid is measured and laid out by hand at 600x600; without a layout pass no view
        // holder exists and the lookup below returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 600);
        // Selecting the first item, then pressing next, is the user's pick-and-continue.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        picker.findViewById(R.id.iv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(BodyActivity.class.getName(), next.getComponent().getClassName());

        // The picker's own intent is launched unchanged, as the real hop would be.
        BodyActivity activity = Robolectric.buildActivity(BodyActivity.class, next).setup().get();
        for (int i = 0; i < 200 && activity.isLoading; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The screen stays open, and its current image has the saved PNG's width of 300.
        assertFalse(activity.isFinishing());
        assertEquals(300, BodyActivity.currentBitmap.getWidth());
        // The tool keeps its input as a JPEG, so the green comes back within a step or two.
        assertEquals(255, Color.green(BodyActivity.currentBitmap.getPixel(150, 100)), 2);
    }

    @Test
    public void liftingOneFingerAfterAPinchLetsThePanGoOnWithoutAJump() throws Exception {
        Bitmap input = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.rgb(200, 120, 40));
        BodyActivity.selectedBitmap = input;
        Intent intent = new Intent().putExtra("openFrom", "openFromRemove").putExtra("booleanServicfeStatus", true);
        BodyActivity activity = Robolectric.buildActivity(BodyActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.isLoading; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // scaleImage is the zoomable view whose image matrix the gesture changes.
        ScaleImage image = activity.scaleImage;
        // Two fingers spread apart (a zoom), the left one lifts, the right one drags 10 px on.
        touch(image, MotionEvent.ACTION_DOWN, 0, 100f);
        // The action combines ACTION_POINTER_DOWN with pointer index 1 shifted into the index
        // bits.
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 100f, 500f);
        // The gap grows to 480 and then 560: a spread that reads as a zoom.
        touch(image, MotionEvent.ACTION_MOVE, 20, 60f, 540f);
        touch(image, MotionEvent.ACTION_MOVE, 30, 20f, 580f);
        // ACTION_POINTER_UP with no index bits means index 0, so the left finger (id 0) lifts.
        touch(image, MotionEvent.ACTION_POINTER_UP, 40, 20f, 580f);
        // The matrix is read after the lift, so only the following drag is measured.
        float[] before = new float[9];
        image.getImageMatrix().getValues(before);
        // A single-pointer move keeps id 1, the finger that stayed down, going from x=580 to 590:
        // a 10 px drag.
        MotionEvent drag = MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 1,
                new MotionEvent.PointerProperties[]{pointer(1)}, new MotionEvent.PointerCoords[]{at(590f)}, 0, 0, 1f, 1f, 0, 0, 0, 0);
        image.dispatchTouchEvent(drag);
        float[] after = new float[9];
        image.getImageMatrix().getValues(after);
        // scaled confirms the pinch counted as a zoom. The translation must move by exactly the 10
        // px drag, with no jump from the change of anchoring pointer.
        assertTrue(image.scaled);
        assertEquals(10f, after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 0.01f);
    }

    /**
     * Builds one event with a pointer per x, ids 0, 1, ... in order, with a down time of 0 and the
     * given event time, and dispatches it to the view.
     */
    private static void touch(View view, int action, int time, float... xs) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            ids[i] = pointer(i);
            coords[i] = at(xs[i]);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, xs.length, ids, coords, 0, 0, 1f, 1f, 0, 0, 0, 0));
    }

    /**
     * Pointer ids are what tie the drag above to the finger that stayed down.
     */
    private static MotionEvent.PointerProperties pointer(int id) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.id = id;
        properties.toolType = MotionEvent.TOOL_TYPE_FINGER;
        return properties;
    }

    /**
     * Fixed y, pressure and size, so the events differ only in x.
     */
    private static MotionEvent.PointerCoords at(float x) {
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = 150f;
        coords.pressure = 1f;
        coords.size = 1f;
        return coords;
    }
}
