package app.billing.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.billing.BillingManager
import app.billing.PurchaseItem
import com.elrino.billing.model.VslPayWallConfig
import com.elrino.billing.model.VslPayWallSystem
import flow.StateFlowView
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What the paywall of [viewModel] shows: its [config] (packages, image, exit button, colours), its
 * design system, the layout type [system], whether the close button shows ([state]), and the plans
 * the store lists for the config's packages ([plans]). [view] follows the config.
 */
class ItemBinding(val viewModel: PurchaseViewModel) {

    /** One plan of the paywall: a config package that the store lists, with its price. */
    data class Plan(val type: Int, val packageId: String, val title: String, val subtitle: String, val price: String)

    private val configFlow = MutableStateFlow<VslPayWallConfig?>(null)
    val view = StateFlowView(configFlow)

    var config: VslPayWallConfig?
        get() = configFlow.value
        set(value) {
            configFlow.value = value
        }

    var payWallSystem: VslPayWallSystem? = null

    /** The layout type of the paywall (the config holds the colours of type 1). */
    var system: Int? = 1

    /** Whether the close button shows (see billing/vsl/ExitButtonDelay). */
    val state: MutableState<Boolean> = mutableStateOf(false)

    val plans: MutableState<List<Plan>> = mutableStateOf(emptyList())

    /** A config package: product type (the lifetime package is in-app, 1; the others subscriptions, 2), id, trial offer id and texts. */
    data class Package(val type: Int, val packageId: String, val trialId: String, val title: String?, val subtitle: String?)

    fun packages(): List<Package> {
        val packages = config?.packages ?: return emptyList()
        return listOfNotNull(
            packages.weekly?.let { Package(2, it.idPackage, it.trialId ?: "", it.titleContent, it.subtitleContent) },
            packages.monthly?.let { Package(2, it.idPackage, it.trialId ?: "", it.titleContent, it.subtitleContent) },
            packages.quarterly?.let { Package(2, it.idPackage, it.trialId ?: "", it.titleContent, it.subtitleContent) },
            packages.yearly?.let { Package(2, it.idPackage, it.trialId ?: "", it.titleContent, it.subtitleContent) },
            packages.lifetime?.let { Package(1, it.idPackage, it.trialId ?: "", it.titleContent, it.subtitleContent) },
        )
    }

    /** The config's packages as the billing engine's products. */
    fun purchaseItems(): List<PurchaseItem> = packages().map { PurchaseItem(it.packageId, it.trialId, it.type) }

    /**
     * Rebuilds [plans] from what the store lists now (a package the store does not list is not
     * offered), and selects the first plan unless one was selected before.
     */
    fun refreshPlans() {
        val manager = BillingManager.getInstance()
        val listed = packages().filter {
            if (BillingManager.isInAppType(it.type)) manager.inAppProductDetails.containsKey(it.packageId)
            else manager.subsProductDetails.containsKey(it.packageId)
        }.map {
            Plan(it.type, it.packageId, it.title ?: it.packageId, it.subtitle ?: "", manager.getPriceText(it.type, it.packageId))
        }
        plans.value = listed
        listed.firstOrNull()?.let { viewModel.start(it.type, it.packageId) }
    }
}
