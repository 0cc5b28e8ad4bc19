package com.caltetix.photo.editor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.caltetix.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.editor.tools.AppUtils;
import com.evvedor.rates.feedback.FeedbackActivity;

/**
 * The older home (started directly: nothing routes to it from the current start): a tool tapped
 * opens the picker and the picked photo opens that tool; every sixth visit asks for a rating with the
 * rating module's star dialog (a low rating opens its feedback screen, a high one the store page); a camera photo
 * taken for the collage opens the collage with it.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderHomeTest {

    @Test
    public void aToolTappedOpensThePickerThenTheToolWithThePhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppUtils.imagePermission());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView tools = home.findViewById(R.id.list_tool);
        tools.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        tools.layout(0, 0, 1080, 400);

        // The first tool is Cutout.
        tools.getChildAt(0).findViewById(R.id.roundedFrame).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(3, pick.requestCode);

        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(home.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CutOutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("openFromRemove", next.getStringExtra("openFrom"));
        assertNotNull(CutOutActivity.selectedBitmap);
    }

    @Test
    public void aCameraPhotoForTheCollageOpensTheCollageWithIt() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The capture intent keeps the photo's file in photoHelper; the camera answers OK with an empty intent.
        String photo = testsupport.Photos.make(60, 40, Color.BLUE)[0];
        home.photoHelper.secondary = photo;
        home.onActivityResult(home.CAMERA_REQUEST_CODE, Activity.RESULT_OK, new Intent());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photo, next.getStringExtra("selected_image_path"));
    }

    @Test
    public void theSixthVisitAsksForARatingAndRatingOpensTheStorePage() {
        // Online: the device's network has internet access.
        testsupport.Devices.online();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("APP_EDITOR", 0);
        prefs.edit().putInt("counter", 6).commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();

        // Two stars: the feedback screen opens; submitting a text there thanks the user and closes it.
        rateWithStars(2);
        assertFalse(prefs.getBoolean("is_rated_2", false));
        Intent feedback = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get();
        ((EditText) screen.findViewById(R.id.edtFeedback)).setText("Saving takes too long");
        screen.findViewById(R.id.txtSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.rate_feedback_thanks), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        // The twelfth visit asks again: five stars store is_rated_2 and open the store page.
        prefs.edit().putInt("counter", 12).commit();
        controller.pause().resume();
        rateWithStars(5);
        assertTrue(prefs.getBoolean("is_rated_2", false));
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
    }

    /** Taps the given star of the shown rating dialog, then its rate button. */
    private static void rateWithStars(int stars) {
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        RecyclerView row = rate.findViewById(R.id.rcvRating);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        row.getChildAt(stars - 1).performClick();
        rate.findViewById(R.id.btnRate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rate.isShowing());
    }
}
