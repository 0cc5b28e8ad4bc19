/*
 * Declares the remote layout setting keyed "layout_native_ads_onb1"; a static initializer builds
 * the shared instance flag when the class loads.
 */
package app.ads.config;

import remoteconfig.LayoutConfig;
import app.config.remote.LayoutType;

public final class LayoutNativeAdsOnb1Config extends LayoutConfig {
    public static final LayoutNativeAdsOnb1Config flag;

    public LayoutNativeAdsOnb1Config(String key) {
        super(key);
    }


    static {
        LayoutType layout = LayoutType.LAYOUT_1;
        flag = new LayoutNativeAdsOnb1Config("layout_native_ads_onb1");
    }
}
