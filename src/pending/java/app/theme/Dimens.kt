/*
 * Scale lookup and an Int extension that multiplies by the global density.
 */
package app.theme

import androidx.compose.runtime.compositionLocalOf

val LocalScale = compositionLocalOf { 1f }

fun Int.scaled(): Float = this * density
