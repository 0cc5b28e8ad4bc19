/*
 * Restartable content block: when invoked with a composer, it forwards its stored content, changed
 * value and state to one of two drawing calls chosen by kind. Before that, it sets the lowest bit
 * of flags and passes the result through d_2.b0.
 */
package app.ui2

import a0.d_2
import a0.n
import com.google.android.gms.internal.measurement.u1_2
import m0.q_2

/**
 * Restartable content lambda: draws a text (kind 0) or a benefit list (other kinds).
 */
class ContentLambda(
    private val content: Any,
    private val changed: Long,
    private val state: q_2?,
    private val flags: Int,
    private val kind: Int
) : Function2<n, Int, Unit> {
    override fun invoke(composer: n, changed: Int) {
        val f = flags or 1
        val updatedFlags = d_2.b0(f)
        when (kind) {
            // Kind 0 needs content to be a String, and every other kind casts it to a List, so a
            // mismatch throws ClassCastException.
            0 -> u1_2.c(content as String, this.changed, state, composer, updatedFlags)
            else -> com.facebook.appevents.n.a(content as List<Any?>, this.changed, state, composer, updatedFlags)
        }
    }
}
