/*
 * Adapts an Android Drawable to a Compose Painter. onRemembered attaches a callback, makes the
 * drawable visible and starts it when animatable. The drawable's invalidations bump a state
 * counter that onDraw reads, so Compose redraws. Schedule requests go to a main-thread handler,
 * and onForgotten or onAbandoned stop and detach everything.
 */
package painter.drawable

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

internal class DrawablePainter(
    private val drawable: Drawable
) : Painter(), RememberObserver {


    // Read while drawing, so a change to it makes the painter redraw
    private var alpha: Int by mutableStateOf(0)



    /**
     * Unspecified when either intrinsic dimension is negative, as with drawables that have no
     * natural size and report -1.
     */
    private var drawableIntrinsicSize: Size by mutableStateOf(
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        } else {
            Size.Unspecified
        },
    )

    /**
     * Created lazily, so the same callback instance is reused each time the painter is remembered.
     */
    private val callback by lazy {
        object : Drawable.Callback {
            override fun invalidateDrawable(who: Drawable) {
                alpha++
            }

            override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
                // Posted on the main thread with the uptime-based time the drawable supplies.
                MainHandler.postAtTime(what, time)
            }

            override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                MainHandler.removeCallbacks(what)
            }
        }
    }

    init {
        // Update the drawable's bounds to match the intrinsic size
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override val intrinsicSize: Size
        get() = drawableIntrinsicSize

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps Compose's 0 to 1 alpha onto 0 to 255; for example, 0.5 gives 127.5, which rounds to
        // 128.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        val layoutDirectionInt = when (layoutDirection) {
            LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
            LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
        }

        // Returns the drawable's own result, which tells Compose whether the change needs a
        // redraw.
        return drawable.setLayoutDirection(layoutDirectionInt)
    }

    override fun DrawScope.onDraw() {
        drawIntoCanvas { canvas ->
            alpha
            // Bounds follow the current draw size and replace the intrinsic bounds set in init;
            // for example, 100.4 by 50.6 becomes 100 by 51.
            drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())


            try {
                // Save and restore keep any canvas changes made by the drawable from affecting
                // later drawing, and the restore runs even if draw throws.
                canvas.save()
                drawable.draw(canvas.nativeCanvas)
            } finally {
                canvas.restore()
            }
        }
    }

    override fun onRemembered() {
        callback.let {
            drawable.callback = it
            drawable.setVisible(true, true)
        }

        if (drawable is Animatable) drawable.start()
    }

    override fun onForgotten() {
        // Leaving composition needs the same cleanup as being abandoned.
        onAbandoned()
    }

    override fun onAbandoned() {
        if (drawable is Animatable) drawable.stop()
        drawable.setVisible(false, false)

        // Detaching the callback stops invalidations and schedule requests from reaching this
        // painter.
        drawable.callback = null
    }
}
