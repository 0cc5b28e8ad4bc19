/*
 * Fallback lifecycle-owner factory; calling it always throws IllegalStateException, so no owner is
 * returned.
 */
package app.lifecycle.collect

import androidx.lifecycle.LifecycleOwner

object DefaultLifecycleOwnerProvider {

    val DEFAULT: () -> LifecycleOwner = {

        throw IllegalStateException(

            "CompositionLocal LocalLifecycleOwner not present"

        )
    }
}
