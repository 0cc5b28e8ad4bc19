/*
 * Declares the remote-config boolean flag "show_302_onb2_n_native_high", with true as default,
 * through the static instance flag.
 */
package app.ads.config;

import remoteconfig.ConfigFlag;

public final class Show302Onb2NativeHighFlag extends ConfigFlag {
    public static final Show302Onb2NativeHighFlag flag = new Show302Onb2NativeHighFlag("show_302_onb2_n_native_high", true);

    public Show302Onb2NativeHighFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
