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
    // start2: the paywall's packages model that SplashInitRoutine reads (and the paywall screen
    // keeps as its style config). The app bundles it as the asset PAYWALL_CONFIG_ASSET; null when
    // the asset is absent or unreadable, and the splash then registers no products.
    public static final String PAYWALL_CONFIG_ASSET = "vsl_paywall_config.json";

    public static com.elrino.billing.model.VslPayWallConfig s(android.content.Context context) {
        try (java.io.InputStream in = context.getAssets().open(PAYWALL_CONFIG_ASSET);
             java.io.Reader reader = new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)) {
            return g().fromJson(reader, com.elrino.billing.model.VslPayWallConfig.class);
        } catch (java.io.IOException | com.google.gson.JsonParseException e) {
            Log.w("VslBilling", "No paywall config: " + e);
            return null;
        }
    }
}
