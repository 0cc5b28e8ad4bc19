/*
 * Volley error listener that logs each failed request under the tag "SDApiRequest" and then
 * reports index 0 to the stored ValueCallback. The variant field selects a switch branch, but both
 * branches run the same two steps, so any variant behaves the same way.
 */
package app.editor.tools;

import android.util.Log;

import app.touch.ValueCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorListener implements Response.ErrorListener {
    public final int variant;
    public final ValueCallback callback;

    public ErrorListener(ValueCallback callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The failure reaches the callback only as the value 0. The VolleyError itself is written
        // to the log and is not passed on.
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
