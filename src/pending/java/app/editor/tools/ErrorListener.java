package app.editor.tools;

import android.util.Log;

import app.touch.ValueCallback;

import http.ErrorCallback;
import http.RequestError;

/**
 * Any variant logs the error and reports index 0 to the callback. No other value is ever reported.
 */
public final class ErrorListener implements ErrorCallback {
    public final int variant;
    public final ValueCallback callback;

    public ErrorListener(ValueCallback callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final void onError(RequestError error) {
        switch (variant) {
            case 0: {
                Log.d("SDApiRequest", "onErrorResponse: " + error);
                callback.onIndexChanged(0);
                break;
            }
            default: {
                Log.d("SDApiRequest", "onErrorResponse: " + error);
                callback.onIndexChanged(0);
                break;
            }
        }
    }
}
