/*
 * Turns pinch gestures into zoom on a BlurView when mode is 3; for any other mode, onScale changes
 * nothing. For mode 3, onScaleBegin hides the activity's rounded frame, records the touch mode and
 * turns off path drawing. onScale then clamps the zoom and post-scales the view's image matrix.
 * onScaleEnd rescales the brush to the final zoom and rebuilds the blur mask.
 */
package app.editor.gesture

import android.view.ScaleGestureDetector
import android.view.View
import com.caltetix.photo.editor.activities.BlurActivity
import com.caltetix.photo.editor.draw.BlurView

class ScaleGestureHandler(val target: View, val mode: Int) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(scaleGestureDetector: ScaleGestureDetector): Boolean {
        when (mode) {
            0 -> {}

            1 -> {}

            2 -> {}

            3 -> {
                // The factor is recomputed when zoom hits a bound, so the matrix lands exactly on
                // the cap. For example, previous zoom 2, max 3 and factor 2 give zoom 4; that is
                // clamped to 3, and the factor becomes 1.5.
                var scaleFactor: Float = scaleGestureDetector.getScaleFactor()
                val blurView = target as BlurView
                val previousZoom = blurView.zoom
                blurView.zoom = previousZoom * scaleFactor
                if (blurView.zoom > blurView.maxScale) {
                    blurView.zoom = blurView.maxScale
                    scaleFactor = blurView.maxScale / previousZoom
                } else {
                    val minScale = blurView.minScale
                    if (blurView.zoom < minScale) {
                        blurView.zoom = minScale
                        scaleFactor = minScale / previousZoom
                    }
                }
                // If the scaled image fits inside the view in either dimension, scaling is
                // anchored at the view centre; otherwise it follows the gesture focus point.
                if (blurView.displayWidth * blurView.zoom <= blurView.viewWidth || blurView.displayHeight * blurView.zoom <= blurView.viewHeight) {
                    blurView.imageMatrix.postScale(
                        scaleFactor,
                        scaleFactor,
                        (blurView.viewWidth / 2).toFloat(),
                        (blurView.viewHeight / 2).toFloat()
                    )
                } else {
                    blurView.imageMatrix
                        .postScale(
                            scaleFactor,
                            scaleFactor,
                            scaleGestureDetector.getFocusX(),
                            scaleGestureDetector.getFocusY()
                        )
                }
                // Refreshes matrixValues from the updated matrix so it matches the new transform.
                blurView.imageMatrix.getValues(blurView.matrixValues)
            }

            else -> {}
        }
        return true
    }

    override fun onScaleBegin(scaleGestureDetector: ScaleGestureDetector): Boolean {
        if (mode == 3) {
            BlurActivity.roundedFrame.setVisibility(View.INVISIBLE)
            val blurView: BlurView = target as BlurView
            // Touch mode 1 or 3 becomes 3, and any other value becomes 2.
            if (blurView.touchMode != 1 && blurView.touchMode != 3) {
                blurView.touchMode = 2
            } else {
                blurView.touchMode = 3
            }
            blurView.showPaths = false
            return true
        }
        // Mode 4 accepts the gesture without the default handling; modes other than 3 and 4 use
        // the superclass result.
        if (mode != 4) {
            return super.onScaleBegin(scaleGestureDetector)
        }
        return true
    }

    override fun onScaleEnd(scaleGestureDetector: ScaleGestureDetector) {
        if (mode == 3) {
            // The brush size is the seek bar progress plus 50, divided by zoom. For example,
            // progress 30 at zoom 2 gives 40.
            val brushWidth: Float = (BlurActivity.radiusSeekBar.getProgress() + 50).toFloat()
            val blurView: BlurView = target as BlurView
            blurView.brushWidth = brushWidth / blurView.zoom
            BlurActivity.brushView.setShapeRadiusRatio(
                ((BlurActivity.radiusSeekBar.getProgress() + 50).toFloat()
                        / blurView.zoom)
            )
            blurView.updateBlurMask()
        } else if (mode != 4) {
            super.onScaleEnd(scaleGestureDetector)
        } else {
        }
    }
}
