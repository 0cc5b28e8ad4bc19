/*
 * Holds text with a selection and an optional composition range. Each range is packed in a Long,
 * with the start in the high 32 bits and the end in the low 32 bits. The constructor clamps both
 * ends into 0..text length and rebuilds a range only when clamping changed it. equals, hashCode
 * and toString then work on the clamped values.
 */
package app.textfield

import T0.D_2
import j0.m_2
import oh.l_2

/** Text with a selection and an optional composition range, both clamped to the text bounds. */
class TextFieldValue(
    val text: T0.e_2,
    selection: Long,
    composition: D_2?
) {
    val selection: Long
    val composition: D_2?

    init {
        val len = text.a.length
        // Example: with text length 5 and a selection from 2 to 9, nowEnd becomes 5 and the range
        // is rebuilt from 2 and 5. A selection already in range is kept unchanged.
        val nowStart = (selection shr 32).toInt().coerceIn(0, len)
        val nowEnd = (selection and 0xFFFFFFFFL).toInt().coerceIn(0, len)
        this.selection = if (nowStart != (selection shr 32).toInt() || nowEnd != (selection and 0xFFFFFFFFL).toInt()) {
            l_2.a(nowStart, nowEnd)
        } else selection
        // A null composition stays null; any other is clamped the same way and rewrapped.
        this.composition = composition?.let {
            val cLen = text.a.length
            val cStart = (it.a shr 32).toInt().coerceIn(0, cLen)
            val cEnd = (it.a and 0xFFFFFFFFL).toInt().coerceIn(0, cLen)
            val composed = if (cStart != (it.a shr 32).toInt() || cEnd != (it.a and 0xFFFFFFFFL).toInt()) {
                l_2.a(cStart, cEnd)
            } else it.a
            D_2(composed)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextFieldValue) return false
        if (this.selection != other.selection) return false
        if (this.composition != other.composition) return false
        if (this.text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode() * 31
        result = v2.a_2.e(result, 31, selection)
        val comp = composition
        // A missing composition contributes 0.
        result += if (comp != null) comp.a.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "TextFieldValue(text='$text', selection=${D_2.b(selection)}, composition=$composition)"
    }

    companion object {
        init {
            // Reading m_2.a loads its class whenever this companion is initialized.
            m_2.a
        }
    }
}
