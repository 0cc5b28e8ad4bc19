/*
 * Volley success listener for string requests that passes each response body, together with the
 * stored callback, to MixedHolder.handleTaskResponse. The holder then decides what the callback
 * receives. The variant number is set at construction and only controls whether the body is logged
 * first.
 */
package app.editor.tools;

import android.util.Log;

import app.touch.ValueCallback;

import com.android.volley.Response;

public final class ResponseListener implements Response.Listener<String> {
    public final int variant;
    public final MixedHolder client;
    public final ValueCallback callback;

    public ResponseListener(MixedHolder client, ValueCallback callback, int variant) {
        this.variant = variant;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response) {
        // Every branch makes the same handleTaskResponse call with the same arguments. The only
        // difference between variants is logging: variant 3 skips the "SDApiRequest" log line, and
        // variants 0, 1, 2, 4, 5 and any other value log the full body before handing it on.
        switch (variant) {
            case 0: {
                // The listener is typed for String, so this cast never fails; a null response is
                // passed through unchanged to the holder.
                String body = (String) response;
                Log.d("SDApiRequest", "onResponse: " + body);
                client.handleTaskResponse(body, callback);
                break;
            }
            case 1: {
                String body = (String) response;
                Log.d("SDApiRequest", "onResponse: " + body);
                client.handleTaskResponse(body, callback);
                break;
            }
            case 2: {
                String body = (String) response;
                Log.d("SDApiRequest", "onResponse: " + body);
                client.handleTaskResponse(body, callback);
                break;
            }
            case 3: {
                String body = (String) response;
                // Variant 3 forwards without logging, so these response bodies never appear in the
                // debug log.
                client.handleTaskResponse(body, callback);
                break;
            }
            case 4: {
                String body = (String) response;
                Log.d("SDApiRequest", "onResponse: " + body);
                client.handleTaskResponse(body, callback);
                break;
            }
            case 5: {
                String body = (String) response;
                Log.d("SDApiRequest", "onResponse: " + body);
                client.handleTaskResponse(body, callback);
                break;
            }
            default: {
                String body = (String) response;
                Log.d("SDApiRequest", "onResponse: " + body);
                client.handleTaskResponse(body, callback);
                break;
            }
        }
    }
}
