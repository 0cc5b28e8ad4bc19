package app.cutout

import android.graphics.drawable.Drawable
import sticker.StickerLayer

/**
 * A picture sticker; [isCutout] marks one cut out of the photo by segmentation (used by
 * AnalyseFailureListener's TemplateBackground segmentation result).
 */
class ImageSticker(drawable: Drawable) : StickerLayer(drawable) {
    @JvmField
    var isCutout = false
}
