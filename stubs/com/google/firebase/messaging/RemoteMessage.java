// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging, not served here):
// a message read from the extras of the delivering intent, with its data payload and notification part.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    /** The data payload: every string extra that is not one of the transport's own keys. */
    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    map.put(key, (String) value);
                }
            }
            data = map;
        }
        return data;
    }

    /** The notification part, if the message carries one (gcm.n.* or gcm.notification.* keys). */
    public Notification getNotification() {
        String title = param("title"), body = param("body"), image = param("image");
        if (title == null && body == null && image == null) return null;
        return new Notification(title, body, image);
    }

    private String param(String name) {
        String v = bundle.getString("gcm.n." + name);
        return v != null ? v : bundle.getString("gcm.notification." + name);
    }

    public static class Notification {
        /** Title, body and image URL, under the minified field names the app reads. */
        public final String a;
        public final String b;
        public final String c;

        Notification(String title, String body, String imageUrl) {
            this.a = title;
            this.b = body;
            this.c = imageUrl;
        }
    }
}
