/*
 * Robolectric tests of HomeNewActivity, each built by class name with no extras, most of them
 * after the shared LocalServer is started and media and notification permissions are granted.
 * Tests that need server data poll the main looper until the template or AI lists are filled, then
 * measure and lay out lists or the root by hand so view holders, heights and positions are real
 * before they tap cells and check the started intent. Two tests set static AppConfig values as the
 * splash's remote config would and reset them afterwards. The last one swaps statusMonitor for a
 * fake AppUpdateManager and drives the lifecycle to count install calls.
 */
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfig;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * Home: the tool list opens the picker of the tapped tool; the offer dialog that remote config turns on leads to the
 * subscription; the AI sections come from the server, one under the other; back asks before leaving; a camera photo
 * taken for the collage opens the collage with it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNewActivityTest {

    /** The list's cell at the position once the list is laid out 1080 wide and {@code height} high (null if none is bound there). */
    private static RecyclerView.ViewHolder cellAt(RecyclerView list, int height, int position) {
        // EXACTLY specs force the given size whatever the parent; only positions that fit in that
        // height are bound, the others come back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list.findViewHolderForAdapterPosition(position);
    }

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
        // Up to 100 rounds of 20 ms (about 2 s) for the server's catalogue to arrive; the
        // assertFalse below reports a timeout.
        for (int i = 0; i < 100 && activity.templates.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("templates listed", activity.templates.isEmpty());

        // The sixth built-in tool is BODY.
        RecyclerView.ViewHolder body = cellAt(activity.allFeaturesRecycler, 400, 5);
        // A height of 400 must be enough to bind position 5 of the tool list.
        assertNotNull("tool cells bound", body);
        // The cell's child with this raw resource id takes the tap, not the cell's root view.
        body.itemView.findViewById(2131363749).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GalleryAdvancedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BODY", next.getStringExtra("tool"));
        // The home sends the tool's name as both "tool" and "module".
        assertEquals("BODY", next.getStringExtra("module"));
    }

    @Test
    public void aTemplateCategoryWithNoCodeIsListedWithItsTitle() throws Exception {
        // The shared server's base address is passed to the catalogue, so the other lists the home
        // loads keep coming from the shared server.
        String shared = localserver.LocalServer.startShared().base();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
        // A popular-templates catalogue whose one category comes without a code; the home's other lists as usual.
        try (testsupport.TemplateCatalogue catalogue =
                     testsupport.TemplateCatalogue.withACategoryWithoutCode("/api/popular_templates", shared)) {
            // Built inside the try so the catalogue answers every request the home sends while it
            // loads.
            HomeNewActivity activity = Robolectric.buildActivity(HomeNewActivity.class,
                    new Intent().setClassName(app, HomeNewActivity.class.getName())).setup().get();
            for (int i = 0; i < 100 && activity.templates.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Height 1920 binds the first category row of the templates list.
            RecyclerView.ViewHolder row = cellAt(activity.templatesRecycler, 1920, 0);
            assertNotNull("category row bound", row);
            // The row is a ToolSectionViewHolder, and "Misc" is the expected title of the category
            // that came without a code.
            assertEquals("Misc", ((app.adapters.ToolSectionViewHolder) row).titleView.getText().toString());
        }
    }

    @Test
    public void theOfferDialogThatRemoteConfigTurnsOnGreetsTheFirstOpenAndLeadsToTheSubscription() throws Exception {
        // The server turns the home's offer dialog on; the splash's fetch applies it.
        testsupport.RemoteConfigAnswer.applyThroughSplash("{\"show_offer_dialog_home\": true}");
        // The finally block resets the static flag, so later tests in the same process do not get
        // the dialog.
        try {
            localserver.LocalServer.startShared();
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
            HomeNewActivity activity = Robolectric.buildActivity(HomeNewActivity.class,
                    new Intent().setClassName(app, HomeNewActivity.class.getName())).setup().get();
            // Runs the posted work that shows the offer dialog.
            shadowOf(Looper.getMainLooper()).idle();

            // The latest dialog is taken to be the offer; tapping the view with id
            // permissionRequestListener must close it.
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());
            offer.findViewById(R.id.permissionRequestListener).performClick();
            assertFalse(offer.isShowing());
            // Each call removes one recorded start; the loop stops at request code 13337, and if
            // none is left the next call returns null and the loop throws, failing the test.
            ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
            while (opened.requestCode != 13337) opened = shadowOf(activity).getNextStartedActivityForResult(); // past the splash's own starts
        } finally {
            AppConfig.showOfferDialogHome = false;
        }
    }

    @Test
    public void theAiSectionsShowTheServersItemsInOrderAndAFilterOpensThePickerWithItsStyle() throws Exception {
        localserver.LocalServer.startShared();
        testsupport.Devices.online();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
        // What the splash's Remote Config sets: the AI tools list and its tools.
        AppConfig.enableAiGenerate = true;
        // Two tools, so the AI tools list must hold exactly two items; the second carries the tag
        // "NEW".
        AppConfig.homeAiTools = "[{\"title\":\"Enhance\",\"image\":\"\",\"tool\":\"ENHANCE_PHOTOS\",\"tag\":\"\"},"
                + "{\"title\":\"Restore\",\"image\":\"\",\"tool\":\"RESTORE_PHOTOS\",\"tag\":\"NEW\"}]";
        HomeNewActivity activity = Robolectric.buildActivity(HomeNewActivity.class,
                new Intent().setClassName(app, HomeNewActivity.class.getName())).setup().get();
        // Up to 150 rounds of 20 ms (about 3 s), until the filters, trending styles and templates
        // have all arrived from the server.
        for (int i = 0; i < 150 && (activity.aiFilterList.isEmpty() || activity.faceSwapCategoryList.isEmpty()
                || activity.templates.isEmpty()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Laying out the root at 1080 x 1920 gives each section a real top, bottom and height for
        // the order checks.
        View root = activity.binding.root;
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        // ai_filters.json holds three filters, trending_filters.json four (an ad slot may follow the third), the tools two.
        assertEquals(3, activity.aiFilterList.size());
        // The filter and style counts are exact because they are the data lists; the adapter
        // counts below allow for an ad slot.
        assertEquals(4, activity.faceSwapCategoryList.size());
        assertTrue(activity.aiFiltersRecycler.getAdapter().getItemCount() >= 3);
        assertTrue(activity.aiStylesRecycler.getAdapter().getItemCount() >= 4);
        assertEquals(2, activity.aiToolsRecycler.getAdapter().getItemCount());
        // The sections in the order they must appear from top to bottom.
        View[] sections = {activity.topTemplatesRecycler, activity.faceSwapContainer, activity.aiFiltersRecycler,
                activity.binding.faceSwapTitle, activity.aiStylesRecycler, activity.aiContainer, activity.aiToolsRecycler,
                activity.allFeaturesRecycler, activity.templatesRecycler};
        // Each section must be visible and have height; from the second one on, its top must not
        // be above the previous section's bottom.
        for (int i = 0; i < sections.length; i++) {
            assertEquals(View.VISIBLE, sections[i].getVisibility());
            assertTrue("room for section " + i, sections[i].getHeight() > 0);
            if (i > 0) assertTrue("section " + i + " below the one before", sections[i].getTop() >= sections[i - 1].getBottom());
        }

        for (int position = 0; position < 2; position++) {
            // The tap goes to the relLayout3 child inside the filter cell.
            activity.aiFiltersRecycler.findViewHolderForAdapterPosition(position).itemView
                    .findViewById(R.id.relLayout3).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent, so each round sees only its own start.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(GalleryAdvancedActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("AI_FILTERS", next.getStringExtra("tool"));
            // The tapped filter's style index, recorded in imageUrl, equals its position: "0" then
            // "1".
            assertEquals(String.valueOf(position), activity.imageUrl); // the filter's style_index
        }
        // Resets the flags the test set, so other tests see the AI sections off.
        AppConfig.enableAiGenerate = false;
        AppConfig.homeAiTools = "";
    }

    @Test
    public void backAsksBeforeLeavingAndExitCloses() {
        localserver.LocalServer.startShared();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
        HomeNewActivity activity = Robolectric.buildActivity(HomeNewActivity.class,
                new Intent().setClassName(app, HomeNewActivity.class.getName())).setup().get();

        // The first back shows exitDialog instead of leaving.
        activity.onBackPressed();
        TextView cancel = activity.exitDialog.findViewById(R.id.cancelButton);
        TextView exit = activity.exitDialog.findViewById(R.id.exitButton);
        assertEquals("Cancel", cancel.getText().toString());
        assertEquals("Exit", exit.getText().toString());
        // Cancel closes the dialog and the home stays open.
        cancel.performClick();
        assertFalse(activity.exitDialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second back shows the dialog again, and Exit finishes the activity.
        activity.onBackPressed();
        activity.exitDialog.findViewById(R.id.exitButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCameraPhotoForTheCollageOpensTheCollageWithIt() throws Exception {
        localserver.LocalServer.startShared();
        Application app = RuntimeEnvironment.getApplication();
        HomeNewActivity activity = Robolectric.buildActivity(HomeNewActivity.class,
                new Intent().setClassName(app, HomeNewActivity.class.getName())).setup().get();
        // The capture intent keeps the photo's file in photoPicker; the camera answers OK with an empty intent.
        String photo = testsupport.Photos.make(60, 40, android.graphics.Color.BLUE)[0];
        // Stands in for the capture step: the path of the photo to be taken is stored in
        // photoPicker.secondary before the result arrives.
        activity.photoPicker.secondary = photo;
        // The camera's OK answer carries no data, so the collage must take its photo from
        // photoPicker.secondary.
        activity.onActivityResult(activity.collageRequestCode, android.app.Activity.RESULT_OK, new Intent());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The class is named by string, as a full class name, and the photo path is expected in
        // "selected_image_path".
        assertEquals("com.caltetix.photo.editor.activities.CollageActivity", next.getComponent().getClassName());
        assertEquals(photo, next.getStringExtra("selected_image_path"));
    }

    @Test
    public void anUpdateDownloadedAfterLeavingAndComingBackIsInstalled() {
        localserver.LocalServer.startShared();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
        // The controller is kept so the test can drive pause, stop, restart and resume later.
        ActivityController<HomeNewActivity> controller = Robolectric.buildActivity(HomeNewActivity.class,
                new Intent().setClassName(app, HomeNewActivity.class.getName())).setup();
        HomeNewActivity activity = controller.get();
        // A store that reports install states to its listeners and counts the installs asked of it.
        List<InstallStateUpdatedListener> listeners = new ArrayList<>();
        // A one-element array lets the anonymous class below change the count.
        int[] installs = {0};
        // Replaced after setup, so only registrations made by the later lifecycle calls reach this
        // fake.
        activity.statusMonitor = new AppUpdateManager() {
            @Override public Task<AppUpdateInfo> getAppUpdateInfo() {
                // No update is available, so no update flow starts during the test.
                return Tasks.forResult(new AppUpdateInfo(app.getPackageName(), 1, AppUpdateInfo.UPDATE_NOT_AVAILABLE));
            }
            @Override public Task<Void> completeUpdate() {
                installs[0]++;
                return Tasks.forResult(null);
            }
            @Override public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, android.app.Activity a, int code) {
                return false;
            }
            @Override public void registerListener(InstallStateUpdatedListener listener) {
                // Ignores repeated registration of the same listener, so coming back to the screen
                // does not double the callbacks.
                if (!listeners.contains(listener)) listeners.add(listener);
            }
            @Override public void unregisterListener(InstallStateUpdatedListener listener) {
                listeners.remove(listener);
            }
        };

        // The user leaves the home and comes back; then the update finishes downloading.
        controller.pause().stop().restart().start().resume();
        // Iterates over a copy, so a listener that unregisters during its callback does not break
        // the loop.
        for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(new InstallState(11)); // DOWNLOADED
        }
        // Exactly one install: zero would mean no listener was registered after coming back, and
        // more would mean one was registered twice.
        assertEquals(1, installs[0]);
    }
}
