/*
 * A Volley POST request that sends a caller-supplied string as a UTF-8 JSON body and adds the
 * configured API key in an "api-key" header. The type value picks a branch in each overridden
 * method, but every branch yields the same content type and the same header map. Only getBody
 * differs: some type values return null for a null body and log encoding failures, while the
 * others encode the body directly. Volley calls getHeaders, getBodyContentType and getBody while
 * sending, so the body fixed at construction is what goes out.
 */
package app.editor.tools;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

public final class JsonBodyRequest extends StringRequest {
    /**
     * Values 0 to 10 have explicit cases in each override; any other value takes the default
     * branch.
     */
    public final int type;
    /**
     * Request text, encoded as UTF-8 by getBody; it may be null only for types 0, 1, 3, 4, 5 and
     * 8.
     */
    public final String body;

    public JsonBodyRequest(String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String body, int type) {
        // Method 1 is Volley's Request.Method.POST, so every request of this class is a POST.
        super(1, url, responseListener, errorListener);
        this.type = type;
        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        // Every type value returns the same JSON content type with a UTF-8 charset, which matches
        // the encoding used in getBody.
        switch (this.type) {
            case 0:
                return "application/json; charset=utf-8";
            case 1:
                return "application/json; charset=utf-8";
            case 2:
                return "application/json; charset=utf-8";
            case 3:
                return "application/json; charset=utf-8";
            case 4:
                return "application/json; charset=utf-8";
            case 5:
                return "application/json; charset=utf-8";
            case 6:
                return "application/json; charset=utf-8";
            case 7:
                return "application/json; charset=utf-8";
            case 8:
                return "application/json; charset=utf-8";
            case 9:
                return "application/json; charset=utf-8";
            case 10:
                return "application/json; charset=utf-8";
            default:
                return "application/json; charset=utf-8";
        }
    }

    @Override
    public Map getHeaders() {
        // Each branch builds a fresh one-entry map holding the configured API key, so the headers
        // are the same whatever the type. Because each call returns a new map, adding entries to
        // it does not affect later requests.
        switch (this.type) {
            case 0:
                HashMap hashMap = new HashMap();
                hashMap.put("api-key", AppConfig.API_KEY);
                return hashMap;
            case 1:
                HashMap hashMap2 = new HashMap();
                hashMap2.put("api-key", AppConfig.API_KEY);
                return hashMap2;
            case 2:
                HashMap hashMap3 = new HashMap();
                hashMap3.put("api-key", AppConfig.API_KEY);
                return hashMap3;
            case 3:
                HashMap hashMap4 = new HashMap();
                hashMap4.put("api-key", AppConfig.API_KEY);
                return hashMap4;
            case 4:
                HashMap hashMap5 = new HashMap();
                hashMap5.put("api-key", AppConfig.API_KEY);
                return hashMap5;
            case 5:
                HashMap hashMap6 = new HashMap();
                hashMap6.put("api-key", AppConfig.API_KEY);
                return hashMap6;
            case 6:
                HashMap hashMap7 = new HashMap();
                hashMap7.put("api-key", AppConfig.API_KEY);
                return hashMap7;
            case 7:
                HashMap hashMap8 = new HashMap();
                hashMap8.put("api-key", AppConfig.API_KEY);
                return hashMap8;
            case 8:
                HashMap hashMap9 = new HashMap();
                hashMap9.put("api-key", AppConfig.API_KEY);
                return hashMap9;
            case 9:
                HashMap hashMap10 = new HashMap();
                hashMap10.put("api-key", AppConfig.API_KEY);
                return hashMap10;
            case 10:
                HashMap hashMap11 = new HashMap();
                hashMap11.put("api-key", AppConfig.API_KEY);
                return hashMap11;
            default:
                HashMap hashMap12 = new HashMap();
                hashMap12.put("api-key", AppConfig.API_KEY);
                return hashMap12;
        }
    }

    @Override
    public byte[] getBody() {
        // The branches differ only in null handling and logging. Types 0, 1, 3, 4, 5 and 8 return
        // null for a null body and log encoding failures through VolleyLog, while the rest encode
        // the body directly.
        switch (this.type) {
            case 0:
                // A null result tells Volley the request has no body.
                if (this.body == null) {
                    return null;
                }
                try {
                    // getBytes with a charset name can throw the checked
                    // UnsupportedEncodingException, hence the try. UTF-8 is a charset every Java
                    // platform must support, so the catch is not expected to run.
                    return this.body.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    // VolleyLog.wtf fills the two %s placeholders with the body and the charset
                    // name; returning null then leaves the request without a body.
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", this.body, "utf-8");
                    return null;
                }
            case 1:
                if (this.body == null) {
                    return null;
                }
                try {
                    return this.body.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", this.body, "utf-8");
                    return null;
                }
            // Types 2, 6, 7, 9, 10 and the default need a non-null body, because getBytes is
            // called on it directly and a null body throws NullPointerException.
            case 2:
                try {
                    return this.body.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    // Here an encoding failure returns null with no log entry.
                    return null;
                }
            case 3:
                if (this.body == null) {
                    return null;
                }
                try {
                    return this.body.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", this.body, "utf-8");
                    return null;
                }
            case 4:
                if (this.body == null) {
                    return null;
                }
                try {
                    return this.body.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", this.body, "utf-8");
                    return null;
                }
            case 5:
                if (this.body == null) {
                    return null;
                }
                try {
                    return this.body.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", this.body, "utf-8");
                    return null;
                }
            case 6:
                try {
                    return this.body.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            case 7:
                try {
                    return this.body.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            case 8:
                if (this.body == null) {
                    return null;
                }
                try {
                    return this.body.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", this.body, "utf-8");
                    return null;
                }
            case 9:
                try {
                    return this.body.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            case 10:
                try {
                    return this.body.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            // Any type below 0 or above 10 lands here and behaves exactly like type 2.
            default:
                try {
                    return this.body.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
        }
    }
}
