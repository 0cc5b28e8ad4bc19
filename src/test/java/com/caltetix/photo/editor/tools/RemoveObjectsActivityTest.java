/*
 * Two Robolectric tests of the object remover. The first sets the statics the splash would fill:
 * the API URL from the local server's remote-config values, removeObjects, and retryCount 3. It
 * marks the device online and passes a 160×120 PNG written to the cache directory by path in
 * SELECTED_PHOTOS. It lays the window out at 480×800, draws one stroke through the decor view,
 * clicks apply, polls hasResult, then clicks done and checks the ImageResultActivity intent and
 * its static resultBitmap. The second test goes through ToolRouter.startEditorToolWithBitmap and
 * builds the activity from the intent the router started.
 */
package com.caltetix.photo.editor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.ImageResultActivity;
import com.caltetix.photo.editor.activities.RemoveObjectsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.config.AppConfig;
import app.editor.tools.AppUtils;
import app.editor.tools.ToolRouter;
import localserver.LocalServer;

/** Remove objects: opened as ToolRouter opens it (with a gallery path or a bitmap), a stroke is sent to the AI server, done shows the result. */
@RunWith(RobolectricTestRunner.class)
public class RemoveObjectsActivityTest {

    @Test
    public void strokeApplyAndDoneOpenTheResult() throws Exception {
        LocalServer server = LocalServer.startShared();
        // What the splash takes from remote config: the API URL and the free-use allowance.
        AppConfig.removeObjectsApiUrl = server.remoteConfigValues().get("remove_objects_api_url");
        AppUtils.removeObjects = true;
        AppUtils.retryCount = 3;
        // The device is online.
        testsupport.Devices.online();
        Bitmap input = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.rgb(30, 120, 220));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            input.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("module", "REMOVE_OBJECTS").putExtra("tool", "REMOVE_OBJECTS")
                .putExtra("tool_index", 0).putExtra("booleanServicfeStatus", true).putExtra("SELECTED_PHOTOS", photo.getPath());
        intent.setClassName("com.caltetix.photo.editor", RemoveObjectsActivity.class.getName());
        RemoveObjectsActivity activity = Robolectric.buildActivity(RemoveObjectsActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // A fixed 480×800 layout gives the brush view a known size and position, so the touch
        // coordinates below land on it.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // Half a second of looper time lets the loaded photo and any delayed setup reach the views
        // before they are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The photo is shown, and a finger stroke over it (through the window) marks the object.
        assertEquals(View.VISIBLE, activity.editorView.getVisibility());
        View brush = activity.editorView.getBrushDrawingView();
        int[] at = new int[2];
        brush.getLocationInWindow(at);
        // The centre of the brush view in window coordinates; the stroke runs 20 px horizontally,
        // from cx − 10 to cx + 10.
        float cx = at[0] + brush.getWidth() / 2f, cy = at[1] + brush.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Events go to the decor view in window coordinates, so they follow normal touch dispatch
        // down to the brush view. All share down time t, with event times 10 ms apart.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - 10, cy, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, cx, cy, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, cx + 10, cy, 0));
        // One down-move-up gesture must record exactly one path.
        assertEquals(1, activity.editorView.getBrushDrawingView().drawnPaths.size());

        activity.findViewById(R.id.applyRemoveBtn).performClick();
        // Up to 300 rounds, each a 20 ms real sleep plus 500 ms of looper time, for the server
        // round trip and any retries.
        for (int i = 0; i < 300 && !activity.hasResult; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue("the server's answer is shown", activity.hasResult);
        // A recorded request shows the stroke really reached /ai/remove_objects on the local
        // server.
        assertNotNull(server.lastRequest("/ai/remove_objects"));

        activity.findViewById(R.id.doneRemoveIcom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("REMOVE_OBJECTS", next.getStringExtra("module"));
        // The original file path is passed on unchanged to the result screen.
        assertEquals(photo.getPath(), next.getStringExtra("SELECTED_PHOTOS"));
        Bitmap result = ImageResultActivity.resultBitmap;
        assertEquals(160, result.getWidth());
        // Pixel (80, 60) is the centre of the 160×120 input and still carries its colour.
        assertEquals(Color.rgb(30, 120, 220), result.getPixel(80, 60));
    }

    @Test
    public void openedWithABitmapShowsThatBitmap() {
        Bitmap input = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.rgb(30, 120, 220));
        Activity gallery = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity stands in as the caller; its next started intent is what the router
        // built.
        ToolRouter.startEditorToolWithBitmap(gallery, input, "REMOVE_OBJECTS", "gallery", 0);
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(RemoveObjectsActivity.class.getName(), intent.getComponent().getClassName());

        // Building from the router's own intent checks that a bitmap handed over that way reaches
        // the editor view.
        RemoveObjectsActivity activity = Robolectric.buildActivity(RemoveObjectsActivity.class, intent).setup().get();
        Bitmap shown = activity.editorView.getCurrentBitmap();
        assertNotNull(shown);
        assertEquals(160, shown.getWidth());
        assertEquals(Color.rgb(30, 120, 220), shown.getPixel(80, 60));
    }
}
