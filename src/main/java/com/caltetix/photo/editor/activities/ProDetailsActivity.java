/*
 * Shows a details screen with title, description, price and footer text views plus a close button,
 * and opens a billing connection. onCreate applies the saved theme, binds the views and builds a
 * BillingClient with pending one-time purchases enabled. It then creates and initializes a
 * BillingProcessor with this activity as its handler. When the processor reports it is ready,
 * onBillingInitialized passes control to a DispatchRunnable on the UI thread; the error, restore
 * and purchase callbacks do nothing.
 */
package com.caltetix.photo.editor.activities;

import app.editor.tools.AppUtils;

import com.android.billingclient.api.PendingPurchasesParams;

import com.android.billingclient.api.BillingClient;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.caltetix.photo.editor.R;

import campaigns.DispatchingListener;

import app.listeners.ProDetailsCloseClickListener;
import app.listeners.BaseActivity;
import app.listeners.DispatchRunnable;

import app.config.AppConfig;

public class ProDetailsActivity extends BaseActivity implements BillingProcessor.IBillingHandler {

    public TextView titleView, descriptionView, priceView, footerView;
    public final static int NO_VALUE = 0;
    public BillingProcessor billingHelper;
    /**
     * Starts as null; onCreate does not fill it.
     */
    public TransactionDetails selectedProd = null;

    public ProDetailsActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences sharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
        AppConfig.isDarkMode = sharedPreferences.getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.isDarkMode) {
            this.setTheme(R.style.AppThemeNoAction);
        } else {
            this.setTheme(R.style.AppThemeNoActionLight);
        }
        super.onCreate(savedInstanceState);
        disableWindowAnimation();

        setContentView(R.layout.activity_pro_details);


        titleView = findViewById(R.id.title);
        descriptionView = findViewById(R.id.description);
        priceView = findViewById(R.id.price);
        footerView = findViewById(R.id.cancel_subscription);

        findViewById(R.id.close_btn).setOnClickListener(new ProDetailsCloseClickListener(this));

        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
        builder.setListener(new DispatchingListener(6));
        builder.build();

        // The product key comes from a string resource, and this activity is registered as the
        // handler for the callbacks below.
        billingHelper = new BillingProcessor(getApplicationContext(), getResources().getString(R.string.subs_non_consume_inapp_id), this);

        // initialize must follow construction; once the billing service connects, it leads to
        // onBillingInitialized.
        billingHelper.initialize();
        AppUtils.applySavedLanguage(this);
    }

    @Override
    public final void onBillingError(final int status, Throwable error) {

    }

    @Override
    public final void onBillingInitialized() {
        // The Thread is never started: runOnUiThread calls its run, and Thread.run executes the
        // wrapped DispatchRunnable on the UI thread.
        runOnUiThread(new Thread(new DispatchRunnable(this, 6)));
    }

    @Override
    public final void onPurchaseHistoryRestored() {

    }

    @Override
    public final void onProductPurchased(String product_id, TransactionDetails product) {

    }
}
