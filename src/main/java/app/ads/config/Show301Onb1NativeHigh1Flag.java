/*
 * Declares the remote-config boolean flag "show_301_onb1_n_native_high1", with true as default,
 * through the static instance flag.
 */
package app.ads.config;

import remoteconfig.ConfigFlag;

public final class Show301Onb1NativeHigh1Flag extends ConfigFlag {
    public static final Show301Onb1NativeHigh1Flag flag = new Show301Onb1NativeHigh1Flag("show_301_onb1_n_native_high1", true);

    public Show301Onb1NativeHigh1Flag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
