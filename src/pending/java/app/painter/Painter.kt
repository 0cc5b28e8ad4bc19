package app.painter

import app.drawscope.ContentDrawScope
import app.geometry.Size
import app.graphics.ColorFilter
import app.graphics.Paint
import app.graphics.StrokeUtils
import app.node.NodeDrawScope
import app.unit.LayoutDirection

import com.google.android.gms.internal.measurement.Z1_2
import com.google.android.gms.internal.measurement.w1_2

/**
 * A Painter is an object that draws into a DrawScope.
 */
abstract class Painter {

    /**
     * Android specific paint with convenience methods for setting alpha and ColorFilter.
     * useLayer specifies if saveLayer should be used to draw this object
     */
    private var paint: Paint? = null
    /**
     * True when alpha or the color filter was not taken by the subclass. draw then wraps onDraw in
     * saveLayer with the shared paint.
     */
    private var useLayer = false

    /**
     * ColorFilter to pass to paint.setColorFilter to draw.
     */
    var colorFilter: ColorFilter? = null
        private set(value) {
            if (field != value) {
                // The paint is touched only when the subclass returns false from applyColorFilter.
                if (!applyColorFilter(value)) {
                    if (value != null) {
                        val p = obtainPaint()
                        p.setColorFilter(value)
                        useLayer = true
                    } else {
                        paint?.setColorFilter(null)
                        useLayer = false
                    }
                }
                field = value
            }
        }

    /**
     * Alpha Value between [0.0f, 1.0f] to render the Painter into the DrawScope.
     */
    var alpha = 1.0f
        private set(value) {
            if (field != value) {
                if (!applyAlpha(value)) {
                    // Full opacity needs no layer. If no paint exists yet, none is created.
                    if (value == 1.0f) {
                        paint?.setAlpha(value)
                        useLayer = false
                    } else {
                        obtainPaint().setAlpha(value)
                        useLayer = true
                    }
                }
                field = value
            }
        }

    /**
     * Specifies the size to render the Painter. This is a required parameter for all Painters
     */
    abstract fun getIntrinsicSize(): Long

    /**
     * ColorFilter to apply to the painter when it is drawn into the provided DrawScope.
     * @return true if the color filter has been applied successfully, otherwise false.
     */
    open fun applyColorFilter(colorFilter: ColorFilter?): Boolean = false

    /**
     * Alpha value used when the painter is rendered
     * @return true if the alpha has been applied successfully, otherwise false.
     */
    open fun applyAlpha(alpha: Float): Boolean = false

    /**
     * LayoutDirection used when the painter is rendered
     */
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    /**
     * Callback invoked when the layout direction has changed.
     */
    open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection) {}

    /**
     * Draw the content of the painter into the draw scope.
     */
    abstract fun onDraw(scope: ContentDrawScope)

    /**
     * DrawScope method to draw the content of the Painter at the correct offset and bounds with
     * the configured alpha and colorFilters. Painter uses this to configure the [alpha] and
     * [colorFilter] prior to invoking [onDraw]
     */
    fun draw(
        scope: ContentDrawScope,
        size: Long,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        // Assigns only on change, so the apply hooks run once per new value and not on every
        // frame.
        if (this.alpha != alpha) { this.alpha = alpha }
        if (this.colorFilter != colorFilter) { this.colorFilter = colorFilter }

        val nodeScope = scope as NodeDrawScope
        val layoutDirection = nodeScope.layoutDirection
        // The hook fires only on a change. The initial value is Ltr, so a first draw in Ltr does
        // not call it.
        if (this.layoutDirection != layoutDirection) {
            onLayoutDirectionChanged(layoutDirection)
            this.layoutDirection = layoutDirection
        }

        val canvasScope = nodeScope.canvasDrawScope
        // Example: canvas 200x100 and size 150x80 give wDiff 50 and hDiff 20. These are applied as
        // insets and negated in the finally block, so the transform is restored even if onDraw
        // throws.
        val wDiff = Size.width(canvasScope.size) - Size.width(size)
        val hDiff = Size.height(canvasScope.size) - Size.height(size)
        canvasScope.drawContext.transform.applyDragResize(0f, 0f, wDiff, hDiff)
        try {
            // Zero alpha or an empty size skips drawing, but the transform is still restored.
            if (alpha > 0f && Size.width(size) > 0.0f && Size.height(size) > 0.0f) {
                if (useLayer) {
                    val bounds = w1_2.b(
                        0L,
                        Z1_2.b(
                            Size.width(size),
                            Size.height(size)
                        )
                    )
                    val canvas = nodeScope.canvasDrawScope.drawContext.canvas
                    val layerPaint = obtainPaint()
                    try {
                        // The layer is bounded to the requested size. The inner finally keeps
                        // every saveLayer matched by a restore.
                        canvas.saveLayer(bounds, layerPaint)
                        onDraw(scope)
                    } finally {
                        canvas.restore()
                    }
                } else {
                    onDraw(scope)
                }
            }
        } finally {
            canvasScope.drawContext.transform.applyDragResize(
                -0f,
                -0f,
                -wDiff,
                -hDiff
            )
        }
    }

    /**
     * Created on first need and reused afterwards.
     */
    private fun obtainPaint(): Paint =
        paint ?: StrokeUtils.createPaint().also { paint = it }
}
