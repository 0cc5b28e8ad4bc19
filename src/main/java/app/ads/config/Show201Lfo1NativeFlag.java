/*
 * Declares the remote-config boolean flag "show_201_lfo1_n_native", with true as default, through
 * the static instance flag.
 */
package app.ads.config;

import remoteconfig.ConfigFlag;

public final class Show201Lfo1NativeFlag extends ConfigFlag {
    public static final Show201Lfo1NativeFlag flag = new Show201Lfo1NativeFlag("show_201_lfo1_n_native", true);

    public Show201Lfo1NativeFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
