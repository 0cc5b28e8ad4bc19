package callbacks;

/** Told when an AI request of the editor fails (editor part). */
public interface AiErrorCallback {
    void onAiRequestFailed(int errorCode);
}
