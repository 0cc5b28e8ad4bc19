/*
 * Drives the picker screen the way the older home opens it for a collage. A fixture gallery is
 * made and the activity is set up. The picker fragment's grid is then tapped, first on the single
 * album cover and then on both photos, before Done and Next are clicked. Each tap goes through
 * tapCell, which lays the grid out so its cells exist and drains the main looper so the fragment's
 * posted updates land before the next assertion. The started intent must name the collage maker
 * and carry the ids in photo_id_list.
 */
package com.caltetix.photo.editor.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.activities.SelectImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.gallery3.ImagePickerFragment;

/** The in-app picker screen, as the older home opens it for a collage: an album, two photos, Done, Next. */
@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {

    /**
     * A GridView creates no child views until it is measured and laid out, so getChildAt would
     * return null without the fixed 1080x1500 pass. performItemClick then fires the item listener
     * as a tap would, passing position as both the position and the id.
     */
    private static void tapCell(GridView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1500);
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Idling runs whatever the click posted to the main thread, so the caller's next assertion
        // sees the updated grid.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoPickedPhotosGoToTheCollageMaker() throws Exception {
        // The assertions below expect this fixture to yield exactly one album named Camera holding
        // two photos.
        testsupport.Photos.make(30, 20, Color.RED, Color.BLUE);
        // As the older home opens it for a collage (tool 3).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectImageActivity.class)
                .putExtra("isBlur", false).putExtra("isScrapBook", false).putExtra("isShape", false);
        // setup() runs create, start and resume; the looper is idled next so work posted during
        // startup has run before the grid is read.
        SelectImageActivity activity = Robolectric.buildActivity(SelectImageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImagePickerFragment picker = activity.pickerController;

        // At the top level the grid lists albums; tapping cell 0 opens that album, which retitles
        // the header and refills the same grid with its photos.
        assertEquals("one album cover", 1, picker.gridView.getCount());
        tapCell(picker.gridView, 0);
        assertEquals("Camera", picker.titleText.getText().toString());
        assertEquals("the album's photos", 2, picker.gridView.getCount());
        tapCell(picker.gridView, 0);
        tapCell(picker.gridView, 1);
        assertEquals("(2)", ((TextView) picker.getView().findViewById(R.id.selected_photo_count)).getText().toString());

        // Done is clicked before Next is looked up, and the next assertion requires Next to be
        // visible at that point.
        picker.getView().findViewById(R.id.done_text).performClick(); // Done
        View next = picker.getView().findViewById(R.id.next_text);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();

        // getNextStartedActivity removes the recorded intent as it returns it, so a second call
        // would not see it again.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageMakerActivity.class.getName(), opened.getComponent().getClassName());
        assertArrayEquals(new long[]{21, 22}, opened.getLongArrayExtra("photo_id_list"));
    }
}
