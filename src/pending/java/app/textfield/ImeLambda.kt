package app.textfield

import Z0.a_2

/** Input callback: kind 0 accepts a list and does nothing, any other kind takes an IME action and throws. */
class ImeLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // The cast only checks the type; a non-list argument throws ClassCastException.
                value as List<*>?
                return Unit
            }
            else -> {
                // Every call of this kind throws.
                value as a_2?
                throw NullPointerException()
            }
        }
    }

    companion object {
        val listCallback = ImeLambda(0)
        val imeActionCallback = ImeLambda(1)
    }
}
