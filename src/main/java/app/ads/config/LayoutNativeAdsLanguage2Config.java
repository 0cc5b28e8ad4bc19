/*
 * Declares the remote layout setting keyed "layout_native_ads_language_2"; a static initializer
 * builds the shared instance flag when the class loads.
 */
package app.ads.config;

import remoteconfig.LayoutConfig;
import app.config.remote.LayoutType;

public final class LayoutNativeAdsLanguage2Config extends LayoutConfig {
    public static final LayoutNativeAdsLanguage2Config flag;

    public LayoutNativeAdsLanguage2Config(String key) {
        super(key);
    }


    static {
        LayoutType layout = LayoutType.LAYOUT_1;
        flag = new LayoutNativeAdsLanguage2Config("layout_native_ads_language_2");
    }
}
