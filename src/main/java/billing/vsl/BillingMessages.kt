/*
 * When isShow is true, checks the current purchase message against a fixed set of test and
 * invalid-product messages, including any "Not found item" message. On a match it shows a short
 * toast and clears isContinueClick in the purchase state.
 */
package billing.vsl

import android.widget.Toast
import com.elrino.billing.R
import com.elrino.billing.ui.VslBillingActivity
import kotlinx.coroutines.flow.update

internal fun VslBillingActivity.handlePurchaseMessage(isShow: Boolean) {
    if (isShow) {
        val messageResult = viewModel.value.purchaseStateFlow.value.messageResult
        if (messageResult.startsWith("Not found item with id: ") ||
            messageResult in listOf(
                "Billing test",
                "Product ID invalid",
                "Can't found offer for this subscription!",
                ""
            )
        ) {
            Toast.makeText(
                this@handlePurchaseMessage,
                getString(R.string.this_is_billing_test), Toast.LENGTH_SHORT
            ).show()
            val purchaseStateFlow = viewModel.value.purchaseStateFlow
            // update applies the change atomically on the state flow, keeping all other fields.
            purchaseStateFlow.update {
                it.copy(isContinueClick = null)
            }
        }
    }
}
