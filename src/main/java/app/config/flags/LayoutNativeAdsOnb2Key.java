/*
 * Exposes one shared LayoutConfigKey instance for "layout_native_ads_onb2", built in a static
 * initializer that passes only the key name to the superclass.
 */
package app.config.flags;

import app.config.remote.LayoutConfigKey;
import app.config.remote.LayoutType;

public final class LayoutNativeAdsOnb2Key extends LayoutConfigKey {
    public static final LayoutNativeAdsOnb2Key INSTANCE;

    static {
        LayoutType defaultLayout = LayoutType.LAYOUT_1;
        INSTANCE = new LayoutNativeAdsOnb2Key("layout_native_ads_onb2");
    }

    public LayoutNativeAdsOnb2Key(String key) {
        super(key);
    }
}
