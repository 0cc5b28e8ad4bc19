/*
 * Holds input-method settings as fixed values and gives them value semantics. equals compares the
 * settings one by one, hashCode folds them in the same order, and toString turns each numeric code
 * into its name. Every field has a constant initializer, so each instance carries the same values
 * as Default.
 */
package app.textfield

import C.k_2
import Z0.a_2
import com.facebook.appevents.n

/** Options passed to the input method: line mode, capitalization, autocorrect, keyboard type, IME action and hint locales. */
class ImeOptions {
    val singleLine: Boolean = false
    val capitalization: Int = 0
    val autoCorrect: Boolean = true
    val keyboardType: Int = 1
    val imeAction: Int = 1
    val hintLocales: a1.b = a1.b.c

    companion object {
        /**
         * Shared instance with the default settings.
         */
        val Default = ImeOptions()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The safe cast makes null and other types unequal.
        val b1 = other as? ImeOptions ?: return false
        if (this.singleLine != b1.singleLine) return false
        // Capitalization, keyboard type and IME action are compared through their own helpers
        // rather than with !=.
        if (!n.p(this.capitalization, b1.capitalization)) return false
        if (this.autoCorrect != b1.autoCorrect) return false
        if (!com.facebook.applinks.b.k(this.keyboardType, b1.keyboardType)) return false
        if (!a_2.a(this.imeAction, b1.imeAction)) return false
        // platformImeOptions is always null, so it never differs.
        if (this.hintLocales != b1.hintLocales) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from singleLine times 31. The helpers then fold in capitalization, autoCorrect,
        // keyboardType and imeAction in the same order that equals checks them.
        var result = singleLine.hashCode() * 31
        result = v2.a_2.f(k_2.b(capitalization, result, 31), 31, autoCorrect)
        result = k_2.b(keyboardType, result, 31)
        // 961 = 31 * 31: the always-null platformImeOptions adds nothing.
        result = k_2.b(imeAction, result, 961)
        // Only the inner a of hintLocales is hashed, while equals compares hintLocales as a whole.
        result += hintLocales.a.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImeOptions(" +
            "singleLine=$singleLine, " +
            "capitalization=" + when {
                // Each code is tested against the listed values in order; a code that no arm
                // matches prints as Invalid instead of throwing.
                n.p(capitalization, -1) -> "Unspecified"
                n.p(capitalization, 0) -> "None"
                n.p(capitalization, 1) -> "Characters"
                n.p(capitalization, 2) -> "Words"
                n.p(capitalization, 3) -> "Sentences"
                else -> "Invalid"
            } + ", " +
            "autoCorrect=$autoCorrect, " +
            "keyboardType=" + when {
                // Keyboard types 0 through 9 have names here, as do capitalization codes -1
                // through 3 and IME actions -1 through 7.
                com.facebook.applinks.b.k(keyboardType, 0) -> "Unspecified"
                com.facebook.applinks.b.k(keyboardType, 1) -> "Text"
                com.facebook.applinks.b.k(keyboardType, 2) -> "Ascii"
                com.facebook.applinks.b.k(keyboardType, 3) -> "Number"
                com.facebook.applinks.b.k(keyboardType, 4) -> "Phone"
                com.facebook.applinks.b.k(keyboardType, 5) -> "Uri"
                com.facebook.applinks.b.k(keyboardType, 6) -> "Email"
                com.facebook.applinks.b.k(keyboardType, 7) -> "Password"
                com.facebook.applinks.b.k(keyboardType, 8) -> "NumberPassword"
                com.facebook.applinks.b.k(keyboardType, 9) -> "Decimal"
                else -> "Invalid"
            } + ", " +
            "imeAction=" + when {
                a_2.a(imeAction, -1) -> "Unspecified"
                a_2.a(imeAction, 0) -> "None"
                a_2.a(imeAction, 1) -> "Default"
                a_2.a(imeAction, 2) -> "Go"
                a_2.a(imeAction, 3) -> "Search"
                a_2.a(imeAction, 4) -> "Send"
                a_2.a(imeAction, 5) -> "Previous"
                a_2.a(imeAction, 6) -> "Next"
                a_2.a(imeAction, 7) -> "Done"
                else -> "Invalid"
            } + ", " +
            "platformImeOptions=null, " +
            "hintLocales=" + hintLocales + ')'
    }
}
