package app.editor.tools;

import app.bridge.Bridge;
import support.ValueHolder;

/**
 * The polling callback of a video status request ({@link RequestTask}, kind 19): as {@link Bridge},
 * and it takes the HTTP status of a failed request from app.adapter.Adapter kind 13. Its caller is
 * RequestTask.
 */
public final class TaskCallback extends Bridge implements ValueHolder {

    public TaskCallback(RequestTask task, int kind) {
        super(task, kind);
    }

    @Override
    public void onStatusCode(int statusCode) {
        onStatus(statusCode);
    }
}
