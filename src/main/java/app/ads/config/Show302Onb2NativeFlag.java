/*
 * Declares the remote-config boolean flag "show_302_onb2_n_native", with true as default, through
 * the static instance flag.
 */
package app.ads.config;

import remoteconfig.ConfigFlag;

public final class Show302Onb2NativeFlag extends ConfigFlag {
    public static final Show302Onb2NativeFlag flag = new Show302Onb2NativeFlag("show_302_onb2_n_native", true);

    public Show302Onb2NativeFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
