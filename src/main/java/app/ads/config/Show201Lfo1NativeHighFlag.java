/*
 * Declares the remote-config boolean flag "show_201_lfo1_n_native_high", with true as default,
 * through the static instance flag.
 */
package app.ads.config;

import remoteconfig.ConfigFlag;

public final class Show201Lfo1NativeHighFlag extends ConfigFlag {
    public static final Show201Lfo1NativeHighFlag flag = new Show201Lfo1NativeHighFlag("show_201_lfo1_n_native_high", true);

    public Show201Lfo1NativeHighFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
