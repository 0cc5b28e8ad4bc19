package app.editor.tools;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;
import network.ResponseErrorListener;
import network.ResponseListener;
import requests.BaseRequest;

/**
 * Request that adds only the api-key header. Unlike JsonBodyRequest, the caller chooses the
 * method; both type branches are identical.
 */
public final class ApiKeyRequest extends BaseRequest {
    public final int type;

    public ApiKeyRequest(int method, String url, ResponseListener responseListener, ResponseErrorListener errorListener, int type) {
        super(method, url, responseListener, errorListener);
        this.type = type;
    }

    @Override
    public Map getHeaders() {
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
