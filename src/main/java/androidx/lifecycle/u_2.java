package androidx.lifecycle;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's screen/button analytics helper that the minifier placed in this package (not an
 * androidx class): c(screen) logs a screen view, a(screen, button) a button press.
 * (tools1 part: the members MotionActivity calls.)
 */
public final class u_2 {
    private final FirebaseAnalytics analytics;

    public u_2(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /** Logs SCREEN_VIEW_<screen>. */
    public void c(String screen) {
        Bundle params = new Bundle();
        params.putString("item_name", screen);
        analytics.logEvent("SCREEN_VIEW_" + screen.replace(" ", "_"), params);
    }

    /** Logs <screen>_<button>. */
    public void a(String screen, String button) {
        Bundle params = new Bundle();
        params.putString("item_name", button);
        analytics.logEvent((screen + "_" + button).replace(" ", "_"), params);
    }
}
