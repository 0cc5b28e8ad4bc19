/*
 * Declares the remote-config boolean flag "show_301_onb1_n_native_high", with true as default,
 * through the static instance flag.
 */
package app.ads.config;

import remoteconfig.ConfigFlag;

public final class Show301Onb1NativeHighFlag extends ConfigFlag {
    public static final Show301Onb1NativeHighFlag flag = new Show301Onb1NativeHighFlag("show_301_onb1_n_native_high", true);

    public Show301Onb1NativeHighFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
