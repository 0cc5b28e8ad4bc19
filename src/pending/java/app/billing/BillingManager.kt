package app.billing

import Q5.d_2
import Q5.p_2
import Q5.q_2
import Q5.r_2
import actions.ActionRunnable
import android.app.Activity
import android.util.Log
import animation.AnimationState
import callbacks.ConnectionCallback
import com.caltetix.photo.editor.Pictyle
import download.FileDownloader
import gallery.GalleryHandler
import app.util.InflaterUtil
import java.util.AbstractCollection
import java.util.concurrent.CopyOnWriteArraySet
import options.ClientOptions
import settings.BillingConfig

/**
 * Application-scoped billing state: cached product details, purchased and owned entries, the
 * client connection and the purchase flow. Use getInstance for the shared instance.
 */
class BillingManager {

    // ---------- fields ----------
    var subsItems: ArrayList<*>? = null
    var inAppItems: ArrayList<*>? = null
    var purchaseItemsTmp: MutableList<PurchaseItem> = ArrayList()
    var onInitListener: BillingInitListener? = null
    /**
     * A copy-on-write set ignores duplicates and lets listeners be added or removed while it is
     * being iterated.
     */
    val productDetailsListeners = CopyOnWriteArraySet<BillingInitListener>()
    val errorListener = BillingInitListener(this, 0)
    var galleryHandler: GalleryHandler? = null

    var subscribed: Boolean? = false
    var billingClient: d_2? = null
    var productDetailsList: AbstractCollection<*>? = null
    var activePurchases: AbstractCollection<*>? = null

    val inAppProductDetails = HashMap<String, r_2>()
    val subsProductDetails = HashMap<String, r_2>()
    var initialized = false
    var pendingSkuToPurchase = ""
    var pendingProductType = 0

    var pendingPurchase = false
    var connected = false
    var loading = false
    val purchasedProducts: ArrayList<OwnedPurchase> = ArrayList()
    val ownedProducts: ArrayList<OwnedPurchase> = ArrayList()
    var debugMode = false
    val purchasesUpdatedListener = ActionRunnable(this, 3)
    val connectionCallback = ConnectionCallback(this, 27)

    /** Replaces the purchased entry that holds [productId] with [owned], or appends [owned]. */
    fun addPurchasedItem(owned: OwnedPurchase, productId: String) {
        // Only the first entry whose productId contains the id is removed, so any later matching
        // entries stay in the list.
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

    /**
     * True when anything was purchased. Otherwise an owned entry counts only if one of its ids
     * belongs to a purchase item with code 1. Code 3 does not count here, though isInAppType
     * treats it as in-app.
     */
    val hasPurchases: Boolean
        get() {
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
        // Returns "" when the id has no cached details in the map chosen by productType.
        val productDetails = if (isInAppType(productType)) {
            inAppProductDetails[productId]
        } else {
            subsProductDetails[productId]
        } ?: return ""
        return if (isInAppType(productType)) {
            productDetails.a().c
        } else {
            // Subscriptions read the last offer, so an empty offer list throws instead of
            // returning "".
            val offers = productDetails.j
            (InflaterUtil.getFromEnd(1, (offers[offers.size - 1] as q_2).d.a) as p_2).c
        }
    }

    fun getSubscriptionPrice(productId: String): String {
        // Same subscription lookup as getPriceText, but this returns field a of the last pricing
        // entry instead of field c.
        val productDetails = subsProductDetails[productId] ?: return ""
        val offers = productDetails.j
        val price = (offers[offers.size - 1] as q_2).d.a
        Log.e("PurchaseEG", "getPriceSub: ${(InflaterUtil.getFromEnd(1, price) as p_2).a}")
        return (price[price.size - 1] as p_2).a
    }

    /**
     * Returns 0.0 for unknown ids. The field is converted to Double with no unit scaling here.
     */
    fun getPriceAmount(productType: Int, productId: String): Double {
        val productDetails = if (isInAppType(productType)) {
            inAppProductDetails[productId]
        } else {
            subsProductDetails[productId]
        } ?: return 0.0
        return if (isInAppType(productType)) {
            productDetails.a().b.toDouble()
        } else {
            val offers = productDetails.j
            (InflaterUtil.getFromEnd(1, (offers[offers.size - 1] as q_2).d.a) as p_2).b.toDouble()
        }
    }

    fun syncPurchaseItems(context: Pictyle, items: MutableList<PurchaseItem>) {
        // The test item is appended to the caller's own list, and code 1 puts it in the in-app
        // group.
        if (BillingConfig.debugMode) {  //TEST PURCHASE
            items.add(PurchaseItem("android.test.purchased", "", 1))
        }
        // The list is kept by reference, so later changes by the caller show up in hasPurchases
        // and purchase.
        purchaseItemsTmp = items
        val inAppList = arrayListOf<Any?>()
        val subsList = arrayListOf<Any?>()
        // purchaseState is read as a product type code here: 1 and 3 go to in-app, and every other
        // value goes to subscriptions.
        items.forEach { item ->
            if (isInAppType(item.purchaseState)) {
                val params = FileDownloader(4)
                params.productId = item.productId
                params.productType = "inapp"
                inAppList.add(params.build())
            } else {
                val params = FileDownloader(4)
                params.productId = item.productId
                params.productType = "subs"
                subsList.add(params.build())
            }
        }
        inAppItems = inAppList
        Log.d("PurchaseEG", "syncPurchaseItemsToListProduct: listINAPId ${inAppList.size}")
        subsItems = subsList
        Log.d("PurchaseEG", "syncPurchaseItemsToListProduct: listSubscriptionId ${subsList.size}")
        // Initialize the billing client
        val builder = Q5.b(context)
        builder.c = purchasesUpdatedListener
        builder.b = ClientOptions(true, 2)
        billingClient = builder.a()
        //start connection
        billingClient!!.k(connectionCallback)
    }

    /** Starts the purchase flow for [productId] and returns a status message. */
    fun purchase(
        activity: Activity,
        productId: String,
    ): String {
        // With no productDetailsList, the error listener gets "Billing error init" and "" is
        // returned.
        return productDetailsList?.let {
            // Only in-app details are looked up, so a subscription id missing from this map ends
            // at "Not found item".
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
                // The type defaults to 1 when the id is not in purchaseItemsTmp.
                pendingProductType = 1
                purchaseItemsTmp.firstOrNull { item -> item.productId == productId }?.let { item ->
                    pendingProductType = item.purchaseState
                }
                val priceProduct = AnimationState(14, false).let {
                    it.add(productDetails)
                    it.build()
                }.let {
                    dc.F_2.v(it)
                }

                val paramsBuilder = Q5.i_2.a()
                paramsBuilder.b = ArrayList(priceProduct)
                val product = paramsBuilder.a()
                val responseCode = billingClient!!.g(activity, product).a
                // Only codes 1, 2, 3 and 6 also notify the error listener. Code 2 sends "Network
                // error." there but returns a different text. Unknown codes return "".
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
            // Reached only when the id has no in-app details, since every launched flow returns
            // from inside the block above.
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
            // Every code other than 1 and 3, including 0, is treated as a subscription.
            return (productType == 1
                    || productType == 3)
        }

        /**
         * Get single instance of [BillingManager] application scoped
         */
        @JvmStatic
        fun getInstance(): BillingManager {
            // Created on the first call. Because instance is a public var, assigning it changes
            // what later calls return.
            if (instance == null) {
                instance = BillingManager()
            }
            return instance!!
        }
    }
}
