package com.caltetix.photo.editor.templates;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.TemplateBorderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Border template (in the manifest, no route; opened as a shortcut would): tapping an adjust row selects it and sets the dial to its value. */
@RunWith(RobolectricTestRunner.class)
public class TemplateBorderActivityTest {

    @Test
    public void tappingAnAdjustRowSelectsItAndSetsTheDial() {
        // The sticker packs were downloaded (an empty folder: none yet).
        new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "assets/stickers").mkdirs();
        Intent intent = new Intent().putExtra("openFrom", "openBg").putExtra("booleanServicfeStatus", true);
        intent.setClassName("com.caltetix.photo.editor", TemplateBorderActivity.class.getName());
        TemplateBorderActivity activity = Robolectric.buildActivity(TemplateBorderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Row 3 is the vignette, at 0.6 of its 0 to 0.6 range: the dial's top, +50.
        activity.filterList.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.container_7).performClick();
        assertEquals(3, activity.filterAdapter.selectedIndex);
        assertEquals(50, activity.degreeSeekBar.getCurrentDegrees());
    }
}
