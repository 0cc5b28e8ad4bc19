// Case bodies of app.editor.gesture.ScaleGestureHandler moved out unchanged: mode 0, the
// canhub cropper's CropOverlayView internals (obfuscated crop-window handler), modes 1 and 2 (collage pages through
// the missing CollageSeekController) and the splash mode (else/4: SplashView scales through its own ScaleListener),
// which no caller builds; the last two blocks are mode 4's part of onScaleBegin and onScaleEnd. See README, Merged classes.
package app.editor.gesture

import android.view.View
import app.collage.CollageImage
import app.collage.CollagePage
import app.listeners.CollageSeekController
import com.caltetix.photo.editor.activities.CollageActivity
import com.caltetix.photo.editor.activities.SplashActivity
import com.caltetix.photo.editor.activities.TemplateCollageActivity
import com.caltetix.photo.editor.draw.SplashView
import com.canhub.cropper.CropOverlayView
import kotlin.math.max
import kotlin.math.min

            /**
             * Mode 0 builds a rectangle centred on the pinch focus, reaching half the current span
             * to each side. For example, focus (200, 300) with spans 100 by 80 gives left 150,
             * right 250, top 260 and bottom 340.
             */
            0 -> {
                val cropWindowHandler = (target as CropOverlayView).g
                val cropWindow = cropWindowHandler.c()
                val focusX = scaleGestureDetector.getFocusX()
                val focusY = scaleGestureDetector.getFocusY()
                val f = scaleGestureDetector.getCurrentSpanY() / 2.0f
                val currentSpanX: Float = scaleGestureDetector.getCurrentSpanX() / 2.0f
                val f2 = focusY - f
                val f3 = focusX - currentSpanX
                val f4 = focusX + currentSpanX
                val f5: Float = focusY + f
                // Left must be below right, top at most bottom, and left not negative. A zero
                // horizontal span fails the left < right test, so the window is left as it was.
                if (f3 < f4 && f2 <= f5 && f3 >= 0.0f) {
                    // Right and bottom are each capped by the smaller of two limits taken from the
                    // handler's fields. If any edge falls outside these limits, this gesture step
                    // is dropped rather than clamped.
                    if (f4 <= min(
                            cropWindowHandler.e,
                            cropWindowHandler.i / cropWindowHandler.k
                        ) && f2 >= 0.0f && f5 <= min(
                            cropWindowHandler.f,
                            cropWindowHandler.j / cropWindowHandler.l
                        )
                    ) {
                        // The new edges are written into the object returned by c() and then
                        // passed to e(). Invalidating the view makes it redraw with the new
                        // window.
                        cropWindow.set(f3, f2, f4, f5)
                        cropWindowHandler.e(cropWindow)
                        (target as CropOverlayView).invalidate()
                    }
                }
            }

            /**
             * Mode 1 scales the selected image on the current page. A negative selectedIndex means
             * nothing is selected, and the whole step is skipped.
             */
            1 -> {
                val collageSeekController: CollageSeekController =
                    (target as CollageSeekController)
                if (collageSeekController.selectedIndex >= 0) {
                    // getScaleFactor is the ratio since the previous scale event, so each event
                    // multiplies the image by a small step rather than setting an absolute size.
                    collageSeekController.scale1 = scaleGestureDetector.getScaleFactor()
                    scaleGestureDetector.isInProgress()
                    // The step is clamped to the range 0.1 to 5.0, so a step of 7.0 becomes 5.0
                    // and a step of 0.05 becomes 0.1.
                    collageSeekController.scale1 =
                        max(0.1f, min(collageSeekController.scale1, 5.0f))
                    val collageImage: CollageImage =
                        (collageSeekController.pages.get(collageSeekController.pageIndex) as CollagePage)
                            .images.get(collageSeekController.selectedIndex)
                    collageSeekController.selectedImage = collageImage
                    // With free drag on, the image's own scale() is used. Otherwise its matrix is
                    // post-scaled about the centre of its bounds, which keeps that centre fixed,
                    // and updateMatrix follows the change.
                    if ((collageSeekController.activity as CollageActivity).isFreeDrag) {
                        collageImage.scale(
                            collageSeekController.scale1,
                            collageSeekController.scale1
                        )
                    } else {
                        val scale1: Float = collageSeekController.scale1
                        collageImage.matrix.postScale(
                            scale1,
                            scale1,
                            collageImage.bounds.centerX(),
                            collageImage.bounds.centerY()
                        )
                        collageImage.updateMatrix()
                    }
                    // invalidate redraws the controller and requestLayout asks for a new layout
                    // pass after the image changes.
                    collageSeekController.invalidate()
                    collageSeekController.requestLayout()
                }
            }

            /**
             * Mode 2 repeats mode 1 for the template collage, with the same selection check and
             * the same 0.1 to 5.0 clamp. Here the activity's isLocked flag, not isFreeDrag,
             * selects the scale() path.
             */
            2 -> {
                val collageSeekController2: CollageSeekController =
                    (target as CollageSeekController)
                if (collageSeekController2.selectedIndex >= 0) {
                    collageSeekController2.scale1 = scaleGestureDetector.getScaleFactor()
                    scaleGestureDetector.isInProgress()
                    collageSeekController2.scale1 =
                        max(0.1f, min(collageSeekController2.scale1, 5.0f))
                    val collageImage2: CollageImage =
                        (collageSeekController2.pages.get(collageSeekController2.pageIndex) as CollagePage)
                            .images.get(collageSeekController2.selectedIndex)
                    collageSeekController2.selectedImage = collageImage2
                    if ((collageSeekController2.activity as TemplateCollageActivity).isLocked) {
                        collageImage2.scale(
                            collageSeekController2.scale1,
                            collageSeekController2.scale1
                        )
                    } else {
                        val scale12: Float = collageSeekController2.scale1
                        collageImage2.matrix.postScale(
                            scale12,
                            scale12,
                            collageImage2.bounds.centerX(),
                            collageImage2.bounds.centerY()
                        )
                        collageImage2.updateMatrix()
                    }
                    collageSeekController2.invalidate()
                    collageSeekController2.requestLayout()
                }
            }

            else -> {
                // Zoom is multiplied by the step. If the result passes maxScale or minScale, zoom
                // is pinned to that limit and the factor is recomputed so the matrix gets only the
                // remaining ratio. For example, zoom 2.8 with max 3 and factor 1.2 gives 3.36, so
                // zoom becomes 3 and the factor becomes 3 / 2.8 ≈ 1.071.
                var scaleFactor2: Float = scaleGestureDetector.getScaleFactor()
                val splashView = target as SplashView
                val previousZoom2 = splashView.zoom
                splashView.zoom = previousZoom2 * scaleFactor2
                if (splashView.zoom > splashView.maxScale) {
                    splashView.zoom = splashView.maxScale
                    scaleFactor2 = splashView.maxScale / previousZoom2
                } else {
                    val minScale2 = splashView.minScale
                    if (splashView.zoom < minScale2) {
                        splashView.zoom = minScale2
                        scaleFactor2 = minScale2 / previousZoom2
                    }
                }
                // If the zoomed image fits within the view in width or in height, scaling is about
                // the view centre. Otherwise it is about the pinch focus.
                if (splashView.displayWidth * splashView.zoom <= splashView.viewWidth ||
                    splashView.displayHeight * splashView.zoom <= splashView.viewHeight
                ) {
                    splashView.imageMatrix.postScale(
                        scaleFactor2,
                        scaleFactor2,
                        (splashView.viewWidth / 2).toFloat(),
                        (splashView.viewHeight / 2).toFloat()
                    )
                } else {
                    splashView.imageMatrix
                        .postScale(
                            scaleFactor2,
                            scaleFactor2,
                            scaleGestureDetector.getFocusX(),
                            scaleGestureDetector.getFocusY()
                        )
                }
                // Copying the matrix into matrixValues after each step keeps that array in line
                // with the latest transform.
                splashView.imageMatrix.getValues(splashView.matrixValues)
            }

        /**
         * Mode 4's begin step hides roundedContainer and hides the paths.
         */
        SplashActivity.roundedContainer.setVisibility(View.INVISIBLE)
        val splashView: SplashView = target as SplashView
        /**
         * A touchMode of 1 or 3 becomes 3, and any other value becomes 2. Returning true tells the
         * detector to go on with this gesture.
         */
        if (splashView.touchMode != 1 && splashView.touchMode != 3) {
            splashView.touchMode = 2
        } else {
            splashView.touchMode = 3
        }
        splashView.showPaths = false
        return true

            /**
             * Mode 4's end step sets the brush width to the seek bar progress plus 10, divided by
             * zoom. For example, progress 20 at zoom 2 gives 30 / 2 = 15. The preview is then
             * refreshed.
             */
            val brushWidth2: Float = (SplashActivity.radiusSeekBar.getProgress() + 10).toFloat()
            val splashView: SplashView = target as SplashView
            splashView.brushWidth = brushWidth2 / splashView.zoom
            splashView.updatePreview()
