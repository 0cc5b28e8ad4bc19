/*
 * RateSuccess and NotRate carry their RatePoint, while RateError carries only the Throwable.
 */
package com.evvedor.rates.model

sealed class RateResult {
    data class RateSuccess(val ratePoint: RatePoint) : RateResult()
    data class NotRate(val ratePoint: RatePoint) : RateResult()
    data class RateError(val error: Throwable) : RateResult()
}
