/*
 * Declares the remote layout setting keyed "layout_native_ads_onb2"; a static initializer builds
 * the shared instance flag when the class loads.
 */
package app.ads.config;

import remoteconfig.LayoutConfig;
import app.config.remote.LayoutType;

public final class LayoutNativeAdsOnb2Config extends LayoutConfig {
    public static final LayoutNativeAdsOnb2Config flag;

    static {
        LayoutType layout = LayoutType.LAYOUT_1;
        flag = new LayoutNativeAdsOnb2Config("layout_native_ads_onb2");
    }

    public LayoutNativeAdsOnb2Config(String key) {
        super(key);
    }
}
