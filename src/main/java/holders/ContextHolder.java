package holders;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.editor.tools.MixedHolder;
import app.touch.ValueCallback;

/**
 * Reads the answer of a video status request (RequestTask kind 1, listener kind 14):
 * {"status": ..., "video_url": ...}. A finished video hands its URL to the listener; one still
 * being made reports 102 (poll again); a failed one, or an answer that is not JSON, reports 0.
 * Its caller is RequestTask.
 */
public final class ContextHolder implements Response.Listener<String> {
    public final int kind;
    public final MixedHolder requester;
    public final ValueCallback listener;
    public final boolean logged;
    public final String key;

    public ContextHolder(MixedHolder requester, ValueCallback listener, boolean logged, String key, int kind) {
        this.kind = kind;
        this.requester = requester;
        this.listener = listener;
        this.logged = logged;
        this.key = key;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String status = json.optString("status", "");
            if ((status.equalsIgnoreCase("completed") || status.equalsIgnoreCase("success"))
                    && json.optString("video_url", "").length() > 0) {
                listener.onTextChanged(json.getString("video_url"));
            } else if (status.equalsIgnoreCase("processing") || status.equalsIgnoreCase("pending")
                    || status.equalsIgnoreCase("queued")) {
                listener.onIndexChanged(102);
            } else {
                listener.onIndexChanged(0);
            }
        } catch (JSONException e) {
            listener.onIndexChanged(0);
        }
    }
}
