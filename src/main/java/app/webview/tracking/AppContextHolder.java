/*
 * Process-wide singleton that holds one mutable Android Context, left null until something assigns
 * it.
 */
package app.webview.tracking;

import android.content.Context;

public final class AppContextHolder {
    public static final AppContextHolder instance = new AppContextHolder();
    public Context appContext;
}
