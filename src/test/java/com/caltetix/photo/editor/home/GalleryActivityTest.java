/*
 * Robolectric tests of GalleryActivity over a fake MediaStore built by testsupport.Photos, with
 * TwoAlbums wrapping its cursor so that row _id 22 reports bucket 8, "Screenshots", while the
 * other rows keep their own album. The first test registers each photo's PNG bytes under its
 * content URI so album covers decode, opens the album list from the title, checks names and cover
 * colours, and taps an album. The second test recreates the screen before a photo is picked and
 * checks that PhotoEditorActivity is started with the picked path.
 */
package com.caltetix.photo.editor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The gallery's album list: opened from the album name, a row per album with its cover, a tapped row shows that album. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /** The test's photo library with photo 22 moved to a second album, "Screenshots". */
    public static class TwoAlbums extends testsupport.Photos {
        /**
         * Every query, whatever its projection, selection or order, goes through the wrapper
         * below.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only getInt and getString are overridden; every other read passes to the wrapped
            // cursor unchanged.
            return new CursorWrapper(super.query(uri, projection, selection, args, order)) {
                private boolean second() {
                    // Reads the current row's _id; true only for photo 22, the second photo made
                    // by the test.
                    return getLong(getColumnIndex("_id")) == 22;
                }

                @Override
                public int getInt(int column) {
                    // Matching by column name keeps the override right under any projection order:
                    // bucket_id reads 8 for photo 22 and the real value for other rows.
                    return "bucket_id".equals(getColumnName(column)) && second() ? 8 : super.getInt(column);
                }

                @Override
                public String getString(int column) {
                    // The album name changes with the bucket id, so photo 22 is grouped and
                    // labelled as the "Screenshots" album.
                    return "bucket_display_name".equals(getColumnName(column)) && second() ? "Screenshots" : super.getString(column);
                }
            };
        }
    }

    @Test
    public void theAlbumListShowsEachAlbumsCoverAndOpensTheTappedAlbum() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Red first, then blue; the loop below registers them as ids 21 and 22, so the blue photo
        // is the one that TwoAlbums moves.
        String[] paths = testsupport.Photos.make(60, 40, Color.RED, Color.BLUE);
        // Installs TwoAlbums under the "media" authority, so the activity's MediaStore queries
        // reach it.
        Robolectric.setupContentProvider(TwoAlbums.class, "media");
        for (int i = 0; i < paths.length; i++) {
            byte[] png = Files.readAllBytes(Paths.get(paths[i]));
            // The supplier returns a new stream on every call, so each cover decode reads the PNG
            // from its start.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 21 + i),
                    () -> new ByteArrayInputStream(png));
        }
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("tool", "CUTOUT");
        // visible() attaches the window, so that clicks and the dialog's list behave as on screen.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, pick).setup().visible().get();
        TextView albumName = gallery.findViewById(R.id.title);
        // The screen opens on "Recent" before any album is chosen.
        assertEquals("Recent", albumName.getText().toString());

        albumName.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rows = list.findViewById(R.id.recyclerView_2);
        // Expected row order with the colour at each cover's centre: Camera (red photo 21),
        // Screenshots (blue photo 22), Recent (red).
        String[] names = {"Camera", "Screenshots", "Recent"};
        int[] covers = {Color.RED, Color.BLUE, Color.RED};
        assertEquals(names.length, rows.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) rows.getChildAt(i).findViewById(R.id.album_title)).getText().toString());
            Bitmap cover = ((BitmapDrawable) ((ImageView) rows.getChildAt(i).findViewById(R.id.album_icon)).getDrawable()).getBitmap();
            // The centre pixel is sampled, so scaling or cropping of the cover does not affect the
            // colour check.
            assertEquals(covers[i], cover.getPixel(cover.getWidth() / 2, cover.getHeight() / 2));
        }

        // Row 1 is Screenshots; tapping it should close the dialog, retitle the screen and show
        // only that album's photos.
        rows.getChildAt(1).findViewById(R.id.root_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, list.isShowing());
        assertEquals("Screenshots", albumName.getText().toString());
        // Only photo 22 is in bucket 8, so the grid has one item.
        assertEquals(1, ((GridView) gallery.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void aPhotoPickedAfterTheScreenIsRecreatedOpensTheTool() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // One red photo, so grid position 0 is paths[0].
        String[] paths = testsupport.Photos.make(60, 40, Color.RED);
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("tool", "paint");
        // The screen is rotated: the picker fragment comes back under its tag.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, pick).setup().recreate().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = gallery.findViewById(R.id.gridView);
        grid.performItemClick(null, 0, 0);
        // idleFor advances the clock by 100 ms, running work the pick posts with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertNotNull("the picked photo opens the tool", next);
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        // The picked file's path is handed on as the SELECTED_PHOTOS extra.
        assertEquals(paths[0], next.getStringExtra("SELECTED_PHOTOS"));
    }
}
