/*
 * Opens the store, selects its second tab and waits for the stickers page to fill from the local
 * server, then checks the controls on each row. The setup lays the list out at a fixed size so
 * that every row has a view holder. The tests click views in the rows and read the intent the
 * store starts next. One test builds its own store against a failing catalogue request instead of
 * using the setup's page.
 */
package com.caltetix.photo.editor.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;
import com.caltetix.photo.editor.activities.StoreActivity;
import com.caltetix.photo.editor.activities.StoreItemDetailActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.ads4.AdUtils;
import app.editor.fragments.StoreItemsFragment;
import app.editor.tools.AppUtils;
import localserver.LocalServer;

/**
 * The store as home opens it: the stickers page fills from the catalogue (a free pack, an ad row,
 * a premium pack that stays locked for an unpaid user); a free pack downloads from its row and its
 * action button opens the sticker tool's gallery; the lock opens the subscription screen; a
 * thumbnail opens the pack's detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {
    /**
     * The store built by the setup, shared by the tests that click rows.
     */
    private StoreActivity store;
    /**
     * The stickers page's list, already measured and laid out by the setup.
     */
    private RecyclerView list;

    /**
     * Runs before each test, so each test gets a fresh store and page.
     */
    @Before
    public void openStickersPage() throws Exception {
        // The catalogue and pack archives come from the shared local server.
        LocalServer.startShared();
        // the store's native-ad row switches, on by default; a splash test applies the remote config's values
        AdUtils.featureFlagK = true;
        // The AdUtils flags are static fields, so they keep their value between tests in one
        // process; setting them here keeps the ad row in the list.
        AdUtils.featureFlagL = true;
        // The permission is granted before the activity is built, so the store already holds it at
        // setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppUtils.imagePermission());
        // setup() takes the activity through create, start and resume, so the tab layout exists
        // for the next line.
        store = Robolectric.buildActivity(StoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)).setup().get();
        ((TabLayout) store.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Idling lets the pager create and attach the page for the tab that was just selected.
        shadowOf(Looper.getMainLooper()).idle();
        // fragmentsByPosition index 1 matches the selected tab, the stickers page.
        StoreItemsFragment page = (StoreItemsFragment) store.pagerAdapter.fragmentsByPosition.get(1);
        // Waits at most 200 × 20 ms, about 4 seconds, for the catalogue to fill the page's
        // adapter.
        for (int i = 0; i < 200 && page.adapter.items.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The page's list is kept for the tests.
        list = page.recyclerView;
        // With an exact 1080 × 4000 pixel size, all three rows fit, so
        // findViewHolderForAdapterPosition returns a holder for each instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // The layout pass is what creates and binds the row views that the tests click.
        list.layout(0, 0, 1080, 4000);
    }

    /**
     * Walks a free pack from its download button to the sticker tool and checks that the premium
     * row shows its lock instead.
     */
    @Test
    public void aFreePackDownloadsFromItsRowAndOpensTheStickerTool() throws Exception {
        // The three rows: the free party pack at 0, the ad row at 1, the premium stars pack at 2.
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 2 is the premium pack; for an unpaid user, the lock shows and the free button is
        // hidden.
        View stars = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, stars.findViewById(R.id.lock_icon).getVisibility());
        assertEquals(View.GONE, stars.findViewById(R.id.free_button).getVisibility());

        // Row 0 is the free party pack.
        View party = list.findViewHolderForAdapterPosition(0).itemView;
        // The download starts from the row's free button.
        party.findViewById(R.id.free_button).performClick();
        View action = party.findViewById(R.id.action_button);
        // The action button appears once the pack is on the device; polls for at most about 6
        // seconds.
        for (int i = 0; i < 300 && action.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // hasAsset confirms that the pack was stored under the stickers category with its code.
        assertTrue(AppUtils.hasAsset(store, "stickers", "party"));
        assertEquals(View.VISIBLE, action.getVisibility());

        // The action button leads to the gallery of the sticker tool.
        action.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The start is read after the idle above, in case the click posts it.
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(GalleryAdvancedActivity.class.getName(), next.getComponent().getClassName());
        // The tool extra names the sticker tool for the gallery.
        assertEquals("STICKER", next.getStringExtra("tool"));
        // tool_index is 0 for the party pack, which sits at row 0.
        assertEquals(0, next.getIntExtra("tool_index", -1));
    }

    /**
     * A failed catalogue must not leave the page's progress dialog open or show stale rows.
     */
    @Test
    public void aStorePageTheServerFailsClosesItsLoadingDialog() throws Exception {
        // The error is set up before the store is built, so the page's first catalogue request
        // gets the 500.
        LocalServer.failNext("/api/store/stickers", 500);
        // A separate store is used because the setup's store has already loaded its catalogue.
        StoreActivity failed = Robolectric.buildActivity(StoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)).setup().get();
        ((TabLayout) failed.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Lets the pager attach the stickers page so that its request is sent.
        shadowOf(Looper.getMainLooper()).idle();
        StoreItemsFragment page = (StoreItemsFragment) failed.pagerAdapter.fragmentsByPosition.get(1);
        // Polls while the dialog shows, for at most about 4 seconds.
        for (int i = 0; i < 200 && page.progressDialog.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The dialog closes even though the request failed.
        assertFalse(page.progressDialog.isShowing());
        // No rows are added from a failed catalogue.
        assertEquals(0, page.adapter.getItemCount());
    }

    /**
     * The lock on a premium row starts the subscription screen for a result and remembers which
     * pack was tapped.
     */
    @Test
    public void aLockedPackOpensTheSubscriptionScreen() {
        // Row 2 is the locked stars pack.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.lock_icon).performClick();
        // getNextStartedActivityForResult returns the intent together with its request code.
        ShadowActivity.IntentForResult started = shadowOf(store).getNextStartedActivityForResult();
        assertEquals("com.caltetix.photo.editor.activities.RevenueCatSubscriptionActivity",
                started.intent.getComponent().getClassName());
        // The request code is 13337; the store can match the subscription result to it.
        assertEquals(13337, started.requestCode);
        // selectedItem holds the pack that was tapped, so it can be acted on when the subscription
        // screen returns.
        assertEquals("stars", store.selectedItem.getCode());
    }

    /**
     * A thumbnail tap hands the pack's catalogue entry to the detail screen, which is then built
     * from that very intent.
     */
    @Test
    public void aThumbnailOpensThePackDetails() {
        // Tapping the thumbnail of the premium stars row.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.thumbnail).performClick();
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(StoreItemDetailActivity.class.getName(), next.getComponent().getClassName());
        // The title extra carries the category name.
        assertEquals("stickers", next.getStringExtra("title"));
        // The extra is 1 while the row sits at adapter position 2, so it does not equal the row's
        // adapter position.
        assertEquals(1, next.getIntExtra("position", -1));
        // storeObject holds the pack as a JSON string; the check only looks for its code field.
        assertTrue(next.getStringExtra("storeObject").contains("\"code\":\"stars\""));

        // The premium pack's details: both sticker previews, and the premium offer for an unpaid user.
        StoreItemDetailActivity detail = Robolectric.buildActivity(StoreItemDetailActivity.class, next).setup().get();
        // Both preview images of the stars pack are listed.
        assertEquals(2, detail.previewList.size());
        // The premium offer shows because the pack is premium and the user has not paid.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.premiumLay).getVisibility());
    }
}
