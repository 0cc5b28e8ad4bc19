/*
 * Names the three points that a RateResult outcome is attributed to.
 */
package com.evvedor.rates.model

enum class RatePoint {
    BOTTOM_SHEET,
    RATE_POPUP,
    FEEDBACK
}
