package fragments;

/** Given the Base64 image an AI request of the editor answered. */
public interface AiResultListener {
    void onAiResult(String base64Image);
}
