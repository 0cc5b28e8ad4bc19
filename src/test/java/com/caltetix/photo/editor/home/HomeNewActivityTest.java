package com.caltetix.photo.editor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.ads3.AdHelper;
import app.appopen.AppOpenAdManager;
import app.config.AppConfig;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.ElrinoSplashActivity;
import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** Home: the tool list opens the picker of the tapped tool; the offer dialog that remote config turns on leads to the subscription. */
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

    @Test
    public void theOfferDialogThatRemoteConfigTurnsOnGreetsTheFirstOpenAndLeadsToTheSubscription() throws Exception {
        // The server turns the home's offer dialog on; the splash's fetch applies it.
        File answer = File.createTempFile("remote", ".json");
        Files.write(answer.toPath(), "{\"show_offer_dialog_home\": true}".getBytes(StandardCharsets.UTF_8));
        String before = System.getProperty("remoteconfig.file");
        String aoa1 = AppOpenAdManager.getInstance().getAdUnitIdAoa1(), aoa2 = AppOpenAdManager.getInstance().getAdUnitIdAoa2();
        boolean shareBack = AdHelper.remoteConfigEnabled;
        System.setProperty("remoteconfig.file", answer.getAbsolutePath());
        try {
            Robolectric.buildActivity(ElrinoSplashActivity.class).setup();
            for (int i = 0; i < 100 && shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            localserver.LocalServer.startShared();
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
            HomeNewActivity activity = Robolectric.buildActivity(HomeNewActivity.class,
                    new Intent().setClassName(app, HomeNewActivity.class.getName())).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());
            offer.findViewById(R.id.permissionRequestListener).performClick();
            assertFalse(offer.isShowing());
            ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
            while (opened.requestCode != 13337) opened = shadowOf(activity).getNextStartedActivityForResult(); // past the splash's own starts
        } finally {
            if (before == null) System.clearProperty("remoteconfig.file"); else System.setProperty("remoteconfig.file", before);
            AppOpenAdManager.getInstance().setAdUnitIdAoa1(aoa1);
            AppOpenAdManager.getInstance().setAdUnitIdAoa2(aoa2);
            AdHelper.remoteConfigEnabled = shareBack;
            AppConfig.showOfferDialogHome = false;
            onboarding.OnboardingPrefs.instance = null;
        }
    }
}
