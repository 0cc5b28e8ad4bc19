package com.caltetix.photo.editor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home: the tool list opens the picker of the tapped tool. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewActivityTest {

    @Test
    public void tappingAToolOpensItsPicker() throws Exception {
        // The home lists the server's template catalogue beside the tools.
        localserver.LocalServer.startShared();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // As the start flow opens it: by class name, no extras.
        Intent intent = new Intent().setClassName(app, HomeNewActivity.class.getName());
        HomeNewActivity activity = Robolectric.buildActivity(HomeNewActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && activity.templates.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("templates listed", activity.templates.isEmpty());

        RecyclerView tools = activity.allFeaturesRecycler;
        tools.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        tools.layout(0, 0, 1080, 400);
        // The sixth built-in tool is BODY.
        RecyclerView.ViewHolder body = tools.findViewHolderForAdapterPosition(5);
        assertNotNull("tool cells bound", body);
        body.itemView.findViewById(2131363749).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GalleryAdvancedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BODY", next.getStringExtra("tool"));
        assertEquals("BODY", next.getStringExtra("module"));
    }
}
