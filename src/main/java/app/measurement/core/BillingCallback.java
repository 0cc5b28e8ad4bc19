package app.measurement.core;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.facebook.login.AppCallback;

/**
 * The legacy paywall's restore step (BillingRestoreClickListener, kind 23):
 * once the billing client connects, the subscriptions are queried and the subscribed state
 * follows the answer, as the settings screen's restore does (AppCallback kind 22).
 */
public final class BillingCallback implements BillingClientStateListener {
    public final int kind;
    public final Object host;
    public final BillingClient client;

    public BillingCallback(int kind, Object host, BillingClient client) {
        this.kind = kind;
        this.host = host;
        this.client = client;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Response code 0 is the billing OK code. Only then are subscription purchases queried.
        if (billingResult.getResponseCode() == 0) {
            QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
            builder.setProductType("subs");
            client.queryPurchasesAsync(builder.build(), new AppCallback(host, 22));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
