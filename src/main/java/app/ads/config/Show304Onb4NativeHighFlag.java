/*
 * Declares the remote-config boolean flag "show_304_onb4_n_native_high", with true as default,
 * through the static instance flag.
 */
package app.ads.config;

import remoteconfig.ConfigFlag;

public final class Show304Onb4NativeHighFlag extends ConfigFlag {
    public static final Show304Onb4NativeHighFlag flag = new Show304Onb4NativeHighFlag("show_304_onb4_n_native_high", true);

    public Show304Onb4NativeHighFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
