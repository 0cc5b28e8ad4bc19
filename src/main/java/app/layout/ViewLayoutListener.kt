/*
 * Listens for global layout passes and acts according to kind, but only kind 4 does any work. It
 * treats target as a KeyboardHeightProvider and measures how far the visible window frame falls
 * short of the display. The display height plus any top cutout height, minus the bottom of the
 * popup view's visible frame, gives the keyboard height. Observers are told only when that height
 * differs from the stored one, and the stored value is overwritten after every pass.
 */
package app.layout

import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowInsets
import keyboard.KeyboardHeightProvider
import com.caltetix.photo.editor.activities.ImageResultActivity

class ViewLayoutListener(val target: Any, val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (kind) {
            0 -> {}
            1 -> {}
            // Runs once the compare container has been measured, so its width is known. A width of
            // 1080 gives the seek bar max 1080 and progress 540, and the half-width view 540
            // pixels.
            // Kind 2 (ImageResultActivity's compare slider) waits in ViewLayoutListener.library.kt: the
            // screen has no containerWidth / fullWidthView / overlayFrame yet.
            2 -> {}
            3 -> {}
            4 -> {
                // A target that is not a KeyboardHeightProvider throws ClassCastException here.
                val tracker = target as KeyboardHeightProvider
                val screenSize = Point()
                val activity = tracker.activity
                activity.windowManager.defaultDisplay.getSize(screenSize)
                val rect = Rect()
                tracker.popupView.getWindowVisibleDisplayFrame(rect)
                val orientation = activity.resources.configuration.orientation
                var screenHeight: Int = screenSize.y
                val topInset: Int
                val window: Window = activity.window
                val decorView: View? = window.decorView
                // The top inset is nonzero only when the decor view exists, root insets are
                // available, the SDK is P or newer and a display cutout is present; every other
                // path yields 0.
                topInset = if (decorView != null) {
                    val sdk: Int = Build.VERSION.SDK_INT
                    val insets: WindowInsets? = decorView.rootWindowInsets
                    if (insets != null && sdk >= Build.VERSION_CODES.P) {
                        val displayCutout: DisplayCutout? = insets.displayCutout
                        if (displayCutout != null) {
                            // Cutouts touching the top edge add their height to the inset
                            val cutoutsTop: MutableList<Rect> = displayCutout.boundingRects
                            var height: Int = 0;
                            var index: Int = 0
                            val count: Int = cutoutsTop.size
                            while (index < count) {
                                val cutoutRect = cutoutsTop[index]
                                // Only rects that start at the top edge count, so two top cutouts
                                // 80 and 40 pixels tall give an inset of 120, while a cutout on a
                                // side edge adds nothing.
                                if (cutoutRect.top == 0) {
                                    height = height + (cutoutRect.bottom - cutoutRect.top)
                                }
                                index++
                            }
                            height
                        } else {
                            0
                        }
                    } else {
                        0
                    }
                } else {
                    0
                }
                // With a display height of 2280, a top inset of 80 and a visible frame ending at
                // 1400, the result is 2280 + 80 - 1400 = 960 pixels.
                val heightDiff: Int = (screenHeight + topInset) - rect.bottom
                if (heightDiff != tracker.keyboardHeight) {
                    for (listener in tracker.observers) {
                        listener.onKeyboardHeightChanged(heightDiff, orientation)
                    }
                }
                // Stored after notifying, so the next pass compares against this value and an
                // unchanged height produces no further callbacks.
                tracker.keyboardHeight = heightDiff
            }
            5 -> {}
            6 -> {}
            7 -> {}
            else -> {}
        }
    }
}
