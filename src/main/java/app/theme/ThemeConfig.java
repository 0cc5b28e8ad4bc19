package app.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.config.AppConfig;

/**
 * Theme flags of the older editor screens (each copies the "dark" preference into the name it
 * reads) and the picture helpers they call under this name (see {@link AppConfig}).
 */
public final class ThemeConfig {

    private ThemeConfig() {
    }

    public static boolean darkMode;
    public static boolean darkTheme;
    public static boolean isDark;

    public static int dpToPx(Context context, int dp) {
        return AppConfig.dpToPx(context, dp);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return AppConfig.getPathFromUri(context, uri);
    }

    public static Bitmap decodeBitmap(Context context, Uri uri, int maxWidth, int maxHeight) {
        return AppConfig.decodeScaledBitmap(context, uri, maxWidth, maxHeight);
    }
}
