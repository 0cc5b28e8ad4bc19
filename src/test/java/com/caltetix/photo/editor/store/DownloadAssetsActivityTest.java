/*
 * Drives the asset download screen under Robolectric against the shared local server and checks
 * three outcomes: a good download, a failed one, and a rotation during the download. Each test
 * builds the activity from a plain intent. It then polls by sleeping and idling the paused main
 * looper until a condition holds, because the download finishes while the test thread sleeps and
 * its results are posted back to the main thread. All tests use one server, so request counts are
 * taken relative to a snapshot.
 */
package com.caltetix.photo.editor.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.DownloadAssetsActivity;
import com.caltetix.photo.editor.activities.HomeNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import localserver.LocalServer;

/**
 * The asset download screen (nothing in the tree starts it; started here as an intent would):
 * assets.zip comes from the CDN (the local server), is unpacked into the app's files with the
 * filter and overlay catalogues, the flag is stored, and "Start Now" goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadAssetsActivityTest {

    /**
     * Checks the whole success path: the unpacked images and catalogues, the stored flag, the
     * button label, and the jump to home.
     */
    @Test
    public void theAssetsDownloadAndStartNowGoesHome() throws Exception {
        // The shared server may already be running from an earlier test; the tests below call it
        // the same way.
        LocalServer.startShared();
        // setup() runs create, start and resume, so the download is already under way when the
        // loop below begins polling.
        DownloadAssetsActivity activity = Robolectric.buildActivity(DownloadAssetsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadAssetsActivity.class)).setup().get();
        // The two catalogues are written to internal files, while the images go to external files,
        // as the asserts below check.
        File filters = new File(activity.getFilesDir(), "filter_codes.json");
        File overlays = new File(activity.getFilesDir(), "overlay_codes.json");
        // Waits at most 300 × 20 ms, about 6 seconds, and stops early once the download has
        // started and both catalogues exist; the asserts then report any timeout.
        for (int i = 0; i < 300 && !(activity.downloadStarted && filters.isFile() && overlays.isFile()); i++) {
            Thread.sleep(20);
            // Robolectric's paused main looper runs posted callbacks only when idled, so UI
            // updates from the download appear only after this call.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.downloadStarted);
        assertEquals("Start Now", activity.actionButton.getText().toString());
        // The flag is read from the "push" preferences with a default of false, so a missing key
        // fails the assert.
        assertTrue(activity.getSharedPreferences("push", 0).getBoolean("is_assets_downloaded", false));
        // getExternalFilesDir(null) is the app's external root, under which the archive's assets
        // folder is unpacked.
        File external = activity.getApplicationContext().getExternalFilesDir(null);
        assertTrue(new File(external, "assets/filter/filter_1.png").length() > 0);
        assertTrue(new File(external, "assets/overlay/overlay_1.png").length() > 0);
        assertTrue(filters.length() > 0);
        assertTrue(overlays.length() > 0);

        // After a finished download, the same button that showed progress now leads home.
        activity.actionButton.performClick();
        // getNextStartedActivity pops the recorded start, so a second call would return the next
        // one, or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeNewActivity.class.getName(), next.getComponent().getClassName());
        // The screen finishes itself as it goes home, so the back button does not return to it.
        assertTrue(activity.isFinishing());
    }

    /**
     * A failed download must show the generic error toast, close the screen, and leave the flag
     * unset so that a later launch tries again.
     */
    @Test
    public void aFailedDownloadSaysSoAndClosesTheScreen() throws Exception {
        // The failNext calls below need the server running.
        LocalServer.startShared();
        // The CDN answers the archive's size query and its download with an error.
        LocalServer.failNext("/host/cdn.photoapp.example/assets.zip", 503);
        // This path has no .zip suffix, unlike the one above; both get a 503 answer so that each
        // request the screen makes for the archive fails.
        LocalServer.failNext("/host/cdn.photoapp.example/assets", 503);
        DownloadAssetsActivity activity = Robolectric.buildActivity(DownloadAssetsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadAssetsActivity.class)).setup().get();
        // Polls for at most about 6 seconds until the screen finishes itself.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the screen closes", activity.isFinishing());
        assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        // downloadStarted must stay false when the download fails, which separates this case from
        // the success test.
        assertFalse(activity.downloadStarted);
        assertFalse(activity.getSharedPreferences("push", 0).getBoolean("is_assets_downloaded", false));
    }

    /**
     * A rotation recreates the activity, and the archive must still be fetched only once.
     */
    @Test
    public void turningTheDeviceWhileDownloadingDownloadsTheAssetsOnce() throws Exception {
        // The server reference is kept to read its request log afterwards.
        LocalServer server = LocalServer.startShared();
        // The log also holds requests from earlier tests, so only the entries after this index are
        // counted.
        int before = server.requests().size();
        ActivityController<DownloadAssetsActivity> controller = Robolectric.buildActivity(DownloadAssetsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadAssetsActivity.class)).setup();
        // The user turns the phone to landscape while the archive downloads.
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        // The new configuration is a copy of the current one with only the orientation and screen
        // size changed.
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // 891 × 411 dp is wider than tall, which agrees with the landscape orientation set above.
        landscape.screenWidthDp = 891;
        landscape.screenHeightDp = 411;
        // configurationChange applies the new configuration; for an activity that does not handle
        // the change itself, Robolectric recreates it.
        controller.configurationChange(landscape);
        // The activity is read after the change so that the polling looks at the instance that is
        // current after the rotation.
        DownloadAssetsActivity activity = controller.get();
        // Waits at most about 6 seconds for the current instance to report a started download.
        for (int i = 0; i < 300 && !activity.downloadStarted; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.downloadStarted);
        // This extra 200 ms gives a second, duplicate download time to reach the server before the
        // requests are counted.
        Thread.sleep(200);
        // The request log is filtered to the archive path from the snapshot onwards; one download
        // shows up as two requests, its size query and its bytes.
        long archiveRequests = server.requests().subList(before, server.requests().size()).stream()
                .filter(r -> r.path.equals("/host/cdn.photoapp.example/assets.zip")).count();
        // One download: its size query and its bytes.
        assertEquals(2, archiveRequests);
    }
}
