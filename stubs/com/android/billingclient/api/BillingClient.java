// Stand-in for Google Play Billing (com.android.billingclient:billing 7.x), not served here.
// It connects and answers unpaid: no purchases and no product listings; a purchase flow ends
// cancelled. Only StandInPurchases (a test's own call) lists a product or puts a purchase in the store.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    /**
     * Only five of the library's response codes are defined here; the real annotation also has
     * codes such as BILLING_UNAVAILABLE and ERROR.
     */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    /**
     * The context is ignored here, while the library uses it to bind to the Play Store's billing
     * service.
     */
    BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Setup always succeeds on the next main-looper turn, and onBillingServiceDisconnected is
     * never called, unlike the library, which can fail setup or report a lost connection.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
        });
    }

    /**
     * Opens the purchase flow. A product the store holds as purchased answers "already owned";
     * otherwise the flow is shown and the user leaves it: the listener gets USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        }
        for (BillingFlowParams.ProductDetailsParams p : params.getProductDetailsParamsList()) {
            if (!StandInPurchases.ownedProduct(p.getProductDetails().getProductId()).isEmpty()) {
                return BillingResult.of(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
            }
        }
        main.post(() -> {
            if (listener != null) {
                listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.USER_CANCELED, "User canceled."), null);
            }
        });
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        BillingResult result;
        if (!ready) {
            result = BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        } else {
            Purchase purchase = StandInPurchases.byToken(params.getPurchaseToken());
            if (purchase == null) {
                result = BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned.");
            } else {
                purchase.setAcknowledged();
                result = BillingResult.of(BillingResponseCode.OK, "");
            }
        }
        BillingResult answer = result;
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(answer));
    }

    /** Answers the listed products among those asked for (the stand-in store lists none by itself). */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        BillingResult result = ready ? BillingResult.of(BillingResponseCode.OK, "")
                : BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        List<ProductDetails> details = ready ? StandInPurchases.listed(params.getProductList()) : new ArrayList<>();
        main.post(() -> detailsListener.onProductDetailsResponse(result, details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        BillingResult result;
        List<Purchase> owned;
        if (ready) {
            result = BillingResult.of(BillingResponseCode.OK, "");
            owned = StandInPurchases.owned(params.getProductType());
        } else {
            result = BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
            owned = new ArrayList<>();
        }
        main.post(() -> purchasesListener.onQueryPurchasesResponse(result, owned));
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchasesParams = params;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchasesParams == null) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(context, listener);
        }
    }
}
