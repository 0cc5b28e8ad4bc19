/*
 * Declares the remote-config boolean flag "show_303_onb3_n_native_high", with true as default,
 * through the static instance flag.
 */
package app.ads.config;

import remoteconfig.ConfigFlag;

public final class Show303Onb3NativeHighFlag extends ConfigFlag {
    public static final Show303Onb3NativeHighFlag flag = new Show303Onb3NativeHighFlag("show_303_onb3_n_native_high", true);

    public Show303Onb3NativeHighFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
