package com.google.android.gms.internal.measurement;

import android.util.Log;

import com.google.gson.Gson;

/**
 * Helpers that the minifier parked under this package (not part of Play services measurement):
 * the in-app messaging log lines and a shared Gson.
 */
public final class w1_2 {

    private w1_2() {
    }

    private static final String TAG = "FIAM.Headless";

    /** Debug line. */
    public static void w(String message) {
        Log.d(TAG, message);
    }

    /** Info line. */
    public static void x(String message) {
        Log.i(TAG, message);
    }

    /** Warning line. */
    public static void y(String message) {
        Log.w(TAG, message);
    }

    /** A Gson with the default settings. */
    public static Gson g() {
        return new Gson();
    }
}
