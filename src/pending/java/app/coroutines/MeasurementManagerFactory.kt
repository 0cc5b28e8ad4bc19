/*
 * Builds a measurement API wrapper as a one-argument function. Kind 0 returns MeasurementApiImpl
 * around MeasurementManager.get of the constructor's context, ignoring the invoke argument, and
 * any other kind throws.
 */
package app.coroutines

import android.adservices.measurement.MeasurementManager
import android.content.Context

import kotlin.jvm.internal.Lambda

class MeasurementManagerFactory(val context: Context, val kind: Int) : Lambda<Any>(1), (Context) -> Any {

    override fun invoke(it: Context): Any =
        when (kind) {
            0 -> {
                val manager: MeasurementManager = MeasurementManager.get(context)
                MeasurementApiImpl(manager)
            }
            1 -> throw RuntimeException("Stub!")
            else -> throw RuntimeException("Stub!")
        }
}
