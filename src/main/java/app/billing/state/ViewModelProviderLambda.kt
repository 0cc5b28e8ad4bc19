/*
 * Supplies one of the activity's view-model pieces on demand: kind 0 gives the factory, kind 1 the
 * store, and any other value the creation extras.
 */
package app.billing.state

import com.elrino.billing.ui.VslBillingActivity

class ViewModelProviderLambda(val activity: VslBillingActivity, val kind: Int) :
    () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
