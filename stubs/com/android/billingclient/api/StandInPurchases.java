// Stand-in for Google Play Billing (com.android.billingclient:billing 7.x), not served here.
// Not part of the real API: the static test hook by which only a test's own call may put a purchase
// in the stand-in store. Nothing in the app calls it, so the store answers unpaid.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StandInPurchases {
    private static final List<Purchase> INAPP = new ArrayList<>();
    private static final List<Purchase> SUBS = new ArrayList<>();

    private StandInPurchases() {
    }

    /** Test hook: the store reports [productId] of [productType] ("inapp" or "subs") as purchased. */
    public static synchronized Purchase setPurchase(String productId, String productType) {
        Purchase purchase = new Purchase(Collections.singletonList(productId),
                "stand-in-token-" + productId, System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED);
        listFor(productType).add(purchase);
        return purchase;
    }

    /** Test hook: empties the store again. */
    public static synchronized void clear() {
        INAPP.clear();
        SUBS.clear();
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
