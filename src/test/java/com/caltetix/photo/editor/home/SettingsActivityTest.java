/*
 * Exercises the settings screen through its two stored choices: a language picked from a list
 * dialog, and the dark mode switch. Each test builds the screen through the shared controller
 * field, so the @After method can tear down whichever instance the test left running. The language
 * test checks the stored code and the restart intent with a cleared task. It also checks that both
 * the current activity's configuration and the JVM default locale use "de". The dark mode test
 * reads the flag back from the "push" preferences.
 */
package com.caltetix.photo.editor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import app.editor.tools.AppUtils;

/** Settings, opened from the home's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Kept as a field so closeTheScreen can pause, stop and destroy the same controller; each test
     * must assign it, or the teardown dereferences null.
     */
    ActivityController<SettingsActivity> controller;

    // A screen left alive would be recreated by the next test's night-mode change.
    @After
    public void closeTheScreen() {
        controller.pause().stop().destroy();
    }

    @Test
    public void pickingALanguageStoresAndAppliesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        SettingsActivity activity = controller.get();
        // The click shows the language dialog; idling lets the show complete before isShowing is
        // checked.
        activity.findViewById(R.id.layout_language).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.languageDialog.isShowing());
        RecyclerView list = activity.languageDialog.findViewById(R.id.ray);
        // The dialog's RecyclerView binds no view holders until it is measured and laid out; the
        // tall 2000 px pass is what lets position 3 have a holder, which assertNotNull checks.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Position 3 is taken to be the German row, as the "de" assertions below require;
        // reordering the language list would break this index.
        RecyclerView.ViewHolder german = list.findViewHolderForAdapterPosition(3);
        assertNotNull(german);
        german.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("de", AppUtils.getLanguageCode(activity));
        // The pick restarts the screen with FLAG_ACTIVITY_CLEAR_TASK; the shadow records that
        // intent instead of launching it.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The recreated screen runs in the picked language.
        SettingsActivity recreated = controller.get();
        // controller.get() is read again after the pick and is expected to return an instance
        // whose configuration carries the picked locale.
        assertEquals("de", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The process-wide default locale is checked as well, so the change must reach more than
        // the activity's resources.
        assertEquals("de", Locale.getDefault().getLanguage());
    }

    @Test
    public void darkModeSwitchIsStored() {
        controller = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup();
        SettingsActivity activity = controller.get();
        // The switch stores the flag, then recreates the screen in the new theme.
        activity.darkModeSwitch.performClick();
        // false is the fallback when "dark" is absent, so reading true proves the click wrote the
        // flag.
        assertTrue(activity.getSharedPreferences("push", 0).getBoolean("dark", false));
    }
}
