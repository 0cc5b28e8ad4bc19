/*
 * Builds and queues a GET status check that carries the API key header, sending the key as a query
 * parameter. Value 0 queries the task status URL and routes the reply through a Bridge. Any other
 * value queries the video status URL and routes the reply through a TaskCallback. Both requests go
 * onto the RequestQueue in the MixedHolder's primary field.
 */
package app.editor.tools;

import android.os.Handler;

import app.bridge.Bridge;
import app.touch.ValueCallback;
import app.adapter.Adapter;
import app.config.AppConfig;
import holders.ContextHolder;
import listeners.BridgeResponseListener;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import app.bridge2.MultiCallbackAdapter;

public final class RequestTask implements Runnable {
    public final int[] fgColor;
    public final int value;
    public final Runnable[] mode;
    public final String key;
    /**
     * Its primary field must hold a RequestQueue, because run() casts it to one.
     */
    public final MixedHolder requester;
    public final ValueCallback listener;
    public final Handler hints;

    public RequestTask(MixedHolder mixedHolder, String key, ValueCallback listener, int[] fgColor, Handler hints, Runnable[] mode, int value) {
        this.value = value;
        this.requester = mixedHolder;
        this.key = key;
        this.listener = listener;
        this.fgColor = fgColor;
        this.hints = hints;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.value) {
            case 0:
                // Requests the status of the task with this id
                Bridge listener = new Bridge(this, 14);
                MixedHolder requester = this.requester;
                // The key is appended without URL encoding, so it must already be valid inside a
                // query string.
                String url = AppConfig.TASK_STATUS_URL + "?task_id=" + this.key;
                Request myRequest = new ApiKeyRequest(0, url, new BridgeResponseListener(requester, false, listener, 24), new MultiCallbackAdapter(listener), 0);
                // The timeout is TIMEOUT_SECONDS in milliseconds, so a value of 30 gives 30000.
                // Zero retries with a backoff multiplier of 1 means a single attempt.
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(AppConfig.TIMEOUT_SECONDS * 1000, 0, 1f);
                myRequest.setRetryPolicy(retryPolicy);
                // The shared tag lets RequestQueue.cancelAll cancel all these requests together.
                myRequest.setTag("SDApiRequest");
                ((RequestQueue) requester.primary).add(myRequest);
                return;
            default:
                // Requests the status of the video with this id
                TaskCallback listener2 = new TaskCallback(this, 19);
                MixedHolder requester2 = this.requester;
                String videoUrl = AppConfig.VIDEO_STATUS_URL + "?videoId=" + this.key;
                // Type 1 on ApiKeyRequest gives the same headers as type 0.
                Request myRequest2 = new ApiKeyRequest(0, videoUrl, new ContextHolder(requester2, listener2, false, this.key, 14), new Adapter(listener2, 13), 1);
                DefaultRetryPolicy retryPolicy2 = new DefaultRetryPolicy(AppConfig.TIMEOUT_SECONDS * 1000, 0, 1f);
                myRequest2.setRetryPolicy(retryPolicy2);
                myRequest2.setTag("SDApiRequest");
                ((RequestQueue) requester2.primary).add(myRequest2);
                return;
        }
    }
}
