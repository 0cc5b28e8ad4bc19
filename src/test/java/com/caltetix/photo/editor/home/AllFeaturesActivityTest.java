/*
 * A Robolectric test of AllFeaturesActivity: with READ_MEDIA_IMAGES granted, tapping a tool cell
 * starts GalleryAdvancedActivity with that tool's name in the "tool" extra. The outer list of
 * sections and the first section's inner grid are measured and laid out by hand, because
 * findViewHolderForAdapterPosition returns null for positions that are not bound.
 */
package com.caltetix.photo.editor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.AllFeaturesActivity;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** All features, as the home's MORE opens it: a tapped tool opens its picker. */
@RunWith(RobolectricTestRunner.class)
public class AllFeaturesActivityTest {

    @Test
    public void tappingAFeatureOpensItsPicker() {
        // Granted before the activity starts, so a tapped tool goes straight to its picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        AllFeaturesActivity activity = Robolectric.buildActivity(AllFeaturesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllFeaturesActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView sections = activity.featuresList;
        // 480 wide by 2000 high is enough to bind the first section; without a layout the lookup
        // below would return null.
        sections.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        sections.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder section = sections.findViewHolderForAdapterPosition(0);
        assertNotNull("a section of tools", section);
        // Each section holds its own RecyclerView of tool cells, which needs its own measure and
        // layout before its cells exist.
        RecyclerView cells = section.itemView.findViewById(R.id.list_all_features);
        cells.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        cells.layout(0, 0, 480, 1000);
        // The sixth tool of the first section is BODY.
        cells.findViewHolderForAdapterPosition(5).itemView.performClick();
        // Runs the click's posted work so that the start of the picker is recorded.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GalleryAdvancedActivity.class.getName(), next.getComponent().getClassName());
        // The tool name travels as the "tool" extra; "BODY" matches position 5 in the first
        // section.
        assertEquals("BODY", next.getStringExtra("tool"));
    }
}
