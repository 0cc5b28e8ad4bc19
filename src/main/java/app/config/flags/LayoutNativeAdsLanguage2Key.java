/*
 * Exposes one shared LayoutConfigKey instance for "layout_native_ads_language_2", built in a
 * static initializer that passes only the key name to the superclass.
 */
package app.config.flags;

import app.config.remote.LayoutConfigKey;
import app.config.remote.LayoutType;

public final class LayoutNativeAdsLanguage2Key extends LayoutConfigKey {
    public static final LayoutNativeAdsLanguage2Key INSTANCE;

    static {
        LayoutType defaultLayout = LayoutType.LAYOUT_1;
        INSTANCE = new LayoutNativeAdsLanguage2Key("layout_native_ads_language_2");
    }

    public LayoutNativeAdsLanguage2Key(String key) {
        super(key);
    }
}
