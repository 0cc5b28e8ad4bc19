package listeners;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.Bridge;
import app.editor.tools.MixedHolder;
import app.editor.tools.RequestTask;
import app.touch.ValueCallback;

/**
 * Reads the answer of a task status request (RequestTask kind 0, listener kind 24):
 * {"state": ..., "result": {...}}. A finished task hands its result to the client's task handler
 * (an "image", or "images"); a finished image-to-video task ({"result": {"data": {"videoId"}}})
 * starts polling the video's status; a task still queued or running reports 102 (poll again); a
 * failed task, or an answer that is not JSON, reports 0. Its caller is RequestTask.
 */
public final class BridgeResponseListener implements Response.Listener<String> {
    public final int kind;
    public final MixedHolder requester;
    public final boolean logged;
    public final ValueCallback listener;

    public BridgeResponseListener(MixedHolder requester, boolean logged, ValueCallback listener, int kind) {
        this.kind = kind;
        this.requester = requester;
        this.logged = logged;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String state = json.optString("state", json.optString("status", ""));
            if (state.equalsIgnoreCase("SUCCESS") && json.has("result")) {
                JSONObject result = json.getJSONObject("result");
                JSONObject data = result.optJSONObject("result") != null
                        ? result.getJSONObject("result").optJSONObject("data") : null;
                if (data != null && data.has("videoId")) {
                    requester.startPolling(data.getString("videoId"), outerListener());
                } else {
                    requester.handleTaskResponse(result.toString(), listener);
                }
            } else if (state.equalsIgnoreCase("PENDING") || state.equalsIgnoreCase("STARTED")
                    || state.equalsIgnoreCase("PROGRESS") || state.equalsIgnoreCase("processing")) {
                listener.onIndexChanged(102);
            } else {
                listener.onIndexChanged(0);
            }
        } catch (JSONException e) {
            listener.onIndexChanged(0);
        }
    }

    /** The screen's own callback behind the polling callback, for the next (video) poll. */
    private ValueCallback outerListener() {
        if (listener instanceof Bridge && ((Bridge) listener).target instanceof RequestTask) {
            return ((RequestTask) ((Bridge) listener).target).listener;
        }
        return listener;
    }
}
