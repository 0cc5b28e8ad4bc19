package com.google.android.gms.internal.measurement;

import android.util.Log;

import com.google.gson.Gson;

/**
 * Helpers that the minifier parked under this package (not part of Play services measurement):
 * the in-app messaging log lines and the bundled paywall assets.
 */
public final class LogAndPaywallAssets {

    private LogAndPaywallAssets() {
    }

    private static final String TAG = "FIAM.Headless";

    /** Debug line. */
    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    /** Info line. */
    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    /** Warning line. */
    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    // The bundled paywall config and design system (JSON in the app's assets).

    /** Asset of the bundled paywall config (packages, image, exit button, colours). */
    public static final String PAYWALL_CONFIG_ASSET = "vsl_paywall_config.json";
    /** Asset of the bundled paywall design system (colour tokens). */
    public static final String PAYWALL_SYSTEM_ASSET = "vsl_paywall_system.json";

    /**
     * The bundled paywall config, or null when the asset is missing or unreadable. The first one
     * read becomes the shared default ({@code PaywallDefaults.config}, {@code ScreenConfigs.defaultPaywallConfig}).
     */
    public static com.elrino.billing.model.VslPayWallConfig readPaywallConfig(android.content.Context context) {
        com.elrino.billing.model.VslPayWallConfig config =
                readAsset(context, PAYWALL_CONFIG_ASSET, com.elrino.billing.model.VslPayWallConfig.class);
        if (config != null) {
            if (PaywallDefaults.config == null) {
                PaywallDefaults.config = config;
            }
            if (ScreenConfigs.defaultPaywallConfig == null) {
                ScreenConfigs.defaultPaywallConfig = config;
            }
        }
        return config;
    }

    /** The bundled paywall design system, or null when the asset is missing or unreadable. */
    public static com.elrino.billing.model.VslPayWallSystem readPaywallSystem(android.content.Context context) {
        return readAsset(context, PAYWALL_SYSTEM_ASSET, com.elrino.billing.model.VslPayWallSystem.class);
    }

    private static <T> T readAsset(android.content.Context context, String name, Class<T> type) {
        try (java.io.Reader reader = new java.io.InputStreamReader(
                context.getAssets().open(name), java.nio.charset.StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (java.io.IOException | com.google.gson.JsonParseException e) {
            Log.e("VslBilling", "bundled " + name + " unreadable: " + e);
            return null;
        }
    }
}
