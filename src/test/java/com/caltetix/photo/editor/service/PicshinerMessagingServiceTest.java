/*
 * Feeds the messaging service intents shaped like those Firebase delivers, building a fresh
 * service instance for each, and inspects what it posts and sends. The first test checks that a
 * data message yields one notification whose tap opens home with the message's page and code. It
 * then checks that a new token is posted to the server's register_token path together with the
 * device's android_id. The second test sends two messages in turn and checks that the newest
 * notification, chosen by its when time, carries the second message's data.
 */
package com.caltetix.photo.editor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.FirebaseMessagingService;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PicshinerMessagingServiceTest {

    @Test
    public void aPushMessagePostsANotificationThatOpensHomeAndANewTokenIsRegistered() throws Exception {
        // Started before the service runs so the token registration has a server to reach; the
        // same instance serves the whole run.
        LocalServer server = LocalServer.startShared();
        Context context = RuntimeEnvironment.getApplication();
        // a data message, as Firebase delivers it to the service
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("title", "New stickers")
                .putExtra("body", "Party pack is out")
                .putExtra("page", "store")
                .putExtra("code", "party");
        // create() and then startCommand dispatch the intent as the system would, with flags 0 and
        // start id 1.
        Robolectric.buildService(PicshinerMessagingService.class, message).create().startCommand(0, 1);
        // Idling runs what the service posted to the main thread before the notification manager
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one is expected, so nothing else in this test may post a notification before
        // this point.
        assertEquals(1, posted.size());
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals("com.caltetix.photo.editor.activities.HomeNewActivity", opens.getComponent().getClassName());
        assertEquals("party", opens.getStringExtra("code"));
        assertEquals("store", opens.getStringExtra("page"));

        // The secure android_id is set before the token event so the registration body can be
        // checked for it.
        Settings.Secure.putString(context.getContentResolver(), "android_id", "device-42");
        Intent newToken = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "tok-123");
        Robolectric.buildService(PicshinerMessagingService.class, newToken).create().startCommand(0, 2);
        LocalServer.Request registered = null;
        // the server's request log is shared by the whole run: other screens register their own token
        for (int i = 0; i < 100 && (registered == null || !registered.body.contains("token=tok-123")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            registered = server.lastRequest("/api2/register_token");
            // The sleep happens only while the check still fails, so no wait follows a found
            // request.
            if (registered == null || !registered.body.contains("token=tok-123")) Thread.sleep(50);
        }
        assertNotNull(registered);
        // The body is passed as the failure message, so a mismatch prints what was actually sent.
        assertTrue(registered.body, registered.body.contains("token=tok-123"));
        assertTrue(registered.body, registered.body.contains("android_id=device-42"));
    }

    @Test
    public void aSecondMessageOpensHomeWithItsOwnData() {
        Context context = RuntimeEnvironment.getApplication();
        // Each message gets its own service instance and start id, 1 and then 2, with the looper
        // idled after each.
        Robolectric.buildService(PicshinerMessagingService.class, new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("title", "New stickers").putExtra("page", "store").putExtra("code", "party")).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(PicshinerMessagingService.class, new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("title", "New frames").putExtra("page", "frames").putExtra("code", "summer")).create().startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        Notification latest = null;
        // Keeps the notification with the greatest when; because of >=, a later entry wins a tie,
        // so two posts in the same millisecond still resolve to the one listed last.
        for (Notification notification : posted) {
            if (latest == null || notification.when >= latest.when) latest = notification;
        }
        assertNotNull(latest);
        Intent opens = shadowOf(latest.contentIntent).getSavedIntent();
        // The newest notification's tap intent must carry summer and frames, the second message's
        // values, rather than party and store.
        assertEquals("summer", opens.getStringExtra("code"));
        assertEquals("frames", opens.getStringExtra("page"));
    }
}
