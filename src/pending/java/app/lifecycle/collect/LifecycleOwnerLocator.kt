/*
 * Resolves localLifecycleOwner by reflectively calling getLocalLifecycleOwner on the Compose
 * AndroidCompositionLocals class. A missing class, an accessor annotated with c_2, a result that
 * is not an l0_2 or any thrown exception falls back to T0_2 wrapping the always-throwing default.
 */
package app.lifecycle.collect

import a0.T0_2
import a0.l0_2
import androidx.lifecycle.z_2
import pg.c_2

object LifecycleOwnerLocator {

    val localLifecycleOwner: l0_2<z_2> =

        runCatching {

            val classLoader = z_2::class.java.classLoader!!

            val kt = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")

            val method = kt.getMethod("getLocalLifecycleOwner")

            // An annotated accessor is not used
            if (method.annotations.any { it is c_2 })

                return@runCatching null

            @Suppress("UNCHECKED_CAST")
            return@runCatching method.invoke(null) as? l0_2<z_2>

        }.getOrNull() ?:

        T0_2(DefaultLifecycleOwnerProvider.DEFAULT)
}
