package app.measurement.core;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of a fire-and-forget backend call, by kind (28: the AI-result record from ApiCallTask).
 * No screen waits for it: the outcome goes to the log. Kind 20 is the legacy paywall's purchase
 * acknowledgement (BillingActivity), also logged.
 */
public final class InstallConfig implements Callback<Object>, AcknowledgePurchaseResponseListener {
    public final int kind;

    public InstallConfig(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        Log.d("ApiCallTask", "AI result record (" + kind + "): " + response.code() + " " + response.body());
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        Log.w("ApiCallTask", "AI result record (" + kind + ") failed", t);
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.d("BillingActivity", "purchase acknowledged (" + kind + "): " + billingResult.getResponseCode());
    }
}
