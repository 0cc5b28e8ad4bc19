package app.lifecycle.collect

import androidx.lifecycle.z_2

object DefaultLifecycleOwnerProvider {

    /**
     * Fallback whose invocation always throws IllegalStateException instead of returning an owner.
     */
    val DEFAULT: () -> z_2 = {

        throw IllegalStateException(

            "CompositionLocal LocalLifecycleOwner not present"

        )
    }
}
