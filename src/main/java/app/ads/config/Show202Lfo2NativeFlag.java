/*
 * Declares the remote-config boolean flag "show_202_lfo2_n_native", with true as default, through
 * the static instance flag.
 */
package app.ads.config;

import remoteconfig.ConfigFlag;

public final class Show202Lfo2NativeFlag extends ConfigFlag {
    public static final Show202Lfo2NativeFlag flag = new Show202Lfo2NativeFlag("show_202_lfo2_n_native", true);

    public Show202Lfo2NativeFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
