/*
 * Posts a push notification once Glide is done with its picture. On success the bitmap is set into
 * the imgPreview view of both custom layouts before posting; on failure the layouts are posted as
 * they came. post builds a decorated custom-view notification on a high-importance channel that
 * cancels itself when tapped. The caller supplies the RemoteViews and the PendingIntent, and they
 * are used as given.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltetix.photo.editor.R;

/**
 * Glide target of a push message's picture: once the picture is loaded (or has failed to load) it
 * posts the message's notification with the two custom layouts, the picture in both, opening the
 * given PendingIntent when tapped.
 */
public final class NotificationTarget extends CustomTarget<Bitmap> {
    /**
     * Channel id shared by every notification posted here. On Android O and later, the user's
     * settings for this channel apply to all of them.
     */
    public static final String CHANNEL_ID = "push_messages";

    public final Context context;
    public final RemoteViews contentView;
    public final RemoteViews bigContentView;
    public final PendingIntent contentIntent;

    public NotificationTarget(Context context, RemoteViews contentView, RemoteViews bigContentView, PendingIntent contentIntent) {
        this.context = context;
        this.contentView = contentView;
        this.bigContentView = bigContentView;
        this.contentIntent = contentIntent;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Both the collapsed and the expanded layout get the picture, since either may be the one
        // shown.
        contentView.setImageViewBitmap(R.id.imgPreview, resource);
        bigContentView.setImageViewBitmap(R.id.imgPreview, resource);
        post();
    }

    /** A message whose picture cannot be had is still shown, with its text only. */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        post();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    private void post() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel. Creating a channel that already
            // exists does not reset its importance, so doing this on every post is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.store_push_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(contentView)
                .setCustomBigContentView(bigContentView)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        // The id is the current time in milliseconds cut down to an int. Each post therefore
        // normally gets its own id instead of replacing an earlier message's notification.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
