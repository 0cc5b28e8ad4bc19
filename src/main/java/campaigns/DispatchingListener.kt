/*
 * Routes billing, activity-result and window-insets callbacks through one class, choosing the
 * behaviour of each callback by the `kind` fixed at construction. A billing acknowledgement only
 * logs its response code, with a label that depends on whether `kind` is 1. Window insets are
 * applied either as a bottom margin that consumes them (kind 5) or as padding on all four sides
 * that passes them on. Activity results and purchase updates are accepted but not acted on for any
 * kind.
 */
package campaigns

import androidx.activity.result.ActivityResultCallback as ResultCallback
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.android.billingclient.api.AcknowledgePurchaseResponseListener as AcknowledgeListener
import com.android.billingclient.api.BillingResult as BillingResponse
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener as PurchasesUpdateListener
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as WindowInsetsData

class DispatchingListener(@JvmField val kind: Int) : AcknowledgeListener, PurchasesUpdateListener,
    ResultCallback<Any?>, InsetsListener {

    /**
     * The `source` argument is discarded, so this constructor behaves exactly like the primary one
     * with the same `kind`.
     */
    constructor(source: Any?, kind: Int) : this(kind)


    override fun onAcknowledgePurchaseResponse(result: BillingResponse) {
        when (kind) {
            1 -> {
                Log.d("Billing", "Acknowledged: " + result.responseCode)
            }

            else -> {
                Log.d("Billing", "Acknowledged subscription: " + result.responseCode)
            }
        }
    }

    override fun onActivityResult(isPro: Any?) {
    }

    override fun onPurchasesUpdated(result: BillingResponse, purchases: List<Purchase>?) {
        when (kind) {
            2 -> {
            }

            6 -> {
            }

            else -> {
            }
        }
    }

    override fun onApplyWindowInsets(v: View, i: WindowInsetsData): WindowInsetsData {
        when (kind) {
            5 -> {
                val systemBars = i.getInsets(7)
                // The cast requires the view's parent to give it margin layout params, otherwise
                // it throws ClassCastException.
                val marginLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.bottomMargin = systemBars.bottom
                // The params are assigned back so the view sees the changed margin and lays itself
                // out again.
                v.layoutParams = marginLayoutParams
                // Returning CONSUMED stops these insets from reaching the view's children, so they
                // do not pad for the same bars again.
                return WindowInsetsData.CONSUMED
            }

            else -> {
                val systemBars = i.getInsets(7)
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                // Returning the insets unchanged lets child views still see and react to them.
                return i
            }
        }
    }

}
