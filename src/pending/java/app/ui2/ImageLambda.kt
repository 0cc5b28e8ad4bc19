/*
 * Restartable image block: when invoked with a composer, it forwards the stored URL, title, state
 * and content scale to one drawing call. It passes the stored changed value, with its lowest bit
 * set, through d_2.b0, and passes flags through unchanged.
 */
package app.ui2

import a0.d_2
import a0.n
import com.google.android.gms.internal.measurement.u1_2
import m0.q_2

class ImageLambda(
    private val imageUrl: String,
    private val title: String?,
    private val state: q_2?,
    private val contentScale: y0.b?,
    private val changed: Int,
    private val flags: Int
) : Function2<n, Int, Unit> {
    override fun invoke(composer: n, changed: Int) {
        val i = this.changed or 1
        val updatedFlags = d_2.b0(i)
        u1_2.e(
            imageUrl,
            title,
            state,
            contentScale,
            composer,
            updatedFlags,
            flags
        )
    }
}
