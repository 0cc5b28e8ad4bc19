/*
 * Exposes one shared LayoutConfigKey instance for "layout_native_ads_splash", built in a static
 * initializer that passes only the key name to the superclass.
 */
package app.config.flags;

import app.config.remote.LayoutConfigKey;
import app.config.remote.LayoutType;

public final class LayoutNativeAdsSplashKey extends LayoutConfigKey {
    public static final LayoutNativeAdsSplashKey INSTANCE;

    static {
        LayoutType defaultLayout = LayoutType.LAYOUT_1;
        INSTANCE = new LayoutNativeAdsSplashKey("layout_native_ads_splash");
    }

    public LayoutNativeAdsSplashKey(String key) {
        super(key);
    }
}
