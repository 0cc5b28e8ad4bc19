/*
 * Base exception for fragment strict-mode violations, carrying the offending fragment.
 */
package fragment.strictmode

import androidx.fragment.app.Fragment

public abstract class FragmentViolation(
    @JvmField
    public val fragment: Fragment,
    message: String?,
) : RuntimeException(message)
