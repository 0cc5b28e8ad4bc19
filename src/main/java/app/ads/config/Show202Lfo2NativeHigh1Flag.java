/*
 * Declares the remote-config boolean flag "show_202_lfo2_n_native_high1", with true as default,
 * through the static instance flag.
 */
package app.ads.config;

import remoteconfig.ConfigFlag;

public final class Show202Lfo2NativeHigh1Flag extends ConfigFlag {
    public static final Show202Lfo2NativeHigh1Flag flag = new Show202Lfo2NativeHigh1Flag("show_202_lfo2_n_native_high1", true);

    public Show202Lfo2NativeHigh1Flag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
