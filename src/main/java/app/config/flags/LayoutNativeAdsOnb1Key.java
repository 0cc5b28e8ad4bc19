/*
 * Exposes one shared LayoutConfigKey instance for "layout_native_ads_onb1", built in a static
 * initializer that passes only the key name to the superclass.
 */
package app.config.flags;

import app.config.remote.LayoutConfigKey;
import app.config.remote.LayoutType;

public final class LayoutNativeAdsOnb1Key extends LayoutConfigKey {
    public static final LayoutNativeAdsOnb1Key INSTANCE;

    static {
        LayoutType defaultLayout = LayoutType.LAYOUT_1;
        INSTANCE = new LayoutNativeAdsOnb1Key("layout_native_ads_onb1");
    }

    public LayoutNativeAdsOnb1Key(String key) {
        super(key);
    }
}
