/*
 * Draws a sub-rectangle of an ImageBitmap, scaled to the draw scope's canvas size. Its offset and
 * size are packed longs, with x or width in the upper 32 bits and y or height in the lower 32. It
 * accepts alpha and color filter by storing them and returning true, so the Painter base class
 * never sets up a layer paint for them. onDraw instead passes these values straight to drawImage.
 * Equality and hashing depend on the image, region and filterQuality.
 */
package app.painter

import app.drawscope.ContentDrawScope
import app.drawscope.DrawScope
import app.geometry.Size
import app.graphics.ColorFilter
import app.graphics.ImageBitmap
import app.graphics.StrokeUtils
import app.node.NodeDrawScope
import app.unit.IntOffset
import app.unit.IntSize
import app.util.MathUtils

import com.bumptech.glide.d_2

class BitmapPainter(
    val image: ImageBitmap,
    val srcOffset: Long,
    val srcSize: Long
) : Painter() {
    private var colorFilterOverride: ColorFilter? = null

    // 0 = None, 1 = Low, 2 = Medium, 3 = High
    var filterQuality = 1
    private val dstSize = srcSize

    private var paintAlpha = 1f

    init {
        // Unpacking example: a packed size of (100L shl 32) or 50 gives width 100 and height 50.
        val srcWidth = (srcSize shr 32).toInt()
        val srcHeight = (srcSize and 0xffffffffL).toInt()
        // This throws IllegalArgumentException when either offset coordinate is negative or the
        // region is wider or taller than the bitmap. Each bound is checked on its own, without
        // adding the offset.
        require(
            (srcOffset shr 32).toInt() >= 0 &&
                (srcOffset and 0xffffffffL).toInt() >= 0 &&
                srcWidth >= 0 &&
                srcHeight >= 0 &&
                srcWidth <= image.bitmap.width &&
                srcHeight <= image.bitmap.height
        )
    }

    /**
     * Returning true tells Painter that alpha was handled here, so its setter neither touches its
     * own paint nor sets useLayer.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        paintAlpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        colorFilterOverride = colorFilter
        return true
    }

    override fun getIntrinsicSize(): Long = d_2.m0(dstSize)

    /**
     * Draw the specified image.
     */
    override fun onDraw(scope: ContentDrawScope) {
        // The destination size is the canvas size rounded with Math.round, so a 99.6 by 50.4
        // canvas draws into 100 by 50.
        val canvasScope = (scope as NodeDrawScope).canvasDrawScope
        DrawScope.drawImage(
            scope,
            image,
            srcOffset,
            srcSize,
            d_2.F(
                Math.round(Size.width(canvasScope.size)),
                Math.round(Size.height(canvasScope.size))
            ),
            paintAlpha,
            colorFilterOverride,
            filterQuality,
            328
        )
    }

    /**
     * Alpha and the color filter are not compared, so two painters that differ only in those
     * values are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false
        if (image != other.image) return false
        if (!IntOffset.areEqual(srcOffset, other.srcOffset)) return false
        if (!IntSize.areEqual(srcSize, other.srcSize)) return false
        if (!StrokeUtils.filterQualityEquals(filterQuality, other.filterQuality)) return false

        return true
    }

    /**
     * The hash uses the same fields as equals, so equal painters get equal hashes.
     */
    override fun hashCode(): Int {
        val result = MathUtils.hashLong(
            MathUtils.hashLong(image.hashCode() * 31, 31, srcOffset),
            31,
            srcSize
        )
        return filterQuality.hashCode() + result
    }

    /**
     * Quality codes 0 to 3 map to their names, and any other value prints "Unknown".
     */
    override fun toString(): String {
        val quality = when {
            StrokeUtils.filterQualityEquals(filterQuality, 0) -> "None"
            StrokeUtils.filterQualityEquals(filterQuality, 1) -> "Low"
            StrokeUtils.filterQualityEquals(filterQuality, 2) -> "Medium"
            StrokeUtils.filterQualityEquals(filterQuality, 3) -> "High"
            else -> "Unknown"
        }
        return "BitmapPainter(image=$image, srcOffset=${IntOffset.asString(srcOffset)}," +
            " srcSize=${IntSize.asString(srcSize)}, " +
            "filterQuality=$quality)"
    }
}
