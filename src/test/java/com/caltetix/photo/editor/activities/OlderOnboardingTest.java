/*
 * Drives the onboarding pager, the second onboarding screen and the thank-you screen under
 * Robolectric. Each test starts from an online network and steps through the pages by clicking
 * each page's own button, idling the main looper after every click. The pager has seven pages by
 * default and four when AppConfig.showOnboardingVideos is on, and either set ends by starting
 * HomeNewActivity. Tests that change static AppConfig fields reset them in finally blocks, so
 * later tests see the defaults. The video tests poll because the download runs off the main
 * thread.
 */
package com.caltetix.photo.editor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;

import com.caltetix.photo.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.time.Duration;

import app.config.AppConfig;
import app.editor.fragments.ComparisonFragment;
import localserver.LocalServer;

/**
 * The older onboarding screens, started directly as nothing routes to them from the current start:
 * the intro pager's pages, the second onboarding screen and the exit thank-you screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderOnboardingTest {

    /**
     * The offline test replaces these capabilities after this runs.
     */
    @Before
    public void online() {
        // Online: the device's network has internet access.
        testsupport.Devices.online();
    }

    @Test
    public void theIntroPagesLeadOneByOneToHome() {
        OnBoardingActivity onboarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // The adapter's fragment list fixes how many next clicks the walk needs.
        int pages = onboarding.pagerAdapter.fragments.size();
        assertEquals(7, pages);

        // The video page's close, then each comparison page's next button.
        onboarding.findViewById(R.id.pc_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, onboarding.viewPager.getCurrentItem());
        // With 7 pages, the close moves 0→1 and the clicks on pages 1 to 5 reach page 6. The click
        // on page 6 starts home instead of moving, so the pager ends on page 6, which is pages -
        // 1.
        for (int page = 1; page < pages; page++) {
            // requireView throws if a page has no view; each page is clicked only after the pager
            // has moved to it.
            onboarding.pagerAdapter.fragments.get(page).requireView().findViewById(R.id.clickDispatcher).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(pages - 1, onboarding.viewPager.getCurrentItem());
        Intent next = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(HomeNewActivity.class.getName(), next.getComponent().getClassName());
        // The preference defaults to true, so reading false shows it was written.
        assertFalse(onboarding.getSharedPreferences("push", 0).getBoolean("is_first_open", true));
    }

    @Test
    public void theRestorePageComparesTheOldPhotoWithItsRestoredOne() {
        OnBoardingActivity onboarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        onboarding.findViewById(R.id.pc_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After the close the pager is on page 1, the restore comparison.
        ComparisonFragment page = (ComparisonFragment) onboarding.pagerAdapter.fragments.get(onboarding.viewPager.getCurrentItem());
        assertEquals("Restore", ((TextView) page.requireView().findViewById(R.id.comparisonTitle)).getText().toString());
        assertEquals(onboarding.baseUrl + "r_before.jpg", page.beforeImage);
        assertEquals(onboarding.baseUrl + "r_after.jpg", page.afterImage);
    }

    @Test
    public void offlineTheFirstNextGoesHomeAndClosesTheIntro() {
        // Offline: the device's network has no internet access.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A capabilities object with nothing set carries no internet capability.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        OnBoardingActivity onboarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();

        onboarding.findViewById(R.id.pc_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(HomeNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("back on home does not bring the intro back", onboarding.isFinishing());
    }

    @Test
    public void aVideoThatCannotBeFetchedLeavesThePagesStillImage() throws Exception {
        // No video URL from remote config: the first page's download fails.
        OnBoardingActivity onboarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        app.editor.fragments.VideoFragment2 page = (app.editor.fragments.VideoFragment2) onboarding.pagerAdapter.fragments.get(0);
        // Polls up to 100 times, 20 ms each (about 2 s), because the download runs on another
        // thread. Each idle delivers what it has posted, and the loop stops as soon as the video
        // view is no longer visible.
        for (int i = 0; i < 100 && page.videoView.getVisibility() == android.view.View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(android.view.View.GONE, page.videoView.getVisibility());
    }

    @Test
    public void leavingTheIntroBeforeItsVideoArrivesDoesNotCrash() throws Exception {
        // The intro video is on the server; the user leaves before its download ends.
        AppConfig.onboardingVideoUrl = LocalServer.startShared().base() + "host/cdn.example/videos/intro.mp4";
        try {
            ActivityController<OnBoardingActivity> controller = Robolectric.buildActivity(OnBoardingActivity.class).setup();
            // File.length() is 0 while the file is missing, which the poll below relies on.
            File video = new File(controller.get().getFilesDir(), AppConfig.videoFileName);
            // The activity is destroyed before the download can finish.
            controller.pause().stop().destroy();
            for (int i = 0; i < 100 && video.length() == 0; i++) {
                Thread.sleep(20);
            }
            assertTrue("the video was saved", video.length() > 0);
            // The download's end reaches the detached page.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            AppConfig.onboardingVideoUrl = "";
        }
    }

    @Test
    public void theVideoSetOfPagesLeadsToHomeToo() {
        AppConfig.showOnboardingVideos = true;
        try {
            OnBoardingActivity onboarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
            assertEquals(4, onboarding.pagerAdapter.fragments.size());

            onboarding.findViewById(R.id.pc_close_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The close moves 0→1, the clicks on pages 1 and 2 move on to 3, and the click on page
            // 3 starts home, leaving the pager on page 3.
            for (int page = 1; page < 4; page++) {
                onboarding.pagerAdapter.fragments.get(page).requireView().findViewById(R.id.clickDispatcher).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(3, onboarding.viewPager.getCurrentItem());
            Intent next = shadowOf(onboarding).getNextStartedActivity();
            assertEquals(HomeNewActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            AppConfig.showOnboardingVideos = false;
        }
    }

    @Test
    public void theSecondOnboardingStartButtonGoesHome() {
        OnBoardingTwoActivity onboarding = Robolectric.buildActivity(OnBoardingTwoActivity.class).setup().get();

        onboarding.findViewById(R.id.startOurApp).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(HomeNewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theThankYouScreenClosesItselfAfterItsPause() {
        // As HomeActivity's back opens it.
        ThankYouActivity thanks = Robolectric.buildActivity(ThankYouActivity.class, new Intent()).setup().get();
        assertFalse(thanks.isFinishing());

        // Advances the looper clock by 3000 ms and runs the delayed posts that fall due by then,
        // so the screen must close within three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        assertTrue(thanks.isFinishing());
    }
}
