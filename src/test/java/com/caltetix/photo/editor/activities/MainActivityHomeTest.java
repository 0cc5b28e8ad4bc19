package com.caltetix.photo.editor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.editor.tools.AppUtils;

/**
 * The older home MainActivity (started directly: nothing routes to it from the current start): its
 * home tab shows, a tool tapped opens the gallery picker and the picked photo opens that tool; the
 * bottom bar switches to the templates tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityHomeTest {

    /** The device's photos (MediaStore): one, at {@link #path}. */
    public static class Photos extends ContentProvider {
        public static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // _ID, BUCKET_DISPLAY_NAME, BUCKET_ID, _ID, ORIENTATION, DATA, as the picker asks.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{1L, "Camera", 7, 1L, 0, path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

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

        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(home.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Photos.path = file.getPath();
        Robolectric.buildContentProvider(Photos.class).create("media");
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
}
