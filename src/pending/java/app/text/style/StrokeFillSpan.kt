/*
 * Text span that switches the paint between fill and stroke drawing based on a DrawStyle. For a
 * stroke style it also copies the width and miter, maps the join and cap codes to Paint constants,
 * and clears any path effect.
 */
package app.text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

import graphics.StrokeUtils

import drawing.DrawStyle
import drawing.FillStyle
import drawing.StrokeStyle

class StrokeFillSpan(val style: DrawStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(paint: TextPaint?) {
        // A null paint is left alone, and a style that is neither FillStyle nor a StrokeStyle
        // leaves the paint unchanged.
        paint?.apply {
            // Inside apply, a bare "style" would resolve to the paint's own style
            val drawStyle = this@StrokeFillSpan.style
            if (drawStyle == FillStyle) {
                this.style = Paint.Style.FILL
            } else if (drawStyle is StrokeStyle) {
                this.style = Paint.Style.STROKE
                this.strokeWidth = drawStyle.strokeWidth
                this.strokeMiter = drawStyle.miter
                // Join codes 0, 1 and 2 map to miter, round and bevel; any other code falls back
                // to miter.
                when {
                    StrokeUtils.isJoin(drawStyle.join, 0) -> {
                        this.strokeJoin = Paint.Join.MITER
                    }
                    StrokeUtils.isJoin(drawStyle.join, 1) -> {
                        this.strokeJoin = Paint.Join.ROUND
                    }
                    StrokeUtils.isJoin(drawStyle.join, 2) -> {
                        this.strokeJoin = Paint.Join.BEVEL
                    }
                    else -> this.strokeJoin = Paint.Join.MITER
                }
                when {
                    // Cap codes 0, 1 and 2 give butt, round and square; anything else falls back
                    // to butt.
                    StrokeUtils.isCap(drawStyle.cap, 0) -> {
                        this.strokeCap = Paint.Cap.BUTT
                    }
                    StrokeUtils.isCap(drawStyle.cap, 1) -> {
                        this.strokeCap = Paint.Cap.ROUND
                    }
                    StrokeUtils.isCap(drawStyle.cap, 2) -> {
                        this.strokeCap = Paint.Cap.SQUARE
                    }
                    else -> this.strokeCap = Paint.Cap.BUTT
                }
                // Cleared so that no path effect already set on the paint is applied to the
                // stroked text.
                this.pathEffect = null
            }
        }
    }
}
