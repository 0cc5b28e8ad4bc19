package androidx.lifecycle;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's screen/button analytics helper that the minifier placed in this package (not an
 * androidx class): logScreen(screen) logs a screen view, logButton(screen, button) a button press.
 */
public final class ScreenAnalytics {
    private final FirebaseAnalytics analytics;

    public ScreenAnalytics(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /** Logs SCREEN_VIEW_<screen>. */
    public void logScreen(String screen) {
        Bundle params = new Bundle();
        params.putString("item_name", screen);
        analytics.logEvent("SCREEN_VIEW_" + screen.replace(" ", "_"), params);
    }

    /** Logs <screen>_<button>. */
    public void logButton(String screen, String button) {
        Bundle params = new Bundle();
        params.putString("item_name", button);
        analytics.logEvent((screen + "_" + button).replace(" ", "_"), params);
    }
}
