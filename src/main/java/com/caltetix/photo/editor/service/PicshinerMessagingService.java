/*
 * Turns each incoming Firebase Cloud Messaging push into a custom notification that opens
 * HomeNewActivity, and passes every refreshed registration token on to ApiCallTask. Message fields
 * are read either from the notification payload or from the data map, logged as an analytics
 * event, and then copied into the launch intent's extras. The image is loaded as a bitmap through
 * Glide, and NotificationTarget receives it together with both RemoteViews and the pending intent.
 */
package com.caltetix.photo.editor.service;

import notification.NotificationTarget;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.RemoteViews;

import app.download.ApiCallTask;
import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PicshinerMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        String title = getApplicationContext().getString(R.string.app_name);
        String body = "";
        String page;
        // The empty URI stays only when the message has neither a notification nor a data payload;
        // both branches below replace it, with null if no image is given.
        Uri imagerul = Uri.parse("");
        String code = "";
        String template_url = "";
        String image_url = "";
        String is_frame = "";

        // A notification payload takes precedence, so any data-map fields sent with it are ignored
        // and the routing extras stay empty strings.
        if (message.getNotification() != null) {
            title = message.getNotification().a;
            body = message.getNotification().b;
            imagerul = message.getNotification().c != null ? Uri.parse(message.getNotification().c) : null;
            page = "";
        } else if (message.getData() != null) {
            // Keys missing from the data map come back as null, and those nulls are put into the
            // intent extras unchanged.
            title = message.getData().get("title");
            body = message.getData().get("body");
            page = message.getData().get("page");
            code = message.getData().get("code");
            template_url = message.getData().get("template_url");
            image_url = message.getData().get("image_url");
            is_frame = message.getData().get("is_frame");
            String image = message.getData().get("image");
            imagerul = image != null ? Uri.parse(image) : null;
        } else {
            // The page local has no initializer, so every branch must assign it before it is put
            // into the intent.
            page = "";
        }
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString("tool", title);
        bundle.putString("name", "Received");
        firebaseAnalytics.logEvent(ScreenHelpers.appendReplacing("Push Notification", " ", "_", new StringBuilder("BTN_")), bundle);
        firebaseAnalytics.b();
        Intent intent = new Intent(this, HomeNewActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("notification_title", title);
        intent.putExtra("page", page);
        intent.putExtra("template_url", template_url);
        intent.putExtra("image_url", image_url);
        intent.putExtra("is_frame", is_frame);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT means each new message overwrites the extras of
        // the previous pending intent, and FLAG_ONE_SHOT lets it fire only once.
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // The collapsed and expanded layouts get identical title and description text; only the
        // layout resource differs.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_prog);
        RemoteViews bigRemoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_prog_big);
        remoteViews.setTextViewText(R.id.txtTitle, title);
        bigRemoteViews.setTextViewText(R.id.txtTitle, title);
        remoteViews.setTextViewText(R.id.txtDescription, body);
        bigRemoteViews.setTextViewText(R.id.txtDescription, body);

        RequestBuilder asBitmap = Glide.with(getApplicationContext()).asBitmap();
        RequestBuilder load = asBitmap.load(imagerul);
        // Resource URIs get extra request options applied
        if (imagerul != null && "android.resource".equals(imagerul.getScheme())) {
            load = asBitmap.load(imagerul);
        }
        // Glide loads the bitmap asynchronously and hands the result to the target, so this method
        // returns before the image is available.
        load.into(new NotificationTarget(this, remoteViews, bigRemoteViews, activity));
    }

    @Override
    public final void onNewToken(String token) {
        // Runs when FCM issues a new token, sending it along with the device's ANDROID_ID secure
        // setting.
        new ApiCallTask(0).execute(
                token, Settings.Secure.getString(getContentResolver(), "android_id"));
    }
}
