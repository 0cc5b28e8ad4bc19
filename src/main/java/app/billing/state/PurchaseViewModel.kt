/*
 * Keeps the selected package and the last purchase result as mutable state flows, each also
 * wrapped in a StateFlowView for readers. start sets the package only on its first call per view
 * model, while setPackageState overwrites it whenever called.
 */
package app.billing.state

import flow.FlowUtils
import kotlinx.coroutines.flow.MutableStateFlow
import flow.StateFlowView

import androidx.lifecycle.ViewModel

class PurchaseViewModel : ViewModel() {
    /**
     * Makes start take effect once; later calls keep the first package.
     */
    var started = false
    /**
     * The default type 2 means a click before start follows the subscription path with an empty
     * id.
     */
    val packageStateFlow: MutableStateFlow<PackageState> = FlowUtils.createStateFlow(PackageState("", 2))
    val packageStateFlowView = StateFlowView(packageStateFlow)
    val packageEventSource = ItemBinding(this)
    val packageEvents = packageEventSource.view as StateFlowView<*>
    val purchaseStateFlow: MutableStateFlow<PurchaseState> = FlowUtils.createStateFlow(PurchaseState("", null))
    val purchaseStateView = StateFlowView(purchaseStateFlow)

    fun start(packageState: Int, packageId: String) {
        if (!started) {
            started = true
            setPackageState(packageState, packageId)
        }
    }

    fun setPackageState(packageState: Int, packageId: String) {
        // Retry until no concurrent update slipped in between read and write
        do {
            val current = packageStateFlow.value
        } while (!packageStateFlow.compareAndSet(current, PackageState(packageId, packageState)))
    }
}
