/*
 * Handles the clicks of a billing screen, with one integer fixed at construction deciding whether
 * a click closes the screen, starts a purchase, dismisses it, or opens one of two configured
 * links. The purchase path reads the package selected in the activity's view model and logs an
 * analytics event. It then either hands off to BillingManager.purchase or builds a subscription
 * billing flow itself. Either way, it writes the resulting message into the view model's purchase
 * state flow with the continue flag set to true.
 */
package app.billing.state


import com.android.billingclient.api.BillingFlowParams

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import app.billing.BillingManager
import app.billing.PurchaseItem

import com.elrino.billing.ui.VslBillingActivity


import settings.BillingConfig

import config.AppLinks

import analytics.Analytics

/**
 * Used as a no-argument callback, with one instance per button, because dataSourceId cannot change
 * after construction.
 */
class BillingClickAction(
    val activity: VslBillingActivity,
    val dataSourceId: Int,
) : () -> Unit {
    override fun invoke() {
        when (dataSourceId) {
            // Reports a close to the optional callback before finishing the activity; with no
            // callback registered, the activity still finishes.
            0 -> {
                AppLinks.billingCallback?.onClose(activity.source)
                activity.finish()
            }
            1 -> {
                // The event records the package selected at click time, the source key and
                // activity.viewCount, which is sent as convert_number.
                val source = activity.mapSourceToKey()
                // packageStateFlowView wraps the same packageStateFlow read below, so both see the
                // same package id.
                val packageId = activity.viewModel.value.packageStateFlowView.flow.value.packageId
                Analytics.logEvent(
                    "iap_btn_click",
                    mapOf(
                        "convert_number" to activity.viewCount, "package_id" to packageId, "source" to source
                    )
                )
                val viewModel = activity.viewModel.value
                val packageStateFlow = viewModel.packageStateFlow
                // Type 1 goes through BillingManager.purchase and type 2 builds a subscription
                // flow here; any other type does nothing and leaves the purchase state untouched.
                when (packageStateFlow.value.type) {
                    1 -> {
                        val messageResult = BillingManager.getInstance()
                            .purchase(activity, packageStateFlow.value.packageId)
                        // The new state does not depend on the previous value, so the loop ends on
                        // the first swap that succeeds.
                        val purchaseStateFlow = viewModel.purchaseStateFlow
                        // Retry until no concurrent update slipped in between read and write
                        do {
                            val current = purchaseStateFlow.value
                        } while (!purchaseStateFlow.compareAndSet(current, PurchaseState(messageResult, true)))
                    }
                    2 -> {
                        val packageId = packageStateFlow.value.packageId
                        val manager = BillingManager.getInstance()
                        val message = manager.run {
                            // Without loaded product details nothing is launched; the listener is
                            // told, and an empty message is written to the purchase state.
                            if (productDetailsList == null) {
                                errorListener.onError("Billing error init")
                                return@run ""
                            }

                            // Test mode skips the product lookup and buys a fixed test product id
                            // through the same purchase call that type 1 uses.
                            if (BillingConfig.isTestMode) {
                                purchase(activity, "android.test.purchased")
                                return@run "Billing test"
                            }

                            var message = ""
                            // subsProductDetails is keyed by product id, and an unknown id
                            // produces a message rather than an exception.
                            val products = subsProductDetails[packageId]
                            if (products == null) {
                                message = "Product ID invalid"
                            } else {
                                val offers = products.subscriptionOfferDetails
                                if (!offers.isNullOrEmpty()) {
                                    // Prefers the offer remembered for this product in
                                    // purchaseItemsTmp; this is null when the product has no entry
                                    // there.
                                    val currentOfferId = purchaseItemsTmp.find {it: PurchaseItem -> it.productId == packageId }?.offerId

                                    var offerToken = ""
                                    // Offers with a null offerId never match, so a null
                                    // currentOfferId selects nothing. For example, a stored
                                    // offerId "a" with offers [x, a] takes a's token.
                                    offers.find {it -> it.offerId != null && it.offerId == currentOfferId }?.let {
                                        offerToken = it.offerToken
                                    }

                                    // Falls back to the last offer in the list when no remembered
                                    // offer matched.
                                    if (offerToken.isEmpty()) {
                                        offerToken = offers.last().offerToken
                                    }
                                    Log.d("PurchaseEG", "subscribe: offerToken: $offerToken")
                                    // These are recorded on the manager before the flow is
                                    // launched, and they stay set even if the launch returns an
                                    // error code.
                                    pendingSkuToPurchase = packageId
                                    pendingProductType = 2
                                    val productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                                    productParamsBuilder.setProductDetails(products)
                                    // Reached only when the last offer's token is itself empty;
                                    // the exception is not caught here and escapes invoke.
                                    if (TextUtils.isEmpty(offerToken)) {
                                        throw IllegalArgumentException("offerToken can not be empty")
                                    }
                                    productParamsBuilder.setOfferToken(offerToken)
                                    val productDetailsParams = listOf(productParamsBuilder.build())
                                    val flowBuilder = BillingFlowParams.newBuilder()
                                    flowBuilder.setProductDetailsParamsList(ArrayList(productDetailsParams))
                                    val billingParams = flowBuilder.build()
                                    // billingClient must be non-null here, because the !! throws
                                    // otherwise. The response code only picks the message text,
                                    // and only codes 1, 2, 3 and 6 also notify errorListener (code
                                    // 2 with its own shorter text). Any code not listed leaves the
                                    // message empty.
                                    when (billingClient!!.launchBillingFlow(activity, billingParams).responseCode) {
                                        0 -> {
                                            message = "Subscribed Successfully"
                                        }
                                        1 -> {
                                            message = "Request Canceled"
                                            errorListener.onError(message)
                                        }
                                        2 -> {
                                            message = "Network Connection down"
                                            errorListener.onError("Network error.")
                                        }
                                        3 -> {
                                            message = "Billing not supported for type of request"
                                            errorListener.onError(message)
                                        }
                                        4 -> {
                                            message = "Item not available"
                                        }
                                        -1 -> {
                                            message = "Play Store service is not connected now"
                                        }
                                        -2 -> {
                                            message = "Error processing request."
                                        }
                                        6 -> {
                                            message = "Error completing request"
                                            errorListener.onError(message)
                                        }
                                        -3 -> {
                                            message = "Timeout"
                                        }
                                        7 -> {
                                            message = "Selected item is already owned"
                                        }
                                    }
                                } else {
                                    message = "Can't found offer for this subscription!"
                                }
                            }
                            // The last expression becomes the value of run, which is the message
                            // written below.
                            message
                        }

                        // Uses the same compare-and-set write as the type 1 branch, so an empty
                        // message from the init check or an unlisted response code is written as
                        // well.
                        val purchaseStateFlow = viewModel.purchaseStateFlow
                        // Retry until no concurrent update slipped in between read and write
                        do {
                            val current = purchaseStateFlow.value
                        } while (!purchaseStateFlow.compareAndSet(current, PurchaseState(message, true)))
                    }
                }
            }
            2 -> {
                // Mirrors case 0, but reports a dismiss instead of a close.
                AppLinks.billingCallback?.onDismiss(activity.source)
                activity.finish()
            }
            3 -> {
                // When no app can handle the link, a toast is shown instead of letting the
                // exception propagate.
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppLinks.primaryLink)))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        activity, "Cannot find any application to open it !", Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                // Any other value, including negatives, opens the secondary link.
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppLinks.secondaryLink)))
                } catch (e2: ActivityNotFoundException) {
                    Toast.makeText(
                        activity, "Cannot find any application to open it !", Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
