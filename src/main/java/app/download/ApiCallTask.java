/*
 * Picks one of three API requests by the mode fixed at construction and issues it from a
 * background thread. Each request is enqueued with its own callback object, so the outcome reaches
 * only those callbacks and doInBackground always returns null.
 */
package app.download;

import android.os.AsyncTask;

import app.measurement.core.AdTools;
import app.measurement.core.FetchCallback;
import app.measurement.core.InstallConfig;

import app.api.ApiClient2;
import app.api.ApiService2;

public final class ApiCallTask extends AsyncTask<String, Object, Object> {
    public final int mode;

    public ApiCallTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object doInBackground(String[] params) {
        // Mode 0 reads two strings, mode 1 reads two or three, and any other mode reads one. A
        // shorter array throws ArrayIndexOutOfBoundsException on the worker thread.
        switch (this.mode) {
            case 0: {
                String[] values = (String[]) params;
                String baseUrl = values[0];
                String userName = values[1];

                // The order is swapped here: the second string is passed first to submit, and the
                // first string is passed second.
                ApiClient2.getClient().create(ApiService2.class).submit(userName, baseUrl).enqueue(new AdTools(27));
                return null;
            }
            case 1: {
                String[] values = (String[]) params;
                String userId = values[0];
                String installId = values[1];

                // A third string, when present, is passed on. Otherwise null is sent, so a
                // two-element array is enough.
                ApiClient2.getClient().create(ApiService2.class).update(userId, installId, values.length > 2 ? values[2] : null)
                        .enqueue(new FetchCallback(28));
                return null;
            }
            default: {
                String value = ((String[]) params)[0];
                ApiClient2.getClient().create(ApiService2.class).fetch(value)
                        .enqueue(new InstallConfig(28));
                return null;
            }
        }
    }
}
