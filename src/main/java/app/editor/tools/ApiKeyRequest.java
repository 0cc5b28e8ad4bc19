/*
 * A Volley string request that always sends the configured API key in an "api-key" header. The
 * extra type value is stored, but every value yields the same header map.
 */
package app.editor.tools;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public final class ApiKeyRequest extends StringRequest {
    public final int type;

    public ApiKeyRequest(int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, int type) {
        super(method, url, responseListener, errorListener);
        this.type = type;
    }

    @Override
    public Map getHeaders() {
        // Each call builds a fresh one-entry map, so changing the returned map does not affect
        // later calls.
        switch (this.type) {
            case 0:
                HashMap hashMap = new HashMap();
                hashMap.put("api-key", AppConfig.API_KEY);
                return hashMap;
            default:
                HashMap hashMap2 = new HashMap();
                hashMap2.put("api-key", AppConfig.API_KEY);
                return hashMap2;
        }
    }
}
