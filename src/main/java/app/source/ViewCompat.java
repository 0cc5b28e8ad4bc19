/*
 * Static helpers that each make one Android framework call: setting fallback line spacing on a
 * StaticLayout builder, reading a cutout's bottom safe inset, and constructing a TracingConfig
 * builder.
 */
package app.source;

import android.text.StaticLayout;
import android.view.DisplayCutout;
import android.webkit.TracingConfig;

public abstract class ViewCompat {
    public static void setLineSpacingFromFallbacks(StaticLayout.Builder builder, boolean useFallbacks) {
        builder.setUseLineSpacingFromFallbacks(useFallbacks);
    }

    public static void readSafeInsetBottom(DisplayCutout displayCutout) {
        displayCutout.getSafeInsetBottom();
    }

    public static void createTracingConfigBuilder() {
        new TracingConfig.Builder();
    }
}
