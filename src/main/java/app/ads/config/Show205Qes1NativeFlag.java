/*
 * Declares the remote-config boolean flag "show_205_qes1_n_native", with true as default, through
 * the static instance flag.
 */
package app.ads.config;

import remoteconfig.ConfigFlag;

public final class Show205Qes1NativeFlag extends ConfigFlag {
    public static final Show205Qes1NativeFlag flag = new Show205Qes1NativeFlag("show_205_qes1_n_native", true);

    public Show205Qes1NativeFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
