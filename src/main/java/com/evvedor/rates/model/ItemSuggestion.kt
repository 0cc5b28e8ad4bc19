/*
 * Pairs a suggestion label with its selection state, which defaults to unselected.
 */
package com.evvedor.rates.model

internal data class ItemSuggestion(
    val label: UiText,
    val isSelected: Boolean = false
)
