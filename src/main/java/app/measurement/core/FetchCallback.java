package app.measurement.core;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of a fire-and-forget backend call, by kind (28: template usage stats from ApiCallTask).
 * No screen waits for it: the outcome goes to the log.
 */
public final class FetchCallback implements Callback<Object> {
    public final int kind;

    public FetchCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        Log.d("ApiCallTask", "template stats (" + kind + "): " + response.code() + " " + response.body());
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        Log.w("ApiCallTask", "template stats (" + kind + ") failed", t);
    }
}
