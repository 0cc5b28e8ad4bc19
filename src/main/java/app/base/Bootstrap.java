package app.base;

import android.content.Context;

/**
 * Start-up hook that app.base.BaseActivity runs once its base context is attached. Its only
 * caller needs nothing from it beyond being run then; the context is kept for later look-ups.
 */
public final class Bootstrap {

    public static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
}
