/*
 * Reacts to sticker icon touches by removing the view's current sticker on release, ignoring press
 * and move.
 */
package app.util.compat

import android.view.MotionEvent
import com.caltetix.photo.editor.sticker.StickerView
import sticker.StickerIconEvent

open class AppHooks : StickerIconEvent {
    override fun onActionUp(view: StickerView, motionEvent: MotionEvent) {
        view.remove(view.currentSticker)
    }
    override fun onActionMove(view: StickerView, motionEvent: MotionEvent) {}
    override fun onActionDown(view: StickerView, motionEvent: MotionEvent) {}

    companion object {
        /**
         * Static field for Java callers; null until something assigns it.
         */
        @JvmField
        var instance: AppHooks? = null
    }
}
