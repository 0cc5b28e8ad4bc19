/*
 * Ties collection of a flow into state to a lifecycle: launch hands lifecycle and minState to
 * c0_2.k, whose block builds a RepeatOnLifecycleBlock from the stored context and flow and runs
 * it.
 */
package app.lifecycle.collect

import Pg.p0_2
import a0.k0_2
import androidx.lifecycle.c0_2
import androidx.lifecycle.p_2
import androidx.lifecycle.q_2
import kotlin.coroutines.CoroutineContext

class RepeatOnLifecycleLauncher(

    private val lifecycle: q_2,

    private val minState: p_2,

    private val context: CoroutineContext,

    private val flow: p0_2<Any?>

) {

    suspend fun launch(state: k0_2) {

        c0_2.k(

            lifecycle,

            minState

        ) {

            RepeatOnLifecycleBlock(

                context,

                flow,

                state

            ).run()
        }
    }
}
