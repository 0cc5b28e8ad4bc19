/*
 * Builds CatViewpagerActivity with the extras FacesListActivity sends and checks four things: a
 * swap reaches the shared LocalServer and opens ImageResultActivity, a picked saved photo is
 * picked again, a saved photo whose file is missing does not shift the pick, and swiping moves the
 * counter. Before a screen is built, each test puts its setup in stored or static state: saved
 * faces through AppUtils.saveImageModels, an optional pick through AppUtils.saveSelectedPosition,
 * and the face-swap flags as AppUtils statics. The network work finishes off the main thread.
 * Tests therefore sleep and drain the main looper in bounded loops until a started intent or a
 * value appears.
 */
package com.caltetix.photo.editor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.caltetix.photo.editor.activities.CatViewpagerActivity;
import com.caltetix.photo.editor.activities.ImageResultActivity;
import com.caltetix.photo.editor.model.AIFaceswapModel;
import com.caltetix.photo.editor.model.ImageModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.editor.tools.AppUtils;
import localserver.LocalServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A face category as FacesListActivity opens it ("catList", "currentItem", "title"), with a face
 * picked before: swapping sends the face and the target to the server and opens the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CatViewpagerActivityTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.startShared();
    }

    @Before
    public void online() {
        // Runs before each test so the screens see a connection when they are built.
        testsupport.Devices.online();
    }

    @Test
    public void swapSendsTheFaceAndShowsTheAnswer() throws Exception {
        // two photos, one after the other: each gives its own answer, computed from its upload
        swapAndShow(Color.rgb(220, 180, 150));
        // The second colour differs from the first in red and blue, which are the two channels
        // compared against the shown result, so a reused first answer would fail.
        swapAndShow(Color.rgb(60, 90, 200));
    }

    private void swapAndShow(int colour) throws Exception {
        // a face picked earlier, as the screen stores it (path and Base64 crop)
        Bitmap face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Fills all 40x40 pixels, so the centre pixel sampled from the result later has this
        // colour before compression.
        face.eraseColor(colour);
        // The colour is part of the name, so the two calls write separate files.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face" + colour + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageModel> saved = new ArrayList<>();
        // A saved face carries both its file path and its Base64 crop.
        saved.add(new ImageModel(file.getAbsolutePath(), AppUtils.encodeBitmapToBase64(face)));
        // Must run before the activity is built, because the screen reads its saved faces while it
        // starts.
        AppUtils.saveImageModels(RuntimeEnvironment.getApplication(), saved);
        // what the splash's Remote Config sets: face swap is free twice a day
        AppUtils.faceSwapEnabled = true;
        // Set again on every call, so the second swap does not depend on what the first one used
        // up.
        AppUtils.retryCount = 2;

        String base = server.base();
        ArrayList<AIFaceswapModel> faces = new ArrayList<>();
        // Four templates, but currentItem is 0, so only the first one, "knight", is swapped, as
        // the extras asserted below show.
        for (String code : new String[]{"knight", "ranger", "viking", "mod"}) {
            faces.add(new AIFaceswapModel(code, base + "host/cdn.example/assets/faceswap/" + code + ".png", code, false, false));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatViewpagerActivity.class)
                .putExtra("catList", faces).putExtra("currentItem", 0).putExtra("title", "Heroes");
        // setup() takes the activity through create, start and resume.
        CatViewpagerActivity activity = Robolectric.buildActivity(CatViewpagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // One saved face gives two entries: row 0 is the gallery tile and row 1 is the face.
        assertEquals(2, activity.bitmaps.size());

        // Tapping the bottom layout starts the swap.
        activity.binding.catBtmLay.performClick();
        Intent next = null;
        // Up to 500 passes of 20 ms, about 10 s; each pass drains the main looper so callbacks
        // posted from the network thread run, then looks for the started result screen.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }

        // On the second call this is the most recent post, so it belongs to the second upload.
        LocalServer.Request post = server.lastRequest("/ai/faceswap");
        assertNotNull("face swap sent", post);
        assertNotNull("result screen opened", next);
        assertEquals(ImageResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FACE_SWAP", next.getStringExtra("module"));
        assertEquals("knight", next.getStringExtra("code"));
        assertTrue(next.getStringExtra("image_url").endsWith("knight.png"));
        // the result is the server's answer (the uploaded face); the template is shown beside it
        ImageResultActivity result = Robolectric.buildActivity(ImageResultActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shown = ((BitmapDrawable) result.resultPreview.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        // JPEG shifts the colour a little, so the check below uses a tolerance instead of
        // equality.
        int pixel = shown.getPixel(20, 20);  // the upload went as JPEG: near the face's colour
        // Sums the red and blue differences only. For example, for colour (220,180,150) a pixel
        // with red 218 and blue 153 gives 2 + 3 = 5, which passes.
        assertTrue(Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 8);
        // The template preview decodes to 96 pixels wide, unlike the 40-pixel result, so this
        // tells the two previews apart.
        assertEquals(96, ((BitmapDrawable) result.currentPreview.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void thePickedPhotoIsPickedAgainNextTime() throws Exception {
        ArrayList<ImageModel> saved = new ArrayList<>();
        // Two saved photos plus the gallery tile make the three rows asserted below.
        for (int shade : new int[]{90, 180}) {
            Bitmap face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            face.eraseColor(Color.rgb(shade, shade, shade));
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face" + shade + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                face.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            saved.add(new ImageModel(file.getAbsolutePath(), AppUtils.encodeBitmapToBase64(face)));
        }
        AppUtils.saveImageModels(RuntimeEnvironment.getApplication(), saved);
        ArrayList<AIFaceswapModel> faces = new ArrayList<>();
        faces.add(new AIFaceswapModel("knight", server.base() + "host/cdn.example/assets/faceswap/knight.png", "knight", false, false));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatViewpagerActivity.class)
                .putExtra("catList", faces).putExtra("currentItem", 0).putExtra("title", "Heroes");
        CatViewpagerActivity first = Robolectric.buildActivity(CatViewpagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, first.bitmaps.size());

        // the user taps the second saved photo (row 0 is the gallery tile)
        androidx.recyclerview.widget.RecyclerView photos = first.binding.resoionRecycler;
        // Robolectric does not lay views out by itself. Without this scroll, measure and layout,
        // findViewHolderForAdapterPosition would find no holder to click.
        photos.scrollToPosition(2);
        photos.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 1080, 300);
        // Row 2 is the second saved photo, the shade-180 one.
        photos.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first screen is closed, so the second instance shares only stored state with it.
        first.finish();

        // Reuses the same intent, so only what the tap stored can change the selection.
        CatViewpagerActivity again = Robolectric.buildActivity(CatViewpagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the photo picked last time is selected", 2, again.adapter.selectedPosition);
    }

    @Test
    public void aSavedPhotoWhoseFileIsGoneLeavesThePickedPhotoPicked() throws Exception {
        // three saved photos; the first one's file has since been deleted
        ArrayList<ImageModel> saved = new ArrayList<>();
        // This bitmap is never written to a file, so its path points at nothing while its Base64
        // is still saved.
        Bitmap gone = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        saved.add(new ImageModel(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png").getAbsolutePath(),
                AppUtils.encodeBitmapToBase64(gone)));
        for (int shade : new int[]{90, 180}) {
            Bitmap face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            face.eraseColor(Color.rgb(shade, shade, shade));
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kept" + shade + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                face.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            saved.add(new ImageModel(file.getAbsolutePath(), AppUtils.encodeBitmapToBase64(face)));
        }
        AppUtils.saveImageModels(RuntimeEnvironment.getApplication(), saved);
        // the last photo was the one picked (row 3; row 0 is the gallery tile)
        AppUtils.saveSelectedPosition(RuntimeEnvironment.getApplication(), 3);
        ArrayList<AIFaceswapModel> faces = new ArrayList<>();
        faces.add(new AIFaceswapModel("knight", server.base() + "host/cdn.example/assets/faceswap/knight.png", "knight", false, false));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatViewpagerActivity.class)
                .putExtra("catList", faces).putExtra("currentItem", 0).putExtra("title", "Heroes");

        CatViewpagerActivity activity = Robolectric.buildActivity(CatViewpagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The entry with no file is dropped: 2 remaining photos plus the gallery tile make 3.
        assertEquals(3, activity.bitmaps.size());
        // With the row above it gone, the stored 3 must become 2 so that the pick still points at
        // the shade-180 photo.
        assertEquals("the picked photo moved up one row", 2, activity.adapter.selectedPosition);
        // selectedPos indexes bitmaps directly, and PNG is lossless, so the grey must match
        // exactly.
        assertEquals("and it is the one a swap sends", Color.rgb(180, 180, 180), activity.bitmaps.get(activity.selectedPos).getPixel(20, 20));
    }

    @Test
    public void swipingToAnotherPageMovesTheCounter() {
        ArrayList<AIFaceswapModel> faces = new ArrayList<>();
        for (String code : new String[]{"knight", "ranger", "viking"}) {
            faces.add(new AIFaceswapModel(code, server.base() + "host/cdn.example/assets/faceswap/" + code + ".png", code, false, false));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatViewpagerActivity.class)
                .putExtra("catList", faces).putExtra("currentItem", 0).putExtra("title", "Heroes");
        CatViewpagerActivity activity = Robolectric.buildActivity(CatViewpagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Passing false jumps without animation, so one looper drain is enough for the page
        // change.
        activity.binding.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // After moving to page index 2 of three pages, the test expects the counter text "2".
        assertEquals("2", activity.binding.myCurrentCount.getText().toString());
    }
}
