package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.caltetix.photo.editor.Pictyle;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.ShareActivity;
import com.android.billingclient.api.StandInPurchases;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.ads2.AppOpenManager;

/** The app's ad layer on the share screen, as the editor's save opens it: no fill by default, a fill where a test sets one. */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
    ActivityController<ShareActivity> controller;
    ShareActivity activity;

    @Before
    public void openShareScreen() throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg");
        try (FileOutputStream out = new FileOutputStream(saved)) { b.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("path", saved.getAbsolutePath());
        // The ad switches as a new process has them (process singletons that earlier tests' flows may have changed).
        app.ads3.AdHelper.adsEnabled = true;
        app.ads3.AdHelper.remoteConfigEnabled = true;
        app.billing.BillingManager.getInstance().loading = false;
        // The app is in the foreground, as ProcessLifecycleOwner reports it on a device.
        process().setCurrentState(Lifecycle.State.RESUMED);
        controller = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void noFill() {
        MobileAds.setTestFill(false);
        AppOpenManager.getInstance().resumeAd = AppOpenManager.getInstance().resumeHighFloorAd = AppOpenManager.getInstance().resumeSecondAd = null;
        // A rewarded ad that the fill let the ad layer load ahead is not held for later tests.
        app.premium.PremiumState.preload(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static LifecycleRegistry process() {
        return (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
    }

    static void idle() {
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    static int impressions(String unit) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting_admod.pref", Context.MODE_PRIVATE).getInt(unit, 0);
    }

    @Test
    public void backWithNoFillLeavesTheShareScreen() {
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(0, impressions("YOUR_SHARE_AD_UNIT_ID_1"));
    }

    @Test
    public void backWithAFillShowsTheInterstitialsThenLeaves() {
        MobileAds.setTestFill(true);
        activity.onBackPressed();
        idle();
        assertEquals(1, impressions("YOUR_SHARE_AD_UNIT_ID_1"));
        assertTrue("the dismissed ad hands back to the screen's back", activity.isFinishing());
    }

    @Test
    public void backWithAFillWhileTheAppIsNotInFrontStillLeaves() {
        MobileAds.setTestFill(true);
        // The process is started but not resumed: no ad may show, and back still goes on.
        process().setCurrentState(Lifecycle.State.STARTED);
        activity.onBackPressed();
        idle();
        assertEquals(0, impressions("YOUR_SHARE_AD_UNIT_ID_1"));
        assertTrue("back goes on without the ad", activity.isFinishing());
    }

    @Test
    public void nativeSlotWithNoFillHides() {
        // Each of the three units answers no fill; past the last one the placeholder hides and no ad is put in the slot.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(0, ((android.widget.FrameLayout) activity.findViewById(R.id.native_ad_container)).getChildCount());
    }

    @Test
    public void nativeSlotWithAFillShowsTheAd() {
        MobileAds.setTestFill(true);
        app.ads4.AdUtils.shareAdEnabled = true;  // show_native_share, on as a new process has it
        activity = Robolectric.buildActivity(ShareActivity.class, activity.getIntent()).setup().get();
        idle();
        android.widget.FrameLayout slot = activity.findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertTrue(slot.getChildAt(0) instanceof com.google.android.gms.ads.nativead.NativeAdView);
        assertEquals("Test Ad", ((android.widget.TextView) slot.findViewById(R.id.ad_headline_text)).getText().toString());
    }

    void registerAppOpen() {
        // Pictyle's once-a-process ad set-up, run for this test's application, on a manager as a new process has it.
        AppOpenManager manager = AppOpenManager.getInstance();
        manager.resumeEnabled = true;
        manager.resumeAd = manager.resumeHighFloorAd = null;
        manager.normalLoading = manager.highFloorLoading = false;
        AdManager ads = AdManager.getInstance();
        ads.getInitStarted().set(false);
        ads.setApplication((Pictyle) RuntimeEnvironment.getApplication());
        ads.initAdsNetwork();
        // The ad config is a process singleton that an earlier test's application may have built: this test's
        // application gets the manager's activity callbacks, as Pictyle's own would in a new process.
        manager.application = (Pictyle) RuntimeEnvironment.getApplication();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(manager);
        assertTrue("the app-open manager is registered", manager.initialized);
    }

    void backgroundAndResume() {
        controller.pause().stop();
        process().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        controller.restart().start();
        process().handleLifecycleEvent(Lifecycle.Event.ON_START);
        controller.resume();
        idle();
    }

    @Test
    public void appOpenOnResumeWithNoAdLeavesTheScreenResumed() {
        registerAppOpen();
        AppOpenManager manager = AppOpenManager.getInstance();
        backgroundAndResume();
        assertEquals(activity, manager.currentActivity);
        assertNull(manager.resumeAd);
        assertFalse(manager.normalLoading);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no loading dialog over the resumed screen", dialog == null || !dialog.isShowing());
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        activity.onBackPressed();
        idle();
        assertTrue("the screen still answers", activity.isFinishing());
    }

    @Test
    public void aSubscriberGetsNoAppOpenAd() {
        MobileAds.setTestFill(true);
        StandInPurchases.setPurchase("photo_editor_weekly", "subs");
        app.billing.BillingManager.instance = null;
        try {
            // The billing set-up that the splash's init routine starts, with the bundled subscription.
            app.billing.BillingManager.getInstance().initBilling(RuntimeEnvironment.getApplication(),
                    java.util.Collections.singletonList(new app.billing.PurchaseItem("photo_editor_weekly", "", 2)));
            idle();
            registerAppOpen();
            backgroundAndResume();
            backgroundAndResume();
            assertNull(AppOpenManager.getInstance().resumeAd);
            assertTrue("no ad over the resumed screen", ShadowDialog.getLatestDialog() == null);
        } finally {
            StandInPurchases.clear();
            app.billing.BillingManager.instance = null;
        }
    }

    @Test
    public void appOpenWithAFillShowsOnTheNextResumeAndHandsBack() {
        MobileAds.setTestFill(true);
        registerAppOpen();
        AppOpenManager manager = AppOpenManager.getInstance();
        backgroundAndResume();
        assertTrue("the resume fetched an ad", manager.resumeAd != null);
        assertFalse(manager.normalLoading);
        backgroundAndResume();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("the ad was shown over its loading dialog", shown != null);
        assertFalse("dismissing the ad closes the dialog", shown.isShowing());
        assertFalse(manager.fullScreenShowing);
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
    }

    @Test
    public void aFreshAdHeldInTheSecondSlotShowsOnTheNextResume() {
        MobileAds.setTestFill(true);
        registerAppOpen();
        AppOpenManager manager = AppOpenManager.getInstance();
        backgroundAndResume();
        // Only the second slot holds an ad: the fetched one, with its load time, as a load for that slot keeps it.
        com.google.android.gms.ads.appopen.AppOpenAd held = manager.resumeSecondAd = manager.resumeAd;
        manager.resumeSecondLoadTime = manager.resumeLoadTime;
        manager.resumeAd = manager.resumeHighFloorAd = null;
        backgroundAndResume();
        assertTrue("the held ad was shown", held.getFullScreenContentCallback() != null);
        assertNull("the shown ad is used up", manager.resumeSecondAd);
    }
}
