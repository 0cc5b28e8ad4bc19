package callbacks;

/** Told when an AI request of the editor fails. */
public interface AiErrorCallback {
    void onAiRequestFailed(int errorCode);
}
