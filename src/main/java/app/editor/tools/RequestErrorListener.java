/*
 * A Volley error handler that logs the error under the SDApiRequest tag and reports 0 to a
 * ValueCallback through onIndexChanged. Both type branches act the same.
 */
package app.editor.tools;

import android.util.Log;

import app.touch.ValueCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RequestErrorListener implements Response.ErrorListener {
    public final int type;
    public final ValueCallback listener;

    public RequestErrorListener(ValueCallback listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError message) {
        switch (this.type) {
            case 0:
                Log.d("SDApiRequest", "onErrorResponse: " + message);
                // The listener gets only the fixed value 0, so it cannot tell which error
                // occurred.
                this.listener.onIndexChanged(0);
                return;
            default:
                Log.d("SDApiRequest", "onErrorResponse: " + message);
                this.listener.onIndexChanged(0);
                return;
        }
    }
}
