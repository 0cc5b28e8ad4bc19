/*
 * Starts tool loading by launching a LoadToolsAction on the billing view model's own scope with
 * the IO dispatcher. invoke returns without waiting, and the job is cancelled along with that view
 * model's scope.
 */
package paywall.vsl

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tools.LoadToolsAction
import viewmodel.BillingViewModel

class PaywallDataLoader(
    private val context: Context,
    private val billingModel: BillingViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val workerDispatcher = Dispatchers.IO
        val body = LoadToolsAction(context, billingModel)
        billingModel.viewModelScope.launch(workerDispatcher, block = body)
    }
}
