/*
 * Exposes one shared LayoutConfigKey instance for "layout_native_ads_language_1", built in a
 * static initializer that passes only the key name to the superclass.
 */
package app.config.flags;

import app.config.remote.LayoutConfigKey;
import app.config.remote.LayoutType;

public final class LayoutNativeAdsLanguage1Key extends LayoutConfigKey {
    public static final LayoutNativeAdsLanguage1Key INSTANCE;

    static {
        LayoutType defaultLayout = LayoutType.LAYOUT_1;
        INSTANCE = new LayoutNativeAdsLanguage1Key("layout_native_ads_language_1");
    }

    public LayoutNativeAdsLanguage1Key(String key) {
        super(key);
    }
}
