/*
 * Exposes one shared LayoutConfigKey instance for "layout_native_ads_onb4", built in a static
 * initializer that passes only the key name to the superclass.
 */
package app.config.flags;

import app.config.remote.LayoutConfigKey;
import app.config.remote.LayoutType;

public final class LayoutNativeAdsOnb4Key extends LayoutConfigKey {
    public static final LayoutNativeAdsOnb4Key INSTANCE;

    static {
        LayoutType defaultLayout = LayoutType.LAYOUT_1;
        INSTANCE = new LayoutNativeAdsOnb4Key("layout_native_ads_onb4");
    }

    public LayoutNativeAdsOnb4Key(String key) {
        super(key);
    }
}
