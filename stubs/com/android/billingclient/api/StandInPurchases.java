// Stand-in for Google Play Billing (com.android.billingclient:billing 7.x), not served here.
// Not part of the real API: the static test hooks by which only a test's own call may list a product
// or put a purchase in the stand-in store. Nothing in the app calls them, so the store lists nothing
// and answers unpaid.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StandInPurchases {
    private static final List<Purchase> INAPP = new ArrayList<>();
    private static final List<Purchase> SUBS = new ArrayList<>();
    private static final List<ProductDetails> LISTED = new ArrayList<>();

    private StandInPurchases() {
    }

    /** Test hook: the store reports [productId] of [productType] ("inapp" or "subs") as purchased. */
    public static synchronized Purchase setPurchase(String productId, String productType) {
        Purchase purchase = new Purchase(Collections.singletonList(productId),
                "stand-in-token-" + productId, Purchase.PurchaseState.PURCHASED);
        listFor(productType).add(purchase);
        return purchase;
    }

    /** Test hook: the store lists [productId] of [productType] at the given price. */
    public static synchronized ProductDetails listProduct(String productId, String productType, String formattedPrice, long priceAmountMicros) {
        ProductDetails details;
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase(formattedPrice, priceAmountMicros);
            ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails(null,
                    "stand-in-offer-" + productId, new ProductDetails.PricingPhases(Collections.singletonList(phase)));
            details = new ProductDetails(productId, productType, null, Collections.singletonList(offer));
        } else {
            details = new ProductDetails(productId, productType,
                    new ProductDetails.OneTimePurchaseOfferDetails(formattedPrice, priceAmountMicros), null);
        }
        LISTED.add(details);
        return details;
    }

    /** Test hook: empties the store again. */
    public static synchronized void clear() {
        INAPP.clear();
        SUBS.clear();
        LISTED.clear();
    }

    static synchronized List<ProductDetails> listed(List<QueryProductDetailsParams.Product> query) {
        List<ProductDetails> result = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : query) {
            for (ProductDetails details : LISTED) {
                if (details.getProductId().equals(product.getProductId())
                        && details.getProductType().equals(product.getProductType())) {
                    result.add(details);
                }
            }
        }
        return result;
    }

    static synchronized List<Purchase> owned(String productType) {
        return new ArrayList<>(listFor(productType));
    }

    static synchronized List<Purchase> ownedProduct(String productId) {
        List<Purchase> result = new ArrayList<>();
        for (Purchase p : INAPP) if (p.getProducts().contains(productId)) result.add(p);
        for (Purchase p : SUBS) if (p.getProducts().contains(productId)) result.add(p);
        return result;
    }

    static synchronized Purchase byToken(String token) {
        for (Purchase p : INAPP) if (p.getPurchaseToken().equals(token)) return p;
        for (Purchase p : SUBS) if (p.getPurchaseToken().equals(token)) return p;
        return null;
    }

    private static List<Purchase> listFor(String productType) {
        return BillingClient.ProductType.SUBS.equals(productType) ? SUBS : INAPP;
    }
}
