/*
 * Posts one system notification built from a title, a description and an optional image URL read
 * from the worker's input data. The worker first tries to download and decode the image. It then
 * creates a notification channel on Android 8.0 and later and builds a notification that opens
 * ElrinoSplashActivity when tapped. A failed download does not stop the notification, which is
 * then posted without the large picture.
 */
package com.caltetix.photo.editor.notifications;

import channels.NotificationChannels;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.IconCompat;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.ElrinoSplashActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import androidx.core.app.NotificationCompat;

public class RemoteNotificationWorker extends Worker {
    public RemoteNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        // The input keys are title, desc and image, and getString returns null for any key the
        // caller did not set.
        String title = getInputData().getString("title");
        String desc = getInputData().getString("desc");
        String imageUrl = getInputData().getString("image");

        Context context = getApplicationContext();
        Bitmap bigImage = null;
        try {
            // A null or empty URL skips the download entirely, which leaves bigImage null.
            if (!TextUtils.isEmpty(imageUrl)) {
                URL url = new URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    // These timeouts limit connecting and each read to 5000 ms, so an unreachable
                    // host cannot hold the worker open for long.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();
                    try {
                        // decodeStream returns null for bytes it cannot decode, and that case ends
                        // the same way as a failed download.
                        bigImage = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                } finally {
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a malformed URL or a timeout, is only printed, and the
            // worker goes on to post the notification.
            e.printStackTrace();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannels.create();
            manager.createNotificationChannel(channel);
        }

        Intent intent = new Intent(context, ElrinoSplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // Request code 0 and an identical intent give every post the same PendingIntent, which
        // FLAG_UPDATE_CURRENT updates instead of duplicating.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "daily_engagement");
        // small icon, title and text
        builder.setSmallIcon(R.drawable.ic_notification_icon);
        builder.setContentTitle(title);
        builder.setContentText(desc);
        // auto-cancel flag
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        // high priority
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        if (bigImage != null) {
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            IconCompat icon = IconCompat.createWithBitmap(bigImage);
            style.bigPicture(icon.toIcon(context));
            style.setSummaryText(desc);
            builder.setStyle(style);
        }
        // The id is the current millisecond time cast to int, which keeps only its low 32 bits, so
        // posts made at different moments usually get different ids and stack rather than replace
        // each other.
        manager.notify((int) System.currentTimeMillis(), builder.build());
        // Success is returned even when the image step failed, so the work is not retried.
        return new ListenableWorker.Result.Success(Data.EMPTY);
    }
}
