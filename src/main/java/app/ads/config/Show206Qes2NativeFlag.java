/*
 * Declares the remote-config boolean flag "show_206_qes2_n_native", with true as default, through
 * the static instance flag.
 */
package app.ads.config;

import remoteconfig.ConfigFlag;

public final class Show206Qes2NativeFlag extends ConfigFlag {
    public static final Show206Qes2NativeFlag flag = new Show206Qes2NativeFlag("show_206_qes2_n_native", true);

    public Show206Qes2NativeFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
