/*
 * Holds one Int per font weight: regular, medium, bold and semi-bold.
 */
package com.evvedor.billing.model.style

import androidx.annotation.Keep

@Keep
data class FontStyle(
    val regular: Int,
    val medium: Int,
    val bold: Int,
    val semiBold: Int
)
