/*
 * A media entry is either an image with its Uri or the single Add entry.
 */
package com.evvedor.rates.model

import android.net.Uri

internal sealed interface ItemMedia {
    data class Image(val uri: Uri): ItemMedia
    object Add: ItemMedia
}
