/*
 * Draws a text button that switches between two looks, each with its own label, text color, fill
 * color, padding and corner radius, all read once from XML attributes. The constructor resolves
 * both sets of values and then applies the first state. setFirstState swaps the label, color and
 * padding, then requests a new layout and a redraw. onDraw paints the rounded fill for the current
 * state before the text view draws its text on top.
 */
package com.elrino.firstopen.vsltemplate4

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.caltetix.photo.editor.R
import onboarding.OnboardingStyleable

class VslOnboardingNextButton(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs, 0) {

    /**
     * This paint is reused for every draw; onDraw sets its color each frame from the current
     * state.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    // Dimension helper
    private fun dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()

    // -------- FIRST STATE ATTRS --------
    private var firstText: String
    private var firstTextColor: Int
    private val firstBackgroundColor: Int
    private val firstVerticalPadding: Int
    private val firstHorizontalPadding: Int
    private val firstCornerRadius: Float

    // -------- SECOND STATE ATTRS --------
    private var secondText: String
    private var secondTextColor: Int
    private val secondBackgroundColor: Int
    private val secondVerticalPadding: Int
    private val secondHorizontalPadding: Int
    private val secondCornerRadius: Float

    /**
     * This holds which set of attributes is active. onDraw reads it, and only setFirstState writes
     * it.
     */
    private var firstState: Boolean = true


    init {
        // The indices below are positions in the ONBOARDING_NEXT_BUTTON array, not resource ids,
        // so each one must match that array's order.
        val array = context.theme.obtainStyledAttributes(attrs, OnboardingStyleable.ONBOARDING_NEXT_BUTTON, 0, 0)
        try {
            // FIRST STATE
            firstText =
                array.getString(3) ?: context.getString(R.string.btnObNext)
            firstTextColor = array.getColor(
                4,
                array.resources.getColor(
                    R.color.textColorSecondary,
                    null
                )
            )
            // The default is transparent, so the first state has no fill unless XML sets a color.
            firstBackgroundColor = array.getColor(0, Color.TRANSPARENT)
            // The dp defaults are truncated to whole pixels. At density 2.625, 8dp becomes exactly
            // 21px, while 12dp becomes 31.5 and then 31px.
            firstVerticalPadding =
                array.getDimensionPixelSize(5, dpToPx(8))
            firstHorizontalPadding =
                array.getDimensionPixelSize(2, dpToPx(12))
            firstCornerRadius =
                array.getDimension(1, dpToPx(20).toFloat())

            // SECOND STATE
            secondText =
                array.getString(9) ?: context.getString(R.string.btnObGetStarted)
            secondTextColor = array.getColor(
                10,
                array.resources.getColor(
                    sg.bigo.ads.R.color.white,
                    null
                )
            )
            secondBackgroundColor = array.getColor(
                6,
                array.resources.getColor(
                    R.color.colorPrimary,
                    null
                )
            )
            secondVerticalPadding =
                array.getDimensionPixelSize(11, dpToPx(8))
            secondHorizontalPadding =
                array.getDimensionPixelSize(8, dpToPx(12))
            secondCornerRadius =
                array.getDimension(7, dpToPx(20).toFloat())
        } finally {
            // The array is recycled in finally, so it is released even if an attribute lookup
            // throws.
            array.recycle()
        }

        // The fields alone change nothing on screen. This call pushes the first state's text,
        // color and padding into the view.
        setFirstState(true)
    }


    override fun onDraw(canvas: Canvas) {
        paint.color = if (firstState) firstBackgroundColor else secondBackgroundColor
        val radius = if (firstState) firstCornerRadius else secondCornerRadius

        // The fill is drawn before super.onDraw so the text lands on top. It covers the full view
        // bounds, padding included.
        canvas.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            radius,
            radius,
            paint
        )

        super.onDraw(canvas)
    }


    /**
     * This is the only way to switch states. Passing the current state again still reapplies every
     * value and triggers a layout pass.
     */
    fun setFirstState(isFirst: Boolean) {
        firstState = isFirst

        text = if (isFirst) firstText else secondText
        setTextColor(if (isFirst) firstTextColor else secondTextColor)

        if (isFirst) {
            setPadding(
                firstHorizontalPadding,
                firstVerticalPadding,
                firstHorizontalPadding,
                firstVerticalPadding
            )
        } else {
            setPadding(
                secondHorizontalPadding,
                secondVerticalPadding,
                secondHorizontalPadding,
                secondVerticalPadding
            )
        }

        // A new layout is needed because the text and padding can change the measured size.
        // invalidate repaints the fill with the other color and radius.
        requestLayout()
        invalidate()
    }
}
