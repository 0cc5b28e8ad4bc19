/*
 * Drives a store pack's detail screen through its rewarded-ad lock in two cases. watchAdToUnlock
 * does the shared work: it turns the reward switch on, opens the screen with a pack whose
 * is_reward is true, taps the lock and then the dialog's watch-ad button, and returns the lock
 * view. With no test fill, a toast reports that no ad is available and the pack stays locked. With
 * fill on and the local server started, the test waits until the pack's asset exists. The @After
 * method resets the static switches, since they outlive each test.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.StoreItemDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.editor.tools.AppUtils;
import com.google.android.gms.ads.MobileAds;
import localserver.LocalServer;
import app.rewards.RewardAdConfig;

/** A store pack behind a rewarded ad (the remote switches set as the config sets them): with no fill it stays locked; a filled ad watched to its reward downloads it. */
@RunWith(RobolectricTestRunner.class)
public class StoreRewardedUnlockTest {

    @After
    public void resetSwitches() {
        // Both switches are static, so without this reset a later test would start with reward
        // mode or ad fill already on.
        RewardAdConfig.rewardStore1 = false;
        MobileAds.setTestFill(false);
        // A rewarded ad that the fill let the ad layer load ahead is not held for later tests.
        app.premium.PremiumState.preload(RuntimeEnvironment.getApplication());
        // Runs the main-looper work that the preload posted, so none of it is left pending for the
        // next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Set by watchAdToUnlock and read by both tests only after that call returns.
     */
    StoreItemDetailActivity activity;

    /** Opens a reward pack's detail screen and taps its lock, then the dialog's watch-ad button. */
    View watchAdToUnlock() {
        RewardAdConfig.rewardStore1 = true;
        // is_reward true with is_premium false makes this a reward pack; its code "party" is the
        // name the tests later pass to hasAsset under "stickers".
        String json = "{\"title\":\"Party\",\"sub_title\":\"2 stickers\",\"image_url\":\"https://cdn.example/assets/stickers/party.png\","
                + "\"code\":\"party\",\"is_premium\":false,\"is_reward\":true,\"preview_images\":[{\"code\":\"party_1\",\"url\":\"https://cdn.example/assets/stickers/party_1.png\"},"
                + "{\"code\":\"party_2\",\"url\":\"https://cdn.example/assets/stickers/party_2.png\"}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreItemDetailActivity.class)
                .putExtra("title", "stickers").putExtra("storeObject", json).putExtra("position", 0);
        activity = Robolectric.buildActivity(StoreItemDetailActivity.class, intent).setup().get();
        View locked = activity.findViewById(R.id.proLay);
        assertEquals(View.VISIBLE, locked.getVisibility());

        locked.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rlWatchToUnlock).performClick();
        // Idling lets the ad attempt deliver its callbacks; the dialog must be closed afterwards
        // whether or not an ad was shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return locked;
    }

    @Test
    public void watchingAnAdWithNoFillKeepsThePackLocked() {
        View locked = watchAdToUnlock();
        assertEquals("Ad not available", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, locked.getVisibility());
        assertEquals(View.GONE, activity.downloadButton.getVisibility());
        assertFalse(AppUtils.hasAsset(activity, "stickers", "party"));
    }

    @Test
    public void watchingAFilledAdToItsRewardDownloadsThePack() throws Exception {
        // The reward's download fetches the pack, so the shared local server has to be running
        // before the tap.
        LocalServer.startShared();
        MobileAds.setTestFill(true);
        watchAdToUnlock();
        // The download finishes off the main thread, so the loop alternates idling and 25 ms
        // sleeps for at most 200 rounds, about 5 s, before the assertion below fails.
        for (int i = 0; i < 200 && !AppUtils.hasAsset(activity, "stickers", "party"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(AppUtils.hasAsset(activity, "stickers", "party"));
    }
}
