/*
 * Runs the remote notification worker directly, without WorkManager scheduling. Its input names a
 * title, a description and a picture address, and the shared local server answers the network
 * request. The test checks that the worker succeeds and that the picture was fetched through the
 * server. It also checks that exactly one notification was posted on the daily_engagement channel,
 * with the given title, a picture, and a tap intent opening the splash activity.
 */
package com.caltetix.photo.editor.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import kotlin.coroutines.EmptyCoroutineContext;
import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteNotificationWorkerTest {

    @Test
    public void theWorkerPostsItsNotificationWithThePicture() {
        // The shared server is started before doWork so the picture request has somewhere to go;
        // its request log is read afterwards.
        LocalServer server = LocalServer.startShared();
        Context context = RuntimeEnvironment.getApplication();
        Data input = new Data.Builder()
                .putString("title", "Try the new frames")
                .putString("desc", "Fresh frames for your photos")
                .putString("image", "https://cdn.example/assets/frame/daily_1.png")
                .build();
        // The parameters are built by hand: a random id, the input, no tags, zero run attempts and
        // generation, and Runnable::run so background work runs on the calling thread; the last
        // four services are null.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, EmptyCoroutineContext.INSTANCE,
                null, null, null, null);

        // doWork is called synchronously, so the result and every side effect are in place when it
        // returns.
        ListenableWorker.Result result = new RemoteNotificationWorker(context, params).doWork();

        assertTrue(result instanceof ListenableWorker.Result.Success);
        // The server records the fetch under /host/ followed by the original host and path, so
        // finding it proves the address was requested through the server.
        assertNotNull(server.lastRequest("/host/cdn.example/assets/frame/daily_1.png"));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("daily_engagement", notification.getChannelId());
        assertEquals("Try the new frames", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Either picture extra passes, so the check holds whichever of the two the posted
        // notification carries.
        assertTrue(notification.extras.containsKey(Notification.EXTRA_PICTURE_ICON)
                || notification.extras.containsKey(Notification.EXTRA_PICTURE));
        // The intent saved in the content PendingIntent names the activity that a tap opens.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.caltetix.photo.editor.activities.ElrinoSplashActivity", opens.getComponent().getClassName());
    }
}
