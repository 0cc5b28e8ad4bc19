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
import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.ToonifyActivity;

import app.adapters.ToonifyHolder;
import app.editor.fragments.ToonifyFragment;
import localserver.LocalServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Toonify as the home opens it (ToolRouter): the styles come from the server, a tapped style opens the gallery for it. */
@RunWith(RobolectricTestRunner.class)
public class ToonifyActivityTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.startShared();
    }

    @Before
    public void onlineWithImageAccess() {
        testsupport.Devices.online();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void aStyleOpensTheGalleryForIt() throws Exception {
        ToonifyActivity activity = Robolectric.buildActivity(ToonifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ToonifyActivity.class)).setup().get();
        RecyclerView list = null;
        for (int i = 0; i < 300 && (list == null || list.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.pagerAdapter != null && !activity.pagerAdapter.fragments.isEmpty()) {
                View page = ((ToonifyFragment) activity.pagerAdapter.fragments.get(0)).getView();
                if (page != null) {
                    list = page.findViewById(R.id.toonify_list);
                    list.measure(0, 0);
                    list.layout(0, 0, 1080, 1920);
                }
            }
        }
        assertEquals(1, activity.items.size());
        assertEquals(1, activity.tabLayout.getTabCount());
        assertNotNull("styles listed", list);

        ToonifyHolder second = (ToonifyHolder) list.findViewHolderForAdapterPosition(1);
        second.thumbnail.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("gallery opened", next);
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("toon_art", next.getStringExtra("module"));
        assertEquals("toon", next.getStringExtra("style_type"));
        assertEquals(1, next.getIntExtra("style_index", -1));
    }
}
