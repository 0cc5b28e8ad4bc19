/*
 * Declares the remote-config boolean flag "show_304_onb4_n_native", with true as default, through
 * the static instance flag.
 */
package app.ads.config;

import remoteconfig.ConfigFlag;

public final class Show304Onb4NativeFlag extends ConfigFlag {
    public static final Show304Onb4NativeFlag flag = new Show304Onb4NativeFlag("show_304_onb4_n_native", true);

    public Show304Onb4NativeFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
