/*
 * Declares the remote-config boolean flag "show_202_lfo2_n_native_high", with true as default,
 * through the static instance flag.
 */
package app.ads.config;

import remoteconfig.ConfigFlag;

public final class Show202Lfo2NativeHighFlag extends ConfigFlag {
    public static final Show202Lfo2NativeHighFlag flag = new Show202Lfo2NativeHighFlag("show_202_lfo2_n_native_high", true);

    public Show202Lfo2NativeHighFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
