/*
 * Wraps the Play Billing client for the app's one-time and subscription products, shared through
 * the getInstance singleton. initBilling must run first: it sorts the given PurchaseItems into
 * in-app and subscription product queries by their purchaseState via isInAppType, builds the
 * BillingClient with purchasesUpdatedListener and starts the connection with connectionCallback.
 * The price getters and purchase read product details from inAppProductDetails and
 * subsProductDetails, and purchase also needs productDetailsList to be non-null. addPurchasedItem
 * and addOwnedPurchase maintain purchasedProducts and ownedProducts, from which isPurchased is
 * computed against purchaseItemsTmp.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import android.app.Activity
import android.util.Log
import android.app.Application
import java.util.AbstractCollection
import java.util.concurrent.CopyOnWriteArraySet
import settings.BillingConfig

class BillingManager {

    // ---------- fields ----------
    var subsItems: ArrayList<*>? = null
    var inAppItems: ArrayList<*>? = null
    var purchaseItemsTmp: MutableList<PurchaseItem> = ArrayList()
    var onInitListener: BillingInitListener? = null
    /**
     * A copy-on-write set: iteration works on a snapshot, so listeners may be added or removed
     * while others are being notified, and adding the same listener twice keeps one entry.
     */
    val productDetailsListeners = CopyOnWriteArraySet<BillingInitListener>()
    /**
     * Receives the onError messages that purchase sends for init failures and some launch response
     * codes, and is also handed to the debug dialog.
     */
    val errorListener = BillingInitListener(this, 0)
    var initListener: BillingInitCallback? = null

    var subscribed: Boolean? = false
    var billingClient: BillingClient? = null
    var productDetailsList: AbstractCollection<*>? = null
    var activePurchases: AbstractCollection<*>? = null

    val inAppProductDetails = HashMap<String, ProductDetails>()
    val subsProductDetails = HashMap<String, ProductDetails>()
    var initialized = false
    var initNotified = false
    /**
     * Set by purchase just before it launches the flow, together with pendingProductType, which
     * holds the item's purchaseState.
     */
    var pendingSkuToPurchase = ""
    var pendingProductType = 0

    var pendingPurchase = false
    var connected = false
    /**
     * Exposed to Java as a plain field; isLoading and isDisplaying both read this same flag.
     */
    @JvmField
    var loading = false
    /** The paid/no-ads flag under the names its readers use. */
    val isLoading get() = loading
    val isDisplaying get() = loading
    val isPremium get() = isPurchased
    val isInitialized get() = initialized
    val purchasedProducts: ArrayList<OwnedPurchase> = ArrayList()
    val ownedProducts: ArrayList<OwnedPurchase> = ArrayList()
    var debugMode = false
    val purchasesUpdatedListener = PurchasesUpdatedHandler(this)
    val connectionCallback = BillingSetupHandler(this)

    /** Replaces the purchased entry that holds [productId] with [owned], or appends [owned]. */
    fun addPurchasedItem(owned: OwnedPurchase, productId: String) {
        // OwnedPurchase.productId holds several ids, so the match is by membership, and only the
        // first matching entry is removed. Example: with one entry holding ["a", "b"], adding for
        // "b" swaps that entry out and the size stays 1; with no match the list grows by one.
        val existing = purchasedProducts.firstOrNull { it.productId.contains(productId) }
        existing?.let { purchasedProducts.remove(it) }
        purchasedProducts.add(owned)
    }

    /** Replaces the owned entry that holds [productId] with [owned], or appends [owned]. */
    fun addOwnedPurchase(owned: OwnedPurchase, productId: String) {
        val existing = ownedProducts.firstOrNull { it.productId.contains(productId) }
        existing?.let { ownedProducts.remove(it) }
        ownedProducts.add(owned)
    }

    val isPurchased: Boolean
        get() {
            // Any purchased entry is enough. Otherwise an owned entry counts only if one of its
            // ids belongs to an item with purchaseState 1 in purchaseItemsTmp. Example: items
            // ("pro", 1) and ("month", 2) with one owned entry holding ["month"] give
            // purchasingSkus ["pro"], no match, so false.
            if (purchasedProducts.isNotEmpty()) return true
            if (ownedProducts.isNotEmpty()) {
                val purchasingSkus = purchaseItemsTmp
                    .filter { it.purchaseState == 1 }
                    .map { it.productId }
                return ownedProducts.any { owned ->
                    owned.productId.isNotEmpty() &&
                        owned.productId.any { purchasingSkus.contains(it) }
                }
            }
            return false
        }

    fun getPriceText(productType: Int, productId: String): String {
        // The map is chosen by type, so an id asked for under the other type returns "" just like
        // an unknown id. In-app details must carry oneTimePurchaseOfferDetails and subscription
        // details subscriptionOfferDetails, or the !! throws.
        val productDetails = if (isInAppType(productType)) {
            inAppProductDetails[productId]
        } else {
            subsProductDetails[productId]
        } ?: return ""
        return if (isInAppType(productType)) {
            productDetails.oneTimePurchaseOfferDetails!!.formattedPrice
        } else {
            // The price shown is the last pricing phase of the last offer in the list.
            val offers = productDetails.subscriptionOfferDetails!!
            offers[offers.size - 1].pricingPhases.pricingPhaseList.last().formattedPrice
        }
    }

    fun getSubscriptionPrice(productId: String): String {
        // Gives the same text as getPriceText for a subscription and logs it first; price.last()
        // and price[price.size - 1] are the same element.
        val productDetails = subsProductDetails[productId] ?: return ""
        val offers = productDetails.subscriptionOfferDetails!!
        val price = offers[offers.size - 1].pricingPhases.pricingPhaseList
        Log.e("PurchaseEG", "getPriceSub: ${price.last().formattedPrice}")
        return price[price.size - 1].formattedPrice
    }

    /**
     * Returns micro-units as ProductDetails reports them, not currency units: a price of 4.99
     * comes back as 4990000.0. An unknown id gives 0.0.
     */
    fun getPriceAmount(productType: Int, productId: String): Double {
        val productDetails = if (isInAppType(productType)) {
            inAppProductDetails[productId]
        } else {
            subsProductDetails[productId]
        } ?: return 0.0
        return if (isInAppType(productType)) {
            productDetails.oneTimePurchaseOfferDetails!!.priceAmountMicros.toDouble()
        } else {
            val offers = productDetails.subscriptionOfferDetails!!
            offers[offers.size - 1].pricingPhases.pricingPhaseList.last().priceAmountMicros.toDouble()
        }
    }

    fun initBilling(context: Application, list: List<PurchaseItem>) {
        // Works on a copy, so the caller's list is left as it was; the debug test item has state
        // 1, so it is queried as in-app and counts in isPurchased.
        val items = list.toMutableList()
        if (BillingConfig.debugMode) {  //TEST PURCHASE
            items.add(PurchaseItem("android.test.purchased", "", 1))
        }
        purchaseItemsTmp = items
        val inAppList = arrayListOf<Any?>()
        val subsList = arrayListOf<Any?>()
        // Each item goes to exactly one list: states 1 and 3 are queried as "inapp", all others as
        // "subs". Example: states [1, 2, 3] give 2 in-app and 1 subscription query.
        items.forEach { item ->
            if (isInAppType(item.purchaseState)) {
                val params = QueryProductDetailsParams.Product.newBuilder()
                params.setProductId(item.productId)
                params.setProductType("inapp")
                inAppList.add(params.build())
            } else {
                val params = QueryProductDetailsParams.Product.newBuilder()
                params.setProductId(item.productId)
                params.setProductType("subs")
                subsList.add(params.build())
            }
        }
        inAppItems = inAppList
        Log.d("PurchaseEG", "syncPurchaseItemsToListProduct: listINAPId ${inAppList.size}")
        subsItems = subsList
        Log.d("PurchaseEG", "syncPurchaseItemsToListProduct: listSubscriptionId ${subsList.size}")
        // Initialize the billing client
        val builder = BillingClient.newBuilder(context)
        builder.setListener(purchasesUpdatedListener)
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().enablePrepaidPlans().build())
        billingClient = builder.build()
        //start connection
        billingClient!!.startConnection(connectionCallback)
    }

    /** Starts the purchase flow for [productId] and returns a status message. */
    fun purchase(
        activity: Activity,
        productId: String,
    ): String {
        // While productDetailsList is null nothing is launched: errorListener gets "Billing error
        // init" and "" is returned. Only inAppProductDetails is searched, so an id absent from it
        // ends at "Not found item with id".
        return productDetailsList?.let {
            val productDetails = inAppProductDetails[productId]
            //------------------------------------------- TEST
            if (BillingConfig.debugMode) {
                val dialog = SubscriptionDialog(activity, 0)
                // boolean attribute read from the dialog's theme
                dialog.isDark = dialog.context.theme.obtainStyledAttributes(
                    intArrayOf(2130969174),
                ).getBoolean(0, false)
                dialog.productDetails = productDetails
                dialog.mode = 1
                dialog.errorListener = errorListener
                dialog.show()
                return@let ""
            }
            //------------------------------------------
            productDetails?.let {
                Log.d("PurchaseEG", "purchase: $productDetails")
                pendingSkuToPurchase = productId
                pendingProductType = 1
                // pendingProductType stays 1 unless the id matches an item passed to initBilling,
                // whose purchaseState then replaces it.
                purchaseItemsTmp.firstOrNull { item -> item.productId == productId }?.let { item ->
                    pendingProductType = item.purchaseState
                }
                val priceProduct = BillingFlowParams.ProductDetailsParams.newBuilder().let {
                    it.setProductDetails(productDetails)
                    it.build()
                }.let {
                    listOf(it)
                }

                val paramsBuilder = BillingFlowParams.newBuilder()
                paramsBuilder.setProductDetailsParamsList(ArrayList(priceProduct))
                val product = paramsBuilder.build()
                val responseCode = billingClient!!.launchBillingFlow(activity, product).responseCode
                // Codes follow BillingClient.BillingResponseCode. Only 1, 2, 3 and 6 are also sent
                // to errorListener, and any code not listed, such as 5 or 8, returns "".
                return when (responseCode) {
                    0 -> "Subscribed Successfully"
                    1 -> {
                        errorListener.onError("Request Canceled")
                        "Request Canceled"
                    }

                    -1 -> "Play Store service is not connected now"
                    2 -> {
                        errorListener.onError("Network error.")
                        "Network Connection down"
                    }

                    3 -> {
                        errorListener.onError("Billing not supported for type of request")
                        "Billing not supported for type of request"
                    }

                    4 -> "Item not available"
                    6 -> {
                        errorListener.onError("Error completing request")
                        "Error completing request"
                    }

                    -2 -> "Error processing request."
                    7 -> "Selected item is already owned"
                    -3 -> "Timeout"
                    else -> ""
                }
            }
            // Reached only when the id has no in-app details; the returns above leave purchase
            // itself, not just the let block.
            return "Not found item with id: $productId"
        } ?: run {
            errorListener.onError("Billing error init")
            ""
        }
    }

    companion object {

        @JvmField
        var instance: BillingManager? = null

        /**
         * Whether [productType] is an in-app product type
         * @param productType
         * @return boolean
         */
        @JvmStatic
        fun isInAppType(productType: Int): Boolean {
            // Every value other than 1 and 3, including 0 and 2, is handled as a subscription by
            // initBilling and the price getters.
            return (productType == 1
                    || productType == 3)
        }

        /**
         * Get single instance of [BillingManager] application scoped
         */
        @JvmStatic
        fun getInstance(): BillingManager {
            // Created on first call; because instance is a public field, clearing it makes the
            // next call build a fresh manager with empty state.
            if (instance == null) {
                instance = BillingManager()
            }
            return instance!!
        }
    }

    // The paywall's event log and its purchase listener.

    /** Logs the billing events of the paywall that is shown (event name and parameters). */
    var logCallBack: ((String, Map<String?, String?>?) -> Unit)? = null
        /**
         * Outside code can read logCallBack but can only assign it through setLogCallBack.
         */
        private set

    fun setLogCallBack(callback: (String, Map<String?, String?>?) -> Unit) {
        logCallBack = callback
    }

    /** Told when a purchase completes (the paywall that is shown listens). */
    @JvmField
    var purchaseListener: (() -> Unit)? = null
}
