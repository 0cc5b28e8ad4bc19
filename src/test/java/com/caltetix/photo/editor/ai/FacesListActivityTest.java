/*
 * Opens the face-swap list with no extras and waits until the shared LocalServer's categories fill
 * the pager. It then lays out the first page's grid so its thumbnail holders exist. Tapping the
 * first face must open CatViewpagerActivity with the category's faces, the tapped index and the
 * category title. A second test makes the category request fail with status 500 and waits for the
 * loading dialog to close.
 */
package com.caltetix.photo.editor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.activities.CatViewpagerActivity;
import com.caltetix.photo.editor.activities.FacesListActivity;
import com.caltetix.photo.editor.model.AIFaceswapModel;

import java.util.List;

import app.adapters.ThumbnailViewHolder;
import app.editor.fragments.AiFaceSwapFragment;
import localserver.LocalServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Face swap as the home opens it (ToolRouter 60): the categories come from the server, a free face opens its category pager. */
@RunWith(RobolectricTestRunner.class)
public class FacesListActivityTest {

    @BeforeClass
    public static void startServer() {
        // The list screen fetches its categories from this shared server.
        LocalServer.startShared();
    }

    @Before
    public void onlineWithImageAccess() {
        testsupport.Devices.online();
        // Grants both image permissions before the screen is built, so its checks for them
        // succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void aFreeFaceOpensItsCategory() throws Exception {
        FacesListActivity activity = Robolectric.buildActivity(FacesListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FacesListActivity.class)).setup().get();
        RecyclerView list = null;
        // Up to 300 passes of 20 ms, about 6 s, until the first page's list exists and has child
        // views.
        for (int i = 0; i < 300 && (list == null || list.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // The pager's fragments appear only after the categories arrive, so the adapter and
            // its list can still be null or empty here.
            if (activity.getPagerAdapter() != null && !activity.getPagerAdapter().fragments.isEmpty()) {
                AiFaceSwapFragment page = (AiFaceSwapFragment) activity.getPagerAdapter().fragments.get(0);
                if (page.getView() != null) {
                    list = page.recyclerView;
                    // measure(0, 0) passes an unspecified size, and the layout to 1080x1920 makes
                    // the grid create its child holders.
                    list.measure(0, 0);
                    list.layout(0, 0, 1080, 1920);
                }
            }
        }
        // The server's answer holds two categories.
        assertEquals(2, activity.categories.size());
        assertNotNull("first category's faces listed", list);

        // Position 0 is the free "knight" face in the first category.
        ThumbnailViewHolder knight = (ThumbnailViewHolder) list.findViewHolderForAdapterPosition(0);
        knight.frame.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("category opened", next);
        assertEquals(CatViewpagerActivity.class.getName(), next.getComponent().getClassName());
        // The tapped index travels as currentItem, and the pager opens on it.
        assertEquals(0, next.getIntExtra("currentItem", -1));
        assertEquals("Heroes", next.getStringExtra("title"));
        // The list comes back as a Serializable, so this cast is unchecked.
        List<AIFaceswapModel> faces = (List<AIFaceswapModel>) next.getSerializableExtra("catList");
        assertEquals("knight", faces.get(0).getCode());
    }

    @Test
    public void aFailedCategoryListClosesTheLoadingDialog() throws Exception {
        // Only the next request to the categories path fails with status 500.
        LocalServer.failNext("/api/faceswap_categories", 500);
        FacesListActivity activity = Robolectric.buildActivity(FacesListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FacesListActivity.class)).setup().get();
        // Up to about 6 s: the loop exits as soon as the dialog stops showing.
        for (int i = 0; i < 300 && activity.loadingDialog.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("the loading dialog closes", activity.loadingDialog.isShowing());
    }
}
