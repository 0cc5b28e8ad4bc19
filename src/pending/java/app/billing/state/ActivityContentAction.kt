/*
 * Content callback that renders one of three receivers chosen by kind. The receiver object is held
 * in size, and the receiver field holds changed flags, which are ORed with 1 before being passed
 * to RecomposeFlags.updateChangedFlags.
 */
package app.billing.state

import compose.Composer
import compose.RecomposeFlags

import com.elrino.billing.ui.VslBillingActivity
import com.elrino.billing.ui.tools.VslToolsActivity
import com.facebook.appevents.n

class ActivityContentAction(
    val size: Any?,
    val receiver: Int,
    val kind: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        when (kind) {
            0 -> (size as VslBillingActivity).Content(p1, RecomposeFlags.updateChangedFlags(receiver or 1))
            1 -> n.k(size as PurchaseViewModel, p1, RecomposeFlags.updateChangedFlags(receiver or 1))
            else -> (size as VslToolsActivity).Content(p1, RecomposeFlags.updateChangedFlags(receiver or 1))
        }
    }
}
