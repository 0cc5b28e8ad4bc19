package channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The notification channels the app posts on. create() gives the "daily_engagement" channel of the
 * remote notification worker (API 26+ only, as its caller checks).
 */
public final class NotificationChannels {
    public static final String DAILY_ENGAGEMENT = "daily_engagement";

    private NotificationChannels() {
    }

    public static NotificationChannel create() {
        NotificationChannel channel = new NotificationChannel(DAILY_ENGAGEMENT, "Daily engagement", NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("Daily ideas and new content");
        return channel;
    }
}
