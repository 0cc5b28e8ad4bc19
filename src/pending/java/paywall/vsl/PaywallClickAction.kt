/*
 * Packs a mode code, a target and a payload into one no-argument callback, and the mode picks the
 * branch when it is invoked. Modes 0 and 1 pass a banner or tool config's feature flag and
 * direction to a ToolClickHandler. Mode 2 pairs a Converter with the payload in a one-element
 * list. Modes 3 to 7 set a package state on the PurchaseViewModel from a plan's id. Any other mode
 * debounces a click handler through a MultipleEventsCutter. A target or payload of the wrong class
 * for the mode makes invoke throw ClassCastException.
 */
package paywall.vsl

import app.billing.state.PurchaseViewModel
import com.elrino.billing.model.Lifetime
import com.elrino.billing.model.Monthly
import com.elrino.billing.model.Quarterly
import com.elrino.billing.model.VslBannerToolConfig
import com.elrino.billing.model.VslToolConfig
import com.elrino.billing.model.Weekly
import com.elrino.billing.model.Yearly
import events.MultipleEventsCutter
import mapping.Converter
import tools.ToolClickHandler

class PaywallClickAction(
    private val mode: Int,
    private val target: Any,
    private val payload: Any
) : (() -> Any) {
    override fun invoke(): Any =
        when (mode) {
            0 -> {
                val onAction = target as ToolClickHandler
                val bannerTool = payload as VslBannerToolConfig
                onAction.invoke(bannerTool.isFeature, bannerTool.bannerDirection)
                Unit
            }
            1 -> {
                val onAction = target as ToolClickHandler
                val tool = payload as VslToolConfig
                onAction.invoke(tool.isFeature, tool.toolDirection)
                Unit
            }
            2 -> {
                val monthlied = target as Converter
                // Returns the list rather than Unit, which is why invoke is typed Any.
                listOf(monthlied to payload)
            }
            3 -> {
                val purchaseViewModel = target as PurchaseViewModel
                purchaseViewModel.setPackageState(2, (payload as Monthly).idPackage)
            }
            4 -> {
                val purchaseViewModel = target as PurchaseViewModel
                purchaseViewModel.setPackageState(2, (payload as Quarterly).idPackage)
            }
            5 -> {
                val purchaseViewModel = target as PurchaseViewModel
                purchaseViewModel.setPackageState(2, (payload as Yearly).idPackage)
            }
            6 -> {
                val purchaseViewModel = target as PurchaseViewModel
                // Lifetime is the only plan that passes 1 as the first argument; every other plan
                // passes 2.
                purchaseViewModel.setPackageState(1, (payload as Lifetime).idPackage)
            }
            7 -> {
                val purchaseViewModel = target as PurchaseViewModel
                purchaseViewModel.setPackageState(2, (payload as Weekly).idPackage)
            }
            else -> {
                val eventsCutter = target as MultipleEventsCutter
                val onActionHandler = payload as () -> Unit
                // Ignores clicks that come within 700 ms of the last handled one
                val shouldHandle = System.currentTimeMillis() - eventsCutter.lastEventTime >= 700
                if (shouldHandle) {
                    onActionHandler()
                    // The timestamp is taken after the handler returns, so the window counts from
                    // the end of the handled click. A handler that throws leaves the timestamp
                    // unchanged.
                    eventsCutter.lastEventTime = System.currentTimeMillis()
                }
                Unit
            }
        }
}
