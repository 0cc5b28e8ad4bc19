/*
 * Declares the remote-config boolean flag "show_201_lfo1_n_native_high2", with true as default,
 * through the static instance flag.
 */
package app.ads.config;

import remoteconfig.ConfigFlag;

public final class Show201Lfo1NativeHigh2Flag extends ConfigFlag {
    public static final Show201Lfo1NativeHigh2Flag flag = new Show201Lfo1NativeHigh2Flag("show_201_lfo1_n_native_high2", true);

    public Show201Lfo1NativeHigh2Flag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
