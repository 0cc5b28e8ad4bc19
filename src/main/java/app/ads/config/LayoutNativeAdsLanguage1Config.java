/*
 * Declares the remote layout setting keyed "layout_native_ads_language_1"; a static initializer
 * builds the shared instance flag when the class loads.
 */
package app.ads.config;

import remoteconfig.LayoutConfig;
import app.config.remote.LayoutType;

public final class LayoutNativeAdsLanguage1Config extends LayoutConfig {
    public static final LayoutNativeAdsLanguage1Config flag;

    public LayoutNativeAdsLanguage1Config(String key) {
        super(key);
    }


    static {
        LayoutType layout = LayoutType.LAYOUT_1;
        flag = new LayoutNativeAdsLanguage1Config("layout_native_ads_language_1");
    }
}
