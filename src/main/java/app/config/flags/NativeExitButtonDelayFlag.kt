/*
 * Declares remote key native_exit_button_delay, whose default value is 3L.
 */
package app.config.flags

import configkeys.RemoteConfigKey

object NativeExitButtonDelayFlag : RemoteConfigKey("native_exit_button_delay", 1) {
    init {
        defaultValue = 3L
    }
}
