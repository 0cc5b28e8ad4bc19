/*
 * Declares the remote layout setting keyed "layout_native_ads_onb4"; a static initializer builds
 * the shared instance flag when the class loads.
 */
package app.ads.config;

import remoteconfig.LayoutConfig;
import app.config.remote.LayoutType;

public final class LayoutNativeAdsOnb4Config extends LayoutConfig {
    public static final LayoutNativeAdsOnb4Config flag;

    static {
        LayoutType layout = LayoutType.LAYOUT_1;
        flag = new LayoutNativeAdsOnb4Config("layout_native_ads_onb4");
    }

    public LayoutNativeAdsOnb4Config(String key) {
        super(key);
    }
}
