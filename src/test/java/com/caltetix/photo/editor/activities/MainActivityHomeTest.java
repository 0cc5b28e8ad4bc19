package com.caltetix.photo.editor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.ui.dashboard.DashboardFragment;
import com.caltetix.photo.editor.activities.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.editor.tools.AppUtils;

/**
 * The older home MainActivity (started directly: nothing routes to it from the current start): its
 * home tab shows, a tool tapped opens the gallery picker and the picked photo opens that tool; the
 * bottom bar switches to the templates tab; a camera photo taken for the collage opens the collage with it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityHomeTest {

    private static Fragment shownTab(MainActivity home) {
        FragmentManager tabs = home.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main).getChildFragmentManager();
        return tabs.findFragmentById(R.id.nav_host_fragment_activity_main);
    }

    @Test
    public void theHomeTabsToolOpensThePickerThenTheToolWithThePhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppUtils.imagePermission());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment tab = shownTab(home);
        assertTrue(tab instanceof HomeFragment);
        RecyclerView tools = tab.getView().findViewById(R.id.horizontal_view);
        tools.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        tools.layout(0, 0, 1080, 400);
        // The first tool is Cutout.
        tools.getChildAt(0).findViewById(R.id.roundedFrame).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("CUTOUT", pick.getStringExtra("tool"));

        testsupport.Photos.make(60, 40, Color.BLUE);
        CutOutActivity.selectedBitmap = null;
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, pick).setup().get();
        GridView grid = gallery.findViewById(R.id.gridView);
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));

        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(CutOutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("openFromRemove", next.getStringExtra("openFrom"));
        assertNotNull(CutOutActivity.selectedBitmap);

        // The bottom bar's templates item shows the dashboard tab.
        home.binding.navViewMine.setSelectedItemId(R.id.navigation_dashboard);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(home) instanceof DashboardFragment);
    }

    @Test
    public void aCameraPhotoForTheCollageOpensTheCollageWithIt() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The capture intent keeps the photo's file in photoPicker; the camera answers OK with an empty intent.
        String photo = testsupport.Photos.make(60, 40, Color.BLUE)[0];
        home.photoPicker.secondary = photo;
        home.onActivityResult(home.getCameraRequestCode(), android.app.Activity.RESULT_OK, new Intent());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photo, next.getStringExtra("selected_image_path"));
    }
}
