/*
 * Declares the remote-config boolean flag "show_303_onb3_n_native", with true as default, through
 * the static instance flag.
 */
package app.ads.config;

import remoteconfig.ConfigFlag;

public final class Show303Onb3NativeFlag extends ConfigFlag {
    public static final Show303Onb3NativeFlag flag = new Show303Onb3NativeFlag("show_303_onb3_n_native", true);

    public Show303Onb3NativeFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
