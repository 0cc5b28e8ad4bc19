/*
 * Robolectric tests for the templates list screen against the shared local server. Each test marks
 * the device online, builds the screen and idles until the view pager has an adapter, then checks
 * the tabs built from the catalogue, the tab kept selected for an unknown code, or the intent a
 * travel thumbnail starts.
 */
package com.caltetix.photo.editor.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.activities.TemplatesActivity;
import com.caltetix.photo.editor.fragment.TemplateFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adapters.TemplateViewHolder3;
import localserver.LocalServer;

/** Templates: the list comes from the catalogue; a background template opens its editor with its URLs. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesActivityTest {
    /**
     * Held only so the server started once for the class stays referenced.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.startShared();
    }

    /**
     * Polls up to 500 rounds of idle plus a 10 ms sleep, about 5 s in all, returning without error
     * on timeout so the following asserts report it.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBackgroundTemplateOpensItsEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Online (the list checks it before opening) and with image access.
        testsupport.Devices.online();
        // Both the newer and the older image-read permission are granted, covering whichever one
        // the running API level checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        TemplatesActivity activity = Robolectric.buildActivity(TemplatesActivity.class,
                new Intent(app, TemplatesActivity.class)).setup().get();
        idleUntil(() -> activity.viewPager.getAdapter() != null);

        // "For you" first, then one tab per category.
        assertEquals(3, activity.tabLayout.getTabCount());
        // The travel tab is looked up by its id in tabIds, so the test does not depend on
        // catalogue order.
        int travel = activity.pagerAdapter.tabIds.indexOf("travel");
        activity.viewPager.setCurrentItem(travel);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment comes from the adapter's list at the same index; setCurrentItem gives no
        // handle on it.
        TemplateFragment page = (TemplateFragment) activity.pagerAdapter.fragments.get(travel);
        RecyclerView list = page.getView().findViewById(R.id.list);
        // measure(0, 0) passes UNSPECIFIED specs, and the 1000x2000 layout then creates the view
        // holder that position 0 needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        ((TemplateViewHolder3) list.findViewHolderForAdapterPosition(0)).thumbnailView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("template editor opened", next);
        assertEquals(TemplateBackgroundActivity.class.getName(), next.getComponent().getClassName());
        // endsWith ignores the server base: the background picture goes in template_url and the
        // plain one in template_foreground_url.
        assertTrue(next.getStringExtra("template_url").endsWith("/tr_1_bg.png"));
        assertTrue(next.getStringExtra("template_foreground_url").endsWith("/tr_1.png"));
        assertEquals("openBg", next.getStringExtra("openFrom"));
        // templateModel is only checked for holding tr_1, so any string form of the model that
        // names it passes.
        assertTrue(next.getStringExtra("templateModel").contains("tr_1"));
        assertEquals("tr_1", next.getStringExtra("template_code"));
    }

    @Test
    public void aCategoryWithNoCodeGetsATabWithItsTitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        testsupport.Devices.online();
        // A catalogue whose one category comes without a code.
        try (testsupport.TemplateCatalogue catalogue = testsupport.TemplateCatalogue.withACategoryWithoutCode("/api/templates", null)) {
            TemplatesActivity activity = Robolectric.buildActivity(TemplatesActivity.class,
                    new Intent(app, TemplatesActivity.class)).setup().get();
            idleUntil(() -> activity.viewPager.getAdapter() != null);

            // Two tabs means For you plus the single category, and index 1 of titles is that
            // category's tab.
            assertEquals(2, activity.tabLayout.getTabCount());
            assertEquals("Misc", activity.pagerAdapter.titles.get(1));
        }
    }

    @Test
    public void aCodeOfNoCategoryKeepsTheFirstTabSelected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        testsupport.Devices.online();
        Intent intent = new Intent(app, TemplatesActivity.class).putExtra("code", "no_such_category");
        TemplatesActivity activity = Robolectric.buildActivity(TemplatesActivity.class, intent).setup().get();
        idleUntil(() -> activity.viewPager.getAdapter() != null);

        assertEquals(0, activity.tabLayout.getSelectedTabPosition());
    }
}
