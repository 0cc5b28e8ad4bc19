/*
 * Drives the face-swap screen through two picks, one per slot. Each pick taps the slot, answers
 * the gallery with a PNG path, and saves the crop dialog that appears. Start then opens
 * AiProcessingActivity with module FACE_SWAP. The test builds that screen and polls until both
 * bitmaps are loaded, then checks that each one carries its own slot's colour.
 */
package com.caltetix.photo.editor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.AiProcessingActivity;
import com.caltetix.photo.editor.activities.FaceSwapActivity;

import java.io.File;
import java.io.FileOutputStream;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older face-swap screen: a source and a target photo, each picked and cropped, then Start hands
 * both on to the processing screen, which loads them as its face and its swap image.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceSwapActivityTest {

    @BeforeClass
    public static void startServer() {
        // Started so the shared server is running for the screens built here; this class keeps no
        // reference because it inspects no requests.
        LocalServer.startShared();
    }

    @Before
    public void online() {
        // Runs before each test so both screens see a connection.
        testsupport.Devices.online();
    }

    @Test
    public void startHandsBothPhotosToTheProcessingScreen() throws Exception {
        FaceSwapActivity activity = Robolectric.buildActivity(FaceSwapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FaceSwapActivity.class)).setup().get();
        // Source and target get opposite colours, so the final pixel checks show that neither
        // bitmap ended up in the other's place.
        pick(activity, R.id.source, Color.rgb(220, 40, 40));
        pick(activity, R.id.target, Color.rgb(40, 40, 220));

        activity.findViewById(R.id.startBtn).performClick();
        // Each pick already took its gallery intent off the queue, so the next started activity
        // here is the processing screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AiProcessingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FACE_SWAP", next.getStringExtra("module"));

        AiProcessingActivity processing = Robolectric.buildActivity(AiProcessingActivity.class, next).setup().get();
        // Up to 250 passes of 20 ms, about 5 s, until both bitmaps are non-null.
        for (int i = 0; i < 250 && (processing.sourceBitmap == null || processing.secondaryBitmap == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("source loaded", processing.sourceBitmap);
        assertNotNull("target loaded", processing.secondaryBitmap);
        // The photos are filled in one colour, so the exact pixel holds wherever the crop falls.
        assertEquals(Color.rgb(220, 40, 40), processing.sourceBitmap.getPixel(10, 10));
        assertEquals(Color.rgb(40, 40, 220), processing.secondaryBitmap.getPixel(10, 10));
    }

    /** Taps a slot, returns a photo from the gallery and saves the crop. */
    private static void pick(FaceSwapActivity activity, int slot, int colour) throws Exception {
        Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        // The slot id is part of the name, so the two picks write separate files.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slot" + slot + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(slot).performClick();
        // Taking the gallery intent here also clears it from the queue, so the intent after Start
        // is the processing screen's.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("url", file.getAbsolutePath()));
        shadowOf(Looper.getMainLooper()).idle();
        // The crop dialog appears only after the result is delivered and the looper has drained.
        DialogFragment crop = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CropFragment");
        // requireDialog throws if the fragment has no dialog yet, so a crop that failed to show
        // stops the test here.
        crop.requireDialog().findViewById(R.id.btnSaveCrop).performClick();
        // Waits until the crop fragment is gone, so the next pick finds its own CropFragment and
        // not this one.
        for (int i = 0; i < 250 && crop.isAdded(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
