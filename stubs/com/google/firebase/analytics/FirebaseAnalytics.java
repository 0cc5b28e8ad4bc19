// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics, not served here): events go to android.util.Log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder("Logging event: ").append(name).append(" {");
        if (params != null) {
            boolean first = true;
            for (String key : params.keySet()) {
                if (!first) text.append(", ");
                text.append(key).append('=').append(params.get(key));
                first = false;
            }
        }
        Log.i(TAG, text.append('}').toString());
    }

    /**
     * No-argument members that the minified callers call right after logging an event. The stand-in
     * writes each event at once, so nothing is left to do here.
     */
    public void a() {
    }

    public void b() {
    }

    public static class Param {
        public static final String ITEM_NAME = "item_name";
    }
}
