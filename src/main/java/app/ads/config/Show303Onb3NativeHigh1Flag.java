/*
 * Declares the remote-config boolean flag "show_303_onb3_n_native_high1", with true as default,
 * through the static instance flag.
 */
package app.ads.config;

import remoteconfig.ConfigFlag;

public final class Show303Onb3NativeHigh1Flag extends ConfigFlag {
    public static final Show303Onb3NativeHigh1Flag flag = new Show303Onb3NativeHigh1Flag("show_303_onb3_n_native_high1", true);

    public Show303Onb3NativeHigh1Flag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
