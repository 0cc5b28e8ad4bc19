/*
 * Drives three paywall screens and one billing test screen under Robolectric, with a fresh
 * PremiumManager per test that is bound to the application context before any screen is built and
 * cleared afterwards. Each paywall test starts a screen, lets the billing listing report back
 * through the main looper, and then clicks through the plans, subscribe, restore and close. It
 * checks that nothing reaches the subscription state, either in the manager or in the stored
 * "State" preference. It also checks that a video switched on by config but not fetchable leaves
 * the poster showing.
 */
package com.caltetix.photo.editor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.caltetix.photo.editor.R;

import app.config.AppConfig;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.premium.PremiumManager;

/**
 * The legacy paywalls of another version (no route leads to them), started directly: with no
 * working key the anjlab processor lists nothing and buys nothing, so every button answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyPaywallTest {
    @Before
    public void setUp() {
        // The screens' listing tasks run at once; their results come back on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A new manager for each test keeps subscription state from carrying over between tests.
        PremiumManager.instance = new PremiumManager();
        PremiumManager.instance.context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Clearing the static instance means no later test inherits this manager.
        PremiumManager.instance = null;
    }

    private boolean premiumStored() {
        // A missing key reads as false, so this covers both never written and written false.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("State", false);
    }

    @Test
    public void billingPlansSubscribeRestoreAndCloseStayUnpaid() {
        // isSplash set to true is what makes the close button go on to home, as checked at the end
        // of this test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillingActivity.class).putExtra("isSplash", true);
        // setup() runs create, start and resume and makes the screen visible, so the views exist
        // before any click.
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class, intent).setup().get();
        // The processor reports itself ready: its listing finds no product and no purchase (empty state).
        activity.onBillingInitialized();
        // Runs the posted listing results so the text views and plan labels reflect them before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", activity.weeklyPriceText.getText().toString());
        assertEquals("", activity.savingsText.getText().toString());
        // With no click yet, the yearly plan is the selected one.
        assertEquals("year", activity.selectedPlan);
        assertEquals(activity.getString(R.string.mostPopular), activity.yearlyLabel.getText().toString());
        assertFalse(activity.isFinishing());

        // Pick the weekly plan, subscribe: nothing is bought.
        activity.weeklyPlanCard.performClick();
        assertEquals("week", activity.selectedPlan);
        // purchaseLayout serves as the subscribe button.
        activity.purchaseLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The loading flag stays set and the screen stays open, since no purchase result arrives.
        assertTrue(activity.isLoading);
        assertFalse(activity.isFinishing());

        // Restore finds no purchase.
        activity.continueText.performClick();
        // continueText serves as the restore button.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PremiumManager.isSubscribed());
        assertFalse(premiumStored());
        assertFalse(activity.isFinishing());

        // Close: opened from the splash, it goes on to home.
        activity.findViewById(R.id.closeIcon).performClick();
        assertTrue(activity.isFinishing());
        // Takes the most recent start intent from the shadow's queue; if nothing was started this
        // is null and the next line throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeNewActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(premiumStored());
    }

    @Test
    public void aPaywallVideoThatCannotBeFetchedLeavesThePoster() {
        // Remote config turns the video on, but its file cannot be fetched.
        AppConfig.billingShowVideo = true;
        AppConfig.billingVideoUrl = "ftp://video.invalid/paywall.mp4";
        // The finally block puts the static config back to off with no URL, even when an assertion
        // fails, so later tests are unaffected.
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillingActivity.class);
            BillingActivity activity = Robolectric.buildActivity(BillingActivity.class, intent).setup().get();
            // Lets any posted failure callback run before visibility is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(android.view.View.VISIBLE, activity.posterView.getVisibility());
            assertEquals(android.view.View.GONE, activity.videoView.getVisibility());
        } finally {
            AppConfig.billingShowVideo = false;
            AppConfig.billingVideoUrl = "";
        }
    }

    @Test
    public void proDetailsShowsNoPlanAndCloses() {
        ProDetailsActivity activity = Robolectric.buildActivity(ProDetailsActivity.class).setup().get();
        activity.onBillingInitialized();
        shadowOf(Looper.getMainLooper()).idle();
        // No product was listed, so no plan is selected and the price text stays empty.
        assertNull(activity.selectedProd);
        assertEquals("", activity.priceView.getText().toString());

        activity.findViewById(R.id.close_btn).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(PremiumManager.isSubscribed());
        assertFalse(premiumStored());
    }

    @Test
    public void billingTestShowsItsLayout() {
        BillingTestActivity activity = Robolectric.buildActivity(BillingTestActivity.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        // android.R.id.content is the frame that holds the inflated layout, so any child shows the
        // layout was set.
        assertTrue(((android.view.ViewGroup) content).getChildCount() > 0);
    }
}
