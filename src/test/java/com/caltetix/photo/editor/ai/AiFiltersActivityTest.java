/*
 * Opens AiFiltersActivity against the shared LocalServer with the device online and image-read
 * permissions granted, then chooses the Mono filter at position 1 in two ways: by tapping its card
 * and by calling the filter page's onValueChanged. Both must start GalleryAdvancedActivity with
 * tool_index 1. The tap path must also send module AI_FILTERS, and the callback path must set
 * AppConfig.styleIndex to 1.
 */
package com.caltetix.photo.editor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.AiFiltersActivity;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;

import app.adapters.ImageViewHolder3;
import app.config.AppConfig;
import app.editor.fragments.AiFiltersFragment;
import localserver.LocalServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AI filters as the home opens them: the filters come from the server, a free one opens the picker for AI_FILTERS with its style. */
@RunWith(RobolectricTestRunner.class)
public class AiFiltersActivityTest {

    @BeforeClass
    public static void startServer() {
        // The returned server is not kept; these tests check only what the activity lists and
        // starts.
        LocalServer.startShared();
    }

    @Before
    public void onlineWithImageAccess() {
        // Runs before each test, so every test starts online and holding both image-read
        // permissions.
        testsupport.Devices.online();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void aFreeFilterOpensThePickerWithItsStyle() throws Exception {
        AiFiltersActivity activity = Robolectric.buildActivity(AiFiltersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiFiltersActivity.class)).setup().get();
        RecyclerView list = null;
        // Polls until the pager's first page, an AiFiltersFragment, has a view whose recyclerView
        // has laid-out rows; the adapter and page exist only after the server answers, so each
        // step is null-checked.
        for (int i = 0; i < 300 && (list == null || list.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.getPagerAdapter() != null && !activity.getPagerAdapter().fragments.isEmpty()) {
                View page = ((AiFiltersFragment) activity.getPagerAdapter().fragments.get(0)).getView();
                if (page != null) {
                    list = page.findViewById(R.id.recyclerView);
                    // measure(0, 0) passes UNSPECIFIED specs, and the 1080 by 1920 layout that
                    // follows creates the visible rows.
                    list.measure(0, 0);
                    list.layout(0, 0, 1080, 1920);
                }
            }
        }
        // The server's filter list must give exactly three items.
        assertEquals(3, activity.filterItems.size());
        assertNotNull("filters listed", list);

        // The cast requires the list to bind an ImageViewHolder3 at position 1; its cardFrame is
        // the tappable card.
        ImageViewHolder3 mono = (ImageViewHolder3) list.findViewHolderForAdapterPosition(1);
        mono.cardFrame.performClick();
        // Runs the work the click posts, so the picker start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("picker opened", next);
        assertEquals(GalleryAdvancedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AI_FILTERS", next.getStringExtra("module"));
        assertEquals(1, next.getIntExtra("tool_index", -1));
    }

    @Test
    public void aFilterChosenThroughTheFilterPageOpensThePickerWithItsStyle() throws Exception {
        AiFiltersActivity activity = Robolectric.buildActivity(AiFiltersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiFiltersActivity.class)).setup().get();
        // Waits only until the first page is added to its host; no layout is needed because the
        // choice goes through the callback, not a tap.
        for (int i = 0; i < 300 && (activity.getPagerAdapter().fragments.isEmpty()
                || !((AiFiltersFragment) activity.getPagerAdapter().fragments.get(0)).isAdded()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // AppConfig.styleIndex is static, so it is reset to 0 and the final check proves the
        // callback set it to 1 rather than a value left by the other test.
        AppConfig.styleIndex = 0;

        // The filter page's own choice callback, for the Mono filter (style 1).
        ((AiFiltersFragment) activity.getPagerAdapter().fragments.get(0)).onValueChanged(1);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryAdvancedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("tool_index", -1));
        assertEquals(1, AppConfig.styleIndex);
    }
}
