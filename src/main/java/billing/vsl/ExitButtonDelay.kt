/*
 * Sets state from the exit-button config: true at once when there is no config, false when the
 * button is disabled, otherwise true after the configured delay.
 */
package billing.vsl

import app.billing.state.ItemBinding
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend fun ItemBinding.awaitExitButton() {
    val uiConfig = config
    val exitButtonConfig = uiConfig?.exitButton
    if (exitButtonConfig == null) {
        state.value = true
        return
    }
    if (exitButtonConfig.enableExitButton != true) {
        state.value = false
        return
    }
    // The delay is in seconds, with null meaning none; for example, 3 waits three seconds.
    delay(
        exitButtonConfig.exitButtonDelay?.toDuration(DurationUnit.SECONDS)
            ?: 0.toDuration(DurationUnit.SECONDS)
    )
    state.value = true
}
