/*
 * Declares the remote-config boolean flag "show_301_onb1_n_native", with true as default, through
 * the static instance flag.
 */
package app.ads.config;

import remoteconfig.ConfigFlag;

public final class Show301Onb1NativeFlag extends ConfigFlag {
    public static final Show301Onb1NativeFlag flag = new Show301Onb1NativeFlag("show_301_onb1_n_native", true);

    public Show301Onb1NativeFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
