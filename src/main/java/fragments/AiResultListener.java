package fragments;

/** Given the Base64 image an AI request of the editor answered (editor part). */
public interface AiResultListener {
    void onAiResult(String base64Image);
}
