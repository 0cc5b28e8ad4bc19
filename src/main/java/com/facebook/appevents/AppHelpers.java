package com.facebook.appevents;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.widget.Toast;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.lang.ref.WeakReference;

/**
 * The app's own window helpers and shared toast, which the minifier parked under this package (not part of the
 * Facebook SDK).
 */
public final class AppHelpers {

    /** The screen the shared error toast belongs to (the editor rebuilds the toast for another). */
    public static WeakReference<? extends Context> errorToastOwner;
    /** The shared error toast. */
    public static Toast errorToast;

    private AppHelpers() {
    }

    /**
     * Keeps the navigation bar of a full-screen activity hidden. On create (firstTime) it also lets
     * a swipe show the bars for a moment; on each focus change it hides them again.
     */
    public static void hideNavigationBar(Activity activity, boolean firstTime) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(window, window.getDecorView());
        if (firstTime) {
            controller.setSystemBarsBehavior(
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        controller.hide(WindowInsetsCompat.Type.navigationBars());
    }

    // The paywall models' colour fallbacks.

    /** [value] when it is set (not blank), else [fallback]. */
    public static String orDefault(String value, String fallback) {
        return value == null || value.trim().isEmpty() ? fallback : value;
    }

    /**
     * Resolves a colour: a hex value ("#RRGGBB") stays as it is; a token name ("text_primary_light")
     * is looked up in the design system; an unknown token resolves to black.
     */
    public static String resolveColor(String token, com.elrino.billing.model.VslPayWallSystem designSystem) {
        if (token == null) {
            return "#000000";
        }
        if (token.startsWith("#")) {
            return token;
        }
        String hex = designSystem == null ? null : designSystem.colorOf(token);
        return hex == null ? "#000000" : hex;
    }

    // The template-4 language screen calls this when it starts before the first-open
    // config is set (the process was recreated on that screen): the config the splash stored as
    // ARG_KEY_SYSTEM_CONFIG is read back. With nothing stored, the config stays unset.
    public static void restoreFirstOpenConfig(Context context) {
        onboarding.OnboardingPrefs pref = injection.Injector.Companion.getLocator().adManager();
        String json = pref.preferences().getString("ARG_KEY_SYSTEM_CONFIG", null);
        if (json == null || json.isEmpty()) {
            android.util.Log.w("FirstOpen", "no stored first-open config");
            return;
        }
        ads.AdsHolder.getManager().setConfig(pref.gson.fromJson(json, ads.AdsConfig.class));
    }
}
