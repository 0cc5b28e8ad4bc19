package app.ui;

import android.app.Activity;
import android.util.TypedValue;

/**
 * The legacy paywall's status bar colour: the colour of a theme attribute, or the fallback when
 * the theme does not define the attribute.
 */
public final class StatusBarColorUtils {
    private StatusBarColorUtils() {
    }

    public static void setStatusBarColor(Activity activity, int attr, int fallbackColor) {
        TypedValue value = new TypedValue();
        int color = fallbackColor;
        if (activity.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            color = value.data;
        }
        activity.getWindow().setStatusBarColor(color);
    }
}
