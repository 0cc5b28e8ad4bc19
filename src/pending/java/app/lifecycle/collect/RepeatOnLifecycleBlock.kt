/*
 * Collects the flow into state: when context equals h_2.a it collects directly through M0_2 with
 * 2, otherwise it calls F_2.z with context and collects via FlowSinkCollector.
 */
package app.lifecycle.collect

import Mg.F_2
import Pg.p0_2
import a0.M0_2
import a0.k0_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.h_2

class RepeatOnLifecycleBlock(

    private val context: CoroutineContext,

    private val flow: p0_2<Any?>,

    private val state: k0_2

) {

    suspend fun run() {

        if (context == h_2.a) {

            flow.collect(M0_2(state, 2))

        } else {

            F_2.z(context) {

                FlowSinkCollector(flow, state).collect()
            }
        }
    }
}
